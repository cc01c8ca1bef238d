package com.google.firestore.admin.v1;

/**
 * Read-only view shared by the message and its builder, so callers can inspect fields without
 * knowing which one they hold.
 */
public interface UpdateDatabaseRequestOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return Whether the database field is set.
   */
  boolean hasDatabase();
  /**
   * @return The database.
   */
  com.google.firestore.admin.v1.Database getDatabase();

  /**
   * Returns a view of the database field, which may be a live nested builder rather than a built
   * message.
   */
  com.google.firestore.admin.v1.DatabaseOrBuilder getDatabaseOrBuilder();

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

  /**
   * @return The allowMissing.
   */
  boolean getAllowMissing();
}
