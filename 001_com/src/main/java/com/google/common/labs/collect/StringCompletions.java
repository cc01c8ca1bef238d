package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;

import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * Static utilities for dealing with String completions. The only thing to note
 * here is that for more quickly building up the sets that should work with
 * completion, use a TreeMap or TreeSet.
 *
 * The benefit of this approach is that it intentionally yields a backed view.
 * This means that it will be updated as the backing structure changes, and
 * writes to the views will write through to the underlying collection. The
 * benefit is also that it is GWT compatible.
 */
@GwtCompatible
public final class StringCompletions {
  private StringCompletions() {}

  public static <V> NavigableMap<String, V> completionSubMap(NavigableMap<String, V> map,
      String prefix) {
    Optional<String> toExclusive = toExclusive(prefix);
    return toExclusive.isPresent() ? map.subMap(prefix, true, toExclusive.get(), false)
        : map.tailMap(prefix, true);
  }

  public static <V> SortedMap<String, V> completionSubMap(SortedMap<String, V> map, String prefix) {
    Optional<String> toExclusive = toExclusive(prefix);
    return toExclusive.isPresent() ? map.subMap(prefix, toExclusive.get()) : map.tailMap(prefix);
  }

  public static NavigableSet<String> completionSubSet(NavigableSet<String> set, String prefix) {
    Optional<String> toExclusive = toExclusive(prefix);
    return toExclusive.isPresent() ? set.subSet(prefix, true, toExclusive.get(), false)
        : set.tailSet(prefix, true);
  }

  public static SortedSet<String> completionSubSet(SortedSet<String> set, String prefix) {
    Optional<String> toExclusive = toExclusive(prefix);
    return toExclusive.isPresent() ? set.subSet(prefix, toExclusive.get()) : set.tailSet(prefix);
  }

  /**
   * Converts the prefix string to an exclusive upper boundary above all
   * strings starting with this prefix, or absent if there is none.
   */
  @VisibleForTesting
  static Optional<String> toExclusive(String prefix) {
    char[] lastKey = prefix.toCharArray();
    for (int i = lastKey.length - 1; i >= 0; i--) {
      if (lastKey[i] != Character.MAX_VALUE) {
        lastKey[i]++;
        return Optional.of(new String(lastKey, 0, i + 1));
      }
    }
    // An empty prefix or one made only of Character.MAX_VALUE chars has no upper bound, so callers
    // take a tail view.
    return Optional.absent();
  }
}
