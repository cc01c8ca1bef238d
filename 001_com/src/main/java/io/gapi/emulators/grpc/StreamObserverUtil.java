/*
 * Adapts a gRPC StreamObserver to the callback Observer, so a single-response handler can answer a
 * unary RPC.
 */
package io.gapi.emulators.grpc;

import io.gapi.emulators.util.Observer;
import io.grpc.stub.StreamObserver;

/**
 * Utilities for converting to and from gRPC stream observers.
 */
public class StreamObserverUtil {

  /**
   * Convert a gRPC StreamObserver to a callback-based Observer.
   *
   * <p>Only suitable for unary methods: the stream is completed after the first value.
   */
  public static <V> Observer<V> asObserver(final StreamObserver<V> streamObserver) {
    return new Observer<V>() {

      @Override
      public void onValue(V value) {
        streamObserver.onNext(value);
        // The stream is completed right after the value, so each adapted observer must receive
        // onValue at most once.
        streamObserver.onCompleted();
      }

      @Override
      public void onError(Throwable t) {
        streamObserver.onError(t);
      }
    };
  }
}
