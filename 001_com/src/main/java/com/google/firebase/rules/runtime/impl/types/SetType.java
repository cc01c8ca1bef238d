/*
 * Supplies the built-in functions that rules expressions can call on set values: size, membership,
 * the hasAll/hasAny/hasOnly tests, and union, intersection and difference. register binds each
 * function name to one handler object. hasAll, hasAny and hasOnly are each bundled as an
 * overloaded function holding a set-argument variant and a list-argument variant. Apart from In,
 * which compares element by element with Comparison.equal, membership goes through
 * equivalenceClasses: operand or argument elements are wrapped as EquivalenceClass entries in a
 * hash set and looked up. Any UnsupportedEqualityException raised while comparing or classing
 * values is rethrown as an EvaluationException tagged with the request's source position.
 */
package com.google.firebase.rules.runtime.impl.types;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.common.FunctionTemplate.SetMembers;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.impl.comparison.Comparison;
import com.google.firebase.rules.runtime.impl.comparison.Comparison.UnsupportedEqualityException;
import com.google.firebase.rules.runtime.impl.comparison.EquivalenceClass;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionSetValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Collection;

public class SetType extends AbstractTypeProvider {
  public SetType() {
    // The SET kind passed to the base constructor ties this provider to set-kind values.
    super(ExpectedExpressionKind.SET);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> out) {
    out.put(FunctionTemplate.SetMembers.SIZE.getFunctionName(), new SetSize());
    out.put(FunctionTemplate.IN.getFunctionName(), new In());
    out.put(FunctionTemplate.SetMembers.HAS_ALL.getFunctionName(), new HasAll());
    out.put(FunctionTemplate.SetMembers.HAS_ANY.getFunctionName(), new HasAny());
    out.put(FunctionTemplate.SetMembers.HAS_ONLY.getFunctionName(), new HasOnly());
    out.put(FunctionTemplate.SetMembers.UNION.getFunctionName(), new Union());
    out.put(FunctionTemplate.SetMembers.INTERSECTION.getFunctionName(), new Intersection());
    out.put(FunctionTemplate.SetMembers.DIFFERENCE.getFunctionName(), new Difference());
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class SetSize extends GuardedRuntimeFunction {
    public SetSize() {
      super(SetMembers.SIZE, ExpectedExpressionKind.SET);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Reports the number of entries stored in the set value's list; no equality check is made
      // here, so the count relies on the set value already holding distinct elements.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(request.getOperand().getSetValue().getValuesCount()));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.ANY},
      output = ExpectedExpressionKind.BOOL)
  private static class In extends GuardedRuntimeFunction {
    public In() {
      super(FunctionTemplate.IN, ExpectedExpressionKind.SET);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionValue argument = request.getArguments(0);
      ExpressionSetValue operand = request.getOperand().getSetValue();

      for (ExpressionValue setItem : operand.getValuesList()) {
        try {
          if (Comparison.equal(setItem, argument)) {
            return ExpressionValueUtils.createResponse(ExpressionValueUtils.TRUE);
          }
        } catch (UnsupportedEqualityException e) {
          // An element that cannot be compared with the argument aborts the whole call instead of
          // counting as "not equal", even if a later element would have matched.
          throw e.asEvaluationException(request.getSourcePosition());
        }
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.FALSE);
    }
  }

  /**
   * Equal elements collapse to a single entry, and the first one's position is kept. Every element
   * is classed eagerly, so one element with no supported equality makes the call throw even if it
   * would never have been looked up.
   */
  private static ImmutableSet<EquivalenceClass> equivalenceClasses(Collection<ExpressionValue> elements)
      throws UnsupportedEqualityException {
    ImmutableSet.Builder<EquivalenceClass> result = ImmutableSet.builder();
    for (ExpressionValue element : elements) {
      result.add(EquivalenceClass.of(element));
    }
    return result.build();
  }

  /**
   * True when every argument element has an equivalent in the operand. The operand is classed once
   * into a hash set, and each argument element is then looked up, avoiding pairwise comparison. An
   * empty argument gives true. Argument elements are classed lazily, so the scan stops at the
   * first miss and later elements are never classed. Example: operand {1, 2, 3} with argument [2,
   * 2, 3] gives true; with argument [2, 4] it returns false at 4.
   */
  private static ExecutionResponse hasAll(
      Collection<ExpressionValue> operand, Iterable<ExpressionValue> argument)
      throws UnsupportedEqualityException {
    ImmutableSet<EquivalenceClass> operandEquivalents = equivalenceClasses(operand);
    for (ExpressionValue element : argument) {
      if (!operandEquivalents.contains(EquivalenceClass.of(element))) {
        return ExpressionValueUtils.createResponse(ExpressionValueUtils.FALSE);
      }
    }
    return ExpressionValueUtils.createResponse(ExpressionValueUtils.TRUE);
  }

  /**
   * Mirror of hasAll: returns true at the first argument element found in the operand. An empty
   * argument or an empty operand gives false.
   */
  private static ExecutionResponse hasAny(
      Collection<ExpressionValue> operand, Iterable<ExpressionValue> argument)
      throws UnsupportedEqualityException {
    ImmutableSet<EquivalenceClass> operandEquivalents = equivalenceClasses(operand);
    for (ExpressionValue element : argument) {
      if (operandEquivalents.contains(EquivalenceClass.of(element))) {
        return ExpressionValueUtils.createResponse(ExpressionValueUtils.TRUE);
      }
    }
    return ExpressionValueUtils.createResponse(ExpressionValueUtils.FALSE);
  }

  /**
   * Bundles the set-argument and list-argument variants under the single hasAll name for a set
   * operand.
   */
  private static class HasAll extends OverloadedRuntimeFunction {
    public HasAll() {
      super(
          FunctionTemplate.SetMembers.HAS_ALL,
          ExpectedExpressionKind.SET,
          new HasAllSet(),
          new HasAllList());
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.SET},
      output = ExpectedExpressionKind.BOOL)
  private static class HasAllSet extends GuardedRuntimeFunction {
    public HasAllSet() {
      super(SetMembers.HAS_ALL, ExpectedExpressionKind.SET);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionSetValue operand = request.getOperand().getSetValue();
      ExpressionSetValue argument = request.getArguments(0).getSetValue();
      try {
        return hasAll(operand.getValuesList(), argument.getValuesList());
      } catch (UnsupportedEqualityException e) {
        throw e.asEvaluationException(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.LIST},
      output = ExpectedExpressionKind.BOOL)
  private static class HasAllList extends GuardedRuntimeFunction {
    public HasAllList() {
      super(SetMembers.HAS_ALL, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionSetValue operand = request.getOperand().getSetValue();
      ExpressionListValue argument = request.getArguments(0).getListValue();
      try {
        return hasAll(operand.getValuesList(), argument.getValuesList());
      } catch (UnsupportedEqualityException e) {
        throw e.asEvaluationException(request.getSourcePosition());
      }
    }
  }

  /**
   * Bundles the set-argument and list-argument variants of hasAny for a set operand.
   */
  private static class HasAny extends OverloadedRuntimeFunction {
    public HasAny() {
      super(
          FunctionTemplate.SetMembers.HAS_ANY,
          ExpectedExpressionKind.SET,
          new HasAnySet(),
          new HasAnyList());
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.SET},
      output = ExpectedExpressionKind.BOOL)
  private static class HasAnySet extends GuardedRuntimeFunction {
    public HasAnySet() {
      super(SetMembers.HAS_ANY, ExpectedExpressionKind.SET);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionSetValue operand = request.getOperand().getSetValue();
      ExpressionSetValue argument = request.getArguments(0).getSetValue();
      try {
        return hasAny(operand.getValuesList(), argument.getValuesList());
      } catch (UnsupportedEqualityException e) {
        throw e.asEvaluationException(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.LIST},
      output = ExpectedExpressionKind.BOOL)
  private static class HasAnyList extends GuardedRuntimeFunction {
    public HasAnyList() {
      super(SetMembers.HAS_ANY, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionSetValue operand = request.getOperand().getSetValue();
      ExpressionListValue argument = request.getArguments(0).getListValue();
      try {
        return hasAny(operand.getValuesList(), argument.getValuesList());
      } catch (UnsupportedEqualityException e) {
        throw e.asEvaluationException(request.getSourcePosition());
      }
    }
  }

  /**
   * Bundles the set-argument and list-argument variants of hasOnly for a set operand.
   */
  private static class HasOnly extends OverloadedRuntimeFunction {
    public HasOnly() {
      super(
          FunctionTemplate.SetMembers.HAS_ONLY,
          ExpectedExpressionKind.SET,
          new HasOnlySet(),
          new HasOnlyList());
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.SET},
      output = ExpectedExpressionKind.BOOL)
  private static class HasOnlySet extends GuardedRuntimeFunction {
    public HasOnlySet() {
      super(SetMembers.HAS_ONLY, ExpectedExpressionKind.SET);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionSetValue operand = request.getOperand().getSetValue();
      ExpressionSetValue argument = request.getArguments(0).getSetValue();
      try {
        return hasAll(argument.getValuesList(), operand.getValuesList());
      } catch (UnsupportedEqualityException e) {
        throw e.asEvaluationException(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.LIST},
      output = ExpectedExpressionKind.BOOL)
  private static class HasOnlyList extends GuardedRuntimeFunction {
    public HasOnlyList() {
      super(SetMembers.HAS_ONLY, ExpectedExpressionKind.LIST);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionSetValue operand = request.getOperand().getSetValue();
      ExpressionListValue argument = request.getArguments(0).getListValue();
      try {
        return hasAll(argument.getValuesList(), operand.getValuesList());
      } catch (UnsupportedEqualityException e) {
        throw e.asEvaluationException(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.SET},
      output = ExpectedExpressionKind.SET)
  private static class Union extends GuardedRuntimeFunction {
    public Union() {
      super(SetMembers.UNION, ExpectedExpressionKind.SET);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionSetValue operand = request.getOperand().getSetValue();
      ExpressionSetValue argument = request.getArguments(0).getSetValue();
      try {
        ImmutableSet<EquivalenceClass> operandEquivalents =
            equivalenceClasses(operand.getValuesList());
        // Starting from the operand's builder keeps all of its entries as they are, without
        // re-classing them against each other.
        ExpressionSetValue.Builder extraElements = operand.toBuilder();
        for (ExpressionValue element : argument.getValuesList()) {
          if (!operandEquivalents.contains(EquivalenceClass.of(element))) {
            extraElements.addValues(element);
          }
        }

        return ExpressionValueUtils.createResponse(
            ExpressionValue.newBuilder().setSetValue(extraElements).build());
      } catch (UnsupportedEqualityException e) {
        throw e.asEvaluationException(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.SET},
      output = ExpectedExpressionKind.SET)
  private static class Intersection extends GuardedRuntimeFunction {
    public Intersection() {
      super(SetMembers.INTERSECTION, ExpectedExpressionKind.SET);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionSetValue operand = request.getOperand().getSetValue();
      ExpressionSetValue argument = request.getArguments(0).getSetValue();
      try {
        ImmutableSet<EquivalenceClass> argumentEquivalents =
            equivalenceClasses(argument.getValuesList());
        ExpressionSetValue.Builder result = ExpressionSetValue.newBuilder();
        for (ExpressionValue element : operand.getValuesList()) {
          if (argumentEquivalents.contains(EquivalenceClass.of(element))) {
            result.addValues(element);
          }
        }

        return ExpressionValueUtils.createResponse(
            ExpressionValue.newBuilder().setSetValue(result).build());
      } catch (UnsupportedEqualityException e) {
        throw e.asEvaluationException(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.SET},
      output = ExpectedExpressionKind.SET)
  private static class Difference extends GuardedRuntimeFunction {
    public Difference() {
      super(SetMembers.DIFFERENCE, ExpectedExpressionKind.SET);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionSetValue operand = request.getOperand().getSetValue();
      ExpressionSetValue argument = request.getArguments(0).getSetValue();
      try {
        ImmutableSet<EquivalenceClass> argumentEquivalents =
            equivalenceClasses(argument.getValuesList());
        ExpressionSetValue.Builder result = ExpressionSetValue.newBuilder();
        for (ExpressionValue element : operand.getValuesList()) {
          if (!argumentEquivalents.contains(EquivalenceClass.of(element))) {
            result.addValues(element);
          }
        }

        return ExpressionValueUtils.createResponse(
            ExpressionValue.newBuilder().setSetValue(result).build());
      } catch (UnsupportedEqualityException e) {
        throw e.asEvaluationException(request.getSourcePosition());
      }
    }
  }
}
