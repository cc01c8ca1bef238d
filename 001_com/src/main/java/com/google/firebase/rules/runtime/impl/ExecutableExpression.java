/*
 * Pairs an Expression with the Activation it is evaluated in, so the two travel together into the
 * interpreter. Both references are set once and read through accessors.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.firebase.rules.runtime.v1.Expression;

/**
 * Wraps an {@link Expression} with its {@link Activation}.
 */
public class ExecutableExpression {
  private final Expression expression;
  private final Activation activation;

  public ExecutableExpression(Expression expression, Activation activation) {
    this.expression = expression;
    this.activation = activation;
  }

  public Expression expression() {
    return expression;
  }

  public Activation activation() {
    return activation;
  }
}
