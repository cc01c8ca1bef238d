/*
 * Implements float conversion as three overloads for int, float and string arguments. Each
 * declares its kinds with @FunctionExpects and is passed to OverloadedRuntimeFunction under the
 * TO_FLOAT template. Ints are widened, floats pass through unchanged, and strings are parsed, with
 * a parse failure turned into a type conversion error.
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
 * Converts between floats, integers and strings explicitly.
 */
public final class ToFloat extends OverloadedRuntimeFunction {

  @FunctionExpects(arguments = ExpectedExpressionKind.INT, output = ExpectedExpressionKind.FLOAT)
  private static class IntToFloat implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Longs above 2^53 in magnitude lose precision: 9007199254740993 becomes 9007199254740992.0.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue((double) request.getArguments(0).getIntValue()));
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.FLOAT, output = ExpectedExpressionKind.FLOAT)
  private static class FloatToFloat implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // The incoming value is used as the response value directly.
      return ExpressionValueUtils.createResponse(request.getArguments(0));
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.STRING, output = ExpectedExpressionKind.FLOAT)
  private static class StringToFloat implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      final ExpressionValue arg = request.getArguments(0);
      try {
        // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3", "NaN",
        // "Infinity" and a trailing "d" or "f", so " 2.5f " yields 2.5.
        return ExpressionValueUtils.createResponse(
            ExpressionValueUtils.createValue(Double.parseDouble(arg.getStringValue())));
      } catch (NumberFormatException e) {
        // The error records the source and target kinds and the original text, so "abc" reports a
        // string-to-float failure naming "abc".
        throw EvaluationException.makeTypeConversionError(
            request.getSourcePosition(),
            ExpressionValue.KindCase.STRING_VALUE,
            ExpressionValue.KindCase.FLOAT_VALUE,
            arg.getStringValue());
      }
    }
  }

  public ToFloat() {
    super(
        FunctionTemplate.BuiltInTypeConversionFunction.TO_FLOAT,
        new IntToFloat(),
        new FloatToFloat(),
        new StringToFloat());
  }
}
