package com.google.firebase.rules.runtime.impl.comparison;

import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;

import javax.annotation.Nullable;

/**
 * Defines the various equality and inequality comparison operations.
 */
public class Comparison {

  private Comparison() {}

  /**
   * Two values are equal exactly when their canonical forms match, so an int and a float holding
   * the same integer compare equal, and any two NaNs compare equal.
   */
  public static boolean equal(ExpressionValue lhs, ExpressionValue rhs)
      throws UnsupportedEqualityException {
    return EquivalenceClass.of(lhs).equals(EquivalenceClass.of(rhs));
  }

  /**
   * Exception indicating that equality for the provided values is not defined.
   */
  public static class UnsupportedEqualityException extends Exception {
    @Nullable
    private final EvaluationException evaluationException;

    UnsupportedEqualityException(ExpressionValue value) {
      super(String.format("Equality is not defined for type %s", value.getKindCase()));
      // Only an undefined value keeps its propagated error; for other kinds the message is built
      // later from the caller's position.
      evaluationException = ExpressionValueUtils.isUndefined(value)
          ? ExpressionValueUtils.propagateUndefined(value)
          : null;
    }

    /**
     * Returns an {@link EvaluationException} that represents this error. If the
     * offending {@code value} is {@code undefined}, the resulting exception will
     * include all the context for the error within it.
     */
    public EvaluationException asEvaluationException(SourcePosition sourcePosition) {
      // A stored undefined error is returned as is and the given position is ignored, so the
      // context of the first failure survives.
      if (evaluationException != null) {
        return evaluationException;
      }
      return new EvaluationException(sourcePosition, getMessage());
    }
  }
}
