package com.google.firebase.rules.lang.semantic.type;

import static com.google.common.collect.ImmutableMap.toImmutableMap;
import static com.google.common.collect.ImmutableSet.toImmutableSet;
import static com.google.firebase.rules.lang.common.CompilationIssueUtils.makeError;
import static com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil.ALL_TYPES;
import static com.google.firebase.rules.validations.FirebaseRulesMessages.ERROR_REACHED_MAX_ALLOWED_VARIABLES;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.Optional;
import java.util.function.Function;

/**
 * Implementation of an expression resolver vertex in the expression tree. Resolution logic is in
 * ExpressionResolverRunner, ExpressionResolverTypes and ExpressionResolverDepth.
 */
@Immutable
@AutoValue
public abstract class ExpressionResolverImpl implements ExpressionResolver {

  // Deepest nesting of binding expressions that is analyzed.
  private static final long MAX_VARIABLES_BIND_DEPTH = 10L;

  protected abstract RulesetAst.Version version();

  protected abstract FunctionResolver definedFunctions();

  protected abstract FieldResolver definedFields();

  /**
   * Names of the variables in scope for this expression.
   */
  protected abstract ImmutableSet<String> definedVariables();

  /**
   * Resolvers for the bodies of the binding expressions found in `this.expression`, keyed by the
   * body expression. Each child resolves its own body with the bound variables added to scope.
   */
  protected abstract ImmutableMap<Expression, ExpressionResolver> childResolvers();

  /**
   * Modifier handed on to the resolver runner when resolving this expression.
   */
  protected abstract ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier();

  /**
   * Expression represented by this ExpressionResolver
   */
  protected abstract Expression expression();

  /**
   * base AST node `expression` typechecked under `definedFunctions` and `definedFields`
   * and `definedVariables`.
   */
  public static ExpressionResolver create(RulesetAst.Version version,
      FunctionResolver definedFunctions,
      FieldResolver definedFields,
      ImmutableSet<String> definedVariables,
      ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier,
      Expression expression) {
    // Public entry point always starts at depth 0.
    return create(version, definedFunctions, definedFields, definedVariables, expressionResolverModifier, expression, 0);
  }

  // Overload with a depth parameter that limits how deeply binding expressions are nested.
  static ExpressionResolverImpl create(RulesetAst.Version version,
      FunctionResolver definedFunctions,
      FieldResolver definedFields,
      ImmutableSet<String> definedVariables,
      ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier,
      Expression expression,
      int depth) {

    // One child resolver is built per binding expression found in this expression, keyed by its
    // body; toImmutableMap throws if two bindings share an equal body expression.
    ImmutableMap<Expression, ExpressionResolver> childResolvers =
        ExpressionResolverUtil.collectBindings(expression)
            .stream()
            .collect(ImmutableMap.toImmutableMap(
                BindingExpression::getBody,
                bindingExpression -> {
                  ImmutableSet<String> bindingVariableNames =
                      bindingExpression.getBindingsList().stream()
                          .map(binding -> binding.getId().getName())
                          .collect(toImmutableSet());
                  // Outer names come first and the binding's own names are added after;
                  // ImmutableSet drops duplicates, so a rebound name still appears only once in
                  // the child's scope.
                  ImmutableSet<String> childVariableNames = ImmutableSet.
                      <String>builder()
                      .addAll(definedVariables)
                      .addAll(bindingVariableNames)
                      .build();

                  // The check uses the depth before incrementing, so top-level bindings sit at
                  // depth 0 and a body is replaced once its enclosing binding is already past
                  // depth 10; that permits twelve nested levels of real resolvers before the stub
                  // appears.
                  if (depth > MAX_VARIABLES_BIND_DEPTH) {
                    // Past the depth limit, the body is not analyzed at all; the stub reports an
                    // error and leaves every in-scope variable open to all types.
                    return MaxBindDepthReached.create(
                        bindingExpression.getBody().getSourcePosition(), childVariableNames);
                  } else {
                    // Recursion builds the whole resolver tree eagerly at construction time, and
                    // each level shares the same functions, fields and modifier.
                    return create(version,
                        definedFunctions,
                        definedFields,
                        childVariableNames,
                        expressionResolverModifier,
                        bindingExpression.getBody(),
                        depth + 1);
                  }
                }));

    return new AutoValue_ExpressionResolverImpl(
        version,
        definedFunctions,
        definedFields,
        definedVariables,
        childResolvers,
        expressionResolverModifier,
        expression);
  }

  /**
   * Corrects as many semantic errors as possible and returns a description of the associated
   * issues. The semantic errors that cannot be corrected are the types of variables used in this
   * expression.
   *
   * @param types specification of what types this expression must satisfy.
   * @return ExpressionResolverResult representing the types, issues and variable restrictions.
   */
  @Override
  public ExpressionResolverResult<String> resolve(ImmutableSet<ExpressionValue.KindCase> types) {
    // A fresh runner is built per call; the resolver itself holds no mutable state, so repeated
    // calls see the same inputs.
    ExpressionResolverRunner runner = ExpressionResolverRunner.create(version(),
        definedFunctions(),
        definedFields(),
        definedVariables(),
        childResolvers(),
        expressionResolverModifier());
    return runner.visit(expression(), types);
  }

  /**
   * @param variableKinds the kinds each variable may take on.
   * @return An ExpressionResolverTypesResult specifying, in the success case, the set of ExpressionValue
   * kinds that this expression can eval to.
   */
  @Override
  public ExpressionResolverTypesResult types(
      ImmutableSetMultimap<String, ExpressionValue.KindCase> variableKinds) {
    // Variable kinds come from the caller rather than from definedVariables(), so the same tree
    // can be retyped under different variable assumptions.
    ExpressionResolverTypes runner = ExpressionResolverTypes.create(definedFunctions(),
        definedFields(),
        variableKinds,
        childResolvers());
    return runner.visitExpression(expression());
  }

  /**
   * Corrects as many semantic errors as possible and returns a description of the associated
   * issues, treating this expression as a permission expression.
   *
   * @return ExpressionResolverResult representing the issues, field requirements, and variable
   * restrictions.
   */
  @Override
  public ExpressionResolverResult<String> resolvePermission() {
    ExpressionResolverRunner runner = ExpressionResolverRunner.create(version(),
        definedFunctions(),
        definedFields(),
        definedVariables(),
        childResolvers(),
        expressionResolverModifier());
    return runner.visitPermission(expression());
  }

  /**
   * @return the maximum length of a chain of successive nested expressions in this expression.
   */
  @Memoized
  @Override
  public Optional<Long> expressionDepth() {
    // Memoized because the expression and its children never change after construction, so the
    // depth is computed once per instance.
    ExpressionResolverDepth runner =
        ExpressionResolverDepth.create(definedFunctions(), childResolvers());

    return runner.visitExpression(expression());
  }

  /**
   * Represents the case of a deeply nested `binding` expression that we could not analyze properly.
   *
   * Returned in place of a ExpressionResolverImpl if a bind depth exceeds MAX_VARIABLES_BIND_DEPTH.
   */
  @Immutable
  @AutoValue
  abstract static class MaxBindDepthReached implements ExpressionResolver {

    abstract SourcePosition errorPosition();
    abstract ImmutableMap<String, ImmutableSet<ExpressionValue.KindCase>> variableRestrictions();

    static MaxBindDepthReached create(
        SourcePosition errorPosition, ImmutableSet<String> variables) {
      // Every variable in scope is restricted to ALL_TYPES, so merging this result by intersection
      // never narrows another restriction.
      ImmutableMap<String,ImmutableSet<ExpressionValue.KindCase>> variableRestrictions = variables
          .stream()
          .collect(toImmutableMap(Function.identity(), variableName -> ALL_TYPES));
      return new AutoValue_ExpressionResolverImpl_MaxBindDepthReached(errorPosition,
          variableRestrictions);
    }

    @Override
    public ExpressionResolverResult<String> resolve(ImmutableSet<ExpressionValue.KindCase> types) {
      // The caller's requested types are echoed back unchanged so the enclosing analysis can
      // proceed while still carrying the depth error.
      return ExpressionResolverResult.<String>builder()
          .types(types)
          .variableRestrictions(variableRestrictions())
          .issue(makeError(errorPosition(), ERROR_REACHED_MAX_ALLOWED_VARIABLES, Long.toString(
              MAX_VARIABLES_BIND_DEPTH)))
          .build();
    }

    @Override
    public ExpressionResolverTypesResult types(
        ImmutableSetMultimap<String, ExpressionValue.KindCase> variableKinds) {
      // The types path reports a resolution error rather than guessing types for an unanalyzed
      // body.
      return ExpressionResolverTypesResult
          .resolutionError(ExpressionResolverTypesResult.ResolutionErrorType.VARIABLE_BINDING_DEPTH);
    }

    @Override
    public ExpressionResolverResult<String> resolvePermission() {
      // A permission is checked as a boolean, matching how a normal resolver treats the permission
      // case.
      return resolve(ImmutableSet.of(ExpressionValue.KindCase.BOOL_VALUE));
    }

    @Override
    public Optional<Long> expressionDepth() {
      // Empty signals that the depth of an unanalyzed body is unknown.
      return Optional.empty();
    }
  }
}
