/*
 * Gives lat-lng values three built-in functions. Two return the latitude and longitude fields as
 * floats, and the third returns the great-circle distance from the operand to a second lat-lng
 * argument. Distance converts both points from degrees to radians, combines them with the
 * haversine formula, and scales the central angle by EARTH_RADIUS. The result is therefore in that
 * constant's unit. register keys each function by its template's function name.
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
import com.google.type.LatLng;

/**
 * Synthetic type definition for LatLng.
 *
 * <p>An instance represents a geographical location defined by latitude and longitude values.
 */
public class LatLngType extends AbstractTypeProvider {
  public LatLngType() {
    super(ExpectedExpressionKind.LATLNG);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> registry) {
    registry.put(FunctionTemplate.LatLngMembers.LATITUDE.getFunctionName(), new Latitude());
    registry.put(FunctionTemplate.LatLngMembers.LONGITUDE.getFunctionName(), new Longitude());
    registry.put(FunctionTemplate.LatLngMembers.DISTANCE.getFunctionName(), new Distance());
  }

  @FunctionExpects(output = ExpectedExpressionKind.FLOAT)
  private static class Latitude extends GuardedRuntimeFunction {
    public Latitude() {
      super(FunctionTemplate.LatLngMembers.LATITUDE, ExpectedExpressionKind.LATLNG);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Returns the stored latitude unchanged, in degrees, which is the unit
      // computeDistanceBetween converts from.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(request.getOperand().getLatlngValue().getLatitude()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.FLOAT)
  private static class Longitude extends GuardedRuntimeFunction {
    public Longitude() {
      super(FunctionTemplate.LatLngMembers.LONGITUDE, ExpectedExpressionKind.LATLNG);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(request.getOperand().getLatlngValue().getLongitude()));
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.LATLNG, output=ExpectedExpressionKind.FLOAT)
  public static class Distance extends GuardedRuntimeFunction {
    public Distance() {
      super(FunctionTemplate.LatLngMembers.DISTANCE, ExpectedExpressionKind.LATLNG);
    }

    /**
     * Declared as a float and widened to double when it scales the angle.
     */
    static final float EARTH_RADIUS = 6.371009E6f;

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Argument 0 is the destination and the operand is the start. Swapping them gives the same
      // distance, because the formula uses only squared sines of the differences and the product
      // of both cosines.
      LatLng latLng = request.getArguments(0).getLatlngValue();

      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              computeDistanceBetween(request.getOperand().getLatlngValue(), latLng)));
    }

    private static double computeDistanceBetween(LatLng from, LatLng to) {
      final double fromLat = toRadians(from.getLatitude());
      final double fromLng = toRadians(from.getLongitude());
      final double toLat = toRadians(to.getLatitude());
      final double toLng = toRadians(to.getLongitude());
      // The sign of each difference does not matter, because hav squares the sine.
      final double dLat = fromLat - toLat;
      final double dLng = fromLng - toLng;
      // Haversine of the central angle. Example: for (0, 0) to (0, 90), dLat is 0 and dLng is
      // -π/2, so this is 0 + 0.5 · 1 · 1 = 0.5.
      final double havDistance = hav(dLat) + hav(dLng) * Math.cos(fromLat) * Math.cos(toLat);

      // Inverts the haversine. In the example, 2·asin(√0.5) = π/2, which times EARTH_RADIUS gives
      // about 10,007,557. Equal points give an angle of 0 and a distance of 0.
      final double angleBetween = 2 * Math.asin(Math.sqrt(havDistance));
      return angleBetween * EARTH_RADIUS;
    }

    private static double toRadians(double deg) {
      return Math.toRadians(deg);
    }

    /**
     * Computes sin²(x/2), which equals (1 − cos x)/2 and always lies between 0 and 1.
     */
    private static double hav(double x) {
      final double sinHalf = Math.sin(x * 0.5);
      return sinHalf * sinHalf;
    }
  }
}
