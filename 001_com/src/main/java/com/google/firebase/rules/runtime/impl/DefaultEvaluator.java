package com.google.firebase.rules.runtime.impl;

import com.google.common.base.Preconditions;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.rules.lang.common.SourceFileUtils;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.EvaluationRestrictions;
import com.google.firebase.rules.runtime.common.EvaluationResult;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.MatchRuleOrBuilder;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.runtime.v1.ServiceRuleOrBuilder;
import com.google.firebase.rules.utils.FutureUtils;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/** Default implementation for Evaluator. */
public class DefaultEvaluator implements Evaluator {
  /**
   * Standard result for "true".
   */
  public static final EvaluationResult TRUE_RESULT = () -> true;
  /**
   * Standard result for "false".
   */
  public static final EvaluationResult FALSE_RESULT = () -> false;

  private final RulesetAst ruleset;
  /**
   * Suppliers are called again each time a listener is made, so every evaluation, and every rule
   * evaluated with scoped listeners, gets its own instances.
   */
  private final ImmutableList<Supplier<EvaluationListener>> listeners;
  private final EvaluationRestrictions evaluationRestriction;
  /**
   * This one walker is shared by every evaluation manager this evaluator creates.
   */
  private final ExpressionStackWalker expressionStackWalker;

  /** Default constructor with no listeners and default restrictions. */
  public DefaultEvaluator(RulesetAst ruleset) {
    this(ruleset, ImmutableList.of(), EvaluationRestrictions.builder().build());
  }

  /** Full public constructor with listeners and restrictions. */
  public DefaultEvaluator(
      RulesetAst ruleset,
      ImmutableList<Supplier<EvaluationListener>> listeners,
      EvaluationRestrictions evaluationRestrictions) {
    this.ruleset = ruleset;
    this.listeners = listeners;
    evaluationRestriction = evaluationRestrictions;
    expressionStackWalker = new ExpressionStackWalker();
  }

  @Override
  public ListenableFuture<EvaluationResult> evaluate(Context context) {
    return evaluate(ImmutableList.of(context));
  }

  @Override
  public ListenableFuture<EvaluationResult> evaluate(
      final ImmutableList<? extends Context> contexts) {
    ImmutableList.Builder<ListenableFuture<Boolean>> futures = ImmutableList.builder();

    // Make new evaluation manager and listener
    EvaluationManager evaluationManager = makeEvaluationManager();
    // A fresh manager and listener per call keep resource limits and listener state separate
    // between evaluate calls.
    EvaluationListener evaluationListener = makeEvaluationListener();

    // Notify the evaluation listener that we are evaluating against a set of
    // contexts.
    evaluationListener.beforePermissionEvaluation(contexts);

    // Make new interpreter
    Interpreter interpreter = Interpreter.iterative(evaluationManager);
    for (Context context : contexts) {

      // Find the service rule scope for the request context.
      ServiceRule serviceRule = getServiceRule(context.service());
      // A missing service rule denies the request. The break also skips the remaining contexts, so
      // the combined result is false.
      if (serviceRule == null) {
        // If there is no service rule, the default rule is "allow if false".
        futures.add(Futures.immediateFuture(false));
        break;
      }
      Activation requestActivation = ActivationImpl.requestActivation(context, this.ruleset, serviceRule);

      // Find all the matched rule scopes for the request context.
      Preconditions.checkArgument(requestActivation.value().scopeAstElement() instanceof ServiceRuleOrBuilder);
      List<MatchRule> matchRules = ((ServiceRuleOrBuilder) requestActivation
          .value().scopeAstElement())
          .getMatchRulesList();
      List<Activation> matchedActivations = PathMatcher.matchRules(
          context.path(), matchRules, requestActivation, this.ruleset.getVersion());

      // Compute the allowed value for each matched rule as ALLOW or DENY.
      // In the expected case of one matched rule, allowValues will contain a list of only
      // one element, which may be ALLOW, DENY or ERROR.
      // If more than one rule matched a path, we compute the logical OR of the allowValues.
      // In this case:
      //   1- if any of matched allowValue is ALLOW, request is allowed.
      //   2- if any of matched allowValue is DENY and none is ALLOW, request is denied.
      //   3- if any of matched allowValue is ERROR and none is ALLOW or DENY, request is denied.
      ImmutableList.Builder<ListenableFuture<Boolean>> allowValues = ImmutableList.builder();

      // Compute the listener set scoped to this request.
      ImmutableList<Supplier<EvaluationListener>> scopedListenerSet = ImmutableList.of();
      // Request-scoped listeners are combined with the base listener, so the base listener still
      // sees every callback.
      if (!context.listeners().isEmpty()) {
        ImmutableList.Builder<Supplier<EvaluationListener>> scopedListenerBuilder =
            ImmutableList.builder();
        scopedListenerSet =
            scopedListenerBuilder
                .addAll(context.listeners())
                .add(() -> evaluationListener)
                .build();
      }

      for (Activation activation : matchedActivations) {
        for (Expression allowRule : findRules(activation, context.method())) {

          // With scoped listeners, a new composite is built for each rule, calling every scoped
          // supplier again.
          EvaluationListener scopedEvaluationListener = scopedListenerSet.isEmpty()
              ? evaluationListener
              : makeEvaluationListener(scopedListenerSet);

          ListenableFuture<Boolean> asyncAllowValue =
              interpreter.interpret(
                  new ExecutableExpression(
                      allowRule, activation),
                  scopedEvaluationListener);

          allowValues.add(asyncAllowValue);

          // On the direct executor, the callback runs on the completing thread, or immediately if
          // the future is already done.
          Futures.addCallback(
              asyncAllowValue,
              new FutureCallback<Boolean>() {
                @Override
                public void onSuccess(@Nullable Boolean allow) {
                  scopedEvaluationListener.afterSinglePermissionEvaluation(
                      context, allow, allowRule);
                }

                @Override
                public void onFailure(Throwable throwable) {
                  scopedEvaluationListener.afterSinglePermissionEvaluation(
                      context, throwable, allowRule);
                }
              },
              MoreExecutors.directExecutor());

          // Short circuit. If any allow was a success, the rest of the rules aren't considered.
          if (FutureUtils.isTrueOrCancelled(asyncAllowValue)) {
            break;
          }
        }
      }

      // Combines the rules of all matched activations using the ALLOW, DENY and ERROR precedence
      // described above.
      ListenableFuture<Boolean> asyncRequestValue = FutureUtils.ternaryOr(allowValues.build());
      futures.add(asyncRequestValue);

      // Short circuit. If any request was false or error, the rest of the requests in this
      // context aren't considered.
      if (FutureUtils.isFalseOrErrorOrCancelled(asyncRequestValue)) {
        // The contexts skipped here add no future, so the AND below covers only the contexts
        // evaluated so far.
        break;
      }
    }

    // The request is allowed only if every evaluated context is allowed.
    ListenableFuture<Boolean> response = FutureUtils.ternaryAnd(futures.build());
    // The base listener gets exactly one overall notification per evaluate call: success or
    // failure.
    Futures.addCallback(
        response,
        new FutureCallback<Boolean>() {
          @Override
          public void onSuccess(Boolean allow) {
            evaluationListener.afterPermissionEvaluation(contexts, allow);
          }

          @Override
          public void onFailure(Throwable throwable) {
            evaluationListener.afterPermissionEvaluation(contexts, throwable);
          }
        },
        MoreExecutors.directExecutor());

    // Only an EvaluationException is rewritten to carry the file name and position. Other failures
    // pass through unchanged.
    ListenableFuture<EvaluationResult> result =
        Futures.catchingAsync(
            Futures.transform(response, b -> (b ? TRUE_RESULT : FALSE_RESULT), MoreExecutors.directExecutor()),
            EvaluationException.class,
            new TransformEvaluationException(ruleset),
            MoreExecutors.directExecutor());

    return FutureUtils.cloneFuture(result);
  }

  /** Get (if any) the service rule matching the requested service name. */
  @Nullable
  private ServiceRule getServiceRule(String serviceName) {
    // The first service rule with a matching name wins; later rules with the same name are
    // ignored.
    for (ServiceRule serviceRule : ruleset.getServiceRulesList()) {
      if (serviceName.equals(serviceRule.getServiceName().getName())) {
        return serviceRule;
      }
    }
    return null;
  }

  /** Find all rules matching the requested method. */
  private static List<Expression> findRules(Activation activation, String contextOperation) {
    // The activation must be scoped to a match rule, as produced by PathMatcher.
    Preconditions.checkArgument(activation.value().scopeAstElement() instanceof MatchRuleOrBuilder);
    List<Expression> matches = Lists.newArrayList();

    MatchRuleOrBuilder matchRule = (MatchRuleOrBuilder) activation.value().scopeAstElement();
    // Permission order is kept. A permission that lists several matching methods is added once,
    // because ruleMatchesOperation returns on the first match.
    for (Permission rule : matchRule.getPermissionsList()) {
      if (ruleMatchesOperation(rule, contextOperation)) {
        matches.add(rule.getAllow());
      }
    }
    return matches;
  }

  /** Whether that a rule matches a given operation. */
  private static boolean ruleMatchesOperation(Permission rule, String contextOperation) {
    for (Identifier ruleOperationId : rule.getIdsList()) {
      String ruleOperation = ruleOperationId.getName();
      if (Method.StandardMethods.ruleAppliesToMethod(ruleOperation, contextOperation)) {
        return true;
      }
    }
    return false;
  }

  /** Make the evaluation manager to enforce resource limits. */
  private EvaluationManager makeEvaluationManager() {
    return new EvaluationManager(evaluationRestriction, expressionStackWalker);
  }

  /** Make the base evaluation listener for evaluation. */
  private EvaluationListener makeEvaluationListener() {
    ImmutableList<Supplier<EvaluationListener>> listenerSet = listeners;
    // The fine-level check runs on every evaluation, so the logging listener is appended only
    // while that level is enabled.
    if (FineLoggingListener.logger.atFine().isEnabled()) {
      ImmutableList.Builder<Supplier<EvaluationListener>> listenersWithLogging =
          ImmutableList.builder();
      listenersWithLogging.addAll(listeners);
      listenersWithLogging.add(Suppliers.ofInstance(new FineLoggingListener()));
      listenerSet = listenersWithLogging.build();
    }
    return makeEvaluationListener(listenerSet);
  }

  /** Make the evaluation listener given a collection of listeners. */
  private EvaluationListener makeEvaluationListener(
      Collection<Supplier<EvaluationListener>> listeners) {
    // Make quick check to optimize the case of only a single listener.
    if (listeners.size() == 1) {
      // A single listener is returned unwrapped, without CompositeListener's exception catching,
      // so its exceptions propagate to the caller.
      return Iterables.getOnlyElement(listeners).get();
    }
    CompositeListener.Builder builder = CompositeListener.builder();
    for (Supplier<EvaluationListener> supplier : listeners) {
      builder.addListener(supplier.get());
    }
    return builder.build();
  }

  /** Format an exception reason to include the file and position information. */
  private static String getFullMessage(SourcePosition sourcePosition, String message) {
    // The message is always formatted with the English locale.
    return FirebaseRulesMessages.EVALUATION_ERROR_MESSAGE
        .get(Locale.ENGLISH)
        .toString(
            sourcePosition.getFileName(),
            Integer.toString(sourcePosition.getLine()),
            Integer.toString(sourcePosition.getColumn()),
            message);
  }

  /**
   * Rewrites an EvaluationException so its message names the source file, line and column.
   */
  private static class TransformEvaluationException
      implements AsyncFunction<EvaluationException, EvaluationResult> {
    private final RulesetAstOrBuilder ruleset;

    private TransformEvaluationException(RulesetAstOrBuilder ruleset) {
      this.ruleset = ruleset;
    }

    @Override
    public ListenableFuture<EvaluationResult> apply(EvaluationException e) throws Exception {
      // Resolves the file name for the exception's position from the ruleset's file metadata.
      SourcePosition sourcePosition =
          SourceFileUtils.fillFileName(e.getSourcePosition(), ruleset.getFileMetadataList());
      String message = DefaultEvaluator.getFullMessage(sourcePosition, e.getMessage());
      // Throwing keeps the result future failed. The new exception carries the original cause, not
      // the original exception.
      throw new EvaluationException(sourcePosition, message, e.getCause());
    }
  }
}
