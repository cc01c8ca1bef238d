/*
 * Supplies the emulator servers with a factory for daemon event loop groups that run handlers
 * apart from the network I/O loops, plus an empty start-up step that servers call before they
 * bind.
 */
package io.gapi.emulators.netty;

import io.netty.channel.DefaultEventLoopGroup;
import io.netty.channel.EventLoopGroup;
import io.netty.util.concurrent.DefaultThreadFactory;

/** Netty setup shared by the emulator servers. */
public final class NettyUtil {
  private NettyUtil() {}

  /**
   * Returns an event loop group of {@code nThreads} daemon threads for running handlers off the
   * network I/O loops. Daemon threads let the JVM exit without shutting the group down.
   */
  public static EventLoopGroup newEventLoopGroup(int nThreads) {
    // The thread factory names its threads with the "emulator-handlers" prefix, and its second
    // argument makes them daemon threads.
    return new DefaultEventLoopGroup(nThreads, new DefaultThreadFactory("emulator-handlers", true));
  }

  /**
   * Works around Java 7 failing on long host names before a server binds. The build runs on Java
   * 17, which does not have that fault, so there is nothing to change; the call is kept so that
   * the start sequence stays as written.
   */
  public static void applyJava7LongHostnameWorkaround() {}
}
