/*
 * Pattern is an abstract locator whose package-private constructor keeps subclasses inside this
 * package; a subclass gives indexIn and length, and removeFrom is built on both. prefix makes one
 * that can match only at index 0.
 */
package com.google.common.labs.base;

import com.google.common.base.Preconditions;

/** Patterns that find a part of a string, and operations on the part found. */
public final class Substring {
  private Substring() {}

  /** Returns a pattern that matches {@code prefix} at the start of a string only. */
  public static Pattern prefix(String prefix) {
    Preconditions.checkNotNull(prefix);
    return new Pattern() {
      @Override
      int indexIn(String string) {
        // An empty prefix matches every string at 0, and removeFrom then returns the string
        // unchanged.
        return string.startsWith(prefix) ? 0 : -1;
      }

      @Override
      int length() {
        return prefix.length();
      }
    };
  }

  /** A way to locate a part of a string. */
  public abstract static class Pattern {
    Pattern() {}

    /** Returns where the pattern starts in {@code string}, or -1 when it does not match. */
    abstract int indexIn(String string);

    /** Returns the length of the matched part. */
    abstract int length();

    /**
     * Returns {@code string} with the matched part removed, or {@code string} unchanged when the
     * pattern does not match.
     */
    public String removeFrom(String string) {
      int index = indexIn(string);
      if (index < 0) {
        return string;
      }
      // E.g. prefix("ab") on "abc": the index is 0, so "" + "c" gives "c".
      return string.substring(0, index) + string.substring(index + length());
    }
  }
}
