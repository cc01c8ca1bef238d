package com.google.firestore.v1beta1;

/**
 * readTime is the only member of the consistency selector listed here. getConsistencySelectorCase
 * reports whether it is set, and pageSize reads 0 when unset.
 */
public interface ListCollectionIdsRequestOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * The parent document.
   * </pre>
   *
   * @return The parent.
   */
  java.lang.String getParent();
  /**
   *
   *
   * <pre>
   * The parent document.
   * </pre>
   *
   * @return The bytes for parent.
   */
  com.google.protobuf.ByteString getParentBytes();

  /**
   *
   *
   * <pre>
   * The maximum number of results to return.
   * </pre>
   *
   * @return The pageSize.
   */
  int getPageSize();

  /**
   *
   *
   * <pre>
   * A page token.
   * </pre>
   *
   * @return The pageToken.
   */
  java.lang.String getPageToken();
  /**
   *
   *
   * <pre>
   * A page token.
   * </pre>
   *
   * @return The bytes for pageToken.
   */
  com.google.protobuf.ByteString getPageTokenBytes();

  /**
   *
   *
   * <pre>
   * Reads documents as they were at the given time.
   * </pre>
   *
   * @return Whether the readTime field is set.
   */
  boolean hasReadTime();
  /**
   *
   *
   * <pre>
   * Reads documents as they were at the given time.
   * </pre>
   *
   * @return The readTime.
   */
  com.google.protobuf.Timestamp getReadTime();
  /**
   *
   *
   * <pre>
   * Reads documents as they were at the given time.
   * </pre>
   */
  com.google.protobuf.TimestampOrBuilder getReadTimeOrBuilder();

  /** Which field of the consistency selector is set. */
  com.google.firestore.v1beta1.ListCollectionIdsRequest.ConsistencySelectorCase
      getConsistencySelectorCase();
}
