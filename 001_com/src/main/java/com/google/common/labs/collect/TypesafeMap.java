package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Map;
import java.util.Set;

/**
 * An interface for maps that handle variant values with keys. This can be a
 * powerful tool for dependency-injection style type management where the
 * concrete type of a value is not necessarily accessible in client code where
 * usage is expected. Typesafe maps provide compile-time checks of value types
 * through their keys, unlike {@link Map}.
 *
 * @param <T> the supertype of values that can be stored in this map. This type
 *        often is not meaningful, and therefore can be {@code Object} more
 *        often than not.
 */
@GwtCompatible
public interface TypesafeMap<T> {

  /**
   * Returns the entry for the given key, or {@code null} if this map does not
   * contain this key. Only keys providing a {@code TypedKey} guarantee can be
   * used to query a {@code TypesafeMap}, ensuring proper type safety.
   */
  <V> V get(TypedKey<? extends V> key);

  /**
   * Returns the entry for the given key, or {@code null} if this map does not
   * contain this key. If you are certain that the key does have a value of the
   * given type (accessible from the key's interface), use {@code get} instead.
   */
  T getLoose(TypedKey<?> key);

  /**
   * Returns a new typesafe map containing the entries of any of the given keys
   * this typesafe map contains. This fluent helper method is useful for
   * filtering for a subset of keys.
   */
  <V> TypesafeMap<V> getAll(Iterable<? extends TypedKey<? extends V>> keys);

  /**
   * Returns a new loosely-typed typesafe map containing the entries of any of
   * the given keys this typesafe map contains. This fluent helper method is
   * useful for filtering for a subset of keys.
   */
  TypesafeMap<T> getAllLoose(Iterable<? extends TypedKey<?>> keys);

  /**
   * Associates the specified key with the specified value. Only keys
   * implementing the correct value type can be passed.
   */
  @CanIgnoreReturnValue
  <V extends T> V put(TypedKey<V> key, V value);

  /**
   * Associates the specified key with the specified value. No type guarantees
   * are provided for keys of this type, so use it with care or when known to be
   * needed.
   */
  @CanIgnoreReturnValue
  <V extends T> T putLoose(TypedKey<? super V> key, V value);

  /**
   * Associates every key in the passed map with its value in this map, provided
   * that each key is a valid value type for this map. This typesafe map may
   * also contain keys not contained in the passed map.
   */
  void putAll(TypesafeMap<? extends T> map);

  /**
   * Associates every key in the passed map with its value in this map, provided
   * that each key is a valid value type for this map. This typesafe map may
   * also contain keys not contained in the passed map.
   */
  <V extends T> void putAll(
      Map<? extends TypedKey<? super V>, ? extends V> map);

  /**
   * Removes all the mappings from this typesafe map. The map will be empty
   * after this call returns.
   */
  void clear();

  /**
   * Removes the mapping for a key from this typesafe map if it is present
   * (optional operation).
   */
  @CanIgnoreReturnValue
  <V> V remove(TypedKey<? extends V> key);

  /**
   * Removes the mapping for a key from this typesafe map if it is present
   * (optional operation).
   */
  @CanIgnoreReturnValue
  T removeLoose(TypedKey<?> key);

  /**
   * Removes multiple mappings from this typesafe map if they are present.
   * Returns the set of all actually removed keys. This is an optional
   * operation.
   */
  @CanIgnoreReturnValue
  <K extends TypedKey<?>> Set<K> removeAll(Iterable<K> keys);

  /**
   * Returns a view collection of the keys contained in this map, as well as
   * their values. The keys are unbounded in their value type.
   */
  Map<TypedKey<?>, T> asMap();
}
