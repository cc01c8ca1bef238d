package com.google.firebase.rules.utils;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.flogger.GoogleLogger;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.net.rpc3.RpcException;
import com.google.net.util.Status;
import com.google.net.util.error.Codes;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nullable;

/** Static utilities for working with {@link ListenableFuture} objects. */
public class FutureUtils {
  private static final GoogleLogger logger =
          GoogleLogger.forInjectedClassName("com/google/firebase/rules/utils/FutureUtils");

  private FutureUtils() {
    // prevent instantiation.
  }

  /** Aggregates two or more boolean futures into a single boolean result. */
  private abstract static class AggregatorFuture
          extends AbstractFuture<Boolean> implements FutureCallback<Boolean> {
    /**
     * Set to null in releaseResources once the aggregate completes, so callbacks arriving later
     * must not touch it.
     */
    private ImmutableList<ListenableFuture<Boolean>> futures;
    private ConcurrentLinkedQueue<Throwable> exceptions = new ConcurrentLinkedQueue<>();
    /**
     * Counts both successes and non-cancellation failures; the aggregate finishes by count only
     * when no callback settled it earlier.
     */
    private final AtomicLong completedTasksCount = new AtomicLong(0);
    private final int numFutures;

    /**
     * Creates an `AggregatorFuture` with the specified futures.
     *
     * @param futures Each future in this list should complete with a Boolean or an exception.
     */
    public AggregatorFuture(final ImmutableList<ListenableFuture<Boolean>> futures) {
      // fewer than two futures are handled by unaryFuture.
      Preconditions.checkArgument(futures.size() > 1);

      this.futures = futures;
      this.numFutures = futures.size();
      for (ListenableFuture<Boolean> result : futures) {
        // Direct executor runs callbacks on the completing thread; a future already done triggers
        // its callback during construction.
        Futures.addCallback(result, this, MoreExecutors.directExecutor());
      }
    }

    @Override
    protected void afterDone() {
      // Runs once the aggregate is done by any path, cancelling the inputs still pending and
      // dropping references.
      releaseResources();
    }

    /**
     * Called when all the tasks are completed but we do not have a result, implementors must
     * complete the Future.
     *
     * @param throwable The first error encountered.
     */
    protected abstract void allDoneNoResultYet(@Nullable Throwable throwable);

    /**
     * Called on successful completion of each callback.
     *
     * @param value The value that the passed future completed.
     */
    protected abstract void onValueReady(boolean value);

    /**
     * Called on failure of each callback. onValueReady will not be called.
     *
     * @param throwable The exception that this future threw.
     */
    protected abstract void onException(Throwable throwable);

    /** FutureCallback override. */
    @Override
    public void onSuccess(Boolean value) {
      onValueReady(value);

      // The isDone check skips counting once a value already settled the result, so
      // allDoneNoResultYet fires at most when every input finished undecided.
      if (!isDone() && completedTasksCount.incrementAndGet() == numFutures) {
        // peek returns the earliest recorded failure, which OrFuture reports.
        allDoneNoResultYet(exceptions.isEmpty() ? null : exceptions.peek());
      }
    }

    /** FutureCallback override */
    @Override
    public void onFailure(Throwable throwable) {
      logger.atFine().withCause(throwable).log("Failed");

      // A cancelled input cancels the whole aggregate instead of counting as an error.
      if (throwable instanceof CancellationException) {
        cancel(true);
        return;
      }

      // Runs before the isDone check so AndFuture can fail fast on the first error.
      onException(throwable);

      if (!isDone()) {
        exceptions.add(throwable);

        if (completedTasksCount.incrementAndGet() == numFutures) {
          allDoneNoResultYet(exceptions.isEmpty() ? null : exceptions.peek());
        }
      }
    }

    private void releaseResources() {
      cancelPending(futures);
      futures = null;
      exceptions = null;
    }
  }

  /**
   * Complete when one of the futures returns true. Otherwise completes with the first error
   * encountered, or false if there was none.
   */
  private static class OrFuture extends AggregatorFuture {
    public OrFuture(ImmutableList<ListenableFuture<Boolean>> futures) {
      super(futures);
    }

    @Override
    protected void onValueReady(boolean value) {
      // The first true settles the result; later set calls are ignored by AbstractFuture.
      if (value) {
        set(true);
      }
    }

    @Override
    protected void allDoneNoResultYet(@Nullable Throwable throwable) {
      // All done, but still no result. That must imply, all values are false or errors.
      if (throwable != null) {
        // Reaching here means no input was true; any error wins over false.
        setException(throwable);
      } else {
        set(false);
      }
    }

    @Override
    protected void onException(Throwable throwable) {
      // We continue on exception, since a future might succeed.
    }
  }

  private static class AndFuture extends AggregatorFuture {
    public AndFuture(ImmutableList<ListenableFuture<Boolean>> futures) {
      super(futures);
    }

    @Override
    protected void onValueReady(boolean value) {
      // The first false settles the result; remaining inputs are then cancelled through afterDone.
      if (!value) {
        set(false);
      }
    }

    @Override
    protected void allDoneNoResultYet(@Nullable Throwable throwable) {
      set(true);
    }

    @Override
    protected void onException(Throwable throwable) {
      // The first failure completes the aggregate; with a false and an error racing, whichever
      // callback runs first wins.
      setException(throwable);
    }
  }

  /**
   * Short-circuit `and` for two or more boolean futures. Cancels pending futures if any future
   * completes with `false`. Throws exception if any future has an error. If the future is cancelled,
   * the `and` is set as cancelled as well.
   *
   * @return Future true if all futures completed successfully. Completes with false, in case any of
   * the futures evaluated to false.
   */
  public static ListenableFuture<Boolean> ternaryAnd(
      final ImmutableList<ListenableFuture<Boolean>> futures) {
    // An empty list gives false, not true, because unaryFuture is shared with ternaryOr.
    return futures.size() < 2 ? unaryFuture(futures) : new AndFuture(futures);
  }

  /**
   * Short-circuit 'or' for two or more boolean futures. Cancels pending futures if any future
   * completes with `true`. If all futures complete with false or error, future completes with false
   * or error respectively.
   *
   * @param futures A list of futures; an empty list yields false, a single future is returned as is.
   * @return Future true if any of the futures completes successfully with true.
   */
  public static ListenableFuture<Boolean> ternaryOr(
      final ImmutableList<ListenableFuture<Boolean>> futures) {
    return futures.size() < 2 ? unaryFuture(futures) : new OrFuture(futures);
  }

  /**
   * Shared by every empty-list call; an immediate future is already complete, so sharing it is
   * harmless.
   */
  private static final ListenableFuture<Boolean> IMMEDIATE_FALSE_FUTURE =
      Futures.immediateFuture(false);

  private static ListenableFuture<Boolean> unaryFuture(
      ImmutableList<ListenableFuture<Boolean>> futures) {
    Preconditions.checkArgument(futures.size() < 2);

    if (futures.isEmpty()) return IMMEDIATE_FALSE_FUTURE;
    return futures.get(0);
  }


  public static <V> ListenableFuture<V> cloneFuture(final ListenableFuture<V> future) {
    // The result is a new future with the same value or failure, so cancelling it leaves the input
    // untouched.
    return Futures.whenAllComplete(future).call(future::get, MoreExecutors.directExecutor());
  }

  /**
   * Cancels provided futures.
   */
  public static <V> void cancelPending(Iterable<? extends Future<? extends V>> futures) {
    for (Future<? extends V> future : futures) {
      // Cancelling an already completed future has no effect, so this is safe to call on a mixed
      // list.
      future.cancel(true);
    }
  }


  /**
   * Returns true if the provided argument was cancelled or completed with a True result, and false
   * if it is not done, threw an exception or completed with a False result.
   *
   * @param futureValue - A future boolean value that we returns true if the value turned out to be
   * true
   * @return boolean
   */
  public static boolean isTrueOrCancelled(ListenableFuture<Boolean> futureValue) {
    if (!futureValue.isDone()) {
      return false;
    }

    try {
      // A cancelled future is checked first because get on it would throw CancellationException,
      // which is not caught here.
      return futureValue.isCancelled() || futureValue.get();
    } catch (InterruptedException | ExecutionException e) {
      return false;
    }
  }

  /**
   * Returns true if the provided argument threw an error, cancelled, or completed with a false
   * value.
   *
   * @param futureValue - A future boolean value that we returns true if the value turned out to be
   * false
   * @return boolean
   */
  public static boolean isFalseOrErrorOrCancelled(ListenableFuture<Boolean> futureValue) {
    if (!futureValue.isDone()) {
      return false;
    }

    try {
      return futureValue.isCancelled() || !futureValue.get();
    } catch (InterruptedException | ExecutionException e) {
      // Unlike isTrueOrCancelled, a failed get here means true, since an error counts as the
      // reported outcome.
      return true;
    }
  }

  /**
   * Helper method to handle future exceptions. Returns the wrapped RpcException, if possible. Or
   * returns an RpcException with CANCELLED/INTERNAL status for InterruptedException/Other
   * exceptions.
   */
  public static RpcException handleFutureException(Exception ex) {
    if (ex instanceof ExecutionException) {
      // A future wraps its failure in ExecutionException; the cause, not the wrapper, is what is
      // returned or attached.
      Throwable cause = ex.getCause();
      if (cause instanceof RpcException) {
        return (RpcException) cause;
      } else {
        RpcException rpcException =
            new RpcException(Status.createCanonicalError(Codes.Code.INTERNAL));
        rpcException.initCause(cause);
        return rpcException;
      }
    } else if (ex instanceof InterruptedException) {
      RpcException rpcException =
          new RpcException(Status.createCanonicalError(Codes.Code.CANCELLED));
      rpcException.initCause(ex);
      // The interrupt flag is restored because catching InterruptedException clears it.
      Thread.currentThread().interrupt();
      return rpcException;
    } else {
      RpcException rpcException =
          new RpcException(Status.createCanonicalError(Codes.Code.INTERNAL));
      rpcException.initCause(ex);
      return rpcException;
    }
  }
}
