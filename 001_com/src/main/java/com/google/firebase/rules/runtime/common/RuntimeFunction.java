/*
 * Narrows TypedFunction so that executing a built-in function returns an ExecutionResponse.
 */
package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;

/**
 * Models executable built-in functions.
 */
public interface RuntimeFunction extends TypedFunction<ExecutionResponse> {

  @Override
  ExecutionResponse execute(ExecutionRequest request) throws EvaluationException;
}
