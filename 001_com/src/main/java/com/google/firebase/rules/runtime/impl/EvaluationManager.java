package com.google.firebase.rules.runtime.impl;

import com.google.firebase.rules.runtime.common.EvaluationRestrictions;
import com.google.firebase.rules.runtime.common.RestrictionException;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The evaluation manager controls enforcement of restrictions and utilities for an evaluation
 * request.
 */
public class EvaluationManager {
  private final EvaluationRestrictions restrictions;
  /**
   * Each of these flags is false when its limit is zero or negative, which disables that check.
   * The expression count has no flag and is always enforced.
   */
  private final boolean timeLimitEnabled;
  private final boolean stackLimitEnabled;
  private final boolean localVariableLimitEnabled;

  private long totalEvaluatedExpressions = 0;
  /**
   * Atomic because the activation callbacks below are not synchronized, unlike the other updates.
   */
  private final AtomicLong totalLocalVariablesSize = new AtomicLong(0);
  private final ExpressionStackWalker expressionStackWalker;
  private final StackSizeMonitor stackSizeMonitor = new StackSizeMonitor();
  private final MultiThreadedCpuTimeMeasurer multiThreadedCpuTimeMeasurer = new MultiThreadedCpuTimeMeasurer();

  public EvaluationManager(
      EvaluationRestrictions restrictions, ExpressionStackWalker expressionStackWalker) {
    this.restrictions = restrictions;
    this.expressionStackWalker = expressionStackWalker;
    this.timeLimitEnabled = !restrictions.maximumEvaluationTime().isZero()
            && !restrictions.maximumEvaluationTime().isNegative();
    this.stackLimitEnabled = restrictions.maximumStackSize() > 0;
    this.localVariableLimitEnabled = restrictions.maximumLocalVariableSize() > 0;
  }

  /**
   * Check whether evaluation is allowed for an expression.
   *
   * @throws RestrictionException if any restrictions are broken.
   */
  public synchronized void canEvaluate(Expression expression) throws RestrictionException {
    // Check the limit on the total number of expressions to be evaluated.
    if (++totalEvaluatedExpressions > restrictions.maximumExpressionSize()) {
      // The counter is incremented before the comparison and never reset, so a limit of 3 allows
      // three calls and the fourth throws. One manager serves one evaluate call.
      throw RestrictionException.makeMaximumExpressionsError(
          expression.getSourcePosition(), restrictions.maximumExpressionSize());
    }

    // Check the limit on the size of the stack.
    if (stackLimitEnabled && stackSizeMonitor.getTotalStackSize() > restrictions.maximumStackSize()) {
      // The stack check uses the size recorded by earlier pushes and pops, not the size this
      // expression will add.
      throw RestrictionException.makeMaximumStackSizeError(
          expression.getSourcePosition(), restrictions.maximumStackSize());
    }

    // Check the limit on the maximum evaluation time.
    if (timeLimitEnabled
        && multiThreadedCpuTimeMeasurer.totalTime().compareTo(restrictions.maximumEvaluationTime()) > 0) {
      // CPU time accumulates only between start and stop calls, summed across threads.
      throw RestrictionException.makeMaxEvaluationTimeReached(expression.getSourcePosition());
    }

    // Check the limit on the amount of local variable memory use.
    if (localVariableLimitEnabled
        && this.totalLocalVariablesSize.get() > restrictions.maximumLocalVariableSize()) {
      throw RestrictionException.makeLocalVariableSizeError(
          expression.getSourcePosition(), restrictions.maximumLocalVariableSize());
    }
  }

  /** The expression stack walker for the evaluation. */
  public ExpressionStackWalker expressionStackWalker() {
    return expressionStackWalker;
  }

  /** Notify evaluator that a value is popped on this thread. */
  synchronized void valuePopped(ExpressionValue expressionValue) {
    // With the stack limit disabled, the monitor is never updated, so its size stays unused.
    if (stackLimitEnabled) {
      stackSizeMonitor.valuePopped(expressionValue);
    }
  }

  /** Notify evaluator that a value is pushed on this thread. */
  synchronized void valuePushed(ExpressionValue expressionValue) {
    if (stackLimitEnabled) {
      stackSizeMonitor.valuePushed(expressionValue);
    }
  }

  /** Notify evaluator that an activation was pushed on the thread. */
  void activationPushed(Activation newActivation) {
    if (localVariableLimitEnabled) {
      // Push and pop must use the same localVariableSize for an activation, or the running total
      // drifts.
      totalLocalVariablesSize.updateAndGet(v -> v + newActivation.localVariableSize());
    }
  }

  /** Notify evaluator that an activation was popped from the thread. */
  void activationPopped(Activation activationPopped) {
    if (localVariableLimitEnabled) {
      totalLocalVariablesSize.updateAndGet(v -> v - activationPopped.localVariableSize());
    }
  }

  /**
   * Does nothing when the time limit is disabled, so totalTime is then never consulted.
   */
  public void startMeasuringThreadTime() {
    if (timeLimitEnabled) {
      multiThreadedCpuTimeMeasurer.start();
    }
  }

  public void stopMeasuringThreadTime() {
    if (timeLimitEnabled) {
      multiThreadedCpuTimeMeasurer.stop();
    }
  }
}
