/*
 * Lets the rules runtime evaluate one parsed ruleset locally while recording permission traces.
 * The client hands out one auth evaluator per request, and every evaluator shares the client's
 * trace queue. Each evaluate call builds a fresh DefaultEvaluator. Its listeners append traces to
 * that queue and, when a requests listener is set, also report each outcome to it. The result is
 * wrapped so the caller gets the permit decision together with the trace listener's traces.
 * Event-rule evaluators are refused.
 */
package com.google.cloud.datastore.emulator.impl.rules;

import com.google.cloud.datastore.emulator.impl.util.EmulatorRequestsListener;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.EvaluationRestrictions;
import com.google.firebase.rules.runtime.common.EvaluationResult;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator;
import com.google.firebase.rules.runtime.evaluators.EventRuleEvaluator;
import com.google.firebase.rules.runtime.evaluators.RuleClient;
import com.google.firebase.rules.runtime.impl.DefaultEvaluator;
import com.google.firebase.rules.runtime.tracking.GranularExpressionListener;
import com.google.firebase.rules.runtime.tracking.PermissionTrace;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;

import javax.annotation.Nullable;

class EmulatorRuleClient implements RuleClient {

  private final RulesetAst rulesetAst;
  private final @Nullable EmulatorRequestsListener requestsListener;
  /**
   * Shared by every evaluator this client creates and exposed by permissionTraces. A concurrent
   * queue allows appends and reads from different threads.
   */
  private final ConcurrentLinkedQueue<PermissionTrace> traces = new ConcurrentLinkedQueue<>();

  public EmulatorRuleClient(
      RulesetAst rulesetAst, @Nullable EmulatorRequestsListener requestsListener) {
    this.rulesetAst = rulesetAst;
    this.requestsListener = requestsListener;
  }

  /**
   * Returns the live queue rather than a copy, so any later evaluation by this client keeps adding
   * to what the caller holds.
   */
  public Collection<PermissionTrace> permissionTraces() {
    return traces;
  }

  @Override
  public EmulatorRuleEvaluator getEvaluator(
      AuthRuleEvaluator.AuthRuleEvaluatorRequest request) {
    // The release name is taken from each request, while the AST, the trace queue and the listener
    // stay fixed for this client.
    return new EmulatorRuleEvaluator(rulesetAst, request.releaseName(), traces, requestsListener);
  }

  @Override
  public EventRuleEvaluator getEvaluator(
      EventRuleEvaluator.EventRuleEvaluatorRequest request) {
    // Only auth rules are supported; any event-rule request fails immediately.
    throw new UnsupportedOperationException("Emulator does not support EventRuleEvaluators");
  }

  @VisibleForTesting
  static final class EmulatorRuleEvaluator implements AuthRuleEvaluator {
    private final ConcurrentLinkedQueue<PermissionTrace> traces;
    private final EmulatorRequestsListener requestsListener;

    private final RulesetAst rulesetAst;
    private final String releaseName;

    private EmulatorRuleEvaluator(
        RulesetAst rulesetAst,
        String releaseName,
        ConcurrentLinkedQueue<PermissionTrace> traces,
        EmulatorRequestsListener requestsListener) {
      this.rulesetAst = rulesetAst;
      this.releaseName = releaseName;
      this.traces = traces;
      this.requestsListener = requestsListener;
    }

    @Override
    public ListenableFuture<AuthRuleEvaluator.RuleResult> evaluate(AuthRuleEvaluator.RuleContext... contexts) {
      // Copies the varargs into an immutable list and delegates to the list form. A null context
      // makes the copy throw NullPointerException.
      return evaluate(ImmutableList.copyOf(contexts));
    }

    @Override
    public ListenableFuture<AuthRuleEvaluator.RuleResult> evaluate(List<AuthRuleEvaluator.RuleContext> contexts) {
      // Each call gets its own trace listener over the shared queue. The same instance is given to
      // the evaluator and to the result wrapper.
      GranularExpressionListener debugger = new GranularExpressionListener(traces);
      // Evaluation restrictions are built without setting any options.
      DefaultEvaluator evaluator =
          new DefaultEvaluator(
              rulesetAst, evaluationListeners(debugger), EvaluationRestrictions.builder().build());

      ListenableFuture<EvaluationResult> evaluationResultFuture =
          evaluator.evaluate(ImmutableList.copyOf(contexts));

      // The direct executor runs the mapping on the thread that completes the evaluation. If the
      // evaluator yields null, requireNonNull throws, and that fails the returned future.
      return Futures.transform(
          evaluationResultFuture,
          evaluationResult ->
              (AuthRuleEvaluator.RuleResult)
                  new DebugRuleResult(
                      Objects.requireNonNull(evaluationResult).permit(), debugger),
          MoreExecutors.directExecutor());
    }

    /**
     * Always includes the trace collector, and adds an adapter for the requests listener only when
     * one is present. Each supplier returns the same instance on every call.
     */
    private ImmutableList<Supplier<EvaluationListener>> evaluationListeners(
        GranularExpressionListener debugger) {

      ImmutableList.Builder<Supplier<EvaluationListener>> listeners = ImmutableList.builder();
      listeners.add(
          Suppliers.ofInstance(debugger)); // First listener collects the permission traces.
      if (this.requestsListener != null) {
        // If there is one, it is told about every evaluated request.
        listeners.add(
            Suppliers.ofInstance(
                new EvaluationListener() {
                  @Override
                  public void afterPermissionEvaluation(
                      ImmutableList<? extends Evaluator.Context> contexts, boolean allow) {
                    // Forwards the allow or deny outcome together with the release name, AST,
                    // contexts and the whole shared trace queue.
                    requestsListener.afterRulesEvaluation(
                        releaseName, rulesetAst, contexts, allow, traces);
                  }

                  @Override
                  public void afterPermissionEvaluation(
                      ImmutableList<? extends Evaluator.Context> contexts, Throwable throwable) {
                    // When evaluation fails, the throwable is forwarded in place of a decision.
                    requestsListener.afterRulesEvaluation(
                        releaseName, rulesetAst, contexts, throwable, traces);
                  }
                }));
      }
      return listeners.build();
    }

    @Override
    public String getRulesetName() {
      return this.releaseName;
    }

    @Override
    public RulesetAst getRulesetAst() {
      return this.rulesetAst;
    }
  }

  /** Wrapper for results from evaluating rules, including debug messages from traces. */
  public static final class DebugRuleResult implements AuthRuleEvaluator.RuleResult {

    private final boolean underlying;
    /**
     * Package-visible so code in this package can read the traces next to the decision.
     */
    final ImmutableList<PermissionTrace> debugMessages;

    DebugRuleResult(boolean underlying, GranularExpressionListener debugger) {
      this.underlying = underlying;
      this.debugMessages = debugger.traces();
    }

    @Override
    public boolean permit() {
      return underlying;
    }
  }
}
