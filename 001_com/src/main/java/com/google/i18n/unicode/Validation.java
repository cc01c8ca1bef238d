package com.google.i18n.unicode;

import com.google.common.annotations.GwtCompatible;

import jsinterop.annotations.JsIgnore;
import jsinterop.annotations.JsType;

/**
 * This class contains methods to check if strings and code points are valid with respect to two
 * levels of validity:
 *
 * <ol>
 *   <li>structural validity, i.e. the text is well-formed UTF-16 and contains no unpaired
 *       surrogates
 *   <li>interchange validity, i.e. the text is structurally valid and contains neither control
 *       characters other than tab, line feed, form feed and carriage return, nor noncharacters
 * </ol>
 */
@JsType
@GwtCompatible
public final class Validation {

  private Validation() {}

  /** The Unicode replacement character {@code U+FFFD}. */
  public static final int REPLACEMENT_CHARACTER = 65533;

  /** Checks whether a CharSequence is structurally valid. */
  public static boolean isStructurallyValid(CharSequence s) {
    int length = s.length();
    int iter = 0;
    // Walks UTF-16 units; a surrogate is accepted only as a high surrogate directly followed by a
    // low one, which is consumed with it. An empty sequence is valid.
    while (iter != length) {
      int c = s.charAt(iter++);
      if (isSurrogate(c)) {
        // The c < MIN_LOW_SURROGATE test means c is a high surrogate; a lone low surrogate or a
        // high one at the end fails.
        if (c < Character.MIN_LOW_SURROGATE && iter != length && Character.isLowSurrogate(s.charAt(iter))) {
          ++iter;
        } else {
          return false;
        }
      }
    }
    return true;
  }

  /** Checks whether an int represents a structurally valid code point. */
  public static boolean isStructurallyValidCodePoint(int codePoint) {
    // Negative values, the range D800-DFFF and anything above 10FFFF are rejected.
    return codePoint >= 0
        && (codePoint < Character.MIN_SURROGATE
            || (codePoint > Character.MAX_SURROGATE && codePoint <= Character.MAX_CODE_POINT));
  }

  /** Checks whether a CharSequence is interchange valid. */
  public static boolean isInterchangeValid(CharSequence s) {
    int length = s.length();
    int iter = 0;
    while (iter != length) {
      int c = s.charAt(iter++);
      // Fast path for the common printable ranges; for c above 7E the second test also excludes
      // 7F-9F controls.
      if (c <= 0x7E
          ? c >= 0x20 // 20 - 7E
          : c < Character.MIN_SURROGATE && c >= 0xA0) { // A0 - D7FF
        continue;
      }
      // Here c is below 20, in 7F-9F, or a surrogate; only the four listed whitespace controls
      // pass.
      if (c < Character.MIN_SURROGATE) { // 09(TAB), 0A(LF), 0C(PAGE BREAK), 0D(ENTER)
        if (c != 0x0A && c != 0x0D && c != 0x09 && c != 0x0C) {
          return false;
        }
        continue;
      }
      if (c > Character.MAX_SURROGATE) { // E000 - FDCF, FDF0 - FFFD excluding FDD0 - FDEF
        // FDD0-FDEF are noncharacters and FFFE/FFFF end the BMP; FFFD itself stays valid.
        if (c >= 0xFDD0 && (c <= 0xFDEF || c >= 0xFFFE)) {
          return false;
        }
        continue;
      }
      // 10000 - 1FFFD, 20000 - 2FFFD, ... 100000 - 10FFFD excluding all code points ending in
      // either FFFE or FFFF
      int codePoint = Character.codePointAt(s, iter - 1);
      // Masking with FFFE catches both xFFFE and xFFFF in every plane, e.g. 1FFFF & FFFE = FFFE.
      if (codePoint < 0x10000 || (codePoint & 0xFFFE) == 0xFFFE) {
        return false;
      }
      // The loop already advanced past the high surrogate; this skips the low one.
      ++iter;
    }
    return true;
  }

  /** Returns whether a code point is interchange valid. */
  public static boolean isInterchangeValidCodePoint(int c) {
    // Nested ternaries split by range: below 7F, below D800, below FDD0 (excluding surrogates),
    // then the rest up to 10FFFF minus noncharacters.
    return c <= 0x7E
        ? c >= 0x20 // 20 - 7E
        || c == 0x0A // LF
        || c == 0x0D // ENTER
        || c == 0x09 // TAB
        || c == 0x0C // PAGE BREAK
        : c < Character.MIN_SURROGATE
        ? c >= 0xA0
        : c < 0xFDD0
        ? c > Character.MAX_SURROGATE
        : c > 0xFDEF && (c & 0xFFFE) != 0xFFFE && c <= Character.MAX_CODE_POINT;
  }

  /**
   * Makes a CharSequence structurally valid by replacing ill-formed pairs and lone surrogates with
   * 'REPLACEMENT_CHARACTER' {@code U+FFFD}.
   */
  public static String coerceToStructurallyValid(String s) {
    return coerceToStructurallyValid(s, REPLACEMENT_CHARACTER);
  }

  /**
   * Makes a CharSequence structurally valid by replacing ill-formed pairs and lone surrogates. This
   * throws an {@link IllegalArgumentException} when the Code Point passed as substitution is
   * structurally invalid.
   */
  @JsIgnore
  public static String coerceToStructurallyValid(String s, int substituteCharacter) {
    // Returns the same instance when nothing needs replacing, avoiding a copy.
    if (isStructurallyValid(s)) {
      return s;
    }
    return replaceStructurallyInvalid(s, substituteCharacter);
  }

  /**
   * Makes a CharSequence interchange valid by removing characters that cannot be interchanged and
   * replacing them with 'REPLACEMENT_CHARACTER' {@code U+FFFD}.
   */
  public static String coerceToInterchangeValid(String s) {
    return coerceToInterchangeValid(s, REPLACEMENT_CHARACTER);
  }

  /**
   * Makes a CharSequence interchange valid by removing characters that cannot be interchanged. This
   * throws an {@link IllegalArgumentException} when the Code Point passed as substitution is not
   * interchange valid.
   */
  @JsIgnore
  public static String coerceToInterchangeValid(String s, int substituteCharacter) {
    if (isInterchangeValid(s)) {
      return s;
    }
    return replaceInterchangeInvalid(s, substituteCharacter);
  }

  /*
   * Replaces ill-formed pairs and surrogates with a replacement character
   */
  private static String replaceStructurallyInvalid(String s, int substituteCharacter) {
    // The default substitute is known valid, so the check is only paid for custom ones.
    if (substituteCharacter != REPLACEMENT_CHARACTER) {
      checkStructurallyValidCodePoint(substituteCharacter);
    }
    int length = s.length();
    StringBuilder sb = new StringBuilder(length);
    for (int iter = 0; iter < length; ++iter) {
      char c = s.charAt(iter);
      if (!isSurrogate(c)) {
        sb.append(c);
        continue;
      }
      char next;
      if (c <= Character.MAX_HIGH_SURROGATE
          && iter + 1 < length
          && Character.isLowSurrogate((next = s.charAt(iter + 1)))) {
        sb.append(c).append(next);
        ++iter;
      } else {
        // Each unpaired surrogate unit is replaced separately, so a reversed pair becomes two
        // substitutes.
        sb.appendCodePoint(substituteCharacter);
      }
    }
    return sb.toString();
  }

  /* Replaces interchange invalid characters with a replacement character */
  private static String replaceInterchangeInvalid(String s, int substituteCharacter) {
    if (substituteCharacter != REPLACEMENT_CHARACTER) {
      checkInterchangeValidCodePoint(substituteCharacter);
    }
    int length = s.length();
    StringBuilder sb = new StringBuilder(length);
    for (int iter = 0; iter < length; ) {
      char c = s.charAt(iter);
      // Single-unit check first; a surrogate fails here and is handled as a whole code point
      // below.
      if (isInterchangeValidCodePoint(c)) {
        sb.append(c);
        ++iter;
        continue;
      }
      int codePoint = Character.codePointAt(s, iter);
      // A valid pair is copied unchanged; a lone surrogate or supplementary noncharacter becomes
      // one substitute.
      sb.appendCodePoint(isInterchangeValidCodePoint(codePoint) ? codePoint : substituteCharacter);
      // Advances by two for a pair, otherwise by one.
      iter += Character.charCount(codePoint);
    }
    return sb.toString();
  }

  /**
   * Check whether a code point is structurally valid, otherwise throws an Illegal Argument
   * Exception.
   */
  private static void checkStructurallyValidCodePoint(int c) {
    if (!isStructurallyValidCodePoint(c)) {
      throw new IllegalArgumentException("U+" + Integer.toHexString(c) + " is not structurally valid.");
    }
  }

  /**
   * Check whether a code point is interchange valid, otherwise throws an Illegal Argument
   * Exception.
   */
  private static void checkInterchangeValidCodePoint(int c) {
    if (!isInterchangeValidCodePoint(c)) {
      throw new IllegalArgumentException("U+" + Integer.toHexString(c) + " is not interchange valid.");
    }
  }

  /** Checks whether a code point is a surrogate. */
  private static boolean isSurrogate(int codePoint) {
    // Covers both high (D800-DBFF) and low (DC00-DFFF) surrogates.
    return codePoint >= Character.MIN_SURROGATE && codePoint <= Character.MAX_SURROGATE;
  }
}
