/*
 * Type-checks every scope in the tree that carries an expression, and warns about function
 * parameters the expression never uses. walkTree visits each node before its children. For each
 * expression it builds a resolver from the scope's rules version, defined functions, defined
 * fields and parameter names, then gathers the resolver's issues and the unused-parameter
 * warnings. If type checking is interrupted, the interruption is recorded in the metrics and the
 * exception is rethrown.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolver;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverImpl;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverResult;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil;
import com.google.firebase.rules.metrics.CompilerMetrics;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.function.Consumer;

/**
 * Performs type-checking and produces related type errors, and warns about unused function
 * parameters.
 */
@ThreadSafe
public class TypeCheck implements SemanticValidator<TreeNode<Scope>> {

  /**
   * Passed unchanged to every resolver created during the walk.
   */
  private final ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier;
  private final CompilerMetrics metrics;

  /**
   * @param expressionResolverModifier allows for modification of how the {@code
   *     ExpressionResolver} resolves expressions.
   */
  public TypeCheck(
      ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier,
      CompilerMetrics metrics) {
    this.expressionResolverModifier = expressionResolverModifier;
    this.metrics = metrics;
  }

  /**
   * For each expression that has a defined scope, get its resolved type and any invalid expression
   * issues.
   */
  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {

    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    try {
      walkTree(root, issues::addAll, expressionResolverModifier);
    } catch (ExpressionResolverUtil.TypeCheckInterruptedException e) {
      this.metrics.recordTypeCheckInterrupt();
      // Rethrowing means any issues already gathered are discarded, and the caller gets no partial
      // result.
      throw e;
    }
    return issues.build();
  }

  private static void walkTree(
      TreeNode<Scope> node,
      Consumer<Iterable<Issue>> issues,
      ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier) {
    // If the scope has an expression associated with it, resolve its type.
    if (node.getValue().expression().isPresent()) {
      Expression expression = node.getValue().expression().get();
      // Only function scopes have parameters, so other scopes pass an empty set and never produce
      // unused-variable warnings.
      ImmutableSet<Identifier> functionParameterBindings =
          node.getValue().level() == Scope.Level.FUNCTION_SCOPE
              ? ImmutableSet.copyOf(node.getValue().functionScope().function().getParamsIdsList())
              : ImmutableSet.of();
      // The resolver receives only the names; parameters with the same name collapse into one
      // entry here.
      ImmutableSet<String> functionParameterBindingNames =
          functionParameterBindings.stream()
              .map(Identifier::getName)
              .collect(ImmutableSet.toImmutableSet());
      ExpressionResolver resolver =
          ExpressionResolverImpl.create(
              node.getValue().rulesVersion(),
              node.getValue().definedFunctions(),
              node.getValue().definedFields(),
              functionParameterBindingNames,
              expressionResolverModifier,
              expression);

      // Permission scopes go through resolvePermission; every other scope is resolved against
      // ALL_TYPES.
      ExpressionResolverResult<String> result =
          node.getValue().level().equals(Scope.Level.PERMISSION_SCOPE)
              ? resolver.resolvePermission()
              : resolver.resolve(ExpressionResolverUtil.ALL_TYPES);

      // A parameter is unused when its name is not a key in the result's variableRestrictions. For
      // example, if the body of f(a, b) refers only to a, one warning is produced at b's source
      // position.
      ImmutableSet<Issue> unusedVariableIssues =
          (functionParameterBindings.stream()
              .filter(variable -> !result.variableRestrictions().containsKey(variable.getName()))
              .map(
                  variable ->
                      CompilationIssueUtils.makeWarning(
                          variable.getSourcePosition(),
                          FirebaseRulesMessages.UNUSED_VARIABLE,
                          variable.getName()))
              .collect(ImmutableSet.toImmutableSet()));
      issues.accept(result.issues());
      issues.accept(unusedVariableIssues);
    }
    // Children are walked whether or not this node had an expression, so nested scopes are always
    // checked.
    for (TreeNode<Scope> child : node.getChildren()) {
      walkTree(child, issues, expressionResolverModifier);
    }
  }
}
