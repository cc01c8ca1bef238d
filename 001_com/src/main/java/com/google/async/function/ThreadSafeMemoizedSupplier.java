package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;

/**
 * A {@link ThreadSafeSupplier} that computes its value on the first {@link #get} and returns the
 * same value from then on. Made by {@link ThreadSafeSuppliers#memoize}.
 */
@ThreadSafe
public interface ThreadSafeMemoizedSupplier<T> extends ThreadSafeSupplier<T> {}
