package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.errorprone.annotations.Immutable;
import com.google.errorprone.annotations.ImmutableTypeParameter;

/** Suppliers that are also Immutables. */
public final class ImmutableSuppliers {
  private ImmutableSuppliers() {}

  /** Returns an {@link ImmutableSupplier} that always supplies instance. */
  public static <@ImmutableTypeParameter T> ImmutableSupplier<T> ofInstance(T instance) {
    // The same instance is returned on every call; it must be immutable for the lambda to qualify.
    return () -> instance;
  }

  /**
   * Wraps {@code supplier} in a {@link ImmutableSupplier}.
   *
   * <p>{@link ImmutableSupplier#get} is guaranteed to be called on {@code supplier} exactly once,
   * and is safe to access concurrently. If that call fails, it's retried in the hope that it will
   * eventually succeed.
   */
  public static <@ImmutableTypeParameter @ThreadSafe.TypeParameter T>
      ImmutableSupplier<T> memoize(ImmutableSupplier<T> supplier) {
    // Memoizing keeps immutability only because the wrapped supplier is itself immutable and the
    // result type is immutable.
    return new MemoizingImmutableSupplier<>(supplier);
  }

  @Immutable
  @ThreadSafe
  private static final class MemoizingImmutableSupplier<
          @ImmutableTypeParameter @ThreadSafe.TypeParameter T>
      extends ThreadSafeSuppliers.MemoizingSupplierBase<T, ImmutableSupplier<T>>
      implements ImmutableSupplier<T> {

    MemoizingImmutableSupplier(ImmutableSupplier<T> delegate) {
      super(delegate);
    }

    @Override
    public String toString() {
      // Shows the delegate until the first successful get, then the cached value.
      return "ImmutableSuppliers.memoize(" + delegateString() + ")";
    }
  }
}
