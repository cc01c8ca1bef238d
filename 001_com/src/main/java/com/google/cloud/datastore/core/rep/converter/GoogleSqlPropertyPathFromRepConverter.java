/*
 * Writes a linked property path as a GoogleSQL-style string. convertPropertyPath follows next from
 * the head and appends one segment at a time. Member names are joined by dots, indexes become [n]
 * and all-elements becomes [*]. A name that matches the unquoted pattern shared with the to-rep
 * converter is written bare; any other name is wrapped in backticks with escapes. A key property
 * is written as the name held by the instance.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.ReservedName;

import javax.annotation.Nullable;

public class GoogleSqlPropertyPathFromRepConverter {
  /**
   * The one instance, which writes key properties as the reserved NAME string.
   */
  public static final GoogleSqlPropertyPathFromRepConverter NAME_INSTANCE =
      new GoogleSqlPropertyPathFromRepConverter(ReservedName.NAME.asString());
  private final String entityKeyPropertyName;

  private GoogleSqlPropertyPathFromRepConverter(String entityKeyPropertyName) {
    this.entityKeyPropertyName = entityKeyPropertyName;
  }

  /**
   * A null path gives an empty string. Members a and b, then index 2 and all elements, give
   * a.b[2][*].
   */
  public String convertPropertyPath(@Nullable PropertyPath propertyPath) {
    StringBuilder stringBuilder = new StringBuilder();
    boolean isFirst = true;
    while (propertyPath != null) {
      convertPropertyPathSegment(stringBuilder, isFirst, propertyPath.segment());
      propertyPath = propertyPath.next();
      isFirst = false;
    }
    return stringBuilder.toString();
  }

  private void convertPropertyPathSegment(
      StringBuilder stringBuilder, boolean isFirst, PropertyPathSegment segment) {
    if (segment instanceof PropertyPathSegment.Member) {
      PropertyPathSegment.Member memberSegment = (PropertyPathSegment.Member) segment;
      // Only the first segment skips the dot, so a path that starts with a member has no leading
      // separator.
      if (!isFirst) {
        stringBuilder.append('.');
      }
      String propertyName = convertPropertyName(memberSegment.name());
      // Names matching the unquoted pattern are written as is; all others get backticks.
      if (GoogleSqlPropertyPathToRepConverter.UNQUOTED_PROPERTY_NAME_REGEX
          .matcher(propertyName)
          .matches()) {
        stringBuilder.append(propertyName);
      } else {
        convertPropertyNameRequiringQuoting(stringBuilder, propertyName);
      }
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

  /**
   * Only backtick and backslash are escaped with a backslash. For example, a`b becomes `a\`b` and
   * c\d becomes `c\\d`.
   */
  private void convertPropertyNameRequiringQuoting(StringBuilder stringBuilder, String propertyName) {
    stringBuilder.append('`');
    int numChars = propertyName.length();
    for (int index = 0; index < numChars; index++) {
      char c = propertyName.charAt(index);
      if (c == '`') {
        stringBuilder.append("\\`");
      } else if (c == '\\') {
        stringBuilder.append("\\\\");
      } else {
        stringBuilder.append(c);
      }
    }
    stringBuilder.append('`');
  }

  private String convertPropertyName(PropertyName propertyName) {
    // A key property is written as the configured name instead of its own string.
    if (propertyName.isKey()) {
      return entityKeyPropertyName;
    } else {
      return propertyName.string();
    }
  }
}
