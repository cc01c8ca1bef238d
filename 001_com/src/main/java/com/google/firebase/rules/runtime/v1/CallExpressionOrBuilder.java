package com.google.firebase.rules.runtime.v1;

/**
 * Read-only view shared by the CallExpression message and its builder; operand, packageName and
 * functionName each have presence checks.
 */
public interface CallExpressionOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return Whether the operand field is set.
   */
  boolean hasOperand();
  /**
   * @return The operand.
   */
  com.google.firebase.rules.runtime.v1.Expression getOperand();

  com.google.firebase.rules.runtime.v1.ExpressionOrBuilder getOperandOrBuilder();

  /**
   * @return Whether the packageName field is set.
   */
  boolean hasPackageName();
  /**
   * @return The packageName.
   */
  com.google.firebase.rules.runtime.v1.Identifier getPackageName();

  /**
   * When packageName is unset, hasPackageName() is false and a value is still returned, never
   * null.
   */
  com.google.firebase.rules.runtime.v1.IdentifierOrBuilder getPackageNameOrBuilder();

  /**
   * @return Whether the functionName field is set.
   */
  boolean hasFunctionName();
  /**
   * @return The functionName.
   */
  com.google.firebase.rules.runtime.v1.Identifier getFunctionName();

  com.google.firebase.rules.runtime.v1.IdentifierOrBuilder getFunctionNameOrBuilder();

  /**
   * Arguments keep list order, so position carries meaning; an empty list means no arguments.
   */
  java.util.List<com.google.firebase.rules.runtime.v1.Expression>
      getArgumentsList();

  /**
   * Index must be in range 0 to getArgumentsCount() minus one, or an out-of-range exception is
   * thrown.
   */
  com.google.firebase.rules.runtime.v1.Expression getArguments(int index);

  int getArgumentsCount();

  java.util.List<? extends com.google.firebase.rules.runtime.v1.ExpressionOrBuilder>
      getArgumentsOrBuilderList();

  com.google.firebase.rules.runtime.v1.ExpressionOrBuilder getArgumentsOrBuilder(
      int index);
}
