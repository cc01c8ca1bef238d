/*
 * Fans every EvaluationListener callback out to each wrapped listener, in the order they were
 * supplied. Each call goes through tryInvoke, so an Exception thrown by one listener is logged and
 * the remaining listeners still run. The listener list is immutable and is built either by of() or
 * by the Builder. Only Exception subclasses are caught, so an Error from a listener propagates and
 * skips the listeners after it.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.flogger.GoogleLogger;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.ParentPointer;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.annotation.Nullable;

/** Composition of {@link EvaluationListener}. Callbacks are delegated to each listener. */
public class CompositeListener implements EvaluationListener {
  /**
   * Used only by tryInvoke to report listener failures.
   */
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();
  private final ImmutableList<EvaluationListener> listeners;

  private CompositeListener(ImmutableList<EvaluationListener> listeners) {
    this.listeners = listeners;
  }

  /** Creates a new composition of listeners. */
  public static CompositeListener of(EvaluationListener... varargs) {
    // ImmutableList.copyOf throws NullPointerException if any argument is null, so a null listener
    // is rejected here rather than at callback time.
    return new CompositeListener(ImmutableList.copyOf(varargs));
  }

  @Override
  public void beforeExpression(
      Expression expression, ParentPointer<ExecutionContext> contextParentPointer) {
    // Arguments are passed through unchanged to each listener; a failure in one listener does not
    // stop the others from seeing the same event.
    listeners.forEach(tryInvoke(l -> l.beforeExpression(expression, contextParentPointer)));
  }

  @Override
  public void afterExpression(
      Expression expression,
      ParentPointer<ExecutionContext> contextParentPointer,
      @Nullable ExpressionValue expressionValue) {
    // expressionValue may be null and is forwarded as is.
    listeners.forEach(
        tryInvoke(l -> l.afterExpression(expression, contextParentPointer, expressionValue)));
  }

  @Override
  public void beforeAsyncFunction(
      long uniqueId, ExecutionRequest request, ParentPointer<ExecutionContext> contextParentPointer) {
    listeners.forEach(
        tryInvoke(l -> l.beforeAsyncFunction(uniqueId, request, contextParentPointer)));
  }

  @Override
  public void afterAsyncFunction(
      long uniqueId,
      ExecutionRequest request,
      ParentPointer<ExecutionContext> contextParentPointer,
      ListenableFuture<ExecutionResponse> asyncResponse) {
    listeners.forEach(
        tryInvoke(l -> l.afterAsyncFunction(uniqueId, request, contextParentPointer, asyncResponse)));
  }

  @Override
  public void beforePermissionEvaluation(ImmutableList<? extends Evaluator.Context> context) {
    listeners.forEach(
        tryInvoke(l -> l.beforePermissionEvaluation(context)));
  }

  @Override
  public void afterPermissionEvaluation(
      ImmutableList<? extends Evaluator.Context> context, boolean allow) {
    listeners.forEach(
        tryInvoke(l -> l.afterPermissionEvaluation(context, allow)));
  }

  @Override
  public void afterPermissionEvaluation(
      ImmutableList<? extends Evaluator.Context> context, Throwable throwable) {
    listeners.forEach(
        tryInvoke(l -> l.afterPermissionEvaluation(context, throwable)));
  }

  @Override
  public void afterSinglePermissionEvaluation(
      Evaluator.Context context, boolean allow, Expression expression) {
    listeners.forEach(
        tryInvoke(l -> l.afterSinglePermissionEvaluation(context, allow, expression)));
  }

  @Override
  public void afterSinglePermissionEvaluation(
      Evaluator.Context context, Throwable throwable, Expression expression) {
    listeners.forEach(
        tryInvoke(l -> l.afterSinglePermissionEvaluation(context, throwable, expression)));
  }

  @Override
  public void functionNotFound(
      ExecutionRequest request, ParentPointer<ExecutionContext> contextParentPointer) {
    listeners.forEach(
        tryInvoke(l -> l.functionNotFound(request, contextParentPointer)));
  }

  /**
   * Turns a single callback into a per-listener consumer that swallows any Exception. Rate
   * limiting applies to this one log site, so across all listeners and callbacks at most one
   * warning is written per minute; further failures in that minute leave no trace. The log entry
   * carries only the cause, with no message.
   */
  private Consumer<EvaluationListener> tryInvoke(Consumer<EvaluationListener> invocation) {
    return listener -> {
      try {
        invocation.accept(listener);
      } catch (Exception e) {
        // Log exception at a warning level, but ensure this is not spammy.
        logger.atWarning().atMostEvery(1, TimeUnit.MINUTES).withCause(e).log();
      }
    };
  }

  /**
   * Alternative to of() when listeners are collected one at a time.
   */
  public static Builder builder() {
    return new Builder();
  }

  /** Builder for a {@link CompositeListener}. */
  public static class Builder {
    /**
     * Keeps insertion order and duplicates, so a listener added twice is notified twice per event.
     */
    private final ImmutableList.Builder<EvaluationListener> evaluationListeners =
        ImmutableList.builder();

    /** Add another evaluation listener. */
    @CanIgnoreReturnValue
    public Builder addListener(EvaluationListener evaluationListener) {
      // ImmutableList.Builder.add throws NullPointerException on null, so a null listener fails
      // immediately.
      evaluationListeners.add(evaluationListener);
      return this;
    }

    /** Build and return a new {@link CompositeListener}. */
    public CompositeListener build() {
      // Each call returns a listener over everything added so far; the Builder can keep growing
      // afterwards without affecting earlier results.
      return new CompositeListener(evaluationListeners.build());
    }
  }
}
