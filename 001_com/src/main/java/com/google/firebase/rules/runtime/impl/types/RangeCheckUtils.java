/*
 * Resolves the two bounds of a range operator and validates indices against a length. A null lower
 * bound becomes 0 and a null upper bound becomes the length, an integer is narrowed to int with
 * overflow reported as index out of bounds, and checkRange rejects indices outside [0, size - 1].
 */
package com.google.firebase.rules.runtime.impl.types;

import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/**
 * Common utilities for bounds checking.
 */
public class RangeCheckUtils {

  /**
   * Static helpers only; the private constructor keeps the class from being instantiated.
   */
  private RangeCheckUtils() {
  }

  static int getFromIndex(
      ExecutionRequest request,
      ExpressionValue fromValue,
      int size) throws EvaluationException {
    if (ExpressionValueUtils.isNull(fromValue)) {
      return 0;
    }

    try {
      // Math.toIntExact throws for values outside the int range, for example 2^31, and that case
      // is reported as out of bounds with the original long value.
      return Math.toIntExact(fromValue.getIntValue());
    } catch (ArithmeticException e) {
      throw EvaluationException.makeIndexOutOfBoundError(
          request.getSourcePosition(), fromValue.getIntValue(), size);
    }
  }

  static int getToIndex(
      ExecutionRequest request,
      ExpressionValue toValue,
      int size) throws EvaluationException {
    if (ExpressionValueUtils.isNull(toValue)) {
      // A missing upper bound runs to the end, since callers treat the end index as exclusive.
      return size;
    }

    try {
      return Math.toIntExact(toValue.getIntValue());
    } catch (ArithmeticException e) {
      throw EvaluationException.makeIndexOutOfBoundError(
          request.getSourcePosition(), toValue.getIntValue(), size);
    }
  }

  /**
   * Ensure that the index falls in the [0, size) range.
   */
  static void checkRange(ExecutionRequest request, int index, int size)
      throws EvaluationException {
    // With size 0 no index passes, because the accepted range [0, -1] is empty.
    if (index > size - 1 || index < 0) {
      throw EvaluationException.makeIndexOutOfBoundError(
          request.getSourcePosition(), index, size);
    }
  }
}
