package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.DoNotMock;

import java.util.function.Function;
import java.util.stream.Collector;

/**
 * A splitter for a multimap-like container.
 *
 * <p>The produced {@link Collector} collects a {@code Stream} of objects to an {@code R}. Each
 * object is converted to a key value pair via the functions.
 */
@DoNotMock
@GwtCompatible
public interface BiCollector<K, V, R> {
  /**
   * Produces a {@link Collector} that can be used to collect a map of {@code key}s mapping to
   * corresponding {@code value}s.
   */
  <E> Collector<E, ?, R> splitting(
      Function<E, K> keyFunction, Function<E, V> valueFunction);
}
