package com.google.firebase.rules.runtime.evaluators;

import com.google.firebase.rules.runtime.common.EvaluationException;

/** An exception which is thrown when evaluating an AST. */
public class RuleException extends EvaluationException {

  public RuleException(EvaluationException cause) {
    // Copies position, message and cause of the given exception rather than wrapping it, so the
    // original exception itself is not the cause.
    super(cause.getSourcePosition(), cause.getMessage(), cause.getCause());
  }
}
