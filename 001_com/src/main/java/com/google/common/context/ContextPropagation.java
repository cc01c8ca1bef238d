/*
 * Wraps callbacks, futures and executors so that work runs in the context that was current where
 * it was wrapped or handed over. The single-callback overloads wrap their argument in a Context*
 * wrapper. The executor wrappers build such a wrapper on the submitting thread for each task
 * before passing it to the delegate. When the delegate throws RejectedExecutionException, or a
 * returned future is cancelled, the wrapper's willNotRun is called before the exception is
 * rethrown or the cancel is forwarded. The listening variant also wraps each returned future, so
 * its listeners inherit the submitter's context.
 */
package com.google.common.context;

import com.google.common.base.Function;
import com.google.common.base.Receiver;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ForwardingFuture;
import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.tracing.GenericContextCallback;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Utility functions for propagating context.  Essentially mirroring the classes and methods
 * provided by {@code java.util.concurrent} and in
 * {@link com.google.common.util.concurrent.MoreExecutors} that have the effect of 'propagating'
 * context.
 */
public class ContextPropagation {

  /**
   * Every member is static, so the class is never instantiated.
   */
  private ContextPropagation() {}

  /**
   * Returns a {@link Runnable} that delegates to {@code runnable} and propagates
   * {@linkplain Context#getCurrentContext() the current context}.
   */
  public static Runnable propagating(Runnable runnable) {
    return new ContextRunnable(runnable);
  }

  /**
   * Returns a {@link Callable} that delegates to {@code callable} and propagates
   * {@linkplain Context#getCurrentContext() the current context}.
   */
  public static <T> Callable<T> propagating(Callable<T> callable) {
    return new ContextCallable<>(callable);
  }

  /**
   * Returns a {@link Function} that delegates to {@code function} and propagates
   * {@linkplain Context#getCurrentContext() the current context}.
   */
  public static <I, O> Function<I, O> propagating(Function<I, O> function) {
    return new ContextFunction<>(function);
  }

  /**
   * Returns a {@link AsyncFunction} that delegates to {@code function} and propagates
   * {@linkplain Context#getCurrentContext() the current context}.
   */
  public static <I, O> AsyncFunction<I, O> propagating(AsyncFunction<I, O> function) {
    return new ContextAsyncFunction<>(function);
  }

  /**
   * Returns an {@link AsyncCallable} that delegates to {@code callable} and propagates
   * {@linkplain Context#getCurrentContext() the current context}.
   */
  public static <O> AsyncCallable<O> propagatingAsyncCallable(AsyncCallable<O> callable) {
    return new ContextAsyncCallable<>(callable);
  }

  /**
   * Returns a {@link Receiver} that delegates to {@code receiver} and propagates
   * {@linkplain Context#getCurrentContext() the current context}.
   */
  public static <T> Receiver<T> propagating(Receiver<T> receiver) {
    return new ContextReceiver<>(receiver);
  }

  /**
   * Returns a {@link ListenableFuture} that delegates to {@code future} and propagates
   * {@linkplain Context#getCurrentContext() the current context}.
   */
  public static <V> ListenableFuture<V> propagating(ListenableFuture<V> future) {
    return new PropagatingFuture<>(future);
  }

  /**
   * Runs listeners in the context captured when this wrapper was built, not in the context of
   * whichever thread registers or completes them.
   */
  private static final class PropagatingFuture<V>
      extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> {
    private final Context context;
    PropagatingFuture(final ListenableFuture<V> delegate) {
      super(delegate);
      // Read on the constructing thread. For futures from PropagatingListeningExecutorService,
      // that is the thread that called submit or invokeAll.
      this.context = Context.getCurrentContext();

      // Empty listener that captures the current context and runs on the completing thread
      super.addListener(new ContextRunnable() {
        // The body is empty, so nothing beyond the wrapper's own context handling happens on
        // completion. It is registered through super.addListener, which bypasses the override
        // below, so it is not wrapped a second time.
        @Override protected void runInContext() {}
      }, MoreExecutors.directExecutor());
    }

    @Override public void addListener(final Runnable listener, final Executor executor) {
      // Uses the stored context rather than the caller's. Example: the future is wrapped on thread
      // A in context X, and thread B in context Y adds a listener; the listener still runs in X.
      super.addListener(new ContextRunnable(context, listener), executor);
    }
  }

  /**
   * Unlike propagating(Runnable), the context is captured separately at each execute call, not
   * once here.
   */
  public static Executor propagating(final Executor executor) {
    return new PropagatingExecutor(executor);
  }

  private static class PropagatingExecutor implements Executor {
    final Executor executor;

    PropagatingExecutor(Executor delegate) {
      this.executor = delegate;
    }

    /**
     * This is final, so no subclass can hand a command to the delegate without wrapping it.
     * PropagatingExecutorService and its subclasses inherit this path for execute.
     */
    @Override public final void execute(Runnable command) {
      // Built on the calling thread, so the command will run in the context of whoever called
      // execute.
      ContextRunnable contextCommand = new ContextRunnable(command);
      try {
        executor.execute(contextCommand);
      } catch (RejectedExecutionException e) {
        // The rejection reaches the caller unchanged. The wrapper is only told first that it will
        // never be invoked.
        contextCommand.willNotRun();
        throw e;
      }
    }
  }

  /**
   * Checks run in order, so a delegate that is both listening and scheduled gets the listening
   * wrapper. That wrapper does not implement ScheduledExecutorService, so casting the result to
   * ScheduledExecutorService fails.
   */
  public static ExecutorService propagating(final ExecutorService executorService) {
    if (executorService instanceof ListeningExecutorService) {
      return propagating((ListeningExecutorService) executorService);
    } if (executorService instanceof ScheduledExecutorService) {
      return propagating((ScheduledExecutorService) executorService);
    }
    return new PropagatingExecutorService(executorService);
  }

  /**
   * Picked at compile time when the argument's static type is ListeningExecutorService. The
   * ExecutorService overload reaches it at run time by instanceof.
   */
  public static ListeningExecutorService propagating(ListeningExecutorService executorService) {
    return new PropagatingListeningExecutorService(executorService);
  }

  private static class PropagatingExecutorService extends PropagatingExecutor
      implements ExecutorService {
    /**
     * Holds the same object the superclass stores as a plain Executor, typed so that the
     * ExecutorService methods can be called on it.
     */
    final ExecutorService executorService;

    PropagatingExecutorService(ExecutorService es) {
      super(es);
      this.executorService = es;
    }

    @Override public <T> Future<T> submit(Runnable task, T result) {
      ContextRunnable contextTask = new ContextRunnable(task);
      try {
        // The returned future calls willNotRun on the wrapper before any cancel reaches the
        // delegate's future.
        return willNotRunIfCancelled(executorService.submit(contextTask, result), contextTask);
      } catch (RejectedExecutionException e) {
        contextTask.willNotRun();
        throw e;
      }
    }

    @Override public Future<?> submit(Runnable task) {
      ContextRunnable contextTask = new ContextRunnable(task);
      try {
        return willNotRunIfCancelled(executorService.submit(contextTask), contextTask);
      } catch (RejectedExecutionException e) {
        contextTask.willNotRun();
        throw e;
      }
    }

    @Override public <T> Future<T> submit(Callable<T> task) {
      ContextCallable<T> contextTask = new ContextCallable<>(task);
      try {
        return willNotRunIfCancelled(executorService.submit(contextTask), contextTask);
      } catch (RejectedExecutionException e) {
        contextTask.willNotRun();
        throw e;
      }
    }

    @Override public final List<Runnable> shutdownNow() {
      // The list holds whatever objects the delegate queued, so the caller may get back wrappers
      // or the delegate's own task objects rather than the runnables originally passed in.
      return executorService.shutdownNow();
    }

    @Override public final void shutdown() {
      executorService.shutdown();
    }

    @Override public final boolean isTerminated() {
      return executorService.isTerminated();
    }

    @Override public final boolean isShutdown() {
      return executorService.isShutdown();
    }

    @Override public final <T> T invokeAny(
        Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
        throws InterruptedException, ExecutionException, TimeoutException {
      // Resolves to the private Collection overload below, which wraps each callable in iteration
      // order on this thread.
      List<ContextCallable<T>> contextTasks = propagating(tasks);
      try {
        return executorService.invokeAny(contextTasks, timeout, unit);
      } finally {
        // Runs on both return and throw, for every wrapper, including the one whose result was
        // returned. The caller never sees the futures of the tasks invokeAny abandons, so this is
        // the only point where they are handled.
        for (ContextCallable<T> task : contextTasks) {
          task.willNotRun();
        }
      }
    }

    @Override public final <T> T invokeAny(Collection<? extends Callable<T>> tasks)
        throws InterruptedException, ExecutionException {
      List<ContextCallable<T>> contextTasks = propagating(tasks);
      try {
        return executorService.invokeAny(contextTasks);
      } finally {
        for (ContextCallable<T> task : contextTasks) {
          task.willNotRun();
        }
      }
    }

    @Override public <T> List<Future<T>> invokeAll(
        Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
        throws InterruptedException {
      List<ContextCallable<T>> contextTasks = propagating(tasks);
      try {
        List<Future<T>> futures = executorService.invokeAll(contextTasks, timeout, unit);
        ImmutableList.Builder<Future<T>> builder = ImmutableList.builder();
        // ExecutorService returns futures in the iteration order of the submitted collection, so
        // index i pairs each future with its own wrapper. Example: tasks [a, b] become wrappers
        // [A, B], and futures.get(0) belongs to A.
        for (int i = 0; i < futures.size(); i++) {
          builder.add(willNotRunIfCancelled(futures.get(i), contextTasks.get(i)));
        }
        return builder.build();
      } catch (RejectedExecutionException e) {
        for (ContextCallable<T> task : contextTasks) {
          task.willNotRun();
        }
        throw e;
      }
    }

    @Override public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
        throws InterruptedException {
      List<ContextCallable<T>> contextTasks = propagating(tasks);
      try {
        List<Future<T>> futures = executorService.invokeAll(contextTasks);
        ImmutableList.Builder<Future<T>> builder = ImmutableList.builder();
        for (int i = 0; i < futures.size(); i++) {
          // Same pairing by index as the timed variant above.
          builder.add(willNotRunIfCancelled(futures.get(i), contextTasks.get(i)));
        }
        return builder.build();
      } catch (RejectedExecutionException e) {
        for (ContextCallable<T> task : contextTasks) {
          task.willNotRun();
        }
        throw e;
      }
    }

    @Override public final boolean awaitTermination(long timeout, TimeUnit unit)
        throws InterruptedException {
      return executorService.awaitTermination(timeout, unit);
    }
  }

  private static class PropagatingListeningExecutorService extends PropagatingExecutorService
      implements ListeningExecutorService {
    PropagatingListeningExecutorService(ListeningExecutorService delegate) {
      super(delegate);
    }

    @Override public <T> ListenableFuture<T> submit(Callable<T> task) {
      // The cast holds because the delegate is listening: super.submit receives a ListenableFuture
      // and willNotRunIfCancelled keeps that type. The outer PropagatingFuture forwards cancel to
      // the inner wrapper, so willNotRun still fires.
      return propagating((ListenableFuture<T>) super.submit(task));
    }

    @Override public ListenableFuture<?> submit(Runnable task) {
      return propagating((ListenableFuture<?>) super.submit(task));
    }

    @Override public <T> ListenableFuture<T> submit(Runnable task, T result) {
      return propagating((ListenableFuture<T>) super.submit(task, result));
    }

    @Override public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
        throws InterruptedException {
      ImmutableList.Builder<Future<T>> builder = ImmutableList.builder();
      // Each future from super.invokeAll already has its cancel hook. Wrapping it here adds
      // listener context, and the order of the list is kept.
      for (Future<T> future : super.invokeAll(tasks)) {
        builder.add(propagating((ListenableFuture<T>) future));
      }
      return builder.build();
    }

    @Override public <T> List<Future<T>> invokeAll(
        Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
        throws InterruptedException {
      ImmutableList.Builder<Future<T>> builder = ImmutableList.builder();
      for (Future<T> future : super.invokeAll(tasks, timeout, unit)) {
        builder.add(propagating((ListenableFuture<T>) future));
      }
      return builder.build();
    }
  }

  public static ScheduledExecutorService propagating(ScheduledExecutorService executorService) {
    return new PropagatingScheduledExecutorService(executorService);
  }

  /**
   * Only the schedule methods are new. execute, submit and invokeAll/invokeAny are inherited and
   * wrap tasks the same way.
   */
  private static class PropagatingScheduledExecutorService extends PropagatingExecutorService
      implements ScheduledExecutorService {

    final ScheduledExecutorService scheduledExecutorService;

    PropagatingScheduledExecutorService(ScheduledExecutorService delegate) {
      super(delegate);
      this.scheduledExecutorService = delegate;
    }

    @Override public final ScheduledFuture<?> schedule(
        Runnable command, long delay, TimeUnit unit) {
      ContextRunnable contextDelegate = new ContextRunnable(command);
      try {
        ScheduledFuture<?> future =
            scheduledExecutorService.schedule(contextDelegate, delay, unit);
        // Because future is statically a ScheduledFuture, this resolves to the ScheduledFuture
        // overload, so getDelay and compareTo stay available on the result.
        return willNotRunIfCancelled(future, contextDelegate);
      } catch (RejectedExecutionException e) {
        contextDelegate.willNotRun();
        throw e;
      }
    }

    @Override public final <V> ScheduledFuture<V> schedule(
        Callable<V> callable, long delay, TimeUnit unit) {
      ContextCallable<V> contextDelegate = new ContextCallable<>(callable);
      try {
        ScheduledFuture<V> future = scheduledExecutorService.schedule(
            contextDelegate, delay, unit);
        return willNotRunIfCancelled(future, contextDelegate);
      } catch (RejectedExecutionException e) {
        contextDelegate.willNotRun();
        throw e;
      }
    }

    @Override public final ScheduledFuture<?> scheduleAtFixedRate(
        Runnable command, long initialDelay, long period, TimeUnit unit) {
      ContextRunnable contextDelegate = new ContextRunnable(command);
      try {
        ScheduledFuture<?> future = scheduledExecutorService.scheduleAtFixedRate(
            contextDelegate, initialDelay, period, unit);
        // The same wrapper instance is run for every period. A cancel at any point calls
        // willNotRun on it once per cancel call.
        return willNotRunIfCancelled(future, contextDelegate);
      } catch (RejectedExecutionException e) {
        contextDelegate.willNotRun();
        throw e;
      }
    }

    @Override public final ScheduledFuture<?> scheduleWithFixedDelay(
        Runnable command, long initialDelay, long delay, TimeUnit unit) {
      ContextRunnable contextDelegate = new ContextRunnable(command);
      try {
        ScheduledFuture<?> future = scheduledExecutorService.scheduleWithFixedDelay(
            contextDelegate, initialDelay, delay, unit);
        return willNotRunIfCancelled(future, contextDelegate);
      } catch (RejectedExecutionException e) {
        contextDelegate.willNotRun();
        throw e;
      }
    }
  }

  /**
   * Every wrapper is built on the calling thread, so all tasks in one invokeAll or invokeAny share
   * that thread's current context. An immutable list keeps the index order that invokeAll relies
   * on.
   */
  private static <T> ImmutableList<ContextCallable<T>> propagating(
      Collection<? extends Callable<T>> tasks) {
    ImmutableList.Builder<ContextCallable<T>> builder = ImmutableList.builder();
    for (Callable<T> task : tasks) {
      builder.add(new ContextCallable<T>(task));
    }
    return builder.build();
  }

  /**
   * Keeps the ListenableFuture type when the input has it, which the listening subclass relies on
   * when it casts. willNotRun is called before delegating, whatever cancel then returns, including
   * false for an already finished task.
   */
  private static <T> Future<T> willNotRunIfCancelled(
      final Future<T> future, final GenericContextCallback<?> cancellable) {
    if (future instanceof ListenableFuture) {
      return new ForwardingListenableFuture.SimpleForwardingListenableFuture<T>(
          (ListenableFuture<T>) future) {
        @Override public boolean cancel(boolean mayInterruptIfRunning) {
          cancellable.willNotRun();
          return super.cancel(mayInterruptIfRunning);
        }
      };
    } else {
      return new ForwardingFuture<T>() {
        @Override protected Future<T> delegate() {
          return future;
        }

        @Override public boolean cancel(boolean mayInterruptIfRunning) {
          cancellable.willNotRun();
          return super.cancel(mayInterruptIfRunning);
        }
      };
    }
  }

  /**
   * Chosen at compile time over the Future overload when the argument is statically a
   * ScheduledFuture. The result must therefore expose the Delayed methods too.
   */
  private static <T> ScheduledFuture<T> willNotRunIfCancelled(
      final ScheduledFuture<T> future, final GenericContextCallback<?> cancellable) {
    return new ForwardingScheduledFuture<T>() {
      @Override protected ScheduledFuture<T> delegate() {
        return future;
      }

      @Override public boolean cancel(boolean mayInterruptIfRunning) {
        cancellable.willNotRun();
        return super.cancel(mayInterruptIfRunning);
      }
    };
  }

  /**
   * ForwardingFuture supplies the Future methods. This class adds the two Delayed methods, which
   * forward to the same delegate.
   */
  private abstract static class ForwardingScheduledFuture<V>
      extends ForwardingFuture<V>
      implements ScheduledFuture<V> {

    ForwardingScheduledFuture() {}  // for enclosing class

    /**
     * Narrows the return type so that getDelay and compareTo can call the ScheduledFuture methods
     * without a cast.
     */
    @Override protected abstract ScheduledFuture<V> delegate();

    @Override public long getDelay(TimeUnit unit) {
      return delegate().getDelay(unit);
    }

    @Override public int compareTo(Delayed o) {
      return delegate().compareTo(o);
    }
  }
}
