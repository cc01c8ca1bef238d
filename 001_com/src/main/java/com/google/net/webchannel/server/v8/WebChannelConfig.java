/*
 * Holds default timing and size limits for the back and forward channels. Every value comes from a
 * field initializer and is exposed through a getter, with no setters. Instances are made only
 * through Builder, whose build returns the config it created with these defaults unchanged.
 */
package com.google.net.webchannel.server.v8;

import java.time.Duration;

/** WebChannelConfig contains various options. */
public class WebChannelConfig {

  private Duration backChannelKeepAliveTime = Duration.ofSeconds(30);

  private Duration backChannelWaitTime = Duration.ofSeconds(45);

  private Duration backChannelInactiveTimeout = Duration.ofSeconds(60);

  private Duration backChannelBufferedWaitTime = Duration.ofSeconds(30);

  /**
   * 10 MiB (10485760 bytes) per back channel chunk.
   */
  private long backChannelMaxBytesPerChunk = 1024L * 1024L * 10;
  /**
   * 1000 MiB (1048576000 bytes) per back channel.
   */
  private long backChannelMaxBytesPerChannel = 1024L * 1024L * 1000;

  private Duration backChannelBufferedWaitToEarlyDeliveryTime = Duration.ofSeconds(15);

  /**
   * Pending back channel limits: up to 10000 messages and 1000 MiB of data.
   */
  private long backChannelMaxPendingMessages = 10000;
  private long backChannelMaxPendingBytes = 1024L * 1024L * 1000;

  private boolean backChannelHttpClose = false;

  /**
   * No forward channel inactive timeout is set, so the getter returns null.
   */
  private Duration forwardChannelInactiveTimeout = null;

  /**
   * The maximum pending ForwardChannel messages. POST requests that would exceed the limit are
   * rejected.
   */
  private long forwardChannelMaxPendingRequests = 2048;

  /**
   * Defaults to true.
   */
  private boolean unicodeJsonMessage = true;

  public Duration backChannelKeepAliveTime() {
    return backChannelKeepAliveTime;
  }

  public Duration backChannelWaitTime() {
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

  public Duration getBackChannelBufferedWaitToEarlyDeliveryTime() {
    return backChannelBufferedWaitToEarlyDeliveryTime;
  }

  public long getBackChannelMaxPendingMessages() {
    return backChannelMaxPendingMessages;
  }

  public long getBackChannelMaxPendingBytes() {
    return backChannelMaxPendingBytes;
  }

  public boolean isBackChannelHttpClose() {
    return backChannelHttpClose;
  }

  public Duration getForwardChannelInactiveTimeout() {
    return forwardChannelInactiveTimeout;
  }

  public long getForwardChannelMaxPendingRequests() {
    return forwardChannelMaxPendingRequests;
  }

  public boolean isUnicodeJsonMessage() {
    return unicodeJsonMessage;
  }

  /**
   * Private so that only Builder can create instances.
   */
  private WebChannelConfig() {}

  /** Builder of the {@link WebChannelConfig}. */
  public static class Builder {
    private final WebChannelConfig config;
    private final int clientVersion;

    /**
     * Creates the config with its defaults at once; build hands back that same object.
     */
    public Builder(int clientVersion) {
      config = new WebChannelConfig();
      this.clientVersion = clientVersion;
    }

    public WebChannelConfig build() {
      return config;
    }
  }
}
