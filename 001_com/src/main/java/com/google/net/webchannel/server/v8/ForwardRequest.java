/*
 * Pairs a POST's request id with its messages keyed by message id; the map is stored by reference,
 * so getCount reflects any later changes made to it.
 */
package com.google.net.webchannel.server.v8;

import java.util.Map;

/**
 * The messages of one client POST: its request id and, per message id, the message's key-value
 * map.
 */
class ForwardRequest {
  private final long rid;
  private final Map<Long, Map<String, String>> reqMaps;

  public ForwardRequest(long rid, Map<Long, Map<String, String>> reqMaps) {
    this.rid = rid;
    this.reqMaps = reqMaps;
  }

  public long getRid() {
    return rid;
  }

  /** Returns the number of messages in the request. */
  public int getCount() {
    return reqMaps.size();
  }

  public Map<Long, Map<String, String>> getReqMaps() {
    return reqMaps;
  }
}
