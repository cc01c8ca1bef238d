/*
 * Walks the scope tree depth-first and adds up the path template fields that each match scope
 * contributes on the way down from the root. It reports an error once that running count passes
 * twenty. The public check starts the sum at zero and gathers issues into an immutable set. The
 * private recursive check passes its own total to each child, so siblings never add to each other.
 * No node below the first one over the limit is visited, so each root-to-leaf path yields at most
 * one error.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.semantic.scope.fields.PathTemplateFieldTypes;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.function.Consumer;

/** Validates that no expression depends on too many match captures (path variables). */
@ThreadSafe
public class MaxCaptures implements SemanticValidator<TreeNode<Scope>> {

  public static final int MAX_ALLOWED_MATCH_CAPTURES = 20;

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> object) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    check(object, issues::add, 0);
    return issues.build();
  }

  private static void check(TreeNode<Scope> node, Consumer<Issue> issues, int matchFieldCount) {
    // Only match scopes add fields. For example, a parent total of 18 plus a match path template
    // giving 3 field types makes 21, which exceeds 20. A total of exactly 20 is allowed.
    int fieldsAvailableHere =
        matchFieldCount
            + ((node.getValue().level().equals(Scope.Level.MATCH_SCOPE))
                ? PathTemplateFieldTypes.fromPathTemplate(node.getValue().matchScope().match().getPath()).size()
                : 0);
    if (fieldsAvailableHere > MAX_ALLOWED_MATCH_CAPTURES) {
      // One error is enough.
      issues.accept(
          CompilationIssueUtils.makeError(
              node.getValue().sourcePosition(),
              FirebaseRulesMessages.ERROR_REACHED_MAX_ALLOWED_MATCH_FIELD_VARIABLES,
              Integer.toString(MAX_ALLOWED_MATCH_CAPTURES)));
    } else {
      // Each child starts from this node's total and not from its siblings' totals.
      node.getChildren()
          .forEach(
              (child) -> {
                check(child, issues, fieldsAvailableHere);
              });
    }
  }
}
