package com.google.net.webchannel.server.common;

import com.google.common.collect.Maps;
import com.google.net.http.HttpServerSupport;
import com.google.net.http.HttpTransaction;
import com.google.net.http.HttpTransactionException;

import java.util.Map;

/** The root handler to dispatch an HTTP connection to the WebChannel runtime. */
public abstract class HttpServerHandler implements HttpServerSupport.ServerHandler {

  // channel map
  private final Map<Object, ChannelInternal> channelMap;

  public HttpServerHandler() {
    // A concurrent map, because HTTP transactions for different channels may arrive on different
    // threads.
    channelMap = Maps.newConcurrentMap();
  }

  protected ChannelInternal getChannel(Object channelId) {
    return channelMap.get(channelId);
  }

  protected boolean hasChannel(Object channelId) {
    return channelMap.containsKey(channelId);
  }

  protected void addChannel(Object channelId, ChannelInternal channel) {
    this.channelMap.put(channelId, channel);
  }

  protected void removeChannel(Object channelId) {
    this.channelMap.remove(channelId);
  }

  /**
   * It gracefully shutdowns all the channels before returns. It is part of the server shutdown
   * process.
   */
  public abstract void shutdown();

  @Override
  public abstract void doTransaction(HttpTransaction httpTransaction)
      throws HttpTransactionException;
}
