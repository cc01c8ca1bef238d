/*
 * Implements int conversion as three overloads for int, float and string arguments, registered
 * with OverloadedRuntimeFunction under the TO_INT template. Ints pass through unchanged. Floats
 * are narrowed by a Java cast. Strings are parsed as decimal longs, with a parse failure reported
 * as a type conversion error.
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
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/**
 * Converts between integers, floats and strings explicitly.
 */
public final class ToInt extends OverloadedRuntimeFunction {

  @FunctionExpects(arguments = ExpectedExpressionKind.INT, output = ExpectedExpressionKind.INT)
  private static class IntToInt implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // The incoming value is used as the response value directly.
      return ExpressionValueUtils.createResponse(request.getArguments(0));
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.FLOAT, output = ExpectedExpressionKind.INT)
  private static class FloatToInt implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and values
      // past the long range saturate at Long.MAX_VALUE or Long.MIN_VALUE, with no error raised.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue((long) request.getArguments(0).getFloatValue()));
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.STRING, output = ExpectedExpressionKind.INT)
  private static class StringToInt implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      final ExpressionValue arg = request.getArguments(0);
      try {
        // Long.parseLong takes an optional sign and decimal digits only: "+42" gives 42. " 42",
        // "4.0" and "9223372036854775808", one past the long maximum, each throw
        // NumberFormatException.
        return ExpressionValueUtils.createResponse(
            ExpressionValueUtils.createValue(Long.parseLong(arg.getStringValue())));
      } catch (NumberFormatException e) {
        // The original text and the string and int kinds go into the error.
        throw EvaluationException.makeTypeConversionError(
            request.getSourcePosition(),
            ExpressionValue.KindCase.STRING_VALUE,
            ExpressionValue.KindCase.INT_VALUE,
            arg.getStringValue());
      }
    }
  }

  public ToInt() {
    super(
        FunctionTemplate.BuiltInTypeConversionFunction.TO_INT,
        new IntToInt(),
        new FloatToInt(),
        new StringToInt());
  }
}
