package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.runtime.v1.ExecutionRequest;

/**
 * A function whose execution result is of type {@code T}.
 */
public interface TypedFunction<T> extends BaseFunction {

  /**
   * Overrides the base execute so callers receive a result typed as T.
   */
  @Override
  T execute(ExecutionRequest request) throws EvaluationException;
}
