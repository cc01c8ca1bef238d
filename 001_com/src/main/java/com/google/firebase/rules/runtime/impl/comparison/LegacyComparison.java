package com.google.firebase.rules.runtime.impl.comparison;

import com.google.common.annotations.VisibleForTesting;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.protobuf.ByteString;
import com.google.protobuf.util.Durations;
import com.google.protobuf.util.Timestamps;

import java.util.Collection;
import java.util.Map;

/**
 * Static equality and ordering checks over ExpressionValue, used by the rules runtime. Mismatched
 * kinds are unequal or unordered rather than errors, except that undefined operands always raise.
 */
public class LegacyComparison {

  /**
   * Checks whether two {@link ExpressionValue} data types can be compared.
   */
  public static boolean comparable(ExpressionValue lv, ExpressionValue rv) {
    return KindCaseHelper.COMPARABLE_KIND_CASES.contains(lv.getKindCase())
        && lv.getKindCase() == rv.getKindCase();
  }

  /** Checks whether an {@link ExpressionValue} supports ordering. */
  public static boolean isOrderable(ExpressionValue value) {
    return KindCaseHelper.ORDERABLE_KIND_CASES.contains(value.getKindCase());
  }

  /**
   * Returns whether values of this kind can be compared to one another.
   */
  public static boolean isComparable(ExpressionValue value) {
    return KindCaseHelper.COMPARABLE_KIND_CASES.contains(value.getKindCase());
  }

  /**
   * Runs comparison of two values.
   *
   * Values that are not comparable with each other are reported as not equal.
   */
  public static boolean equal(
      ExpressionValue lv,
      ExpressionValue rv,
      SourcePosition sourcePosition) throws EvaluationException {
    // Errors in comparisons should always propagate their result.
    if (lv.getKindCase() == KindCase.UNDEFINED) {
      throw ExpressionValueUtils.propagateUndefined(lv);
    }
    if (rv.getKindCase() == KindCase.UNDEFINED) {
      throw ExpressionValueUtils.propagateUndefined(rv);
    }

    // Kind check runs first, so compare only sees same-kind operands (except inside lists and
    // maps). Mismatched defined kinds give false, never an exception.
    return comparable(lv, rv) && compare(lv, rv, sourcePosition);
  }

  /**
   * Runs "greater than" logic testing two values.
   */
  public static boolean greaterThan(ExpressionValue lv, ExpressionValue rv)
      throws EvaluationException {
    return orderCompare(lv, rv, OrderOp.GT);
  }

  /**
   * Runs "greater than or equal" logic testing two values.
   */
  public static boolean greaterThanOrEquals(ExpressionValue lv, ExpressionValue rv)
      throws EvaluationException {
    return orderCompare(lv, rv, OrderOp.GTE);
  }

  /**
   * Runs "less than" logic testing two values.
   */
  public static boolean lessThan(ExpressionValue lv, ExpressionValue rv)
      throws EvaluationException {
    return orderCompare(lv, rv, OrderOp.LT);
  }

  /**
   * Runs "less than or equal" logic testing two values.
   */
  public static boolean lessThanOrEquals(ExpressionValue lv, ExpressionValue rv)
      throws EvaluationException {
    return orderCompare(lv, rv, OrderOp.LTE);
  }

  private enum OrderOp {
    GT, GTE, LT, LTE
  }

  /**
   * Compares two {@link ExpressionValue} data types.
   */
  private static boolean orderCompare(
        ExpressionValue lv,
        ExpressionValue rv,
        OrderOp orderOp) throws EvaluationException {
    final KindCase lvKind = lv.getKindCase();
    final KindCase rvKind = rv.getKindCase();

    // Errors in comparisons should always propagate their result.
    if (lvKind == KindCase.UNDEFINED) {
      throw ExpressionValueUtils.propagateUndefined(lv);
    }
    if (rvKind == KindCase.UNDEFINED) {
      throw ExpressionValueUtils.propagateUndefined(rv);
    }

    // Same kind is required: an int is never ordered against a float here, so 1 < 2.0 is false.
    if (!comparable(lv, rv) || !isOrderable(lv)) {
      return false;
    }

    int result;
    switch (lv.getKindCase()) {
      case DURATION_VALUE:
        result = Durations.compare(lv.getDurationValue(), rv.getDurationValue());
        break;

      case INT_VALUE:
        result = Long.compare(lv.getIntValue(), rv.getIntValue());
        break;

      case STRING_VALUE:
        // UTF-16 code unit order, not locale order; "Z" sorts before "a".
        result = lv.getStringValue().compareTo(rv.getStringValue());
        break;

      // Bytes order as unsigned, so 0xFF sorts after 0x01 rather than before it.
      case BYTES_VALUE:
        result =
            ByteString.unsignedLexicographicalComparator()
                .compare(lv.getBytesValue(), rv.getBytesValue());
        break;

      case TIMESTAMP_VALUE:
        result = Timestamps.compare(lv.getTimestampValue(), rv.getTimestampValue());
        break;

      // Floats are compared directly so that NaN is never ordered.
      case FLOAT_VALUE:
        double lvFloat = lv.getFloatValue();
        double rvFloat = rv.getFloatValue();
        switch (orderOp) {
          case GT:
            return lvFloat > rvFloat;
          case GTE:
            return lvFloat >= rvFloat;
          case LT:
            return lvFloat < rvFloat;
          case LTE:
            return lvFloat <= rvFloat;
          default:
            // OrderOp has only four constants, so this branch is not reached.
            return lv.getFloatValue() > rv.getFloatValue();
        }

      default:
        throw new IllegalArgumentException("Cannot compare " + lv + " to " + rv);
    }

    switch (orderOp) {
      case GT:
        return result > 0;

      case GTE:
        return result >= 0;

      case LT:
        return result < 0;

      case LTE:
        return result <= 0;

      default:
        // We've covered all the enum cases.
        throw new AssertionError("unreachable");
    }
  }

  /**
   * Dispatches deep equality comparison of two values.
   */
  @VisibleForTesting
  static boolean compare(
      ExpressionValue lv,
      ExpressionValue rv,
      SourcePosition sourcePosition) throws EvaluationException {
    // Only the right side is checked here; an undefined left side reaches the UNDEFINED case
    // below.
    final KindCase rvKind = rv.getKindCase();

    // Errors in comparisons should always propagate their result.
    if (rvKind == KindCase.UNDEFINED) {
      throw ExpressionValueUtils.propagateUndefined(rv);
    }

    switch (lv.getKindCase()) {
      case INT_VALUE:
        return lv.getIntValue() == rv.getIntValue();

      case STRING_VALUE:
        return lv.getStringValue().equals(rv.getStringValue());

      case BYTES_VALUE:
        return lv.getBytesValue().equals(rv.getBytesValue());

      case FLOAT_VALUE:
        // NaN == NaN is false, so a NaN float is never equal to itself.
        return lv.getFloatValue() == rv.getFloatValue();

      case BOOL_VALUE:
        return lv.getBoolValue() == rv.getBoolValue();

      case TIMESTAMP_VALUE:
      case DURATION_VALUE:
      case LATLNG_VALUE:
        // Protobuf message equality, so field by field (seconds and nanos for timestamps).
        return lv.equals(rv);

      // Both sides are NULL_VALUE when reached through equal, since kinds already match.
      case NULL_VALUE:
        return true;

      case LIST_VALUE:
        // Both lists are fully scanned for undefined members before any element comparison, so an
        // undefined value deep inside raises even when the lists differ early.
        assertDefined(lv.getListValue().getValuesList());
        assertDefined(rv.getListValue().getValuesList());
        // NaN anywhere inside the left list makes the lists unequal, keeping NaN != NaN for nested
        // values.
        return !hasNaN(lv.getListValue().getValuesList())
            && compareNested(lv, rv, sourcePosition);

      case MAP_VALUE:
        assertDefined(lv.getMapValue().getFieldsMap().values());
        assertDefined(rv.getMapValue().getFieldsMap().values());
        // For maps only the right side is scanned for NaN.
        return !hasNaN(rv.getMapValue().getFieldsMap().values())
            && compareNested(lv, rv, sourcePosition);

      case PATH_VALUE:
        return comparePaths(lv.getPathValue(), rv.getPathValue());

      case SET_VALUE:
      case MAP_DIFF_VALUE:
        try {
          // Sets and map diffs use the newer Comparison logic; its unsupported-equality error is
          // rethrown with this source position.
          return Comparison.equal(lv, rv);
        } catch (Comparison.UnsupportedEqualityException e) {
          throw e.asEvaluationException(sourcePosition);
        }

      case UNDEFINED:
        throw ExpressionValueUtils.propagateUndefined(lv);

      default:
        throw new IllegalArgumentException("Cannot compare " + lv + " and " + rv);
    }
  }

  /**
   * Compares two nested value structures.
   */
  private static boolean compareNested(
      ExpressionValue lv,
      ExpressionValue rv,
      SourcePosition sourcePosition) throws EvaluationException {
    // Nested elements are not checked by comparable, so mixed kinds such as [1] vs [1.0] are
    // unequal here.
    if (!lv.getKindCase().equals(rv.getKindCase())) {
      return false;
    }

    if (lv.getKindCase() == KindCase.SET_VALUE) {
      try {
        return Comparison.equal(lv, rv);
      } catch (Comparison.UnsupportedEqualityException e) {
        throw e.asEvaluationException(sourcePosition);
      }
    }

    if (lv.getKindCase() == KindCase.LIST_VALUE) {
      ExpressionListValue lvList = lv.getListValue();
      ExpressionListValue rvList = rv.getListValue();
      if (lvList.getValuesCount() != rvList.getValuesCount()) {
        return false;
      }

      for (int i = 0; i < lvList.getValuesCount(); i++) {
        if (!compareNested(lvList.getValues(i), rvList.getValues(i), sourcePosition)) {
          return false;
        }
      }

      return true;
    }

    if (lv.getKindCase() == KindCase.MAP_VALUE) {
      Map<String, ExpressionValue> lvMap = lv.getMapValue().getFieldsMap();
      Map<String, ExpressionValue> rvMap = rv.getMapValue().getFieldsMap();
      // Key sets must match exactly; {a:1} and {a:1, b:2} are unequal before any value is looked
      // at.
      if (!lvMap.keySet().equals(rvMap.keySet())) {
        return false;
      }

      for (String key : lvMap.keySet()) {
        if (!compareNested(lvMap.get(key), rvMap.get(key), sourcePosition)) {
          return false;
        }
      }

      return true;
    }

    // Otherwise just compare the single values.
    return lv.equals(rv);
  }

  /**
   * Forces evaluation of all values in the collection. Will throw an
   * {@link EvaluationException} if any member of the collection is not defined.
   */
  private static void assertDefined(Collection<ExpressionValue> values)
      throws EvaluationException{
    for (ExpressionValue value : values) {
      if (value.getKindCase() == KindCase.UNDEFINED) {
        throw ExpressionValueUtils.propagateUndefined(value);
      }
      if (value.getKindCase() == KindCase.LIST_VALUE) {
        assertDefined(value.getListValue().getValuesList());
      } else if (value.getKindCase() == KindCase.MAP_VALUE) {
        assertDefined(value.getMapValue().getFieldsMap().values());
      }
    }
  }

  /**
   * Scans the values and their children for NaN.
   */
  private static boolean hasNaN(Collection<ExpressionValue> values)
      throws EvaluationException {
    for (ExpressionValue value : values) {
      if (value.getKindCase() == KindCase.FLOAT_VALUE) {
        if (Double.isNaN(value.getFloatValue())) {
          return true;
        }
      } else if (value.getKindCase() == KindCase.LIST_VALUE) {
        if (hasNaN(value.getListValue().getValuesList())) {
          return true;
        }
      } else if (value.getKindCase() == KindCase.MAP_VALUE) {
        if (hasNaN(value.getMapValue().getFieldsMap().values())) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Compares two paths as lists of path keys/indexes.
   */
  private static boolean comparePaths(ExpressionPathValue lv, ExpressionPathValue rv) {
    // Segments are resolved with a default source position, and any resolution failure makes the
    // paths unequal instead of raising.
    try {
      return ExpressionValueUtils.getPathSegments(SourcePosition.getDefaultInstance(), lv)
          .equals(ExpressionValueUtils.getPathSegments(SourcePosition.getDefaultInstance(), rv));
    } catch (EvaluationException e) {
      return false;
    }
  }

  private LegacyComparison() {} // Prevent instantiation.
}
