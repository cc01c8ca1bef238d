/*
 * Renders a PropertyPath as a string by walking its linked segments in order. Member names are
 * joined with '.', with each special character replaced by '~' and its position in the parser's
 * SPECIAL_CHARS. Index segments become [n], and all-element segments become [*]. The key property
 * is written as the name supplied at construction, so the parser must be given the same name for a
 * round trip.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;

/**
 * Converts {@link com.google.cloud.datastore.core.rep.PropertyPath} objects to tilde escaped
 * strings.
 */
public class TildeEscapedPropertyPathFromRepConverter {

  /**
   * Text written for member names whose PropertyName is the key.
   */
  private final String entityKeyPropertyName;

  public TildeEscapedPropertyPathFromRepConverter(String entityKeyPropertyName) {
    this.entityKeyPropertyName = entityKeyPropertyName;
  }

  /**
   * Converts a PropertyPath to the corresponding String, escaping as necessary.
   *
   * @param propertyPath the PropertyPath to convert. Must be a valid PropertyPath.
   * @return the converted String.
   */
  public String convertPropertyPath(PropertyPath propertyPath) {
    StringBuilder stringBuilder = new StringBuilder();
    boolean isFirst = true;

    // A null path yields an empty string. Only the first segment is flagged, so no leading '.' is
    // written.
    while (propertyPath != null) {
      convertPropertyPathSegment(stringBuilder, isFirst, propertyPath.segment());
      isFirst = false;
      propertyPath = propertyPath.next();
    }

    return stringBuilder.toString();
  }

  private void convertPropertyPathSegment(
      StringBuilder stringBuilder, boolean isFirst, PropertyPathSegment segment) {
    if (segment instanceof PropertyPathSegment.Member) {
      PropertyPathSegment.Member memberSegment = (PropertyPathSegment.Member) segment;
      if (!isFirst) {
        stringBuilder.append('.');
      }
      PropertyName propertyName = memberSegment.name();
      String propertyNameText =
          propertyName.isKey() ? entityKeyPropertyName : propertyName.string();
      convertPropertyName(stringBuilder, propertyNameText);
    } else if (segment instanceof PropertyPathSegment.Index) {
      PropertyPathSegment.Index indexSegment = (PropertyPathSegment.Index) segment;
      stringBuilder.append('[');
      stringBuilder.append(indexSegment.index());
      stringBuilder.append(']');
    } else if (segment instanceof PropertyPathSegment.AllArrayElements) {
      stringBuilder.append("[*]");
    } else {
      throw new IllegalArgumentException("Unknown PropertyPathSegment class.");
    }
  }

  private void convertPropertyName(StringBuilder stringBuilder, String propertyName) {
    int numChars = propertyName.length();
    for (int index = 0; index < numChars; ++index) {
      char c = propertyName.charAt(index);
      // Escapes by position: 'a.b' becomes 'a~2b' since '.' is at index 2 of the special
      // characters. '~' itself becomes '~0', so escape text already in a name is not misread when
      // parsed back.
      int specialIndex = TildeEscapedPropertyPathToRepConverter.SPECIAL_CHARS.indexOf(c);
      if (specialIndex < 0) {
        stringBuilder.append(c);
      } else {
        stringBuilder.append('~');
        // forDigit yields one decimal digit, which suffices because the six special characters sit
        // at positions 0 to 5.
        stringBuilder.append(Character.forDigit(specialIndex, 10));
      }
    }
  }
}
