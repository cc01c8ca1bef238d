package com.google.firebase.rules.runtime.v1;

/**
 * Read access shared by an ExecutionRequest message and its builder.
 */
public interface ExecutionRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:firebase.rules.runtime.v1.ExecutionRequest)
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The functionName.
   */
  java.lang.String getFunctionName();
  /**
   * @return The bytes for functionName.
   */
  com.google.protobuf.ByteString getFunctionNameBytes();

  /**
   * @return Whether the operand field is set.
   */
  boolean hasOperand();
  /**
   * @return The operand.
   */
  com.google.firebase.rules.runtime.v1.ExpressionValue getOperand();
  /**
   * Gives the operand's builder when one is active, otherwise the message, avoiding a build just
   * to read it.
   */
  com.google.firebase.rules.runtime.v1.ExpressionValueOrBuilder getOperandOrBuilder();

  /**
   * Arguments stay in the order they were added or parsed; index methods throw for an index
   * outside 0 to count minus one.
   */
  java.util.List<com.google.firebase.rules.runtime.v1.ExpressionValue> getArgumentsList();
  com.google.firebase.rules.runtime.v1.ExpressionValue getArguments(int index);
  int getArgumentsCount();
  java.util.List<? extends com.google.firebase.rules.runtime.v1.ExpressionValueOrBuilder>
      getArgumentsOrBuilderList();
  com.google.firebase.rules.runtime.v1.ExpressionValueOrBuilder getArgumentsOrBuilder(int index);

  /**
   * @return Whether the sourcePosition field is set.
   */
  boolean hasSourcePosition();
  /**
   * @return The sourcePosition.
   */
  com.google.firebase.rules.v1.SourcePosition getSourcePosition();
  /**
   * Gives the source position's builder when one is active, otherwise the message, avoiding a
   * build just to read it.
   */
  com.google.firebase.rules.v1.SourcePositionOrBuilder getSourcePositionOrBuilder();
}
