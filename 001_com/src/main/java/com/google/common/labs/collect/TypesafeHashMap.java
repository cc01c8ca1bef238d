package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;

import java.util.HashMap;
import java.util.Map;

/**
 * A typesafe map backed by a {@code HashMap}.  Keys are
 * required to always implement {@code TypedKey}.
 *
 * @param <T> the supertype of values that can be stored in this map. This type
 *        often is not meaningful, and therefore can be {@code Object} more
 *        often than not.
 */
@GwtCompatible
public final class TypesafeHashMap<T>
    extends AbstractTypesafeMap<T> {
  private static final long serialVersionUID = 0;

  /**
   * Creates a new, empty map.
   */
  public static <T> TypesafeHashMap<T> create() {
    return new TypesafeHashMap<T>();
  }

  /**
   * Creates a new map with contents copied from the given
   * {@code TypesafeMap}.
   */
  public static <T> TypesafeHashMap<T> create(TypesafeMap<? extends T> map) {
    // Entries are copied into a new map, so later changes to the source do not affect it.
    TypesafeHashMap<T> newMap = new TypesafeHashMap<T>();
    newMap.putAll(map);
    return newMap;
  }

  /**
   * Creates a new map with contents copied from the given {@code Map}.
   */
  public static <T, V extends T> TypesafeHashMap<T> create(
      Map<? extends TypedKey<? super V>, ? extends V> map) {
    TypesafeHashMap<T> newMap = new TypesafeHashMap<T>();
    newMap.putAll(map);
    return newMap;
  }

  private TypesafeHashMap() {
    // All storage is delegated to the HashMap passed to the superclass; instances come only from
    // the create factories.
    super(new HashMap<>());
  }
}
