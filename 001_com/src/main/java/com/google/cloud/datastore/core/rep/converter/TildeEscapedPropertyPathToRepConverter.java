/*
 * Parses a tilde-escaped property path string into a PropertyPath, as the inverse of
 * TildeEscapedPropertyPathFromRepConverter. The string is consumed left to right with anchored
 * regex matches: one member first, then repeated matches of either '.member' or '[digits]', each
 * starting where the last ended, until the string is used up. Each member match becomes a segment,
 * and its name is unescaped by replacing '~' plus a digit with the special character at that
 * position. A name equal to the configured key property name becomes PropertyName.KEY.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts tilde escaped strings to PropertyPath objects.
 */
public class TildeEscapedPropertyPathToRepConverter {

  static final char ESCAPE_CHAR = '~';
  /**
   * Order matters: a character's index here is the digit written after '~'. Reordering would
   * change both this parser and the strings the matching writer produces.
   */
  static final String SPECIAL_CHARS = "" + ESCAPE_CHAR + '/' + '.' + '*' + '[' + ']';

  /**
   * A member is one or more characters that are neither special nor '~', or '~' followed by a
   * digit 0 to 5. A bare '~' or '~6' therefore ends the match.
   */
  private static final String MEMBER_REGEX_STRING =
      "((?:[^~/.*\\[\\]]|(?:~[0-5]))+)";
  private static final String INDEX_REGEX_STRING = "(?:\\[(\\d+)\\])";

  private static final Pattern PROPERTY_PATH_FIRST_OPERATION_REGEX =
      Pattern.compile(MEMBER_REGEX_STRING);

  private static final Pattern PROPERTY_PATH_REST_OPERATION_REGEX =
      Pattern.compile(String.format("(?:\\.%s)|(?:%s)", MEMBER_REGEX_STRING, INDEX_REGEX_STRING));

  /**
   * Group 1 is the member name in both patterns. In the rest pattern it is null when the index
   * alternative matched instead.
   */
  private static final int PROPERTY_PATH_MEMBER_GROUP = 1;
  private final String entityKeyPropertyName;

  public TildeEscapedPropertyPathToRepConverter(String entityKeyPropertyName) {
    this.entityKeyPropertyName = entityKeyPropertyName;
  }

  /**
   * Converts a tilde escaped string representing a property path to a {@link PropertyPath}
   * object.
   *
   * <p>If conversion succeeds, the result is a valid PropertyPath with non-zero segments.
   *
   * @param propertyPathString a tilde escaped String representing a property path.
   * @return The PropertyPath value corresponding to the String
   * @throws InvalidConversionException if the propertyPathString is not a valid String of property
   *     path. Note: it does not validate the path against entity schema.
   */
  public PropertyPath convertPropertyPath(String propertyPathString)
      throws InvalidConversionException {
    InvalidConversionException.checkConversion(
        !propertyPathString.isEmpty(), "Invalid empty property path string.");

    List<PropertyPathSegment> segments = new ArrayList<>();

    Matcher segmentMatcher;
    int endPathStringIndex = propertyPathString.length();
    int startNextOpPathIndex;

    // Parse the first member, which has no leading '.'.
    segmentMatcher = PROPERTY_PATH_FIRST_OPERATION_REGEX.matcher(propertyPathString);
    // lookingAt anchors at the start but not the end, so for 'a.b' it matches just 'a' and end()
    // gives 1 for the loop below. A string starting with '.', '[' or a bare '~' fails here.
    boolean foundMatch = segmentMatcher.lookingAt();
    InvalidConversionException.checkConversion(
        foundMatch,
        "Invalid property path \"%s\". Unquoted property paths must match regex "
            + "([a-zA-Z_][a-zA-Z_0-9]*), and quoted property paths must match regex "
            + "(`(?:[^`\\\\]|(?:\\\\.))+`)",
        propertyPathString);

    segments.add(makeSegmentFromSegmentMatcher(propertyPathString, segmentMatcher));
    startNextOpPathIndex = segmentMatcher.end();

    // Parse the rest of the Operation, if any.
    if (startNextOpPathIndex < endPathStringIndex) {
      segmentMatcher = PROPERTY_PATH_REST_OPERATION_REGEX.matcher(propertyPathString);
      do {
        // Restricting the region to the unparsed tail makes lookingAt anchor at the next
        // character. Text that is neither '.member' nor '[digits]', such as the second '.' in
        // 'a..b', fails and throws.
        segmentMatcher.region(startNextOpPathIndex, endPathStringIndex);
        foundMatch = segmentMatcher.lookingAt();
        InvalidConversionException.checkConversion(
            foundMatch,
            "Invalid property path \"%s\". Unquoted property paths must match regex "
                + "([a-zA-Z_][a-zA-Z_0-9]*), and quoted property paths must match regex "
                + "(`(?:[^`\\\\]|(?:\\\\.))+`)",
            propertyPathString);
        segments.add(makeSegmentFromSegmentMatcher(propertyPathString, segmentMatcher));
        startNextOpPathIndex = segmentMatcher.end();
      } while (startNextOpPathIndex < endPathStringIndex);
    }

    return PropertyPath.createFromSegments(segments);
  }

  private PropertyPathSegment makeSegmentFromSegmentMatcher(
      String propertyPathString, Matcher segmentMatcher) throws InvalidConversionException {

    // A null group means the index alternative matched; that case falls through to the exception
    // below.
    String memberString = segmentMatcher.group(PROPERTY_PATH_MEMBER_GROUP);
    if (memberString != null) {
      return PropertyPathSegment.Member.create(
          convertMemberName(propertyPathString, memberString));
    }

    throw new InvalidConversionException(
        String.format(
            "Invalid property path \"%s\". Unquoted property paths must match regex "
                + "([a-zA-Z_][a-zA-Z_0-9]*), and quoted property paths must match regex "
                + "(`(?:[^`\\\\]|(?:\\\\.))+`)",
            propertyPathString));
  }

  private PropertyName convertMemberName(String pathString, String memberNameString)
      throws InvalidConversionException {

    // Names with no '~' skip the copy and go straight to key checking.
    if (memberNameString.indexOf(ESCAPE_CHAR) < 0) {
      return convertPropertyName(memberNameString);
    }

    StringBuilder stringBuilder = new StringBuilder();
    int numChars = memberNameString.length();
    for (int index = 0; index < numChars; ++index) {
      char c = memberNameString.charAt(index);
      if (c == ESCAPE_CHAR) {
        // The pre-increment moves past '~' to its digit, so a trailing '~' fails this check.
        InvalidConversionException.checkConversion(
            ++index < numChars,
            "Invalid property path \"%s\". Unquoted property paths must match regex "
                + "([a-zA-Z_][a-zA-Z_0-9]*), and quoted property paths must match regex "
                + "(`(?:[^`\\\\]|(?:\\\\.))+`)",
            pathString);
        c = memberNameString.charAt(index);
        // The member regex admits only '~0' to '~5', so the digit indexes within SPECIAL_CHARS.
        // For example, 'a~2b' decodes to 'a.b'.
        int digit = c - '0';
        c = SPECIAL_CHARS.charAt(digit);
      }
      stringBuilder.append(c);
    }

    return convertPropertyName(stringBuilder.toString());
  }

  private PropertyName convertPropertyName(String nameString) throws InvalidConversionException {
    // Matched after unescaping, so only the configured name maps to the key.
    if (nameString.equals(entityKeyPropertyName)) {
      return PropertyName.KEY;
    }

    PropertyName propertyName = PropertyName.create(nameString);
    // A name that PropertyName.create itself treats as the key is rejected, so the key is
    // reachable only through the configured name.
    InvalidConversionException.checkConversion(
        !propertyName.isKey(), "Invalid property path member name \"%s\".", PropertyName.KEY.string());

    return propertyName;
  }
}
