/*
 * Gives a code point's column count in a terminal font from two ICU properties, its general
 * category and its East Asian Width.
 */
package com.google.i18n;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.lang.UProperty;

/** The display width of characters in a fixed-width (terminal) font. */
public final class CharWidth {
  private CharWidth() {}

  /**
   * Returns 2 for the East Asian wide and fullwidth characters (CJK ideographs, kana, Hangul,
   * fullwidth forms), 0 for combining marks and other zero-width characters, and 1 otherwise.
   */
  public static int of(int codePoint) {
    int type = UCharacter.getType(codePoint);
    // The zero-width test runs first, so a character that matches it gets 0 whatever its East
    // Asian Width.
    if (type == UCharacter.NON_SPACING_MARK
        || type == UCharacter.ENCLOSING_MARK
        || type == UCharacter.FORMAT
        || codePoint == 0) {
      return 0;
    }
    int eastAsianWidth = UCharacter.getIntPropertyValue(codePoint, UProperty.EAST_ASIAN_WIDTH);
    // Every other East Asian Width value, such as ambiguous, halfwidth, narrow or neutral, counts
    // as 1.
    return (eastAsianWidth == UCharacter.EastAsianWidth.WIDE
            || eastAsianWidth == UCharacter.EastAsianWidth.FULLWIDTH)
        ? 2
        : 1;
  }
}
