/*
 * Reports match nesting that goes too deep by walking only match, ruleset and service scopes and
 * counting depth from the node passed to check, which starts at 0.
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

/** Validator that measures maximum depth of nested resource rules. */
@ThreadSafe
public class MatchRuleMaxDepth implements SemanticValidator<TreeNode<Scope>> {
  private static final int MAX_ALLOWED_RESOURCE_RULE_DEPTH = 10;
  /**
   * Extra levels allowed on top of the resource limit, which put the cutoff at depth 12.
   */
  private static final int CONTEXT_RULES_LEVELS = 2;

  /** Default Constructor: */
  public MatchRuleMaxDepth() {}

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> node) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    checkRecursive(node, 0, issues::add);
    return issues.build();
  }

  private static void checkRecursive(
      TreeNode<Scope> node, int depth, Consumer<Issue> issues) {
    // Short-circuit after 12 nested resources.
    final int maxAllowedDepth = MAX_ALLOWED_RESOURCE_RULE_DEPTH + CONTEXT_RULES_LEVELS;
    // A node at depth 13 gets an error at its own position. Its subtree is not walked, so each
    // too-deep branch yields one error per node at that depth. The message states the limit of 10,
    // not 12.
    if (depth > maxAllowedDepth) {
      issues.accept(CompilationIssueUtils
          .makeError(node.getValue().sourcePosition(),
              FirebaseRulesMessages.ERROR_REACHED_MAX_ALLOWED_NESTED_RESOURCES,
              Long.toString(MAX_ALLOWED_RESOURCE_RULE_DEPTH)));
      return;
    }

    for (TreeNode<Scope> child : node.getChildren()) {
      // Only these three levels add depth and are walked. Other children, such as function scopes,
      // are neither counted nor visited.
      switch (child.getValue().level()) {
        case MATCH_SCOPE:
        case RULESET_SCOPE:
        case SERVICE_SCOPE:
          checkRecursive(child, depth + 1, issues);
          break;

        // Children at other levels are skipped, so their descendants are not checked for depth.
        default:
      }
    }
  }
}
