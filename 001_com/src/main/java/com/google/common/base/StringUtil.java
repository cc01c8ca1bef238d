/*
 * Blank-string test for strings that may be null.
 */
package com.google.common.base;

import org.jspecify.nullness.Nullable;

/** Static helpers for strings. */
public final class StringUtil {
  private StringUtil() {}

  /**
   * Returns true when {@code s} is null, empty, or made only of whitespace as defined by {@link
   * CharMatcher#whitespace()}.
   */
  public static boolean isEmptyOrWhitespace(@Nullable String s) {
    // Null is tested first, so matchesAllOf never sees it; matchesAllOf is true for an empty
    // string, which covers the empty case.
    return s == null || CharMatcher.whitespace().matchesAllOf(s);
  }
}
