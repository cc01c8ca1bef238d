package com.google.firebase.rules.runtime.utils;

import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.TypedFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;

/**
 * A general framework to guard invocations to a function.
 * @param <T> the return type of the function to be guard.
 */
public interface InvocationGuard<T> {

  /**
   * Check that the request is a valid invocation.
   * Returns the function overload to use and preprocessed request to be passed to it.
   */
  OverloadExecutionRequest<T> check(ExecutionRequest executionRequest) throws EvaluationException;

  /**
   * Guard and execute the request.
   */
  default T execute(ExecutionRequest executionRequest) throws EvaluationException {
    // check runs before any evaluation, so an invalid invocation throws EvaluationException and no
    // overload runs.
    OverloadExecutionRequest<T> overload = check(executionRequest);
    return overload.overload().execute(overload.executionRequest());
  }

  /** Guard the request and use the provided function to execute it. */
  default T execute(ExecutionRequest executionRequest, TypedFunction<T> baseFunction)
      throws EvaluationException {
    // Only the preprocessed request from check is used; the overload check chose is dropped in
    // favour of baseFunction.
    return baseFunction.execute(check(executionRequest).executionRequest());
  }

  /** A wrapper class for the function overload and the processed request. */
  class OverloadExecutionRequest<T> {
    private final TypedFunction<T> overload;
    private final ExecutionRequest executionRequest;

    public OverloadExecutionRequest(TypedFunction<T> overload, ExecutionRequest executionRequest) {
      this.overload = overload;
      this.executionRequest = executionRequest;
    }

    public TypedFunction<T> overload() {
      return overload;
    }

    public ExecutionRequest executionRequest() {
      return executionRequest;
    }
  }
}
