/*
 * Reports an error on each match that has a glob capture in any of its path segments while some
 * ancestor match also has one. The check applies only under rulesets with version 2. The flag for
 * an ancestor glob is threaded down the recursive walk. The ruleset scope node gates the whole
 * subtree by version.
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
 * Reports an error when a match with a glob capture is nested within another match that has
 * a glob capture.
 */

@ThreadSafe
public final class GlobMatchRuleWithChildGlobMatchRule implements SemanticValidator<TreeNode<Scope>> {

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {
    final ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    walkTree(root, false, issues::add);
    return issues.build();
  }

  private static void walkTree(TreeNode<Scope> root, boolean parentHasGlob,
      Consumer<Issue> issues) {
    // Stays false for every level other than match, so non-match scopes pass their parent's flag
    // to their children unchanged.
    boolean hasGlob = false;
    switch (root.getValue().level()) {

      // Skip for rules versions before 2.
      case RULESET_SCOPE:
        // For unspecified or version 1 rulesets, the subtree is not walked and no error comes from
        // it.
        if (rulesVersionDisallowsNestedGlobs(root.getValue().rulesVersion())) {
          return;
        }
        break; // keep processing

      case MATCH_SCOPE:
        MatchRule rule = root.getValue().matchScope().match();
        // A glob capture in any segment counts, not only in the last one.
        hasGlob = rule.getPath()
            .getSegmentsList()
            .stream()
            .anyMatch(Path.PathSegment::hasGlobCapture);

        // Only the inner match is flagged. With three nested glob matches, the second and third
        // each get an error, because the flag stays true once set.
        if (hasGlob && parentHasGlob) {
          issues.accept(
              CompilationIssueUtils.makeError(
                  rule.getSourcePosition(),
                  FirebaseRulesMessages.ONLY_ONE_GLOB_PERMITTED));
        }
        break; // keep processing

      default:
        break; // keep processing
    }

    for (TreeNode<Scope> child : root.getChildren()) {
      // The OR carries an ancestor's glob down through intermediate matches that have no glob of
      // their own.
      walkTree(child, hasGlob || parentHasGlob, issues);
    }
  }

  private static boolean rulesVersionDisallowsNestedGlobs(RulesetAst.Version rulesVersion) {
    switch (rulesVersion) {
      case VERSION_UNSPECIFIED:
      case VERSION_1:
        return true;

      case VERSION_2:
        return false;

      // UNRECOGNIZED falls out of the switch to the AssertionError.
      case UNRECOGNIZED:
    }
    throw new AssertionError("Unknown rules version");
  }
}
