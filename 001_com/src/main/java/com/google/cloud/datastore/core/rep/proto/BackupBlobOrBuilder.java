package com.google.cloud.datastore.core.rep.proto;

/**
 * Read accessors for the datastore.BackupBlob message, shared by the message and its builder.
 * start_key and end_key give the key range of the entity key. Under protobuf rules the message
 * getters return the default instance rather than null when a field is unset, so hasRef,
 * hasStartKey and hasEndKey are the way to tell an unset field from a set one.
 */
public interface BackupBlobOrBuilder extends
    // @@protoc_insertion_point(interface_extends:datastore.BackupBlob)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>optional .datastore.BackupBlobRef ref = 1;</code>
   * @return Whether the ref field is set.
   */
  boolean hasRef();
  /**
   * <code>optional .datastore.BackupBlobRef ref = 1;</code>
   * @return The ref.
   */
  com.google.cloud.datastore.core.rep.proto.BackupBlobRef getRef();
  /**
   * <code>optional .datastore.BackupBlobRef ref = 1;</code>
   */
  com.google.cloud.datastore.core.rep.proto.BackupBlobRefOrBuilder getRefOrBuilder();

  /**
   * <code>optional string blob_path = 2;</code>
   * @return The blobPath.
   */
  java.lang.String getBlobPath();
  /**
   * <code>optional string blob_path = 2;</code>
   * @return The bytes for blobPath.
   */
  com.google.protobuf.ByteString
      getBlobPathBytes();

  /**
   * <pre>
   * Key range of the entity key.
   * </pre>
   *
   * <code>optional .datastore.EntityRef start_key = 3;</code>
   * @return Whether the startKey field is set.
   */
  boolean hasStartKey();
  /**
   * <pre>
   * Key range of the entity key.
   * </pre>
   *
   * <code>optional .datastore.EntityRef start_key = 3;</code>
   * @return The startKey.
   */
  com.google.cloud.datastore.core.rep.proto.EntityRef getStartKey();
  /**
   * <pre>
   * Key range of the entity key.
   * </pre>
   *
   * <code>optional .datastore.EntityRef start_key = 3;</code>
   */
  com.google.cloud.datastore.core.rep.proto.EntityRefOrBuilder getStartKeyOrBuilder();

  /**
   * <code>optional .datastore.EntityRef end_key = 4;</code>
   * @return Whether the endKey field is set.
   */
  boolean hasEndKey();
  /**
   * <code>optional .datastore.EntityRef end_key = 4;</code>
   * @return The endKey.
   */
  com.google.cloud.datastore.core.rep.proto.EntityRef getEndKey();
  /**
   * <code>optional .datastore.EntityRef end_key = 4;</code>
   */
  com.google.cloud.datastore.core.rep.proto.EntityRefOrBuilder getEndKeyOrBuilder();
}
