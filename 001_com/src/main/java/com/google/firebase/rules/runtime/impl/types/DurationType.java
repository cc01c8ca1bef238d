/*
 * Exposes the two fields of a duration value, whole seconds and the nanosecond part, as separate
 * integer-valued built-in functions. register puts each one under its template's function name.
 * Each reads the operand's duration from the request and wraps the chosen field in a response.
 */
package com.google.firebase.rules.runtime.impl.types;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;

/**
 * Synthetic type definition for Duration.
 *
 * <p>An instance represents a signed, fixed-length span of time represented as a count of seconds
 * and nanofraction. For example, an object whose values are: seconds = 1, nanos = 250,000,000
 * represents 1.25 seconds.
 */
public class DurationType extends AbstractTypeProvider {

  public DurationType() {
    super(ExpectedExpressionKind.DURATION);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> registry) {
    registry.put(FunctionTemplate.DurationMembers.NANOS.getFunctionName(), new Nanos());
    registry.put(FunctionTemplate.DurationMembers.SECONDS.getFunctionName(), new Seconds());
  }

  /**
   * Public, so it can be constructed outside this class.
   */
  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class Nanos extends GuardedRuntimeFunction {
    public Nanos() {
      super(FunctionTemplate.DurationMembers.NANOS, ExpectedExpressionKind.DURATION);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Returns only the fractional field, not the whole span in nanoseconds. For 1.25 seconds
      // this gives 250,000,000, not 1,250,000,000.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(request.getOperand().getDurationValue().getNanos()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class Seconds extends GuardedRuntimeFunction {
    public Seconds() {
      super(FunctionTemplate.DurationMembers.SECONDS, ExpectedExpressionKind.DURATION);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Returns only the whole-second field, so 1.25 seconds gives 1. The fraction has to be read
      // separately through nanos.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(request.getOperand().getDurationValue().getSeconds()));
    }
  }
}
