/*
 * Visits every node of the scope tree. For each permission scope that holds an expression, it
 * builds an expression resolver from that scope's rules version, defined functions and defined
 * fields, and uses it to measure the expression's depth. When the depth is greater than the limit
 * given at construction, it reports an issue through errorIfRulesV3Plus, passing along the scope's
 * rules version. Unlike the capture and path-length checks, it keeps descending into children
 * after reporting.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolver;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverImpl;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.function.Consumer;

/**
 * Validates that the expression depth of each permission is no larger than a specified upper
 * limit.
 */
@ThreadSafe
public class MaxExpressionCount implements SemanticValidator<TreeNode<Scope>> {

  /**
   * Upper bound on expression depth. A depth equal to this value passes, and only larger depths
   * are reported.
   */
  private final int maxNumExpressions;

  public MaxExpressionCount(int maxNumExpressions) {
    this.maxNumExpressions = maxNumExpressions;
  }

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    walkTree(root, issues::add, maxNumExpressions);
    return issues.build();
  }

  private static void walkTree(TreeNode<Scope> node, Consumer<Issue> issues, int maxNumExpressions) {
    Scope scope = node.getValue();
    if (scope.level().equals(Scope.Level.PERMISSION_SCOPE)) {
      scope
          .expression()
          .flatMap(
              expression -> {
                // A fresh resolver is built for each permission expression from that scope's own
                // functions and fields, with an empty set as the fourth argument and no modifier.
                ExpressionResolver resolver =
                    ExpressionResolverImpl.create(
                        scope.rulesVersion(),
                        scope.definedFunctions(),
                        scope.definedFields(),
                        ImmutableSet.of(),
                        ExpressionResolverUtil.ExpressionResolverModifier.NONE,
                        expression);
                // When no depth is returned, the flatMap result is empty and this permission gets
                // no depth check.
                return resolver.expressionDepth();
              })
          .ifPresent(
              depth -> {
                // For example, with a limit of 50, a depth of 51 reports one issue that cites both
                // numbers, while a depth of 50 reports nothing.
                if (depth > maxNumExpressions) {
                  issues.accept(
                      CompilationIssueUtils.errorIfRulesV3Plus(
                          scope.rulesVersion(),
                          scope.sourcePosition(),
                          FirebaseRulesMessages.MAX_EXPRESSION_COUNT_EXCEEDED,
                          Long.toString(depth),
                          Integer.toString(maxNumExpressions)));
                }
              });
    }
    // Recursion goes into every child whatever this node's level and whether or not an issue was
    // raised, so nested permissions are all checked.
    node.getChildren()
        .forEach(
            (child) -> {
              walkTree(child, issues, maxNumExpressions);
            });
  }
}
