/*
 * Static factories that build a FunctionalEquivalenceMap from a canonicalizing function, by
 * default over a LinkedHashMap so entries keep insertion order.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

/** Factories of {@link EquivalenceMap}s. */
@GwtCompatible
public final class EquivalenceMaps {
  /**
   * Not instantiable; the class holds only static methods.
   */
  private EquivalenceMaps() {}

  /** A map in which keys with equal {@code canonical} forms are equivalent. */
  public static <K, V> FunctionalEquivalenceMap<K, V> fromCanonical(
      Function<? super K, ?> canonical) {
    return fromCanonical(canonical, new LinkedHashMap<K, V>());
  }

  /** As {@link #fromCanonical(Function)}, holding the entries in the empty {@code backingMap}. */
  public static <K, V> FunctionalEquivalenceMap<K, V> fromCanonical(
      Function<? super K, ?> canonical, Map<K, V> backingMap) {
    // The map's index of canonical forms starts empty and is filled only by put. Entries already
    // in the backing map would be missing from it, so get and containsKey would not see them.
    Preconditions.checkArgument(backingMap.isEmpty(), "backing map must be empty");
    return new FunctionalEquivalenceMap<K, V>(canonical, backingMap);
  }
}
