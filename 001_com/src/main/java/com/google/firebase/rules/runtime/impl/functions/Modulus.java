/*
 * Evaluates the % operator for int pairs and float pairs. Each overload takes argument 0 as the
 * dividend and argument 1 as the divisor, and returns Java's remainder, whose sign follows the
 * dividend.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;

/** Runtime implementation of the {@code %} arithmetic operator. */
public final class Modulus extends OverloadedRuntimeFunction {

  public Modulus() {
    super(
        FunctionTemplate.BuiltInMathOperator.MODULUS,
        new ModulusInt(),
        new ModulusNumber());
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.INT
  )
  private static class ModulusInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      long left = request.getArguments(0).getIntValue();
      long right = request.getArguments(1).getIntValue();

      // Java's long % throws ArithmeticException on a zero divisor, so zero is reported here as a
      // divide-by-zero evaluation error instead. Otherwise the remainder takes the dividend's
      // sign: -7 % 3 is -1 and 7 % -3 is 1.
      if (right == 0) {
        throw EvaluationException.makeDivideByZeroError(request.getSourcePosition());
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(left % right));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.FLOAT
  )
  private static class ModulusNumber implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Float remainder has no zero check, so a zero divisor yields NaN rather than an error. The
      // dividend's sign is kept here too: -7.5 % 2.0 gives -1.5.
      double left = request.getArguments(0).getFloatValue();
      double right = request.getArguments(1).getFloatValue();

      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(left % right));
    }
  }
}
