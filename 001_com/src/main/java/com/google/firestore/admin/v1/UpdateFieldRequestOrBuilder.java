package com.google.firestore.admin.v1;

/**
 * Read-only view shared by the message and its builder for updating a field.
 */
public interface UpdateFieldRequestOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return Whether the field field is set.
   */
  boolean hasField();
  /**
   * @return The field.
   */
  com.google.firestore.admin.v1.Field getField();

  /**
   * Use hasField to tell an unset field apart from a default one.
   */
  com.google.firestore.admin.v1.FieldOrBuilder getFieldOrBuilder();

  /**
   * @return Whether the updateMask field is set.
   */
  boolean hasUpdateMask();
  /**
   * @return The updateMask.
   */
  com.google.protobuf.FieldMask getUpdateMask();

  com.google.protobuf.FieldMaskOrBuilder getUpdateMaskOrBuilder();

  /**
   * @return The validateOnly.
   */
  boolean getValidateOnly();
}
