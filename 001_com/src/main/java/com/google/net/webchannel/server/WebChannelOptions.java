/*
 * Holds the default WebChannel back-channel and forward-channel settings. The nested Builder
 * creates the only instances through the private constructor, and build() returns that instance.
 * No setters exist, so every instance keeps these field defaults.
 */
package com.google.net.webchannel.server;

import java.time.Duration;

import javax.annotation.concurrent.Immutable;

/** Various options to control the webchannel behavior. */
@Immutable
public final class WebChannelOptions {
  private Duration backChannelKeepAliveTime = Duration.ofSeconds(30);
  private Duration backChannelWaitTime = Duration.ofSeconds(45);
  private Duration backChannelInactiveTimeout = Duration.ofSeconds(60);
  private Duration backChannelBufferedWaitTime = Duration.ofSeconds(30);
  /**
   * 10 * 1024 * 1024 is 10,485,760 bytes, computed in int and then widened to long.
   */
  private long backChannelMaxBytesPerChunk = 10 * 1024 * 1024;
  /**
   * 1000 * 1024 * 1024 is 1,048,576,000, which is below Integer.MAX_VALUE, so the int product
   * fits. A first factor of 2048 or more would overflow before widening to long.
   */
  private long backChannelMaxBytesPerChannel = 1000 * 1024 * 1024;
  private Duration backChannelBufferedWaitToEarlyDeliverTime = Duration.ofSeconds(15);
  private long backChannelMaxPendingEnvelopes = 10000;
  private long backChannelMaxPendingBytes = 1000 * 1024 * 1024;
  private boolean backChannelHttpClose = false;
  private long forwardChannelInactiveTimer = -1;
  private long forwardChannelMaxPendingRequests = 2048;
  private boolean unicodeJsonMessages = true;

  /**
   * A builder of WebChannelOptions class. When this builder is created, the default options will be
   * applied first.
   */
  public static class Builder {
    /**
     * The instance is created when the Builder is constructed, so the defaults are in place at
     * once. Each build() call on one builder returns this same object.
     */
    private final WebChannelOptions options = new WebChannelOptions();

    /** Builds an instance of {@link WebChannelOptions}. */
    public WebChannelOptions build() {
      return options;
    }
  }

  public Duration getBackChannelKeepAliveTime() {
    return backChannelKeepAliveTime;
  }

  public Duration getBackChannelWaitTime() {
    return backChannelWaitTime;
  }

  public Duration getBackChannelInactiveTimeout() {
    return backChannelInactiveTimeout;
  }

  public Duration getBackChannelBufferedWaitTime() {
    return backChannelBufferedWaitTime;
  }

  public long getBackChannelMaxBytesPerChunk() {
    return backChannelMaxBytesPerChunk;
  }

  public long getBackChannelMaxBytesPerChannel() {
    return backChannelMaxBytesPerChannel;
  }

  public Duration getBackChannelBufferedWaitToEarlyDeliverTime() {
    return backChannelBufferedWaitToEarlyDeliverTime;
  }

  public long getBackChannelMaxPendingEnvelopes() {
    return backChannelMaxPendingEnvelopes;
  }

  public long getBackChannelMaxPendingBytes() {
    return backChannelMaxPendingBytes;
  }

  public boolean isBackChannelHttpClose() {
    return backChannelHttpClose;
  }

  public long getForwardChannelInactiveTimer() {
    return forwardChannelInactiveTimer;
  }

  public long getForwardChannelMaxPendingRequests() {
    return forwardChannelMaxPendingRequests;
  }

  public boolean isUnicodeJsonMessages() {
    return unicodeJsonMessages;
  }

  /**
   * Being private, this constructor lets only the nested Builder create instances.
   */
  private WebChannelOptions() {}
}
