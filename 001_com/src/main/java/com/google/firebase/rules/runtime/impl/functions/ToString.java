/*
 * Turns int, float, null, string and bool values into text, both as the TO_STRING rules function
 * and through the static stringify helper. The private static formatters are shared by the
 * overload classes and by stringify, so both routes give the same text for these kinds. stringify
 * handles those five kinds directly. It sends any other kind through a shared ToString instance
 * with a request built on the spot, then reads the string from the response.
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
import com.google.firebase.rules.v1.SourcePosition;

/**
 * Converts any explicitly convertible expression to a string.
 */
public final class ToString extends OverloadedRuntimeFunction {

  /**
   * The text produced for a null value, by both the NullToString overload and stringify.
   */
  private static final String NULL_STRING = "null";

  private static String intToString(ExpressionValue expressionValue) {
    return Long.toString(expressionValue.getIntValue());
  }

  private static String floatToString(ExpressionValue expressionValue) {
    // Double.toString switches to scientific notation at or above 10^7 and below 10^-3: 1.0 gives
    // "1.0" but 1.0E7 gives "1.0E7", and 0.001 gives "0.001" while 0.0001 gives "1.0E-4".
    return Double.toString(expressionValue.getFloatValue());
  }

  private static String boolToString(ExpressionValue expressionValue) {
    // Yields exactly "true" or "false".
    return Boolean.toString(expressionValue.getBoolValue());
  }

  private static String nullToString() {
    return NULL_STRING;
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.INT, output = ExpectedExpressionKind.STRING)
  private static class IntToString implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(intToString(request.getArguments(0))));
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.FLOAT, output = ExpectedExpressionKind.STRING)
  private static class FloatToString implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(floatToString(request.getArguments(0))));
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.STRING, output = ExpectedExpressionKind.STRING)
  private static class StringToString implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // A string argument is already the result, so it is returned as the response value directly.
      return ExpressionValueUtils.createResponse(request.getArguments(0));
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.NULL, output = ExpectedExpressionKind.STRING)
  private static class NullToString implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(nullToString()));
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.BOOL, output = ExpectedExpressionKind.STRING)
  private static class BoolToString implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(boolToString(request.getArguments(0))));
    }
  }

  public ToString() {
    super(
        FunctionTemplate.BuiltInTypeConversionFunction.TO_STRING,
        new IntToString(),
        new FloatToString(),
        new NullToString(),
        new StringToString(),
        new BoolToString());
  }

  /**
   * Created once when the class initializes and reused by every stringify call that falls past the
   * switch; the overloads it holds have no fields.
   */
  private static final ToString INSTANCE = new ToString();

  /**
   * Returns the string representation of the given expression.
   */
  public static String stringify(SourcePosition sourcePosition, ExpressionValue expressionValue)
      throws EvaluationException {
    // Matching the common kinds first avoids building a request and a response for them; a float
    // 3.0 returns "3.0" straight from floatToString.
    switch (expressionValue.getKindCase()) {
      case STRING_VALUE:
        return expressionValue.getStringValue();
      case INT_VALUE:
        return intToString(expressionValue);
      case FLOAT_VALUE:
        return floatToString(expressionValue);
      case NULL_VALUE:
        return nullToString();
      case BOOL_VALUE:
        return boolToString(expressionValue);
      default:
        // The request carries the caller's source position, so errors built from it point at the
        // caller's expression, and its function name is TO_STRING's own. The string is then
        // unwrapped from the response value.
        return INSTANCE.execute(
                ExecutionRequest.newBuilder()
                    .addArguments(expressionValue)
                    .setSourcePosition(sourcePosition)
                    .setFunctionName(
                        FunctionTemplate.BuiltInTypeConversionFunction.TO_STRING.getFunctionName())
                    .build())
            .getValue()
            .getStringValue();
    }
  }
}
