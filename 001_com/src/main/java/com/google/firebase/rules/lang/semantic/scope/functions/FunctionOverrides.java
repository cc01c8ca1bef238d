/*
 * Replaces the default resolvers for the ternary, equals and not-equals operators with wrappers
 * that add their own type narrowing, depth and warnings. Each wrapper delegates to a
 * DescriptorFunctionResolver built from all descriptors registered under the operator's name. It
 * asks that delegate first and applies its own logic only when the delegate succeeds or the
 * function exists. OverrideBase routes the public usageWarnings into a shorter subclass hook. The
 * ternary narrows its result to the kinds of its two branches. The equality pair warns when the
 * two sides share no kind even after coercion.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInBooleanOperator;
import com.google.firebase.rules.lang.semantic.type.DelegateFunctionResolver;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverResult;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverResult.AlgorithmOptimizationMessages;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverTypesResult;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverTypesResult.ResolutionErrorType;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverResult;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Function;

/** Overrides for various functions, often as optimizations to the default behaviour. */
public final class FunctionOverrides {
  /** All known function overrides, to be composed with default function resolvers. */
  public static final ImmutableSet<FunctionResolver> ALL_OVERRIDES =
      ImmutableSet.of(Ternary.create(), Equals.create(), NotEquals.create());

  /**
   * Merges every descriptor found under fnName in the boolean-operator provider and in the global
   * built-ins. Sets.union returns a live view, so immutableCopy turns it into a fixed
   * ImmutableSet. A name known to neither provider gives the delegate an empty descriptor set.
   */
  private static DescriptorFunctionResolver delegateFor(String fnName) {
    return DescriptorFunctionResolver.fromDescriptors(
        fnName,
        Sets.union(
                StackMachineFunctionTypes.GLOBAL_FUNCTIONS.getFunctionDescriptors(fnName),
                GlobalFunctionTypes.GLOBAL_FUNCTIONS.getFunctionDescriptors(fnName))
            .immutableCopy());
  }

  /**
   * Splits usage warnings into a delegate existence check followed by a subclass check, which does
   * not receive the function name.
   */
  @Immutable
  private abstract static class OverrideBase extends DelegateFunctionResolver {
    OverrideBase(DescriptorFunctionResolver delegate) {
      super(delegate);
    }

    @Override
    public ImmutableSet<String> usageWarnings(
        String functionName,
        Optional<ImmutableSet<KindCase>> operandTypes,
        ImmutableList<ImmutableSet<KindCase>> argumentTypes,
        ImmutableSet<KindCase> possibleKinds) {
      super.usageWarnings(functionName, operandTypes, argumentTypes, possibleKinds);

      if (!super.exists(functionName, operandTypes.isPresent(), argumentTypes.size())) {
        // Super usage warnings should already have warned about this case.
        return ImmutableSet.of();
      }

      // Subclass checks read argumentTypes at fixed positions, so they run only after the
      // existence check above has passed.
      return usageWarnings(operandTypes, argumentTypes, possibleKinds);
    }

    /** See {@link com.google.firebase.rules.lang.semantic.type.FunctionResolver#usageWarnings}. */
    protected abstract ImmutableSet<String> usageWarnings(
        Optional<ImmutableSet<KindCase>> operandTypes,
        ImmutableList<ImmutableSet<KindCase>> argumentTypes,
        ImmutableSet<KindCase> possibleKinds);
  }

  @Immutable
  private static class Ternary extends OverrideBase {
    private Ternary(DescriptorFunctionResolver delegate) {
      super(delegate);
    }

    static Ternary create() {
      return new Ternary(
          FunctionOverrides.delegateFor(BuiltInBooleanOperator.TERNARY.getFunctionName()));
    }

    /**
     * For {@code A ? B : C}, the expression depth is the depth of {@code A} plus the max depth of
     * {@code B} and {@code C}.
     */
    @Override
    public Optional<Long> expressionDepth(
        String functionName,
        Optional<Long> operandExpressionDepth,
        ImmutableList<Long> argumentExpressionDepths) {
      // Ignores the operand depth and reads argument depths 0 to 2. For example, a condition of
      // depth 2 with branches of depth 3 and 5 gives 2 + max(3, 5) = 7.
      return Optional.of(
          argumentExpressionDepths.get(0)
              + Math.max(argumentExpressionDepths.get(1), argumentExpressionDepths.get(2)));
    }

    @Override
    public ExpressionResolverTypesResult types(
        String functionName,
        Optional<ImmutableSet<KindCase>> operandTypes,
        ImmutableList<ImmutableSet<KindCase>> argumentTypes) {
      // The delegate's argument matching runs first, and any non-success status is returned
      // unchanged, so its errors take precedence over the narrowing below.
      ExpressionResolverTypesResult superPrecondition =
          super.types(functionName, operandTypes, argumentTypes);

      if (!superPrecondition
          .resolutionStatus()
          .equals(ExpressionResolverTypesResult.ResolutionStatus.SUCCESS)) {
        return superPrecondition;
      }

      // Only the two branches feed the result; the condition at index 0 never does. For example,
      // branch kinds {A} and {B} resolve to {A, B}.
      ImmutableSet<KindCase> union =
          Sets.union(argumentTypes.get(1), argumentTypes.get(2)).immutableCopy();

      if (union.isEmpty()) {
        // Resolve types only to the union of both branch kinds; if that union is empty, this
        // expression can never type-match anywhere, so resolve it as a static type error.
        return ExpressionResolverTypesResult.resolutionError(
            ResolutionErrorType.FUNCTION_TYPE_ERROR);
      }

      return ExpressionResolverTypesResult.success(union);
    }

    @Override
    public FunctionResolverResult resolve(
        String functionName,
        boolean hasOperand,
        int numArgs,
        ImmutableSet<KindCase> possibleKinds) {
      // A failed static resolution from the delegate is passed through before any restrictions are
      // built.
      FunctionResolverResult superStaticResolveResult =
          super.resolve(functionName, hasOperand, numArgs, possibleKinds);

      if (!superStaticResolveResult
          .resolutionStatus()
          .equals(FunctionResolverResult.ResolutionStatus.SUCCESS)) {
        return superStaticResolveResult;
      }

      // This is much, much too dynamic for the algorithm to handle.
      ImmutableMap<Integer, ImmutableSet<KindCase>> variableRestrictions =
          ImmutableMap.of(1, ImmutableSet.of(KindCase.BOOL_VALUE), 2, possibleKinds, 3, possibleKinds);

      // Key 1 is limited to BOOL_VALUE, while keys 2 and 3 accept whatever kinds the caller asks
      // the whole expression to produce. The result types equal possibleKinds, and the
      // dynamic-function optimization message is attached.
      return FunctionResolverResult.success(
          ExpressionResolverResult.<Integer>builder()
              .types(possibleKinds)
              .variableRestrictions(variableRestrictions)
              .optimizationMessage(
                  AlgorithmOptimizationMessages.DYNAMIC_FUNCTION_ENCOUNTERED)
              .build());
    }

    @Override
    protected ImmutableSet<String> usageWarnings(
        Optional<ImmutableSet<KindCase>> operandTypes,
        ImmutableList<ImmutableSet<KindCase>> argumentTypes,
        ImmutableSet<KindCase> possibleKinds) {
      // Warns only when the branches share no kind. Branches {A, B} and {B} stay silent because
      // they overlap on B. The condition's kinds play no part here.
      if (Sets.intersection(argumentTypes.get(1), argumentTypes.get(2)).isEmpty()) {
        return ImmutableSet.of(
            FirebaseRulesMessages.TERNARY_DIFFERENT_BRANCH_TYPES.getMessage(Locale.ENGLISH).toString());
      }

      return ImmutableSet.of();
    }
  }

  /**
   * Shared by == and !=, which warn when the two operands can never hold a common kind after
   * coercion, because the comparison then has a fixed result. Subclasses supply only the message.
   */
  @Immutable
  private abstract static class EqualityBase extends OverrideBase {
    private EqualityBase(DescriptorFunctionResolver delegate) {
      super(delegate);
    }

    /**
     * Computed once at class load for every KindCase, so get never misses for a valid kind. Each
     * kind maps to itself plus the assignable kinds of every ExpectedExpressionKind coercible from
     * it. For example, if K is coercible into an expected kind assignable from {K, M}, K maps to
     * {K, M}.
     */
    private static final ImmutableMap<KindCase, ImmutableSet<KindCase>> COERCIBLE_KINDS =
        Arrays.stream(KindCase.values())
            .collect(
                ImmutableMap.toImmutableMap(
                    Function.identity(),
                    (k) ->
                        ImmutableSet.<KindCase>builder()
                            .addAll(
                                Arrays.stream(ExpectedExpressionKind.values())
                                    .filter(expected -> expected.isCoercibleFrom(k))
                                    .flatMap(
                                        expected ->
                                            expected.assignableKinds().stream())
                                    .collect(ImmutableSet.toImmutableSet()))
                            .add(k)
                            .build()));

    /**
     * Unions the coercible set of each member. An empty input yields an empty output, so an
     * operand with no possible kinds always triggers the warning below.
     */
    private static ImmutableSet<KindCase> addCoercibleTypes(ImmutableSet<KindCase> types) {
      return types.stream()
          .flatMap(t -> COERCIBLE_KINDS.get(t).stream())
          .collect(ImmutableSet.toImmutableSet());
    }

    @Override
    protected ImmutableSet<String> usageWarnings(
        Optional<ImmutableSet<KindCase>> operandTypes,
        ImmutableList<ImmutableSet<KindCase>> argumentTypes,
        ImmutableSet<KindCase> possibleKinds) {
      // For example, left {A} and right {B} produce a warning only if neither expansion contains a
      // kind found in the other.
      if (Sets.intersection(
              // Equality comparisons take coercible kinds into account.
              addCoercibleTypes(argumentTypes.get(0)),
              addCoercibleTypes(argumentTypes.get(1)))
          .isEmpty()) {
        return ImmutableSet.of(errorMessage());
      }

      return ImmutableSet.of();
    }

    protected abstract String errorMessage();
  }

  @Immutable
  private static class Equals extends EqualityBase {
    Equals(DescriptorFunctionResolver delegate) {
      super(delegate);
    }

    static Equals create() {
      return new Equals(
          FunctionOverrides.delegateFor(BuiltInBooleanOperator.EQUALS.getFunctionName()));
    }

    @Override
    protected String errorMessage() {
      // Operands that can never match make == always false, so the message reports a constant
      // false.
      return FirebaseRulesMessages.CONSTANT_COMPARISON_RESULT.getMessage(Locale.ENGLISH).toString("false");
    }
  }

  @Immutable
  private static class NotEquals extends EqualityBase {
    NotEquals(DescriptorFunctionResolver delegate) {
      super(delegate);
    }

    static NotEquals create() {
      return new NotEquals(
          FunctionOverrides.delegateFor(BuiltInBooleanOperator.NOT_EQUALS.getFunctionName()));
    }

    @Override
    protected String errorMessage() {
      // The mirror of Equals: operands that can never match make != always true.
      return FirebaseRulesMessages.CONSTANT_COMPARISON_RESULT.getMessage(Locale.ENGLISH).toString("true");
    }
  }

  private FunctionOverrides() {}
}
