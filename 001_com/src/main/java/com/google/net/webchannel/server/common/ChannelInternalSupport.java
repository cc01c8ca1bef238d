package com.google.net.webchannel.server.common;

import com.google.net.webchannel.server.WebChannelOptions;

import java.util.Timer;

/** This class houses all the channel and runtime supports. */
public class ChannelInternalSupport {

  // the single-thread timer that drives all webchannels. for now, we are using the java.util.Timer
  // implementation.
  private final Timer timer;

  // the default options
  private final WebChannelOptions defaultOptions;

  /**
   * The support for globally shared supports,
   *
   * <ul>
   *   <li>the global timer,
   *   <li>default options
   * </ul>
   */
  public ChannelInternalSupport() {
    // java.util.Timer runs every task on one thread, so a slow task here delays the timers of all
    // channels.
    this.timer = new Timer();
    WebChannelOptions.Builder builder = new WebChannelOptions.Builder();
    this.defaultOptions = builder.build();
  }

  /** @return the global timer that drives the webchannel server. */
  public Timer getTimer() {
    return timer;
  }

  /** @return the default options for all webchannels. */
  public WebChannelOptions getDefaultOptions() {
    return defaultOptions;
  }
}
