/*
 * Collects every value a streaming call delivers and lets a test block until that call ends.
 * onNext appends under the object's lock, while onError or onCompleted releases a one-shot latch
 * that waitUntilCompleted waits on. The values and any error are meant to be read after a wait has
 * returned true.
 */
package io.gapi.emulators.grpc;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stream observer useful for testing. Values sent to it during streaming RPCs will be stored and
 * can later be accessed via getValues; it also can be waited on to determine when its
 * corresponding RPC is complete.
 */
public class SimpleStreamObserver<V> implements StreamObserver<V> {

  private final List<V> values = new ArrayList<>();
  /**
   * Count of one: whichever of onError or onCompleted comes first releases every waiter, and later
   * calls leave the count at zero.
   */
  private final CountDownLatch completedLatch = new CountDownLatch(1);
  private Throwable error = null;

  @Override
  synchronized public void onNext(V value) {
    values.add(value);
  }

  @Override
  public void onError(Throwable t) {
    // The error is stored before the countdown, so a thread whose wait returned true sees it
    // through the latch's memory guarantees.
    error = t;
    completedLatch.countDown();
  }

  @Override
  public void onCompleted() {
    completedLatch.countDown();
  }

  synchronized public List<V> getValues() {
    // Returns a copy, so callers can iterate while more values keep arriving.
    return new ArrayList<>(values);
  }

  public Throwable getError() {
    return error;
  }

  public boolean waitUntilCompleted(long timeoutMillis) throws InterruptedException {
    // Returns false if the timeout passes before either terminal call.
    return this.completedLatch.await(timeoutMillis, TimeUnit.MILLISECONDS);
  }
}
