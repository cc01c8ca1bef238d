/*
 * Read-only view shared by a message and its builder: an ordered list of bindings plus an optional
 * body expression, with hasBody telling whether the body was set.
 */
package com.google.firebase.rules.runtime.v1;

public interface BindingExpressionOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  java.util.List<com.google.firebase.rules.runtime.v1.Binding>
      getBindingsList();

  /**
   * Index must run from zero to getBindingsCount() minus one.
   */
  com.google.firebase.rules.runtime.v1.Binding getBindings(int index);

  int getBindingsCount();

  /**
   * OrBuilder variants let callers read entries without first building them.
   */
  java.util.List<? extends com.google.firebase.rules.runtime.v1.BindingOrBuilder>
      getBindingsOrBuilderList();

  com.google.firebase.rules.runtime.v1.BindingOrBuilder getBindingsOrBuilder(
      int index);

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
