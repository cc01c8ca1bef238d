package com.google.firebase.rules.lang.common;

import com.google.firebase.rules.validations.FirebaseRulesMessages;
import com.google.re2j.Pattern;
import com.google.re2j.PatternSyntaxException;

import java.util.Locale;

/**
 * A common regex validator library which enforces length limits, nesting and grouping limits and
 * the corresponding error message.
 */
public class RegexValidator {
  /** Denotes the maximum length of a regex pattern */
  private static final int MAX_REGEX_LENGTH = 4096;

  /** Denotes the maximum number of groupings a pattern can have */
  private static final int MAX_GROUPING = 100;

  /** The maximum nesting level a regex pattern can have */
  private static final int MAX_GROUPING_DEPTH = 20;

  private RegexValidator() {}

  /**
   * Throws an {@link IllegalArgumentException} if the pattern is invalid. If the regex pattern is
   * valid the compiled {@link Pattern} is returned.
   *
   * @param regex the regex to validate
   * @return the compiled {@link Pattern} if the regex pattern is valid.
   * @throws IllegalArgumentException if the pattern is invalid.
   */
  public static Pattern validateAndCompile(CharSequence regex) throws IllegalArgumentException {
    // The length check runs first, so an oversized pattern is never scanned or compiled.
    if (regex.length() > MAX_REGEX_LENGTH) {
      throw makeTooLongRegex(MAX_REGEX_LENGTH, regex.toString());
    }

    int totalGrouping = 0;
    int nestedGroup = 0;
    // This pre-scan limits grouping before re2j sees the pattern.
    for (int i = 0; i < regex.length(); i++) {
      char c = regex.charAt(i);
      // A backslash skips the next character, so an escaped "\(" or "\)" is not counted. A "("
      // inside a character class is still counted.
      if (c == '\\') {
        i++;
      }

      if (c == '(') {
        totalGrouping++;
        nestedGroup++;

        // Each "(" counts toward both limits. The 101st group fails even if nesting is shallow.
        if (totalGrouping > MAX_GROUPING) {
          throw makeTooManyGroupings(MAX_GROUPING, regex.toString());
        }

        if (nestedGroup > MAX_GROUPING_DEPTH) {
          throw makeTooManyNestedGroupings(MAX_GROUPING_DEPTH, regex.toString());
        }
      } else if (c == ')') {
        nestedGroup--;
        // A ")" with no matching "(" fails right away. Otherwise, a later "(" could bring the
        // count back to zero and hide the mismatch.
        if (nestedGroup < 0) {
          throw makeInvalidRegexPattern(regex.toString());
        }
      }
    }

    // Any "(" left open at the end of the pattern also makes it invalid.
    if (nestedGroup != 0) {
      throw makeInvalidRegexPattern(regex.toString());
    }

    try {
      return Pattern.compile(regex.toString());
    } catch (PatternSyntaxException e) {
      // Mask re2j exceptions
      throw makeInvalidRegexPattern(regex.toString());
    }
  }

  private static IllegalArgumentException makeInvalidRegexPattern(String pattern) {
    return new IllegalArgumentException(
        FirebaseRulesMessages.INVALID_REGEX_PATTERN
            .get(Locale.ENGLISH)
            .toString(pattern));
  }

  private static IllegalArgumentException makeTooLongRegex(int maxRegexLength, String pattern) {
    return new IllegalArgumentException(
        FirebaseRulesMessages.REGEX_TOO_LONG
            .get(Locale.ENGLISH)
            .toString(Integer.toString(maxRegexLength), pattern));
  }

  private static IllegalArgumentException makeTooManyGroupings(int maxGrouping, String pattern) {
    return new IllegalArgumentException(
        FirebaseRulesMessages.REGEX_TOO_MANY_GROUPING
            .get(Locale.ENGLISH)
            .toString(Integer.toString(maxGrouping), pattern));
  }

  private static IllegalArgumentException makeTooManyNestedGroupings(
      int maxNestedGrouping, String pattern) {
    return new IllegalArgumentException(
        FirebaseRulesMessages.REGEX_TOO_DEEP
            .get(Locale.ENGLISH)
            .toString(Integer.toString(maxNestedGrouping), pattern));
  }
}
