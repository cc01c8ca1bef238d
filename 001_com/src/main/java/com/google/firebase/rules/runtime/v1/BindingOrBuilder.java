package com.google.firebase.rules.runtime.v1;

/**
 * Read-only view shared by the Binding message and its builder, pairing an id with a body.
 */
public interface BindingOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return Whether the id field is set.
   */
  boolean hasId();
  /**
   * @return The id.
   */
  com.google.firebase.rules.runtime.v1.Identifier getId();

  /**
   * When id is unset, hasId() is false and this still returns a value rather than null.
   */
  com.google.firebase.rules.runtime.v1.IdentifierOrBuilder getIdOrBuilder();

  /**
   * @return Whether the body field is set.
   */
  boolean hasBody();
  /**
   * @return The body.
   */
  com.google.firebase.rules.runtime.v1.Expression getBody();

  com.google.firebase.rules.runtime.v1.ExpressionOrBuilder getBodyOrBuilder();
}
