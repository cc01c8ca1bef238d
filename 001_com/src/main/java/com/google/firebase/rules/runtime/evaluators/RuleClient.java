package com.google.firebase.rules.runtime.evaluators;

import com.google.net.rpc3.RpcException;

/** Provides evaluators for Firebase Rules releases. */
public interface RuleClient {

  /**
   * Returns an evaluator for authorization requests.
   *
   * @param request input that identifies the release that we want to use to make evaluations.
   * @return an object that can be used to make evaluations for authorization requests.
   * @throws RpcException if the evaluator cannot be obtained.
   */
  AuthRuleEvaluator getEvaluator(AuthRuleEvaluator.AuthRuleEvaluatorRequest request)
      throws RpcException;

  /** Returns an evaluator for event trigger requests. */
  EventRuleEvaluator getEvaluator(EventRuleEvaluator.EventRuleEvaluatorRequest request)
      throws RpcException;
}
