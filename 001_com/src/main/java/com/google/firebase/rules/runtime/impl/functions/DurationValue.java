/*
 * Turns an integer amount and a unit-suffix string into a duration. It asks a
 * DurationUnitConverter whether the suffix is recognized and, if so, has it convert the amount;
 * both failure paths end in an EvaluationException tied to the call's source position.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.units.DurationUnitConverter;

/** Builds a duration from a value and a unit suffix. */
@FunctionExpects(
    arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.STRING},
    output = ExpectedExpressionKind.DURATION)
public class DurationValue extends GuardedRuntimeFunction {

  // Created once per function instance and reused for every call.
  private final DurationUnitConverter durationUnitConverter;

  public DurationValue() {
    super(FunctionTemplate.BuiltInTypeConversionFunction.DURATION_VALUE);
    this.durationUnitConverter = new DurationUnitConverter();
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    String suffix = request.getArguments(1).getStringValue();
    long value = request.getArguments(0).getIntValue();
    // Checking the suffix before converting keeps two errors apart: an unrecognized unit gives an
    // error that names the suffix, and a recognized unit whose conversion throws
    // IllegalArgumentException or ArithmeticException gives an invalid-duration error.
    if (durationUnitConverter.matches(suffix)) {
      try {
        return ExpressionValueUtils.createResponse(
            ExpressionValueUtils.createValue(durationUnitConverter.convert(value, suffix)));
      } catch (IllegalArgumentException | ArithmeticException e) {
        throw EvaluationException.makeInvalidDurationError(request.getSourcePosition());
      }
    } else {
      throw EvaluationException.makeUnknownDurationSuffixError(request.getSourcePosition(), suffix);
    }
  }
}
