package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.runtime.v1.ExecutionRequest;

/** Base interface for functions that can be executed based on requests. */
public interface BaseFunction {
  /**
   * Executes this function with the given {@link ExecutionRequest}.
   *
   * <p>Implementation of this method should take care of any argument types conversions and
   * use helper methods {@link ExpressionValueUtils#createValue(Object)} to convert the result
   * into {@link ExpressionValue} instance.
   */
  Object execute(ExecutionRequest request) throws EvaluationException;

}
