/*
 * Checks the root ruleset scope's version and returns at most one warning, made only when the
 * version is in DEPRECATED_VERSIONS.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

/** Warns if the rules version is non-latest. */
@ThreadSafe
public class LatestVersionValidator implements SemanticValidator<TreeNode<Scope>> {

  @VisibleForTesting static final RulesetAst.Version LATEST_VERSION = RulesetAst.Version.VERSION_2;

  /**
   * The set of deprecated versions.
   *
   * <p>These are the only versions for which a warning is shown.
   */
  private static final ImmutableSet<RulesetAst.Version> DEPRECATED_VERSIONS =
      ImmutableSet.of(
          RulesetAst.Version.VERSION_UNSPECIFIED,
          RulesetAst.Version.UNRECOGNIZED,
          RulesetAst.Version.VERSION_1);

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {
    // The root must be a ruleset scope; any other level throws IllegalStateException before any
    // check runs.
    Preconditions.checkState(root.getValue().level().equals(Scope.Level.RULESET_SCOPE));

    // Version 2 is not in the set, so it yields an empty result.
    if (!DEPRECATED_VERSIONS.contains(root.getValue().rulesVersion())) {
      return ImmutableSet.of();
    }

    // The warning carries the ruleset's own enum number and LATEST_VERSION's number, both as
    // decimal strings, at the root scope's position.
    return ImmutableSet.of(CompilationIssueUtils.makeWarning(
        root.getValue().sourcePosition(),
        FirebaseRulesMessages.NON_LATEST_VERSION,
        Integer.toString(root.getValue().rulesVersion().getNumber()),
        Integer.toString(LATEST_VERSION.getNumber())));
  }
}
