package com.google.cloud.datastore.core.firestorev1.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/** Class with static functions only to be used only by other converter classes. */
public abstract class FirestoreV1ConverterHelper {

  /** The char introducing an escaped character in a {@link EntityResource#id}. */
  private static final char ESCAPED_ID_ESCAPE_CHAR = '~';

  /**
   * The char for escaping the escape char in {@link EntityResource#id}
   */
  private static final char ESCAPED_ID_ESCAPED_CHAR_FOR_ESCAPE_CHAR = '0';

  /**
   * The char for escaping the slash char in {@link EntityResource#id}
   */
  private static final char ESCAPED_ID_ESCAPED_CHAR_FOR_SLASH = '1';
  
  /**
   * The char for escaping the dot char in {@link EntityResource#id}
   */
  private static final char ESCAPED_ID_ESCAPED_CHAR_FOR_DOT = '2';

  /**
   * Prefix of an escaped userland id with special characters in {@link EntityResource#id}.
   */
  private static final String ESC_STRING_ID_PREFIX = "__esc";

  /**
   * DOTALL lets the escaped text contain line terminators. The greedy group takes everything up to
   * the final "__".
   */
  private static final Pattern ESC_STRING_RESOURCE_ID_REGEX =
      Pattern.compile("__esc(.*)__", Pattern.DOTALL);

  /**
   * Prefix of a numeric id in {@link EntityResource#id}.
   */
  // A numeric id in an {@link EntityResource#id} has this prefix and the "__" suffix
  // around its decimal representation.
  private static final String LONG_RESOURCE_ID_PREFIX = "__id";

  /**
   * Regex representing a numeric id within an {@link EntityResource#id}
   */
  private static final Pattern LONG_RESOURCE_ID_REGEX = Pattern.compile("__id(-?[1-9][0-9]*)__");

  /**
   * The format to represent a numeric id in {@link EntityResource#id}.
   */
  static final String LONG_RESOURCE_ID_FORMAT = LONG_RESOURCE_ID_PREFIX + "%d__";

  /** The unencoded '.' {@link EntityResource#id} when representing an unescaped id.*/
  static final String DOT_RESOURCE_ID = ".";

  /** The unencoded '..' {@link EntityResource#id} when representing an unescaped id.*/
  static final String DOT_DOT_RESOURCE_ID = "..";

  /** The encoded '.' when representing an escaped id. */
  private static final String ESCAPED_ID_ESCAPED_DOT =
      ESCAPED_ID_ESCAPE_CHAR + "" + ESCAPED_ID_ESCAPED_CHAR_FOR_DOT;

  /** The escaped '.' {@link EntityResource#id} when representing an unescaped id.*/
  private static final String ESCAPED_DOT_RESOURCE_ID =
      ESC_STRING_ID_PREFIX + ESCAPED_ID_ESCAPED_DOT + "__";

  /** The escaped '..' {@link EntityResource#id} when representing an unescaped id.*/
  private static final String ESCAPED_DOT_DOT_RESOURCE_ID =
      ESC_STRING_ID_PREFIX + ESCAPED_ID_ESCAPED_DOT + ESCAPED_ID_ESCAPED_DOT + "__";

  /**
   * Returns the unescaped id for an escaped {@link EntityResource#id}, or null if
   * escapedId is not an escaped id.
   */
  @Nullable
  public static String escapedIdToUnescapedIdOrNull(String contextFlavor, String escapedId)
      throws InvalidConversionException {
    // This cheap prefix check returns null for ordinary ids before any regex work.
    if (!escapedId.startsWith(ESC_STRING_ID_PREFIX)) {
      return null;
    }
    Matcher patternMatch = ESC_STRING_RESOURCE_ID_REGEX.matcher(escapedId);
    if (!patternMatch.matches()) {
      return null;
    }
    String escapedText = patternMatch.group(1);
    int numEscapedTextChars = escapedText.length();
    StringBuilder stringBuilder = new StringBuilder(numEscapedTextChars);
    boolean containsEscapedSlashChar = false;
    for (int escapedTextIndex = 0; escapedTextIndex < numEscapedTextChars; ++escapedTextIndex) {
      char c = escapedText.charAt(escapedTextIndex);
      // The escape char consumes the next char too, so "~0" decodes to '~' and "~1" to '/'.
      if (c == ESCAPED_ID_ESCAPE_CHAR) {
        ++escapedTextIndex;
        checkEscapedIdToUnescapedIdOrNullConversion(
            escapedTextIndex < numEscapedTextChars, contextFlavor, escapedId,
            "contains escaped text that ends with escape character '%c'.",
            ESCAPED_ID_ESCAPE_CHAR);
        c = escapedText.charAt(escapedTextIndex);
        switch (c) {
          case ESCAPED_ID_ESCAPED_CHAR_FOR_DOT:
            // An escaped dot is valid only as the whole id "." or ".." in escaped form; anywhere
            // else it is rejected.
            if (escapedId.equals(ESCAPED_DOT_RESOURCE_ID)) {
              return DOT_RESOURCE_ID;
            } else if (escapedId.equals(ESCAPED_DOT_DOT_RESOURCE_ID)) {
              return DOT_DOT_RESOURCE_ID;
            }
            throw new InvalidConversionException(
                String.format(
                    "%s \"%s\" contains unnecessarily %c-escaped character '.'." ,
                    contextFlavor, escapedId, ESCAPED_ID_ESCAPE_CHAR));
          case ESCAPED_ID_ESCAPED_CHAR_FOR_ESCAPE_CHAR:
            c = ESCAPED_ID_ESCAPE_CHAR;
            break;
          case ESCAPED_ID_ESCAPED_CHAR_FOR_SLASH:
            containsEscapedSlashChar = true;
            c = '/';
            break;
          default:
            throw new InvalidConversionException(
                String.format(
                    "%s \"%s\" contains unknown %c-escaped character '%c'.",
                    contextFlavor, escapedId, ESCAPED_ID_ESCAPE_CHAR, c));
        }
      }
      stringBuilder.append(c);
    }
    // An escaped form is required to contain at least one '/'; one holding only '~' escapes is
    // rejected, which keeps each id with a single encoding.
    checkEscapedIdToUnescapedIdOrNullConversion(
        containsEscapedSlashChar, contextFlavor, escapedId, "is unnecessarily escaped.");
    return stringBuilder.toString();
  }

  /**
   * Similar to {@link #escapedIdToUnescapedIdOrNull} but returns escapedId if it is unescaped.
   */
  public static String escapedIdToUnescapedId(String contextFlavor, String escapedId)
      throws InvalidConversionException {
    String unescapedId = escapedIdToUnescapedIdOrNull(contextFlavor, escapedId);
    return unescapedId == null ? escapedId : unescapedId;
  }

  /**
   * Same as {@link #escapedIdToUnescapedId} but rethrows conversion errors as
   * {@link IllegalArgumentException}.
   */
  @SuppressWarnings("unused")
  public static String escapedIdToUnescapedIdUnchecked(String escapedId) {
    try {
      return escapedIdToUnescapedId("", escapedId);
    } catch (InvalidConversionException exception) {
      throw new IllegalArgumentException(exception);
    }
  }

  /**
   * Throws an {@link InvalidConversionException} if predicate is false.
   *
   * <p>Only to be used by {@link #escapedIdToUnescapedIdOrNull}.
   */
  private static void checkEscapedIdToUnescapedIdOrNullConversion(
      boolean predicate, String contextFlavor, String escapedId, String moreFormat,
      Object... moreFormatArgs) throws InvalidConversionException {
    if (predicate) {
      return;
    }
    List<Object> formatArgs = new ArrayList<>();
    formatArgs.add(contextFlavor);
    formatArgs.add(escapedId);
    Collections.addAll(formatArgs, moreFormatArgs);
    throw new InvalidConversionException(
        String.format("%s \"%s\" " + moreFormat, formatArgs.toArray()));
  }

  /**
   * Returns the escaped {@link EntityResource#id} for an unescaped id.
   */
  public static String unescapedIdToEscapedId(String unescapedId) {
    // "." and ".." are always escaped, since they cannot stand as plain resource ids.
    if (unescapedId.equals(DOT_RESOURCE_ID)) {
      return ESCAPED_DOT_RESOURCE_ID;
    }
    if (unescapedId.equals(DOT_DOT_RESOURCE_ID)) {
      return ESCAPED_DOT_DOT_RESOURCE_ID;
    }
    // Only ids containing '/' are escaped; '~' alone leaves the id unchanged, which matches the
    // decoder's rule.
    if (unescapedId.indexOf('/') < 0) {
      return unescapedId;
    }
    int numChars = unescapedId.length();
    // Sixteen extra chars leave room for the prefix, suffix and a few two-char escapes before the
    // builder grows.
    StringBuilder stringBuilder = new StringBuilder(numChars + 16);
    stringBuilder.append(ESC_STRING_ID_PREFIX);
    for (int index = 0; index < numChars; ++index) {
      char c = unescapedId.charAt(index);
      if (c == ESCAPED_ID_ESCAPE_CHAR) {
        stringBuilder.append(ESCAPED_ID_ESCAPE_CHAR).append(ESCAPED_ID_ESCAPED_CHAR_FOR_ESCAPE_CHAR);
      } else if (c == '/') {
        stringBuilder.append(ESCAPED_ID_ESCAPE_CHAR).append(ESCAPED_ID_ESCAPED_CHAR_FOR_SLASH);
      } else  {
        stringBuilder.append(c);
      }
    }
    stringBuilder.append("__");
    return stringBuilder.toString();
  }

  /**
   * Either:
   *
   * <ul>
   * <li>the numeric entity id of stringResourceId if the string starts with
   * {@link #LONG_RESOURCE_ID_PREFIX} and ends with "__" where the long
   * between those is the entity id. Otherwise, returns zero.
   * </ul>
   */
  public static long stringEntityResourceIdToLongEntityResourceIdOrZero(
      String stringResourceId) throws InvalidConversionException {
    if (!stringResourceId.startsWith(LONG_RESOURCE_ID_PREFIX)) {
      return 0L;
    }
    Matcher patternMatch = LONG_RESOURCE_ID_REGEX.matcher(stringResourceId);
    // The regex admits no zero and no leading zeros, so "__id0__" and "__id007__" are treated as
    // string ids and return zero.
    if (!patternMatch.matches()) {
      return 0L;
    }
    String longText = patternMatch.group(1);
    try {
      // Digits too large for a long pass the regex but fail here, and become a conversion error
      // rather than a string id.
      return Long.decode(longText);
    } catch (NumberFormatException exception) {
      throw new InvalidConversionException(
          String.format(
              "Resource id \"%s\" is invalid because it is not a 64 bit integer.",
              stringResourceId),
          exception);
    }
  }

  /**
   * The numeric entity id of escapedId or zero if escapedId represents a string id.
   */
  @SuppressWarnings("unused")
  public static long escapedResourceIdToNumericIdOrZeroUnchecked(String escapedId) {
    try {
      return stringEntityResourceIdToLongEntityResourceIdOrZero(escapedId);
    } catch (InvalidConversionException exception) {
      throw new IllegalArgumentException(exception);
    }
  }
}
