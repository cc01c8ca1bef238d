package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/**
 * Looks up built-in functions by the kind of their root argument together with the function name.
 */
public interface FunctionProvider {

  /**
   * Gets the function instance with the given kind-case and name.
   *
   * <p>
   * If the function is not found, returns null.
   * </p>
   */
  @Nullable BaseFunction getFunction(
      @Nullable ExpressionValue.KindCase rootArgKind,
      String functionName);
}
