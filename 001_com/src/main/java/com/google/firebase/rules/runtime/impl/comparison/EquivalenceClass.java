/*
 * Maps an ExpressionValue to a canonical Value, so that equality of rule values reduces to
 * equality of the AutoValue-generated class, whose equals compares canonicalValue. of is the
 * single entry point. toCanonicalValue recurses through lists, sets and maps; toCanonicalNumber
 * folds integral doubles into longs and every NaN into one NaN; and toCanonicalSegments turns
 * bound path captures into plain segments. Constraint and undefined values at any depth raise
 * UnsupportedEqualityException, which Comparison.equal passes on to its caller.
 */
package com.google.firebase.rules.runtime.impl.comparison;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.math.DoubleMath;
import com.google.firebase.rules.runtime.impl.types.value.PathSegmentValue;
import com.google.firebase.rules.runtime.impl.types.value.PathValue;
import com.google.firebase.rules.runtime.impl.types.value.Value;
import com.google.firebase.rules.runtime.impl.types.value.converter.MapDiffValueConverter;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionSetValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Map;

/**
 * Canonical form of an {@link ExpressionValue}, used for equality comparisons.
 *
 * <p>Two values are equal when their equivalence classes are equal (see
 * {@link #of(ExpressionValue)}).
 */
@AutoValue
public abstract class EquivalenceClass {

  /**
   * (double) Long.MIN_VALUE is exactly -2^63, the smallest long, so the lower bound can be
   * inclusive.
   */
  private static final double LONG_INCLUSIVE_LOWER_BOUND_AS_DOUBLE =
      (double) Long.MIN_VALUE;
  /**
   * Negating gives 2^63, one past Long.MAX_VALUE and exactly representable. (double)
   * Long.MAX_VALUE would round up to that same 2^63, which is why the bound is exclusive.
   */
  private static final double LONG_EXCLUSIVE_UPPER_BOUND_AS_DOUBLE =
      -(double) Long.MIN_VALUE;

  /**
   * This is the only property, so the generated equals and hashCode depend on it alone.
   */
  protected abstract Value canonicalValue();

  /**
   * Builds the equivalence class of the given value.
   *
   * <p>Throws an unsupported exception when the value is, or contains, a value for which equality
   * is not defined, such as constraints or undefined values.
   */
  public static EquivalenceClass of(ExpressionValue value) throws Comparison.UnsupportedEqualityException {
    // Any exception from the recursive conversion propagates before an instance is created.
    return new AutoValue_EquivalenceClass(toCanonicalValue(value));
  }

  private static Value toCanonicalValue(ExpressionValue expressionValue)
      throws Comparison.UnsupportedEqualityException {
    // Ints stay longs and floats go through toCanonicalNumber, so 3 and 3.0 both become the long 3
    // and compare equal.
    switch (expressionValue.getKindCase()) {
      case NULL_VALUE:
        return Value.NIL;
      case BOOL_VALUE:
        return Value.create(expressionValue.getBoolValue());
      case INT_VALUE:
        return Value.create(expressionValue.getIntValue());
      case FLOAT_VALUE:
        return toCanonicalNumber(expressionValue.getFloatValue());
      case STRING_VALUE:
        return Value.create(expressionValue.getStringValue());
      case BYTES_VALUE:
        return Value.create(expressionValue.getBytesValue());
      case LATLNG_VALUE:
        return Value.create(expressionValue.getLatlngValue());
      case TIMESTAMP_VALUE:
        return Value.create(expressionValue.getTimestampValue());
      case DURATION_VALUE:
        return Value.create(expressionValue.getDurationValue());
      // Element order is kept, so [1, 2] and [2, 1] have different classes.
      case LIST_VALUE:
        ExpressionListValue listValue = expressionValue.getListValue();
        ImmutableList.Builder<Value> listBuilder = ImmutableList.<Value>builder();
        for (ExpressionValue element : listValue.getValuesList()) {
          listBuilder.add(toCanonicalValue(element));
        }
        return Value.create(listBuilder.build());
      case SET_VALUE:
        ExpressionSetValue setValue = expressionValue.getSetValue();
        // Elements whose canonical Values are equal are kept once, and as a set the result ignores
        // order.
        ImmutableSet.Builder<Value> setBuilder = ImmutableSet.<Value>builder();
        for (ExpressionValue element : setValue.getValuesList()) {
          setBuilder.add(toCanonicalValue(element));
        }
        return Value.create(setBuilder.build());
      case MAP_VALUE:
        ExpressionMapValue mapValue = expressionValue.getMapValue();
        ImmutableMap.Builder<String, Value> mapBuilder = ImmutableMap.builder();
        for (Map.Entry<String, ExpressionValue> entry : mapValue.getFieldsMap().entrySet()) {
          mapBuilder.put(entry.getKey(), toCanonicalValue(entry.getValue()));
        }
        // buildOrThrow throws on duplicate keys; the keys come from a map, so each one is
        // distinct.
        return Value.create(mapBuilder.buildOrThrow());
      case PATH_VALUE:
        return Value.create(PathValue.create(toCanonicalSegments(expressionValue.getPathValue())));
      case MAP_DIFF_VALUE:
        return Value.create(MapDiffValueConverter.INSTANCE.convert(expressionValue.getMapDiffValue()));
      // This also fires for nested values through the recursion, so a list holding one undefined
      // element makes the whole value unsupported for equality.
      case CONSTRAINT_VALUE:
      case UNDEFINED:
        throw new Comparison.UnsupportedEqualityException(expressionValue);
      default:
        break;
    }
    // Kinds not listed above, such as an unset kind, fall through to here.
    throw new AssertionError();
  }

  private static Value toCanonicalNumber(double floatValue) {
    if (Double.isNaN(floatValue)) {
      // All NaN values are considered equal for equality
      return Value.create(Double.NaN);
    }
    // For example, 3.0 becomes the long 3, and -0.0 becomes 0. The value 2^63 stays a double
    // because the upper bound is exclusive, and a cast would otherwise clamp it to Long.MAX_VALUE.
    // Values such as 2.5 and the infinities also stay doubles.
    if (floatValue >= LONG_INCLUSIVE_LOWER_BOUND_AS_DOUBLE
        && floatValue < LONG_EXCLUSIVE_UPPER_BOUND_AS_DOUBLE
        && DoubleMath.isMathematicalInteger(floatValue)) {
      return Value.create((long) floatValue);
    } else {
      return Value.create(floatValue);
    }
  }

  private static ImmutableList<PathSegmentValue> toCanonicalSegments(
      ExpressionPathValue pathValue) {
    ImmutableList.Builder<PathSegmentValue> segments = ImmutableList.builder();
    for (ExpressionPathSegmentValue segmentValue : pathValue.getSegmentsList()) {
      switch (segmentValue.getKindCase()) {
        case SIMPLE:
          segments.add(PathSegmentValue.createSimpleSegment(segmentValue.getSimple()));
          break;
        case CAPTURE:
          ExpressionPathSegmentValue.Capture capture = segmentValue.getCapture();
          // A bound capture compares like a simple segment holding its bound value;
          // an unbound one stays a capture without a bound value.
          if (capture.getBoundValue().isEmpty()) {
            segments.add(
                PathSegmentValue.createCaptureSegment(
                    PathSegmentValue.CaptureValue.builder()
                        .setVariableName(capture.getVariableName())
                        .setBoundValue(null)
                        .build()));
          } else {
            // For example, a capture bound to "abc" becomes the simple segment "abc" and so
            // matches a path that spells out "abc".
            segments.add(PathSegmentValue.createSimpleSegment(capture.getBoundValue()));
          }
          break;
        case GLOB_CAPTURE:
          ExpressionPathSegmentValue.GlobCapture globCapture = segmentValue.getGlobCapture();
          // A bound glob capture is replaced by the segments of its bound path;
          // an unbound one stays a glob capture without a bound value.
          if (!globCapture.hasBoundValue()) {
            segments.add(
                PathSegmentValue.createGlobCaptureSegment(
                    PathSegmentValue.GlobCaptureValue.builder()
                        .setVariableName(globCapture.getVariableName())
                        .setBoundValue(null)
                        .build()));
          } else {
            // The recursion flattens the bound path and resolves any captures inside it, so a glob
            // bound to a/b contributes the simple segments a and b.
            segments.addAll(toCanonicalSegments(globCapture.getBoundValue()));
          }
          break;
        case KIND_NOT_SET:
          // A segment with no kind set is treated as an impossible state.
          throw new AssertionError();
        default:
          break;
      }
    }
    return segments.build();
  }
}
