/*
 * Turns a GoogleSQL-style property path string into a PropertyPath by scanning it one character at
 * a time. Each dot-separated name is read either as a backtick-quoted run with backslash escapes
 * or as a plain run checked against UNQUOTED_PROPERTY_NAME_REGEX. Any bracketed subscripts that
 * follow become index or all-elements segments. The instance holds only the name that maps to
 * PropertyName.KEY, and malformed input fails through checkConversion with an
 * InvalidConversionException. convertPropertyPath does not use the regex strings.
 */
package com.google.cloud.datastore.core.rep.converter;

import static com.google.cloud.datastore.core.exception.InvalidConversionException.checkConversion;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.ReservedName;
import java.util.regex.Pattern;

/**
 * Parses property paths written in GoogleSQL form, as {@link GoogleSqlPropertyPathFromRepConverter}
 * writes them: dot-separated names, each plain (letters, digits, underscores, not starting with a
 * digit) or in backticks with {@code \`} and {@code \\} escaped, each optionally followed by
 * {@code [n]} or {@code [*]}; a name equal to the entity key's name is the key.
 */
public class GoogleSqlPropertyPathToRepConverter {

  /** A name written without backticks. */
  public static final Pattern UNQUOTED_PROPERTY_NAME_REGEX = Pattern.compile("[a-zA-Z_][a-zA-Z_0-9]*");

  /**
   * Either a plain name, or a backtick-quoted name in which a backslash takes the next character,
   * whatever it is, as part of the name.
   */
  private static final String NAME_REGEX_STRING = "[a-zA-Z_][a-zA-Z_0-9]*|`(?:[^`\\\\]|\\\\.)*`";

  /**
   * Zero or more subscripts, each being either a run of digits or a single star, so a bare name
   * with no subscripts also matches.
   */
  private static final String SUBSCRIPTS_REGEX_STRING = "(?:\\[(?:[0-9]+|\\*)\\])*";

  /**
   * A whole property path, with five capturing groups: the first name, its subscripts, then each
   * further segment (the last one matched), its name and its subscripts.
   */
  public static final String PROPERTY_PATH_REGEX_STRING =
      String.format(
          "(%s)(%s)(\\.(%s)(%s))*",
          NAME_REGEX_STRING, SUBSCRIPTS_REGEX_STRING, NAME_REGEX_STRING, SUBSCRIPTS_REGEX_STRING);

  public static final GoogleSqlPropertyPathToRepConverter NAME_INSTANCE =
      new GoogleSqlPropertyPathToRepConverter(ReservedName.NAME.asString());

  /**
   * Compared with every segment's name, not only the first, so "a.__key__"-style paths turn a
   * later segment into the key as well.
   */
  private final String entityKeyPropertyName;

  private GoogleSqlPropertyPathToRepConverter(String entityKeyPropertyName) {
    this.entityKeyPropertyName = entityKeyPropertyName;
  }

  /**
   * Builds the path left to right, each segment wrapping the path so far. A null path marks that
   * the first name has not been read yet. An empty string fails on the first bounds check rather
   * than returning null.
   */
  public PropertyPath convertPropertyPath(String pathString) throws InvalidConversionException {
    PropertyPath path = null;
    int index = 0;
    int length = pathString.length();
    do {
      // Every segment after the first must start with a dot, so "a[0]x" fails here at the "x".
      if (path != null) {
        checkConversion(
            pathString.charAt(index) == '.', "Invalid property path \"%s\".", pathString);
        index++;
      }
      // Rejects empty input and a trailing dot such as "a.", where no name follows.
      checkConversion(index < length, "Invalid property path \"%s\".", pathString);
      String name;
      if (pathString.charAt(index) == '`') {
        StringBuilder quoted = new StringBuilder();
        index++;
        while (index < length && pathString.charAt(index) != '`') {
          char c = pathString.charAt(index++);
          // A backslash keeps the next character literally, so a backslash then a backtick adds a
          // backtick to the name instead of ending it. A backslash at the very end of the input
          // fails.
          if (c == '\\') {
            checkConversion(index < length, "Invalid property path \"%s\".", pathString);
            c = pathString.charAt(index++);
          }
          quoted.append(c);
        }
        // The loop ended by running out of input, which means the closing backtick is missing.
        checkConversion(index < length, "Unterminated backtick in property path \"%s\".", pathString);
        index++;
        name = quoted.toString();
      } else {
        int start = index;
        // A plain name runs up to the next dot or bracket, so "a.b" reads "a" here. Any other
        // character, such as a space or a stray backtick, stays in the name and makes the regex
        // check fail.
        while (index < length && pathString.charAt(index) != '.' && pathString.charAt(index) != '[') {
          index++;
        }
        name = pathString.substring(start, index);
        checkConversion(
            UNQUOTED_PROPERTY_NAME_REGEX.matcher(name).matches(),
            "Invalid property path \"%s\". Property names that are not letters, digits and"
                + " underscores, or start with a digit, must be quoted in backticks.",
            pathString);
      }
      // The comparison uses the unquoted text, so a backtick-quoted name equal to the key name is
      // also the key.
      PropertyName propertyName =
          name.equals(entityKeyPropertyName) ? PropertyName.KEY : PropertyName.create(name);
      path = PropertyPath.create(path, PropertyPathSegment.Member.create(propertyName));
      while (index < length && pathString.charAt(index) == '[') {
        int end = pathString.indexOf(']', index);
        // indexOf gives -1 when there is no closing bracket, and "[]" gives end equal to index +
        // 1, so both cases fail this check.
        checkConversion(end > index + 1, "Invalid property path \"%s\".", pathString);
        String inBrackets = pathString.substring(index + 1, end);
        PropertyPathSegment segment;
        if (inBrackets.equals("*")) {
          segment = PropertyPathSegment.AllArrayElements.create();
        } else {
          // At most nine digits keeps Integer.parseInt from overflowing. For example,
          // "[1234567890]" is rejected, while "[007]" is accepted and becomes index 7.
          checkConversion(
              inBrackets.chars().allMatch(c -> c >= '0' && c <= '9') && inBrackets.length() < 10,
              "Invalid array index in property path \"%s\".",
              pathString);
          segment = PropertyPathSegment.Index.create(Integer.parseInt(inBrackets));
        }
        path = PropertyPath.create(path, segment);
        // Continues after the closing bracket, so "a[0][*]" yields member a, index 0, then all
        // elements.
        index = end + 1;
      }
    } while (index < length);
    return path;
  }
}
