/*
 * Holds immutable server settings produced by its Builder: one or more listen addresses, kept in
 * the order added, and an optional executor for handlers.
 */
package com.google.net.http;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.net.InetSocketAddress;
import java.util.concurrent.Executor;

import org.jspecify.nullness.Nullable;

/** Settings of an {@link HttpServerSupport}: where it listens and what runs its handlers. */
public final class ServerOptions {
  private final ImmutableList<InetSocketAddress> addresses;
  private final @Nullable Executor executor;

  private ServerOptions(Builder builder) {
    // The address list is frozen here, so later use of the builder does not change options already
    // built.
    this.addresses = builder.addresses.build();
    this.executor = builder.executor;
  }

  /** Returns the first address added; a server that binds one address binds this one. */
  public InetSocketAddress getFirstAddress() {
    // Never fails on built options, since build rejects an empty address list.
    return addresses.get(0);
  }

  /** Returns the listen backlog; 0 lets the system choose. */
  public int getListenerBacklog() {
    // Always 0; no setting exists to change it.
    return 0;
  }

  /** Returns the executor for request handlers, or null for the server's default. */
  public @Nullable Executor getExecutor() {
    return executor;
  }

  /** Builds {@link ServerOptions}; at least one address is required. */
  public static final class Builder {
    private final ImmutableList.Builder<InetSocketAddress> addresses = ImmutableList.builder();
    private @Nullable Executor executor;

    @CanIgnoreReturnValue
    public Builder addAddress(InetSocketAddress address) {
      // Duplicates are kept, and a null address is rejected by the Guava builder.
      addresses.add(address);
      return this;
    }

    @CanIgnoreReturnValue
    public Builder setExecutor(Executor executor) {
      this.executor = executor;
      return this;
    }

    public ServerOptions build() {
      ServerOptions options = new ServerOptions(this);
      // Checked on the built options, so an empty builder throws IllegalStateException instead of
      // returning.
      Preconditions.checkState(!options.addresses.isEmpty(), "no address to listen on");
      return options;
    }
  }
}
