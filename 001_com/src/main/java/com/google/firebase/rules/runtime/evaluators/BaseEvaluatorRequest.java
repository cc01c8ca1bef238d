package com.google.firebase.rules.runtime.evaluators;

/**
 * Base of all evaluator requests {@link AuthRuleEvaluator.AuthRuleEvaluatorRequest}, {@link
 * EventRuleEvaluator.EventRuleEvaluatorRequest}.
 */
abstract class BaseEvaluatorRequest {

  /** Name of the ruleset release being evaluated. */
  public abstract String releaseName();
}
