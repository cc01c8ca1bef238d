package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.concurrent.LazyInit;

/** Functional helpers for ThreadSafeSuppliers. */
public final class ThreadSafeSuppliers {
  private ThreadSafeSuppliers() {}

  /** Returns an {@link ThreadSafeSupplier} that always supplies instance. */
  public static <@ThreadSafe.TypeParameter T> ThreadSafeSupplier<T> ofInstance(T instance) {
    return () -> instance;
  }

  /**
   * Wraps {@code supplier} in a {@link ThreadSafeMemoizedSupplier}.
   *
   * <p>{@link ThreadSafeMemoizedSupplier#get} is guaranteed to be called on {@code supplier}
   * exactly once, and is safe to access concurrently. If that call fails, it's retried in the hope
   * that it will eventually succeed.
   */
  public static <@ThreadSafe.TypeParameter T> ThreadSafeMemoizedSupplier<T> memoize(
      ThreadSafeSupplier<T> supplier) {
    return new MemoizingThreadSafeSupplier<>(supplier);
  }

  @ThreadSafe
  static class MemoizingSupplierBase<
      @ThreadSafe.TypeParameter T, SupplierT extends ThreadSafeSupplier<T>> {
    // mutable
    @LazyInit protected volatile SupplierT delegate;
    /**
     * Not volatile; only read after a volatile read of delegate returns null, which orders it
     * after its write.
     */
    @LazyInit private T value;

    MemoizingSupplierBase(SupplierT delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    /**
     * Double-checked read: a null delegate means the value is already published, because value is
     * written before the volatile store that clears delegate. Callers that see null skip the lock.
     */
    public T get() {
      // A 2-field variant of Double Checked Locking.
      if (delegate == null) {
        return value;
      }
      synchronized (this) {
        if (delegate == null) {
          return value;
        }
        // If the delegate throws, neither field changes, so delegate stays set and the next call
        // retries it.
        T t = delegate.get();
        value = t;
        // Must come after value is set; clearing delegate first would let lock-free readers return
        // an unset value.
        delegate = null;
        return t;
      }
    }

    String delegateString() {
      SupplierT d = this.delegate;
      // Before loading this shows the delegate, afterwards the cached value, since the delegate is
      // dropped once used.
      return d != null ? String.valueOf(d) + "" : String.valueOf(value);
    }
  }

  @ThreadSafe
  private static final class MemoizingThreadSafeSupplier<@ThreadSafe.TypeParameter T>
      extends MemoizingSupplierBase<T, ThreadSafeSupplier<T>>
      implements ThreadSafeMemoizedSupplier<T> {
    MemoizingThreadSafeSupplier(ThreadSafeSupplier<T> delegate) {
      super(delegate);
    }

    @Override
    public String toString() {
      return "ThreadSafeMemoizedSupplier."
          + (isLoaded() ? "loaded" : "unloaded")
          + "("
          + delegateString()
          + ")";
    }

    /**
     * True once a get call has succeeded; a failed call leaves this false.
     */
    public boolean isLoaded() {
      return delegate == null;
    }
  }
}
