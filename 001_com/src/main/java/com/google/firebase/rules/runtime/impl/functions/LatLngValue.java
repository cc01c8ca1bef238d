/*
 * Converts two float arguments, latitude then longitude, into a LatLng value after checking that
 * both lie in range.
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
import com.google.type.LatLng;

/**
 * A function providing runtime behavior for the built-in type conversion function {@link
 * FunctionTemplate.BuiltInTypeConversionFunction#LATLNG_VALUE}.
 */
@FunctionExpects(
    arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
    output = ExpectedExpressionKind.LATLNG)
public class LatLngValue extends GuardedRuntimeFunction {
  public LatLngValue() {
    super(FunctionTemplate.BuiltInTypeConversionFunction.LATLNG_VALUE);
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    double lat = request.getArguments(0).getFloatValue();
    double lng = request.getArguments(1).getFloatValue();
    // NaN must be tested separately because every comparison with NaN is false, so the range
    // checks alone would let it through; the bounds are inclusive, so (90.0, -180.0) is accepted
    // while (90.5, 0.0) or an infinite longitude throws.
    if (Double.isNaN(lat)
        || Double.isNaN(lng)
        || (lat > 90.0)
        || (lat < -90.0)
        || (lng < -180.0)
        || (lng > 180.0)) {
      throw EvaluationException.makeInvalidLatLngError(request.getSourcePosition(), lat, lng);
    }
    // Only coordinates inside [-90, 90] and [-180, 180] reach the builder.
    return ExpressionValueUtils.createResponse(
        ExpressionValueUtils.createValue(LatLng.newBuilder().setLatitude(lat).setLongitude(lng).build()));
  }
}
