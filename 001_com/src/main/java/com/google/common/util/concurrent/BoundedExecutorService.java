package com.google.common.util.concurrent;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.collect.Lists.newArrayListWithExpectedSize;
import static java.util.Objects.requireNonNull;
import static java.util.concurrent.TimeUnit.NANOSECONDS;

import com.google.common.annotations.GoogleInternal;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotMock;

import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;

import org.jspecify.nullness.NullMarked;
import org.jspecify.nullness.Nullable;

/**
 * A decorator for {@link ExecutorService} that adds resource constraints on top of its
 * underlying functionality.
 *
 * <p>A given {@link Callable} or {@link Runnable} may implement {@link ResourceConstrained}.
 * Otherwise, instances of {@link BoundedExecutorService} will treat these as 1-permit objects.
 *
 * <p>Instances of {@link BoundedExecutorService} require at least 1 permit at construction.
 *
 * <p>Methods prefixed with {@code try} return {@code null} when the needed permits can't be
 * acquired; methods suffixed with {@code Interruptibly} throw {@link InterruptedException} if
 * interrupted while waiting for permits.
 */
@NullMarked
@GoogleInternal
@GwtIncompatible
public final class BoundedExecutorService implements ListeningExecutorService {

  private final int maxPermits;
  private final ExecutorService delegate;
  private final Semaphore semaphore;

  /**
   * @param maxPermits The (strictly positive) number of permits to allocate
   * @param fair Whether the permits are to be allocated using fair arbitration
   * @param delegate The  underlying delegate that performs all actual
   *        tasks execution
   */
  public BoundedExecutorService(final int maxPermits, final boolean fair, final ExecutorService delegate) {
    checkNotNull(delegate);
    // The semaphore starts with maxPermits permits; zero or negative values are rejected so that a
    // one-permit task can always be admitted eventually.
    checkArgument(maxPermits > 0);
    this.maxPermits = maxPermits;
    this.delegate = delegate;
    this.semaphore = new Semaphore(maxPermits, fair);
  }

  /**
   * Tasks that don't implement ResourceConstrained count as one permit. The count a task reports
   * is passed straight to the semaphore, so it must not exceed maxPermits, or a blocking submit
   * waits forever.
   */
  private int permitsForTask(Object task, final BoundedExecutorService bes) {
    checkNotNull(task);
    return task instanceof ResourceConstrained ?  ((ResourceConstrained)task).permitsFor(bes) : 1;
  }

  /**
   * A trait for {@link Callable} or {@link Runnable} tasks that declare their permit needs.
   * Tasks submitted to this executor implementation that don't implement this interface
   * are assumed to require 1 permit, for the sake of accounting.
   */
  @DoNotMock("Implement this normally when implementing a Callable or Runnable")
  public interface ResourceConstrained {
    int permitsFor(final BoundedExecutorService bes);
  }

  /**
   * Submits tasks that fulfill the {@link Callable} interface on an attempt-basis, i.e.
   * only if the underlying resource limit constraints allow it.
   *
   * @return A listenable future when the task was scheduled, {@code null} otherwise
   */
  @CheckForNull
  public <T extends @Nullable Object> ListenableFuture<T> trySubmit(final Callable<T> task) {
    final int permits = permitsForTask(task,this);
    if (semaphore.tryAcquire(permits)) {
      return wrapAndSubmit(task,permits);
    }
    return null;
  }

  /**
   * Submits tasks that fulfill the {@link Runnable} interface on an attempt-basis, i.e.
   * only if the underlying resource limit constraints allow it.
   *
   * @return A listenable future when the task was scheduled, {@code null} otherwise
   */
  @CheckForNull
  public ListenableFuture<?> trySubmit(final Runnable task) {
    final int permits = permitsForTask(task,this);
    if (semaphore.tryAcquire(permits)) {
      return wrapAndSubmit(task,null,permits);
    }
    return null;
  }

  /**
   * Submits tasks that fulfill the {@link Runnable} interface on an attempt-basis, i.e.
   * only if the underlying resource limit constraints allow it.
   *
   * @return A listenable future when the task was scheduled, {@code null} otherwise
   */
  @CheckForNull
  public <T extends @Nullable Object> ListenableFuture<T> trySubmit(final Runnable task, @ParametricNullness final T result) {
    final int permits = permitsForTask(task,this);
    if (semaphore.tryAcquire(permits)) {
      return wrapAndSubmit(task,result,permits);
    }
    return null;
  }

  /**
   * Submits tasks that fulfill the {@link Callable} interface on an attempt-basis, within the given time-frame.
   *
   * @return A listenable future when the task was scheduled, {@code null} otherwise
   */
  @CheckForNull
  public <T extends @Nullable Object> ListenableFuture<T> trySubmit(final Callable<T> task, final Duration timeout) throws InterruptedException {
    return trySubmit(task,Internal.toNanosSaturated(timeout),TimeUnit.NANOSECONDS);
  }

  /**
   * Submits tasks that fulfill the {@link Callable} interface on an attempt-basis,
   * within the given time-frame.
   *
   * @return A listenable future when the task was scheduled, {@code null} otherwise
   */
  @CheckForNull
  public <T extends @Nullable Object> ListenableFuture<T> trySubmit(final Callable<T> task, final long timeout, final TimeUnit unit) throws InterruptedException {
    final int permits = permitsForTask(task,this);
    // A timed wait that is interrupted throws InterruptedException without taking any permits.
    if (semaphore.tryAcquire(permits,timeout,unit)) {
      return wrapAndSubmit(task,permits);
    }
    return null;
  }

  /**
   * Submits tasks that fulfill the {@link Runnable} interface on an attempt-basis
   * within the given time-frame. Fails if the underlying resource limit constraints
   * don't allow it.
   *
   * @return A listenable future when the task was scheduled, {@code null} otherwise
   */
  @CheckForNull
  public ListenableFuture<?> trySubmit(final Runnable task,final Duration timeout) throws InterruptedException {
    return trySubmit(task,Internal.toNanosSaturated(timeout),TimeUnit.NANOSECONDS);
  }

  /**
   * Submits tasks that fulfill the {@link Runnable} interface on an attempt-basis
   * within the given time-frame. Fails if the underlying resource limit constraints
   * don't allow it.
   *
   * @return A listenable future when the task was scheduled, {@code null} otherwise
   */
  @CheckForNull
  public ListenableFuture<?> trySubmit(final Runnable task, final long timeout, final TimeUnit unit) throws InterruptedException {
    final int permits = permitsForTask(task,this);
    if (semaphore.tryAcquire(permits,timeout,unit)) {
      return wrapAndSubmit(task,null,permits);
    }
    return null;
  }

  /**
   * Submits tasks that fulfill the {@link Runnable} interface on an attempt-basis, i.e.
   * only if the underlying resource limit constraints allow it within the given time-frame.
   *
   * @return A listenable future when the task was scheduled, {@code null} otherwise
   */
  @CheckForNull
  public <T extends @Nullable Object> ListenableFuture<T> trySubmit(final Runnable task, @ParametricNullness final T result, final Duration timeout) throws InterruptedException {
    return trySubmit(task,result,Internal.toNanosSaturated(timeout),TimeUnit.NANOSECONDS);
  }

  /**
   * Submits tasks that fulfill the {@link Runnable} interface on an attempt-basis, i.e.
   * only if the underlying resource limit constraints allow it within the given time-frame.
   *
   * @return A listenable future when the task was scheduled, {@code null} otherwise
   */
  @CheckForNull
  public <T extends @Nullable Object> ListenableFuture<T> trySubmit(final Runnable task, @ParametricNullness final T result, final long timeout, final TimeUnit unit) throws InterruptedException {
    final int permits = permitsForTask(task,this);
    if (semaphore.tryAcquire(permits,timeout,unit)) {
      return wrapAndSubmit(task,result,permits);
    }
    return null;
  }

  /**
   * Same as {@link #submit(Callable)} but throws {@link InterruptedException} if interrupted
   * while waiting for permits.
   *
   * @param task The callable task to submit
   */
  public <T extends @Nullable Object> ListenableFuture<T> submitInterruptibly(final Callable<T> task) throws InterruptedException {
    final int permits = permitsForTask(task,this);
    // If interrupted while waiting, no permits are held and nothing is submitted.
    semaphore.acquire(permits);
    return wrapAndSubmit(task,permits);
  }

  /**
   * Same as {@link #submit(Runnable)} but throws {@link InterruptedException} if interrupted
   * while waiting for permits.
   *
   * @param task The runnable task to submit
   */
  public ListenableFuture<?> submitInterruptibly(final Runnable task) throws InterruptedException {
    final int permits = permitsForTask(task,this);
    semaphore.acquire(permits);
    return wrapAndSubmit(task,null,permits);
  }

  /**
   * Same as {@link #submit(Runnable, Object)} but throws {@link InterruptedException} if
   * interrupted while waiting for permits.
   *
   * @param task The runnable task to submit
   * @param result The result the returned future completes with
   */
  public <T extends @Nullable Object> ListenableFuture<T> submitInterruptibly(final Runnable task, @ParametricNullness final T result) throws InterruptedException {
    final int permits = permitsForTask(task,this);
    semaphore.acquire(permits);
    return wrapAndSubmit(task,result,permits);
  }

  /**
   * @param task The callable task to submit
   */
  @Override
  public <T extends @Nullable Object> ListenableFuture<T> submit(final Callable<T> task) {
    final int permits = permitsForTask(task,this);
    // Waits for permits, ignoring interrupts; the thread's interrupt status is kept for later
    // code.
    semaphore.acquireUninterruptibly(permits);
    return wrapAndSubmit(task,permits);
  }

  /**
   * @param task The runnable task to submit
   */
  @Override
  public ListenableFuture<?> submit(final Runnable task) {
    final int permits = permitsForTask(task,this);
    semaphore.acquireUninterruptibly(permits);
    return wrapAndSubmit(task,null,permits);
  }

  /**
   * @param task The runnable task to submit
   * @param result The result the returned future completes with
   */
  @Override
  public <T extends @Nullable Object> ListenableFuture<T> submit(final Runnable task, @ParametricNullness final T result) {
    final int permits = permitsForTask(task,this);
    semaphore.acquireUninterruptibly(permits);
    return wrapAndSubmit(task,result,permits);
  }

  @Override
  public <T extends @Nullable Object> List<Future<T>> invokeAll(final Collection<? extends Callable<T>> tasks) throws InterruptedException {
    checkNotNull(tasks);
    final List<Future<T>> futures = newArrayListWithExpectedSize(tasks.size());
    try {
      for (Callable<T> t : tasks) {
        // Blocks until permits are available, so with a small pool the submitting thread can wait
        // here until earlier tasks finish.
        futures.add(submitInterruptibly(t));
      }
      for (Future<T> f : futures) {
        try {
          f.get();
        } catch (CancellationException | ExecutionException ignore) {}
      }
    } finally {
      for (Future<T> f : futures) {
        // Runs after every future has completed, or on interruption, where it stops tasks that
        // haven't started yet. cancel(false) never interrupts a running task; cancelling a
        // finished future does nothing.
        f.cancel(false);
      }
    }
    return futures;
  }

  @Override
  public <T extends @Nullable Object> List<Future<T>> invokeAll(final Collection<? extends Callable<T>> tasks, final long timeout, final TimeUnit unit) throws InterruptedException {
    checkNotNull(tasks);
    checkNotNull(unit);
    long startTime = System.nanoTime();
    // A negative timeout gives an end time before the start; it is clamped to "now" so every
    // trySubmit below waits no time at all. The subtraction-based test stays correct even if
    // nanoTime values wrap.
    long endTime = startTime + NANOSECONDS.convert(timeout,unit);
    if (endTime - startTime < 0) {
      endTime = startTime;
    }
    final List<Future<T>> futures = newArrayListWithExpectedSize(tasks.size());
    ListenableFuture<T> unstartedTaskFuture = null;
    try {
      for (Callable<T> t : tasks) {
        // The remaining time shrinks as tasks are submitted, so the whole call, both submitting
        // and waiting, stays within the one deadline. A task that can't get permits before then is
        // not started.
        ListenableFuture<T> future = trySubmit(t,nanosUntil(endTime),NANOSECONDS);
        if (future == null) {
          if (unstartedTaskFuture == null) {
            // All tasks that were never started share one already-cancelled future; there is no
            // need to create one per task.
            unstartedTaskFuture = Futures.immediateCancelledFuture();
          }
          future = unstartedTaskFuture;
        }
        futures.add(future);
      }
      for (Future<T> f : futures) {
        try {
          // A timeout is swallowed here; the cancel in the finally block turns every unfinished
          // task into a cancelled future.
          f.get(nanosUntil(endTime),NANOSECONDS);
        } catch (CancellationException | ExecutionException | TimeoutException ignore) {}
      }
    } finally {
      for (Future<T> f : futures) {
        f.cancel(false);
      }
    }
    return futures;
  }

  private static long nanosUntil(final long endTimeNanos) {
    return endTimeNanos - System.nanoTime();
  }

  /**
   * @throws InterruptedException If an internal {@link #invokeAll(Collection)} task dispatch was interrupted.
   */
  @Override
  @ParametricNullness
  public <T extends @Nullable Object> T invokeAny(final Collection<? extends Callable<T>> tasks) throws ExecutionException, InterruptedException {
    // Every task is run to completion before a result is picked, unlike the usual invokeAny, which
    // returns the first success. The result is the first successful task in iteration order.
    List<Future<T>> futures = invokeAll(tasks);
    // An empty task collection is rejected with IllegalArgumentException after invokeAll has
    // returned an empty list.
    checkArgument(!futures.isEmpty());
    ExecutionException lastExec = null;
    CancellationException lastCancel = null;
    for (Future<T> f : futures) {
      try {
        return f.get();
      } catch (ExecutionException ee) {
        lastExec = ee;
      } catch (CancellationException ce) {
        lastCancel = ce;
      }
    }
    if (lastExec != null) {
      throw lastExec;
    }
    if (lastCancel != null) {
      // Reached only when no task succeeded and none failed with an exception, so the cancellation
      // is reported as an execution failure.
      throw new ExecutionException(lastCancel);
    }
    throw new AssertionError();
  }

  /**
   * @throws InterruptedException If an internal {@link #invokeAll(Collection,long,TimeUnit)} task dispatch was interrupted.
   */
  @Override
  @ParametricNullness
  public <T extends @Nullable Object> T invokeAny(final Collection<? extends Callable<T>> tasks, final long timeout, final TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
    List<Future<T>> futures = invokeAll(tasks,timeout,unit);
    ExecutionException lastExec = null;
    for (Future<T> f : futures) {
      try {
        return f.get();
      } catch (ExecutionException ee) {
        lastExec = ee;
      } catch (CancellationException ce) {
        // After the timed invokeAll, a cancelled future means the task missed the deadline, either
        // never started or cancelled while pending, so it is reported as a timeout.
        throw new TimeoutException();
      }
    }
    if (lastExec != null) {
      throw lastExec;
    }
    // Reached with an empty task collection, because no future exists to produce a result or an
    // exception.
    throw new AssertionError();
  }

  @Override
  public void execute(final Runnable command) {
    // Goes through submit so that the command takes permits like any other task. The returned
    // future is dropped, so a failure of the command is not reported here.
    submit(command);
  }

  @Override
  public void shutdown() {
    delegate.shutdown();
  }

  @Override
  @CanIgnoreReturnValue
  public List<Runnable> shutdownNow() {
    final List<Runnable> unstartedTasks = delegate.shutdownNow();
    for (Runnable r : unstartedTasks) {
      // Cancelling the delegate's queued wrappers triggers afterDone(), which gives back permits
      // for tasks that will now never run.
      if (r instanceof Future) {
        ((Future)r).cancel(false);
      }
    }
    return unstartedTasks;
  }

  @Override
  public boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public boolean awaitTermination(final long timeout, final TimeUnit unit) throws InterruptedException {
    return delegate.awaitTermination(timeout,unit);
  }

  /**
   * Returns the number of available permits at the present time.
   */
  public int availablePermits() {
    return semaphore.availablePermits();
  }

  /**
   * @return The maximum number of permits allocated at construction time
   */
  public int maxPermits() {
    return maxPermits;
  }

   private <T extends @Nullable Object> ListenableFuture<T> wrapAndSubmit(final Runnable task, @ParametricNullness final T result, final int permits) {
    final ReleasingFutureTask<T> futureTask = new ReleasingFutureTask<>(task,result,permits);
    submitToDelegate(futureTask);
    return futureTask;
  }

  private <T extends @Nullable Object> ListenableFuture<T> wrapAndSubmit(final Callable<T> task, final int permits) {
    final ReleasingFutureTask<T> futureTask = new ReleasingFutureTask<>(task,permits);
    submitToDelegate(futureTask);
    return futureTask;
  }

  /**
   * If the delegate rejects the task, for example after shutdown, cancelling it makes afterDone()
   * release the permits that were already acquired. The rejection exception still reaches the
   * caller.
   */
  private void submitToDelegate(final ReleasingFutureTask<?> task) {
    boolean successful = false;
    try {
      delegate.execute(task);
      successful = true;
    } finally {
      if (!successful) {
        task.cancel(false);
      }
    }
  }

  /**
   * Wraps a submitted task so that its permits go back to the semaphore exactly once, whether the
   * task runs or is cancelled first. Whichever of run() and afterDone() wins the compare-and-set
   * on releaseResponsibility does the release; the other does nothing.
   */
  private class ReleasingFutureTask<V extends @Nullable Object> extends TrustedListenableFutureTask<V> implements ResourceConstrained {
    final int permits;
    final @CheckForNull Callable<V> callableTask;
    final @CheckForNull Runnable runnableTask;
    final AtomicBoolean releaseResponsibility = new AtomicBoolean(false);

    public ReleasingFutureTask(final Callable<V> callable, final int permits) {
      super(callable);
      this.permits = permits;
      callableTask = callable;
      runnableTask = null;
    }

    public ReleasingFutureTask(final Runnable runnable, @ParametricNullness final V result, final int permits) {
      // The runnable is adapted into a callable that returns the given result once it finishes.
      // The original runnable is kept so that permitsFor can ask it for its count.
      super(Executors.callable(runnable,result));
      this.permits = permits;
      callableTask = null;
      runnableTask = runnable;
    }

    @Override
    public void run() {
      // If we are still responsible for the release then delegate
      if (releaseResponsibility.compareAndSet(false ,true)) {
        try {
          super.run();
        } finally {
          // Released in finally so that a task that throws still returns its permits.
          semaphore.release(permits);
        }
      }
    }

    @Override
    protected void afterDone() {
      super.afterDone();
      // Only cancellation releases here. Normal completion or failure happens inside run(), which
      // already holds the responsibility flag and releases after super.run() returns.
      if (isCancelled() && releaseResponsibility.compareAndSet(false ,true)) {
        semaphore.release(permits);
      }
    }

    @Override
    public int permitsFor(final BoundedExecutorService bes) {
      // Asks the wrapped task for its permit count rather than returning the stored permits, so a
      // nested BoundedExecutorService (passed as bes) computes its own count for the original
      // task.
      final Object task = (callableTask != null) ? callableTask : requireNonNull(runnableTask);
      return permitsForTask(task,bes);
    }
  }
}
