package com.google.datastore.v1;

/**
 * Read-side view shared by TransactionOptions and its builder; readWrite and readOnly form the
 * mode oneof, so at most one reports set.
 */
public abstract interface TransactionOptionsOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  /**
   * @return Whether the readWrite field is set.
   */
  boolean hasReadWrite();
  /**
   * @return The readWrite.
   */
  com.google.datastore.v1.TransactionOptions.ReadWrite getReadWrite();

  com.google.datastore.v1.TransactionOptions.ReadWriteOrBuilder getReadWriteOrBuilder();

  /**
   * @return Whether the readOnly field is set.
   */
  boolean hasReadOnly();
  /**
   * @return The readOnly.
   */
  com.google.datastore.v1.TransactionOptions.ReadOnly getReadOnly();

  com.google.datastore.v1.TransactionOptions.ReadOnlyOrBuilder getReadOnlyOrBuilder();

  /**
   * Reports which of readWrite or readOnly is set, or the not-set case when neither is.
   */
  com.google.datastore.v1.TransactionOptions.ModeCase getModeCase();
}
