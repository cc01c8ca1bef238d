package com.google.firestore.admin.v1;

/**
 * Getters here are declared non-null by default. Unset message fields return their default
 * instance, so check the has-methods to tell an unset field from a default one.
 */
public interface SnapshotOrBuilder
    extends
    // @@protoc_insertion_point(interface_extends:google.firestore.admin.v1.Snapshot)
    com.google.protobuf.MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * The resource name of the snapshot.
   * </pre>
   *
   * @return The name.
   */
  java.lang.String getName();
  /**
   *
   *
   * <pre>
   * The resource name of the snapshot.
   * </pre>
   *
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString getNameBytes();

  /**
   *
   *
   * <pre>
   * The timestamp at which the snapshot was taken.
   * </pre>
   *
   * @return Whether the snapshotTime field is set.
   */
  boolean hasSnapshotTime();
  /**
   *
   *
   * <pre>
   * The timestamp at which the snapshot was taken.
   * </pre>
   *
   * @return The snapshotTime.
   */
  com.google.protobuf.Timestamp getSnapshotTime();
  /**
   *
   *
   * <pre>
   * The timestamp at which the snapshot was taken.
   * </pre>
   */
  com.google.protobuf.TimestampOrBuilder getSnapshotTimeOrBuilder();

  /**
   *
   *
   * <pre>
   * The timestamp at which this snapshot will expire.
   * </pre>
   *
   * @return Whether the expireTime field is set.
   */
  boolean hasExpireTime();
  /**
   *
   *
   * <pre>
   * The timestamp at which this snapshot will expire.
   * </pre>
   *
   * @return The expireTime.
   */
  com.google.protobuf.Timestamp getExpireTime();
  /**
   *
   *
   * <pre>
   * The timestamp at which this snapshot will expire.
   * </pre>
   */
  com.google.protobuf.TimestampOrBuilder getExpireTimeOrBuilder();

  /**
   * Reports which member of the expiration oneof is set, if any. At most one member holds a value
   * at a time, so the case decides which getter carries meaningful data.
   */
  com.google.firestore.admin.v1.Snapshot.ExpirationCase getExpirationCase();
}
