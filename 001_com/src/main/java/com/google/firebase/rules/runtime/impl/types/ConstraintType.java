/*
 * Answers list-membership questions about a query constraint rather than about concrete data. Both
 * hasAny and the in operator turn a candidate value into a LIST_CONTAINS simple constraint. They
 * then ask ConstraintSemantics.implies whether the operand's constraint guarantees it. hasAny
 * tries each list element in turn and stops at the first one implied, while in checks a single
 * value and returns the result of implies unchanged. Both pass the request's source position to
 * every ConstraintSemantics call.
 */
package com.google.firebase.rules.runtime.impl.types;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.impl.comparison.ConstraintSemantics;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;

public class ConstraintType extends AbstractTypeProvider {
  public ConstraintType() {
    super(ExpectedExpressionKind.CONSTRAINT);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> registry) {
    registry.put(FunctionTemplate.ListMembers.HAS_ANY.getFunctionName(), new HasAny());
    registry.put(FunctionTemplate.IN.getFunctionName(), new In());
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.LIST,
      output = ExpectedExpressionKind.BOOL)
  private static class HasAny extends GuardedRuntimeFunction {
    public HasAny() {
      super(FunctionTemplate.ListMembers.HAS_ANY, ExpectedExpressionKind.CONSTRAINT);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Argument 0 is read as a list, which is the kind the annotation declares for it.
      ExpressionListValue argument = request.getArguments(0).getListValue();
      ConstraintValue queryConstraint = request.getOperand().getConstraintValue();
      // Items are tried in list order, and an empty list skips the loop and yields false. Example:
      // for [1, 2], if the query constraint implies containing 2 but not 1, the second pass
      // returns true.
      for (ExpressionValue argumentItem : argument.getValuesList()) {
        SimpleConstraint simpleConstraint =
            ConstraintSemantics.makeSimpleConstraint(
                SimpleConstraint.Comparator.LIST_CONTAINS,
                argumentItem,
                request.getSourcePosition());
        ExpressionValue implies =
            ConstraintSemantics.implies(
                queryConstraint, simpleConstraint, request.getSourcePosition());

        // Returns on the first implied item. Later items are never turned into constraints, so any
        // error they would raise is not reached.
        if (implies.getBoolValue()) {
          return ExpressionValueUtils.createResponse(implies);
        }
      }
      // No item was implied, so the answer is false.
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.FALSE);
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.ANY,
      output = ExpectedExpressionKind.BOOL)
  private static class In extends GuardedRuntimeFunction {
    public In() {
      super(FunctionTemplate.IN, ExpectedExpressionKind.CONSTRAINT);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionValue argument = request.getArguments(0);
      ConstraintValue queryConstraint = request.getOperand().getConstraintValue();

      // A constraint cannot itself be the member being tested. It is rejected before any
      // constraint is built, with a type error that names the constraint kind found and lists the
      // orderable kinds as expected.
      if (ExpressionValueUtils.isConstraint(argument)) {
        throw EvaluationException.makeTypeError(
            request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE,
            KindCaseHelper.ORDERABLE_KIND_CASES);
      }

      SimpleConstraint simpleConstraint =
          ConstraintSemantics.makeSimpleConstraint(
              SimpleConstraint.Comparator.LIST_CONTAINS, argument, request.getSourcePosition());
      // Unlike hasAny, this returns the value from implies as is, without reading its bool value.
      return ExpressionValueUtils.createResponse(
          ConstraintSemantics.implies(
              queryConstraint, simpleConstraint, request.getSourcePosition()));
    }
  }
}
