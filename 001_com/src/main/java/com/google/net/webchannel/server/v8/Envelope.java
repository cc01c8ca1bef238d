/*
 * Holds one back channel payload with its UTF-8 size computed in advance, plus an id that is
 * assigned after construction.
 */
package com.google.net.webchannel.server.v8;

import com.google.common.base.Utf8;

/**
 * One message on the back channel: a JSON payload and the id the client acknowledges it by. On the
 * wire it is the array {@code [id,payload]}.
 */
class Envelope {
  /** The payload of a keep-alive message. */
  public static final String NOOP_JSON = "[\"noop\"]";

  private final String payload;
  private final boolean noop;
  private final int byteSize;
  /**
   * Not final, and 0 until setEnvelopeId is called; the payload and its size never change.
   */
  private long envelopeId;

  /**
   * @param payload the JSON text sent as is
   * @param noop whether this only keeps the connection alive
   */
  public Envelope(String payload, boolean noop) {
    this.payload = payload;
    this.noop = noop;
    // Computed once so that size checks need not encode again; for example, the payload "é" has
    // length 1 but byteSize 2.
    this.byteSize = Utf8.encodedLength(payload);
  }

  public String getPayload() {
    return payload;
  }

  public boolean isNoop() {
    return noop;
  }

  /** Returns the size of the payload in UTF-8 bytes. */
  public int byteSize() {
    return byteSize;
  }

  public long getEnvelopeId() {
    return envelopeId;
  }

  public void setEnvelopeId(long envelopeId) {
    this.envelopeId = envelopeId;
  }
}
