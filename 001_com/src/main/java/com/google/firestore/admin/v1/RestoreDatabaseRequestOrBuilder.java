package com.google.firestore.admin.v1;

/**
 * Getters here are declared non-null by default: an unset string field reads back as its default
 * value, not null.
 */
public interface RestoreDatabaseRequestOrBuilder
    extends
    // @@protoc_insertion_point(interface_extends:google.firestore.admin.v1.RestoreDatabaseRequest)
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The parent.
   */
  java.lang.String getParent();
  /**
   * @return The bytes for parent.
   */
  com.google.protobuf.ByteString getParentBytes();

  /**
   * @return The databaseId.
   */
  java.lang.String getDatabaseId();
  /**
   * @return The bytes for databaseId.
   */
  com.google.protobuf.ByteString getDatabaseIdBytes();

  /**
   *
   *
   * <pre>
   * Backup to restore from.
   * </pre>
   *
   * @return Whether the backup field is set.
   */
  boolean hasBackup();
  /**
   *
   *
   * <pre>
   * Backup to restore from.
   * </pre>
   *
   * @return The backup.
   */
  java.lang.String getBackup();
  /**
   *
   *
   * <pre>
   * Backup to restore from.
   * </pre>
   *
   * @return The bytes for backup.
   */
  com.google.protobuf.ByteString getBackupBytes();

  /**
   *
   *
   * <pre>
   * Validate the restore request without actually restoring the database.
   * </pre>
   *
   * @return The validateOnly.
   */
  boolean getValidateOnly();

  /**
   * Reports which member of the source oneof is set. Setting another member of the oneof clears
   * the backup field, and hasBackup is true only while this case names it.
   */
  com.google.firestore.admin.v1.RestoreDatabaseRequest.SourceCase getSourceCase();
}
