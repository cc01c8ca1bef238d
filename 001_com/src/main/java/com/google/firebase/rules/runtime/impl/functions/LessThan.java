/*
 * Evaluates the "<" operator for rule expressions by handing OverloadedRuntimeFunction eight
 * overloads, each naming its accepted argument kinds in @FunctionExpects. The six same-kind
 * overloads share a body that delegates to LegacyComparison.lessThan. A constraint on the left is
 * checked by building a "<" simple constraint from the right value and asking ConstraintSemantics
 * whether the left implies it. A constraint only on the right is handled by swapping the operands
 * and running the constraint-first ">" overload from GreaterThan.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.impl.comparison.ConstraintSemantics;
import com.google.firebase.rules.runtime.impl.comparison.LegacyComparison;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;

/**
 * A function providing runtime behavior for the builtin operator {@link
 * FunctionTemplate.BuiltInBooleanOperator#LESS_THAN}.
 */
public final class LessThan extends OverloadedRuntimeFunction {
  /**
   * The last overload is given a GreaterThanConstraintAny to delegate to, because a < c is
   * answered as c > a.
   */
  public LessThan() {
    super(
        FunctionTemplate.BuiltInBooleanOperator.LESS_THAN,
        new LessThanString(),
        new LessThanBytes(),
        new LessThanInteger(),
        new LessThanFloat(),
        new LessThanDuration(),
        new LessThanTimestamp(),
        new LessThanConstraintAny(),
        new LessThanAnyConstraint(new GreaterThan.GreaterThanConstraintAny()));
  }

  private static class LessThanObject implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ExpressionValue leftValue = request.getArguments(0);
      ExpressionValue rightValue = request.getArguments(1);
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(LegacyComparison.lessThan(leftValue, rightValue)));
    }
  }

  /**
   * Each typed subclass differs only in its annotation; its private constructor leaves creation to
   * the outer constructor.
   */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.STRING, ExpectedExpressionKind.STRING},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanString extends LessThanObject {
    private LessThanString() {}
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.BYTES, ExpectedExpressionKind.BYTES},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanBytes extends LessThanObject {
    private LessThanBytes() {}
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanInteger extends LessThanObject {
    private LessThanInteger() {}
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanFloat extends LessThanObject {
    private LessThanFloat() {}
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.DURATION, ExpectedExpressionKind.DURATION},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanDuration extends LessThanObject {
    private LessThanDuration() {}
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.TIMESTAMP, ExpectedExpressionKind.TIMESTAMP},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanTimestamp extends LessThanObject {
    private LessThanTimestamp() {}
  }

  /**
   * Package-private so other classes in the package can create it; argument 0 must be a constraint
   * and argument 1 any non-constraint value.
   */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.CONSTRAINT, ExpectedExpressionKind.ANY},
      output = ExpectedExpressionKind.BOOL)
  static class LessThanConstraintAny implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ConstraintValue leftValue = request.getArguments(0).getConstraintValue();
      ExpressionValue rightValue = request.getArguments(1);
      // Builds "value < right" from the right operand, passing the source position along.
      SimpleConstraint simpleConstraint =
          ConstraintSemantics.makeSimpleConstraint(
              SimpleConstraint.Comparator.LT, rightValue, request.getSourcePosition());
      // A constraint on the right side is reported as a type error naming the constraint kind and
      // the orderable kinds that were allowed.
      if (ExpressionValueUtils.isConstraint(rightValue)) {
        throw EvaluationException.makeTypeError(
            request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE,
            KindCaseHelper.ORDERABLE_KIND_CASES);
      }
      // The value from implies goes into the response as is, without the createValue wrapping the
      // typed overloads apply.
      return ExpressionValueUtils.createResponse(
          ConstraintSemantics.implies(leftValue, simpleConstraint, request.getSourcePosition()));
    }
  }

  /**
   * For x < c with x = 2, swapArguments turns the request into (c, 2), which the ">" overload
   * reads as c > 2, the same relation seen from the other side.
   */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.ANY, ExpectedExpressionKind.CONSTRAINT},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanAnyConstraint implements RuntimeFunction {
    private final GreaterThan.GreaterThanConstraintAny greaterThanConstraintAny;

    public LessThanAnyConstraint(
        GreaterThan.GreaterThanConstraintAny greaterThanConstraintAny) {
      this.greaterThanConstraintAny = greaterThanConstraintAny;
    }

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // All checking and comparison is left to the delegate.
      return greaterThanConstraintAny.execute(ExpressionValueUtils.swapArguments(request));
    }
  }
}
