package com.google.cloud.datastore.core.rep.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.Empty;
import com.google.protobuf.EmptyOrBuilder;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view of SingleFieldRef. database and singleField are alternatives reported by
 * getReferenceTypeCase, while kind has its own presence flag.
 */
public interface SingleFieldRefOrBuilder extends
    MessageOrBuilder {

  /**
   * @return Whether the database field is set.
   */
  boolean hasDatabase();
  /**
   * @return The database.
   */
  Empty getDatabase();
  /**
   * Returns the live builder when one is attached, otherwise the message itself.
   */
  EmptyOrBuilder getDatabaseOrBuilder();

  /**
   * @return Whether the kind field is set.
   */
  boolean hasKind();
  /**
   * @return The kind.
   */
  String getKind();
  /**
   * @return The bytes for kind.
   */
  ByteString
      getKindBytes();

  /**
   * @return Whether the singleField field is set.
   */
  boolean hasSingleField();
  /**
   * @return The singleField.
   */
  SingleFieldRef.SingleField getSingleField();
  SingleFieldRef.SingleFieldOrBuilder getSingleFieldOrBuilder();

  /**
   * Tells which alternative of the reference type is set, so callers can branch without testing
   * each has method in turn.
   */
  public com.google.cloud.datastore.core.rep.proto.SingleFieldRef.ReferenceTypeCase getReferenceTypeCase();
}
