/*
 * Warns when a match path's last segment is a glob capture and the match has at least one direct
 * match scope child. The check applies only under rulesets whose version does not allow nested
 * globs. The scope tree is walked recursively, and the version gate acts at the ruleset scope
 * node: returning there leaves its whole subtree unvisited.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.function.Consumer;

/**
 * Warns when a match statement whose path ends in a glob capture has child match statements.
 */
@ThreadSafe
public final class GlobMatchRuleWithChild implements SemanticValidator<TreeNode<Scope>> {

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {
    final ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    walkTree(root, issues::add);
    return issues.build();
  }

  private static void walkTree(TreeNode<Scope> root, Consumer<Issue> issues) {
    switch (root.getValue().level()) {
      // Skip if nested matches in glob matches are allowed.
      case RULESET_SCOPE:
        // For version 2, nothing below this ruleset is visited, so no warning comes from it.
        if (rulesVersionAllowsNestedGlobs(root.getValue().rulesVersion())) {
          return;
        }
        break; // keep processing

      case MATCH_SCOPE:
        MatchRule rule = root.getValue().matchScope().match();
        Path path = rule.getPath();
        final int segmentCount = path.getSegmentsCount();

        // An empty path is skipped by the count test before the last segment is read. Only a glob
        // capture in the final segment counts, and only direct children that are match scopes
        // trigger the warning.
        if (segmentCount > 0
            && path.getSegments(segmentCount - 1).getKindCase()
                  == Path.PathSegment.KindCase.GLOB_CAPTURE
            && root.getChildren().stream()
                .anyMatch(node -> node.getValue().level().equals(Scope.Level.MATCH_SCOPE))) {
          issues.accept(
              CompilationIssueUtils.makeWarning(
                  rule.getSourcePosition(),
                  FirebaseRulesMessages.GLOB_RULE_SHOULD_NOT_HAVE_CHILD_RULES));
        }
        break; // keep processing

      default:
        break; // keep processing
    }

    // Children are walked even after a warning, so deeper glob matches are checked too.
    for (TreeNode<Scope> child : root.getChildren()) {
      walkTree(child, issues);
    }
  }

  private static boolean rulesVersionAllowsNestedGlobs(RulesetAst.Version rulesVersion) {
    switch (rulesVersion) {
      case VERSION_UNSPECIFIED:
      case VERSION_1:
        return false;

      case VERSION_2:
        return true;

      // UNRECOGNIZED has no return and falls out of the switch to the AssertionError, as does any
      // enum value not listed.
      case UNRECOGNIZED:
    }
    throw new AssertionError("Unknown rules version");
  }
}
