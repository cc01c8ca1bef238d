/*
 * Sums the path segment counts of match scopes from the root down each branch of the scope tree.
 * It reports an error when a branch's running total passes 100. The recursive check hands each
 * child its parent's total, counting only match scopes, and stops descending below the first node
 * over the limit, so each root-to-leaf path gets at most one error.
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

/** Validates that nested match paths don't have too many segments in total. */
@ThreadSafe
public class PathLength implements SemanticValidator<TreeNode<Scope>> {

  public static final int MAX_ALLOWED_PATH_LENGTH = 100;

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> object) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    check(object, issues::add, 0);
    return issues.build();
  }

  private static void check(TreeNode<Scope> node, Consumer<Issue> issues, int matchFieldCount) {
    // Despite the variable name, this holds a segment count. For example, a parent total of 98
    // plus a match path of 3 segments gives 101, which is over the limit, while exactly 100 is
    // allowed.
    int fieldsAvailableHere =
        matchFieldCount
            + ((node.getValue().level().equals(Scope.Level.MATCH_SCOPE))
                ? node.getValue().matchScope().match().getPath().getSegmentsCount()
                : 0);
    if (fieldsAvailableHere > MAX_ALLOWED_PATH_LENGTH) {
      // One error is enough.
      issues.accept(
          CompilationIssueUtils.makeError(
              node.getValue().sourcePosition(),
              FirebaseRulesMessages.ERROR_REACHED_MAX_ALLOWED_PATH_LENGTH,
              Integer.toString(MAX_ALLOWED_PATH_LENGTH)));
    } else {
      // Each sibling starts from this node's total and not from another sibling's total.
      node.getChildren()
          .forEach(
              (child) -> {
                check(child, issues, fieldsAvailableHere);
              });
    }
  }
}
