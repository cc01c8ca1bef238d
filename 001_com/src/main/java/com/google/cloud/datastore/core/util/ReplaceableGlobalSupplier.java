package com.google.cloud.datastore.core.util;

import com.google.errorprone.annotations.CheckReturnValue;

import java.util.ArrayDeque;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * A replaceable supplier which is unique for a particular value of type K.
 *
 * <p>The value is memoized for the most recent key and rebuilt when the key changes. For testing,
 * the value can be temporarily replaced via {@link #replaceForTestingWith}.
 */
public abstract class ReplaceableGlobalSupplier<K, T> implements Supplier<T> {
  /**
   * A stack of test replacements; the most recently pushed one is served first.
   */
  @Nullable private ArrayDeque<T> mocked;
  private Supplier<T> value;

  /**
   * Create a ReplaceableGlobalSupplier.
   *
   * @param getKey determines the key we should use to access the relevant value.
   * @param makeValue creates the value for a key on cache miss.
   */
  @CheckReturnValue
  public static <K, T> ReplaceableGlobalSupplier<K, T> create(
      Supplier<K> getKey, Function<K, T> makeValue) {
    return new ReplaceableGlobalSupplier<K, T>() {
      @Override
      public K key() {
        return getKey.get();
      }

      @Override
      protected T buildWithKey(K k) {
        return makeValue.apply(k);
      }
    };
  }

  protected abstract T buildWithKey(K t);

  public abstract K key();

  public ReplaceableGlobalSupplier() {
    mocked = new ArrayDeque<>();
    // Builds the memoizing supplier; key() and buildWithKey are called only lazily from get(), not
    // from here.
    reset();
  }

  @Override
  public T get() {
    if (!mocked.isEmpty()) {
      // The deque is used as a stack, so push adds at the head and getFirst reads the head, which
      // is the newest replacement pushed.
      return mocked.getFirst();
    }
    return value.get();
  }

  @CheckReturnValue
  public AutoCloseable replaceForTestingWith(T mockT) {
    mocked.push(mockT);
    return () -> {
      T out = mocked.pop();
      if (out != mockT) {
        // The head has already been popped before this throws, so a misordered close still removes
        // an entry.
        throw new IllegalArgumentException("Must pop in order.");
      }
    };
  }

  public void reset() {
    // Discards the cached value; the next get() calls key() and builds again.
    value = DatastoreSuppliers.memoizeForKey(this::key, this::buildWithKey);
  }
}
