/*
 * Immutable value pairing a field's Class with its name, compared by both parts. The constructor
 * rejects null for either part, so equals and hashCode never see null, and equals accepts any
 * MessageTypeReflector.FieldKey and compares it through its accessors.
 */
package com.google.protobuf.contrib;

import org.jspecify.nullness.Nullable;

final class AutoValue_MessageTypeReflector_FieldKey extends MessageTypeReflector.FieldKey {

  private final Class<?> fieldType;
  private final String fieldName;

  AutoValue_MessageTypeReflector_FieldKey(
      Class<?> fieldType,
      String fieldName) {
    if (fieldType == null) {
      throw new NullPointerException("Null fieldType");
    }
    this.fieldType = fieldType;
    if (fieldName == null) {
      throw new NullPointerException("Null fieldName");
    }
    this.fieldName = fieldName;
  }

  @Override
  Class<?> fieldType() {
    return fieldType;
  }

  @Override
  String fieldName() {
    return fieldName;
  }

  @Override
  public String toString() {
    return "FieldKey{"
        + "fieldType=" + fieldType + ", "
        + "fieldName=" + fieldName
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MessageTypeReflector.FieldKey) {
      MessageTypeReflector.FieldKey that = (MessageTypeReflector.FieldKey) o;
      return (this.fieldType.equals(that.fieldType()))
           && (this.fieldName.equals(that.fieldName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the two hashes as h = ((1 * 1000003) ^ fieldType.hashCode()) * 1000003 ^
    // fieldName.hashCode(), built from the same two parts that equals compares.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= fieldType.hashCode();
    h$ *= 1000003;
    h$ ^= fieldName.hashCode();
    return h$;
  }

}
