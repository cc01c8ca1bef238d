/*
 * Implements a typesafe map by keeping every entry in one underlying map keyed by TypedKey. The
 * typed methods (get, put, remove, getAll) only cast the results of their loose counterparts.
 * Reads and writes go straight to that map after null checks on keys and values. getAllLoose
 * copies the found entries into a new TypesafeHashMap through the getAtLeast hook, which
 * subclasses may override. equals, hashCode and toString delegate to the underlying map, so maps
 * compare by their entries.
 */
package com.google.common.labs.collect;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@GwtCompatible
public abstract class AbstractTypesafeMap<T> implements TypesafeMap<T>, Serializable {
  /**
   * The single store that every method reads and writes; getAllLoose also writes to the result's
   * map directly.
   */
  protected final Map<TypedKey<?>, T> underlyingMap;

  protected AbstractTypesafeMap(Map<TypedKey<?>, T> underlyingMap) {
    this.underlyingMap = checkNotNull(underlyingMap, "underlyingMap");
  }

  @Override public final <V> V get(TypedKey<? extends V> key) {
    // Unchecked cast: the result is whatever was stored under the key, so it is only correct if
    // put stored a V for that key.
    return (V) getLoose(key);
  }

  @Override public final T getLoose(TypedKey<?> key) {
    return underlyingMap.get(checkNotNull(key, "key"));
  }

  @Override public final <V> TypesafeMap<V> getAll(Iterable<? extends TypedKey<? extends V>> keys) {
    return (TypesafeMap) getAllLoose(keys);
  }

  @Override public final TypesafeMap<T> getAllLoose(Iterable<? extends TypedKey<?>> keys) {
    // Only the requested keys have to be present in this view; by default it is the whole map.
    Map<? extends TypedKey<?>, T> mapView = getAtLeast(keys);
    AbstractTypesafeMap<T> result = TypesafeHashMap.create();
    for (TypedKey<?> key : checkNotNull(keys, "keys")) {
      T value = mapView.get(key);
      // Missing keys are skipped, and a key repeated in keys ends up as a single entry.
      if (value != null) {
        result.underlyingMap.put(key, value);
      }
    }
    return result;
  }

  protected Map<? extends TypedKey<?>, T> getAtLeast(Iterable<? extends TypedKey<?>> keys) {
    return underlyingMap;
  }

  @Override public final <V extends T> V put(TypedKey<V> key, V value) {
    return (V) putLoose(key, value);
  }

  @Override public final <V extends T> T putLoose(TypedKey<? super V> key, V value) {
    // Because null values are rejected, a null return from get or remove always means the key was
    // absent, which getAllLoose and removeAll rely on.
    return underlyingMap.put(checkNotNull(key, "key"), checkNotNull(value, "value"));
  }

  @Override public final void putAll(TypesafeMap<? extends T> map) {
    underlyingMap.putAll(checkNotNull(map, "map").asMap());
  }

  @Override public final <V extends T> void putAll(Map<? extends TypedKey<? super V>, ? extends V> map) {
    underlyingMap.putAll(checkNotNull(map, "map"));
  }

  @Override public final void clear() {
    underlyingMap.clear();
  }

  @Override public final <V> V remove(TypedKey<? extends V> key) {
    return (V) removeLoose(key);
  }

  @Override public final T removeLoose(TypedKey<?> key) {
    return underlyingMap.remove(checkNotNull(key, "key"));
  }

  @Override
  public <K extends TypedKey<?>> Set<K> removeAll(Iterable<K> keys) {
    Set<K> keysRemoved = Sets.newHashSet();
    for (K key : keys) {
      // Keys that were absent return null and are left out of the returned set.
      if (remove(key) != null) {
        keysRemoved.add(key);
      }
    }
    return keysRemoved;
  }

  @Override public final Map<TypedKey<?>, T> asMap() {
    // Read-only view that still shows later changes to this map.
    return Collections.unmodifiableMap(underlyingMap);
  }

  @Override public final boolean equals(@NullableDecl Object other) {
    return other instanceof TypesafeMap
        && underlyingMap.equals(((TypesafeMap<T>) other).asMap());
  }

  @Override public final int hashCode() {
    return underlyingMap.hashCode();
  }

  @Override public final String toString() {
    return underlyingMap.toString();
  }

  private static final long serialVersionUID = 0L;
}
