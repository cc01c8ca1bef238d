package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * A generic {@link TypeProvider} which serves the functions registered by the subclass for a
 * given operand type.
 */
public abstract class AbstractTypeProvider implements TypeProvider {
  private final ExpectedExpressionKind operandType;
  private final Map<String, BuiltinFunction> functionMap;

  /**
   * register runs before the fields are set, so an override must not read operandType or the map.
   */
  public AbstractTypeProvider(ExpectedExpressionKind operandType) {
    ImmutableMap.Builder<String, BuiltinFunction> builder = ImmutableMap.builder();
    register(builder);
    this.operandType = operandType;
    // buildOrThrow fails if two functions register under the same name.
    this.functionMap = builder.buildOrThrow();
  }

  /** Function that registers all the functions supported by this implementation. */
  protected abstract void register(ImmutableMap.Builder<String, BuiltinFunction> builder);

  @Override
  public ExpectedExpressionKind operandType() {
    return operandType;
  }

  @Nullable
  @Override
  public BuiltinFunction getFunction(ExpressionValue.KindCase operandType, String functionName) {
    // Returns null both when the operand kind does not fit and when no function has that name.
    return operandType().isAssignableFrom(operandType) ? functionMap.get(functionName) : null;
  }
}
