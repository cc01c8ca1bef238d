package com.google.cloud.datastore.emulator.impl.util;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.tracking.PermissionTrace;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.Source;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Listener for the Emulator request lifecycle which provides event triggers that allow tracking
 * the status and performing additional tasks.
 */
public interface EmulatorRequestsListener {

  /**
   * Fired whenever a set of rules are updated.
   *
   * @param id - rule set id.
   * @param source - containing the original rules source.
   * @param ruleset - an AST for the rules.
   * @param issues - collection of issues with the source.
   */
  default void afterRulesUpdate(
      String id, Source source, RulesetAst ruleset, ImmutableList<Issue> issues) {}

  /**
   * Overload without an AST; a listener must override whichever variant its caller fires, since
   * both defaults do nothing.
   */
  default void afterRulesUpdate(String id, Source source, ImmutableList<Issue> issues) {}

  /**
   * Fired whenever rules evaluation completes, whether the permission is granted or denied.
   *
   * @param rulesetId - rules set id.
   * @param rulesetAST - ruleset AST used for evaluation.
   * @param contexts - collection of incoming requests contexts.
   * @param permitted - evaluation result.
   * @param trace - trace result.
   */
  default void afterRulesEvaluation(
      String rulesetId,
      RulesetAst rulesetAST,
      ImmutableList<? extends Evaluator.Context> contexts,
      boolean permitted,
      ConcurrentLinkedQueue<PermissionTrace> trace) {}

  /**
   * Fired whenever rules evaluation fails with an error.
   *
   * @param rulesetId - rules set id.
   * @param rulesetAST - ruleset AST used for evaluation.
   * @param contexts - collection of incoming requests contexts.
   * @param error - evaluation error occurred.
   * @param trace - trace result.
   */
  default void afterRulesEvaluation(
      String rulesetId,
      RulesetAst rulesetAST,
      ImmutableList<? extends Evaluator.Context> contexts,
      Throwable error,
      ConcurrentLinkedQueue<PermissionTrace> trace) {}
}
