/*
 * Wraps a one-shot stream of map entries so that keys and values can be mapped separately. from
 * and zip build the source stream. mapKeys and mapValues each wrap a new mapped stream around the
 * old one, and toMap is the terminal step that runs them all. Each instance holds the stream it
 * was built on, so once an operation has been called on an instance, that instance must not be
 * used again.
 */
package com.google.common.labs.collect;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Streams;

import java.util.Collection;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * A stream of key-value pairs, with operations that transform keys and values separately.
 *
 * <p>Like a {@link Stream}, a BiStream is lazy and can be consumed only once.
 */
public final class BiStream<K, V> {
  /**
   * Once mapKeys, mapValues or toMap has used this stream, it is linked or consumed, and a second
   * use throws IllegalStateException.
   */
  private final Stream<Map.Entry<K, V>> entries;

  private BiStream(Stream<Map.Entry<K, V>> entries) {
    this.entries = entries;
  }

  /** Returns a stream of the entries of {@code map}, in the map's iteration order. */
  public static <K, V> BiStream<K, V> from(Map<K, V> map) {
    return new BiStream<>(map.entrySet().stream());
  }

  /**
   * Returns a stream pairing the i-th key with the i-th value. It ends with the shorter of the two
   * collections.
   */
  public static <K, V> BiStream<K, V> zip(Collection<K> keys, Collection<V> values) {
    // Streams.zip stops at the shorter stream: keys [a, b, c] with values [1, 2] gives (a, 1) and
    // (b, 2).
    return new BiStream<>(Streams.zip(keys.stream(), values.stream(), Maps::immutableEntry));
  }

  /** Returns a stream whose keys are {@code function} applied to this stream's keys. */
  public <K2> BiStream<K2, V> mapKeys(Function<? super K, ? extends K2> function) {
    // A new entry is built per element, leaving the source entries untouched; the function runs
    // only when toMap consumes the stream.
    return new BiStream<>(
        entries.map(e -> Maps.<K2, V>immutableEntry(function.apply(e.getKey()), e.getValue())));
  }

  /** Returns a stream whose values are {@code function} applied to this stream's values. */
  public <V2> BiStream<K, V2> mapValues(Function<? super V, ? extends V2> function) {
    // Same as mapKeys, with the key kept and the value mapped.
    return new BiStream<>(
        entries.map(e -> Maps.<K, V2>immutableEntry(e.getKey(), function.apply(e.getValue()))));
  }

  /**
   * Collects the pairs into an immutable map that keeps their order.
   *
   * @throws IllegalArgumentException if two pairs have the same key
   */
  public ImmutableMap<K, V> toMap() {
    // Duplicate keys make the collector throw, for example after mapKeys maps two keys to one. The
    // map's order follows the stream's encounter order.
    return entries.collect(ImmutableMap.toImmutableMap(Map.Entry::getKey, Map.Entry::getValue));
  }
}
