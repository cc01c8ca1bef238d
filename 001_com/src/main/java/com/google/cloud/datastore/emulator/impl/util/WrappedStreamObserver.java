package com.google.cloud.datastore.emulator.impl.util;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.flogger.GoogleLogger;

import io.grpc.Status;
import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.StreamObserver;

/** Wrap operations on stream observers, throwing informative exceptions when a stream is closed. */
public class WrappedStreamObserver<T> implements StreamObserver<T> {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();
  /**
   * Read once at class load; changing the property later has no effect.
   */
  private static final String LOG_LEVEL =
      System.getProperty("google.cloud_firestore.debug_log_level", "INFO");

  private final StreamObserver<T> underlying;

  public WrappedStreamObserver(StreamObserver<T> underlying) {
    this.underlying = underlying;
  }

  /**
   * Wraps {@link StreamObserver#onNext} to handle the case where a stream has already been closed,
   * throwing a {@link StreamTransportClosedException} to discard pending work.
   */
  @Override
  public void onNext(T value) {
    try {
      underlying.onNext(value);
    } catch (IllegalStateException | StatusRuntimeException closed) {
      // An unchecked wrapper lets callers abandon the remaining work for a client that is gone.
      throw new StreamTransportClosedException(closed);
    }
  }

  /** Wraps {@link StreamObserver#onError} to convert a DatastoreException into proper gRPC error. */
  @Override
  public void onError(Throwable t) {
    // Stack traces are logged only when the level is exactly "FINE"; otherwise only the message is
    // logged.
    if (LOG_LEVEL.equals("FINE")) {
      logger.atInfo().withCause(t).log("operation failed: %s", t.getMessage());
    } else {
      logger.atInfo().log("operation failed: %s", t.getMessage());
    }

    if (t instanceof DatastoreException) {
      DatastoreException e = (DatastoreException) t;
      // Maps the Datastore error to a gRPC status code and keeps its message, so clients see the
      // intended code instead of UNKNOWN.
      underlying.onError(
          new StatusException(
              Status.fromCodeValue(FirestoreEmulatorConverters.toStatus(e).getCode())
                  .withDescription(e.getMessage())));
    } else {
      underlying.onError(t);
    }
  }

  /** Passes {@link StreamObserver#onCompleted} through to the underlying observer. */
  @Override
  public void onCompleted() {
    underlying.onCompleted();
  }
}
