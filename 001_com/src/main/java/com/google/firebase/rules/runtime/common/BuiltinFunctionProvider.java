package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/** Extension of the {@link FunctionProvider} that provides built-in functions. */
public interface BuiltinFunctionProvider extends FunctionProvider {
  /**
   * Returns a {@link BuiltinFunction} by name and, if available, an expected operand type, or
   * {@code null} if none matches.
   */
  @Override
  @Nullable
  BuiltinFunction getFunction(
      @Nullable ExpressionValue.KindCase operandType,
      String function);
}
