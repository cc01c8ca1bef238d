/*
 * Evaluates an expression by building a fresh Program from the manager and listener on each call,
 * seeding it with the expression and its activation, then running a new StackMachine over it and
 * returning that machine's future.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/** Interpreter that evaluates the expression on a stack machine. */
public final class IterativeInterpreter extends Interpreter {

  private final EvaluationManager evaluationManager;

  /**
   * Package-private; instances come from Interpreter.iterative.
   */
  IterativeInterpreter(EvaluationManager evaluationManager) {
    this.evaluationManager = evaluationManager;
  }

  @Override
  public final ListenableFuture<ExpressionValue> evaluate(
      ExecutableExpression executableExpression, EvaluationListener evaluationListener) {
    Program program = new Program(evaluationManager, evaluationListener);
    program.initialExecution(executableExpression);
    return new StackMachine(program).evaluate();
  }
}
