package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface ExecutionResponseOrBuilder extends MessageOrBuilder {

  /**
   * @return Whether the value field is set.
   */
  boolean hasValue();
  /**
   * @return The value.
   */
  ExpressionValue getValue();

  /**
   * Read-only view of the value field, shared by the built message and its builder.
   */
  ExpressionValueOrBuilder getValueOrBuilder();
}
