/*
 * Builds the errors raised when a rules evaluation hits a resource limit: expression count, stack
 * size, evaluation time or local variable size. The constructor is private, so instances come only
 * from the static factories. Each factory formats a fixed English message, filling in the measured
 * count where there is one, and attaches the source position.
 */
package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Locale;

/**
 * Runtime exceptions related to max execution cost.
 */
public class RestrictionException extends EvaluationException {

  private RestrictionException(SourcePosition position, String message) {
    super(position, message);
  }

  /**
   * The count is turned into text with String.valueOf and placed into the message template.
   * Messages always use Locale.ENGLISH, whatever the JVM's default locale.
   */
  public static RestrictionException makeMaximumExpressionsError(
      SourcePosition sourcePosition, int totalExpressions) {
    return new RestrictionException(
        sourcePosition,
        FirebaseRulesMessages.MAX_EVALUATION_COUNT_REACHED.get(Locale.ENGLISH)
            .toString(String.valueOf(totalExpressions)));
  }

  public static RestrictionException makeMaximumStackSizeError(
      SourcePosition sourcePosition, int totalStackSize) {
    return new RestrictionException(
        sourcePosition,
        FirebaseRulesMessages.MAX_STACK_SIZE_REACHED.get(Locale.ENGLISH)
            .toString(String.valueOf(totalStackSize)));
  }

  /**
   * Unlike the other factories, this one passes no argument to the message template.
   */
  public static RestrictionException makeMaxEvaluationTimeReached(
      SourcePosition sourcePosition) {
    return new RestrictionException(
        sourcePosition,
        FirebaseRulesMessages.MAX_EVALUATION_TIME_REACHED.get(Locale.ENGLISH).toString());
  }

  public static RestrictionException makeLocalVariableSizeError(
      SourcePosition sourcePosition, int localVariableSize) {
    return new RestrictionException(
        sourcePosition,
        FirebaseRulesMessages.MAX_VARIABLES_SIZE_REACHED.get(Locale.ENGLISH).toString(
            String.valueOf(localVariableSize)));
  }
}
