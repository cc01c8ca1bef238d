package com.google.firestore.v1beta1;

/**
 * Both fields are proto3 scalars, so an unset field reads as 0 and cannot be told apart from an
 * explicit 0.
 */
public interface ExistenceFilterOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * The target ID to which this filter applies.
   * </pre>
   *
   * @return The targetId.
   */
  int getTargetId();

  /**
   *
   *
   * <pre>
   * The total count of documents that match the target.
   * </pre>
   *
   * @return The count.
   */
  int getCount();
}
