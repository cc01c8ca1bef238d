package com.google.common.labs.collect;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Function;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A case-insensitive set/map of strings. This is a convenience class wrapping {@link
 * EquivalenceMaps#fromCanonical} and {@link EquivalenceSets#fromCanonical} with {@code
 * ToUpperCase}.
 */
@GwtIncompatible
public final class CaseInsensitive {
  private CaseInsensitive() {}

  static final Function<String, String> TO_UPPERCASE = ToUpperCase.INSTANCE;

  /**
   * Locale.ENGLISH keeps the canonical form the same whatever the default locale is.
   */
  private enum ToUpperCase implements Function<String, String> {
    INSTANCE;
    /**
     * A null string throws a NullPointerException here.
     */
    @Override public String apply(String from) {
      return from.toUpperCase(Locale.ENGLISH);
    }

    @Override public String toString() {
      return "ToUpperCase";
    }
  }

  /** Returns a new case-insensitive string set. This guarantees case preservation. */
  public static FunctionalEquivalenceSet<String> newSet() {
    return EquivalenceSets.fromCanonical(TO_UPPERCASE);
  }

  /** Returns a new case-insensitive string set backed by the provided set. */
  public static FunctionalEquivalenceSet<String> newSet(Set<String> backingSet) {
    return EquivalenceSets.fromCanonical(TO_UPPERCASE, backingSet);
  }

  /** Returns a case-insensitive string set containing the given elements. */
  public static FunctionalEquivalenceSet<String> copyOf(Iterable<String> elements) {
    // Strings equal ignoring case collapse to one element.
    FunctionalEquivalenceSet<String> equivalenceSet = newSet();
    for (String element : elements) {
      equivalenceSet.add(element);
    }
    return equivalenceSet;
  }

  /** Returns a new case-insensitive string map. This guarantees case preservation. */
  public static <V> FunctionalEquivalenceMap<String, V> newMap() {
    return EquivalenceMaps.fromCanonical(TO_UPPERCASE);
  }

  /** Returns a new case-insensitive string map backed by the provided map. */
  public static <V> FunctionalEquivalenceMap<String, V> newMap(Map<String, V> backingMap) {
    return EquivalenceMaps.fromCanonical(TO_UPPERCASE, backingMap);
  }
}
