package com.google.cloud.datastore.emulator.impl.util;

import com.google.common.annotations.VisibleForTesting;

/**
 * An exception thrown when a stream encounters an unrecoverable exception in an attempt to
 * transmit a message to the client.
 */
public final class StreamTransportClosedException extends RuntimeException {

  /**
   * Package-private, so only this package wraps a transport failure; tests use fake().
   */
  StreamTransportClosedException(RuntimeException cause) {
    super(cause);
  }

  @VisibleForTesting
  public static StreamTransportClosedException fake() {
    // Builds an instance with a placeholder cause so tests can simulate a closed stream.
    return new StreamTransportClosedException(new IllegalStateException("fake stream closed error"));
  }
}
