/*
 * Parses APIv1 property path strings into rep property paths. convertPropertyPath scans character
 * by character. An unescaped '.' ends a segment, and a backslash may escape only '.' or '\'. Each
 * finished name goes through addPropertyName, which rejects empty names and four reserved special
 * names before it appends a member segment. convertAmbiguousPropertyPath instead splits on every
 * dot and accepts special names. Both methods reject an empty input string.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.SpecialPropertyDescriptor;
import com.google.common.base.Splitter;

import java.util.ArrayList;
import java.util.List;

public class CloudDatastoreV1PropertyPathToRepConverter {
  public static final CloudDatastoreV1PropertyPathToRepConverter INSTANCE =
      new CloudDatastoreV1PropertyPathToRepConverter();

  private CloudDatastoreV1PropertyPathToRepConverter() {
  }

  /**
   * Converts the given cloud APIv1 property path string to a rep property path.
   */
  public PropertyPath convertPropertyPath(String apiPropertyPath)
      throws InvalidConversionException {

    int numPropertyPathChars = apiPropertyPath.length();
    InvalidConversionException.checkConversion(
        numPropertyPathChars != 0,
        "a property path must not be empty.");

    List<PropertyPathSegment> segments = new ArrayList<>();
    StringBuilder propertyNameBuilder = new StringBuilder();
    for (int apiPropertyPathIndex = 0; apiPropertyPathIndex < numPropertyPathChars; apiPropertyPathIndex++) {
      char c = apiPropertyPath.charAt(apiPropertyPathIndex);
      if (c == '.') {
        addPropertyName(segments, propertyNameBuilder);
      } else {
        if (c == '\\') {
          // The index moves an extra step so the escaped character is consumed here and not read
          // again as a separator. For example, the input a\.b gives one segment named a.b.
          apiPropertyPathIndex++;
          // A trailing backslash has nothing to escape, so it fails instead of reading past the
          // end of the string.
          InvalidConversionException.checkConversion(
              apiPropertyPathIndex < numPropertyPathChars,
              "property path ends in %c", '\\');
          c = apiPropertyPath.charAt(apiPropertyPathIndex);
          InvalidConversionException.checkConversion(
              c == '.' || c == '\\',
              "unnown escaped character %c in property path", c);
        }
        propertyNameBuilder.append(c);
      }
    }
    // The last name has no dot after it, so it is flushed here. An input ending in '.' leaves the
    // builder empty and fails the empty-name check.
    addPropertyName(segments, propertyNameBuilder);
    return PropertyPath.createFromSegments(segments);
  }

  /**
   * Converts a path that may contain special property names, without rejecting them.
   *
   * <p>The path is split on every '.' into member segments; escapes are not interpreted. If any
   * segment is empty, the whole path is used as a single member name.
   */
  public PropertyPath convertAmbiguousPropertyPath(String path)
      throws InvalidConversionException {
    int pathLength = path.length();
    InvalidConversionException.checkConversion(
        pathLength != 0,
        "a property path must not be empty.");

    PropertyPath head = null;
    for (String segment : Splitter.on('.').split(path)) {
      // An empty piece comes from a leading, trailing or doubled dot. For example, ".a" or "a..b"
      // becomes one member whose name is the full string.
      if (segment.isEmpty()) {
        return PropertyPath.createFromMemberName(path);
      }
      PropertyName propertyName = PropertyName.create(segment);
      head = PropertyPath.create(head, PropertyPathSegment.Member.create(propertyName));
    }

    return head;
  }

  private void addPropertyName(List<PropertyPathSegment> segments, StringBuilder propertyNameBuilder)
      throws InvalidConversionException {
    InvalidConversionException.checkConversion(
        propertyNameBuilder.length() > 0,
        "property path contains empty name");
    PropertyName propertyName = PropertyName.create(propertyNameBuilder.toString());
    SpecialPropertyDescriptor special = propertyName.special();
    InvalidConversionException.checkConversion(
        special != SpecialPropertyDescriptor.KIND
            && special != SpecialPropertyDescriptor.SCATTER
            && special != SpecialPropertyDescriptor.SPLITS
            && special != SpecialPropertyDescriptor.UNAPPLIED_LOG_TIMESTAMP_US,
        "property path contains reserved name");
    // The builder is shared across segments, so it is cleared once its name has been read and can
    // collect the next segment.
    propertyNameBuilder.setLength(0);
    segments.add(PropertyPathSegment.Member.create(propertyName));
  }
}
