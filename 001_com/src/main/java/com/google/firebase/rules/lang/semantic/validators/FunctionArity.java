/*
 * Walks every node of the scope tree in pre-order and reports an error for each function scope
 * whose function declares more than MAX_ALLOWED_FUNCTION_ARGUMENTS parameters.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.function.Consumer;

/** Static validator for functions. */
@ThreadSafe
public class FunctionArity implements SemanticValidator<TreeNode<Scope>> {
  public static final int MAX_ALLOWED_FUNCTION_ARGUMENTS = 7;

  /** Default Constructor: */
  public FunctionArity() {}

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> node) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    check(node, issues::add);
    return issues.build();
  }

  private static void check(TreeNode<Scope> node, Consumer<Issue> issues) {
    // The comparison is strict: a function with 7 parameters passes, and one with 8 yields an
    // error at the scope's position that names the limit and the function.
    if (node.getValue().level().equals(Scope.Level.FUNCTION_SCOPE)
        && node.getValue().functionScope().function().getParamsIdsCount()
            > MAX_ALLOWED_FUNCTION_ARGUMENTS) {
      issues.accept(
          CompilationIssueUtils.makeError(node.getValue()
              .sourcePosition(),
              FirebaseRulesMessages.ERROR_REACHED_MAX_ALLOWED_FUNCTION_ARGUMENTS,
              Integer.toString(MAX_ALLOWED_FUNCTION_ARGUMENTS),
              node.getValue()
                .functionScope()
                .function()
                .getId()
                .getName()));
    }

    // The walk continues below a flagged function, so nested function scopes are checked as well.
    for (TreeNode<Scope> child : node.getChildren()) {
      check(child, issues);
    }
  }
}
