package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;

/**
 * Converts from rep property paths, names, etc. to their cloud APIv1 equivalents.
 *
 * Note that this conversion does not do any validation concerning the allowed characters in cloud
 * APIv1 property names and property paths -- caller must ensure that any property names or property
 * paths being converted meet the cloud APIv1 requirements.
 */
public class CloudDatastoreV1PropertyPathFromRepConverter {
  public static final CloudDatastoreV1PropertyPathFromRepConverter INSTANCE =
      new CloudDatastoreV1PropertyPathFromRepConverter();

  private CloudDatastoreV1PropertyPathFromRepConverter() {
  }

  /**
   * Joins segment names with '.', escaping '.' and '\' inside each name; for example, names "a.b"
   * then "c" give "a\.b.c".
   */
  public String convertPropertyPath(PropertyPath propertyPath) {
    StringBuilder stringBuilder = new StringBuilder();
    convertSegmentHelper(stringBuilder, propertyPath.segment());
    // Walks the linked path from its head; a single-segment path appends no separator.
    while (propertyPath.next() != null) {
      propertyPath = propertyPath.next();
      stringBuilder.append(".");
      convertSegmentHelper(stringBuilder, propertyPath.segment());
    }
    return stringBuilder.toString();
  }

  public String convertPropertyName(PropertyName propertyName) {
    StringBuilder stringBuilder = new StringBuilder();
    convertPropertyNameHelper(stringBuilder, propertyName);
    return stringBuilder.toString();
  }

  private static void convertSegmentHelper(
      StringBuilder stringBuilder,
      PropertyPathSegment segment) {
    // This cast assumes every segment is a Member; any other segment type throws
    // ClassCastException.
    PropertyPathSegment.Member member = (PropertyPathSegment.Member) segment;
    convertPropertyNameHelper(stringBuilder, member.name());
  }

  private static void convertPropertyNameHelper(
      StringBuilder stringBuilder,
      PropertyName propertyName) {
    // Output is always at least as long as the name, plus one backslash per escaped character.
    String stringPropertyName = propertyName.string();
    int numChars = stringPropertyName.length();
    for (int index = 0; index < numChars; index++) {
      char character = stringPropertyName.charAt(index);
      // Must escape "." and "\" within a segment.
      if (character == '.' || character == '\\') {
        stringBuilder.append('\\');
      }
      stringBuilder.append(character);
    }
  }
}
