/*
 * Exposes a FunctionGuard as a builtin function, where the guard holds a function template and a
 * set of RuntimeFunction overloads. Each call goes straight to the guard's single-argument
 * execute, which leaves validation of the request and the choice of overload to the guard.
 * Descriptors also come from the guard.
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
 * An overloaded {@link BuiltinFunction} that guards against invalid invocations.
 */
public abstract class OverloadedRuntimeFunction implements BuiltinFunction {

  private final FunctionGuard<ExecutionResponse> guard;

  /**
   * Lets a caller pass in a guard that is already built; the other two constructors build one from
   * the template and the varargs overloads and then delegate here.
   */
  public OverloadedRuntimeFunction(FunctionGuard<ExecutionResponse> guard) {
    this.guard = guard;
  }

  public OverloadedRuntimeFunction(FunctionTemplate functionTemplate,
      RuntimeFunction ... overloads) {
    this(new FunctionGuard<ExecutionResponse>(functionTemplate, overloads));
  }

  public OverloadedRuntimeFunction(FunctionTemplate functionTemplate,
      ExpectedExpressionKind operandType, RuntimeFunction... overloads) {
    this(new FunctionGuard<ExecutionResponse>(functionTemplate, operandType, overloads));
  }

  @Override
  public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
    return guard.execute(request);
  }

  @Override
  public ImmutableList<FunctionDescriptor> functionDescriptors() {
    return guard.functionDescriptors();
  }
}
