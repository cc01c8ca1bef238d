/*
 * Adapts a subclass's single evaluation method into a builtin function whose calls first pass
 * through a FunctionGuard built from the function template. The guard gets the request together
 * with a lambda that forwards to doExecute, so the subclass only sees the request the guard passes
 * on. Function descriptors are also taken from the guard.
 */
package com.google.firebase.rules.runtime.utils;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;

/**
 * A {@link BuiltinFunction} that guards against invalid invocations.
 */
public abstract class GuardedRuntimeFunction implements BuiltinFunction {

  private final FunctionGuard<ExecutionResponse> guard;

  public GuardedRuntimeFunction(FunctionTemplate functionTemplate) {
    guard = new FunctionGuard<>(functionTemplate, this);
  }

  public GuardedRuntimeFunction(FunctionTemplate functionTemplate,
      ExpectedExpressionKind operand) {
    guard = new FunctionGuard<>(functionTemplate, operand, this);
  }

  @Override
  public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
    // The cast to RuntimeFunction picks the lambda's target type for the guard's two-argument
    // execute; doExecute is called with the request the guard hands to the lambda, which need not
    // be the one passed in here.
    return guard.execute(request, (RuntimeFunction) overloadedRequest -> doExecute(overloadedRequest));
  }

  @Override
  public ImmutableList<FunctionDescriptor> functionDescriptors() {
    return guard.functionDescriptors();
  }

  /**
   * Subclasses should override this to perform the actual evaluation of the function.
   */
  protected abstract ExecutionResponse doExecute(ExecutionRequest request)
      throws EvaluationException;

}
