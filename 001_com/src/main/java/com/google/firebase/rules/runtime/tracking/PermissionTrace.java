package com.google.firebase.rules.runtime.tracking;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableListMultimap;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Optional;

/**
 * The `PermissionTrace` object holds the runtime information about the evaluation result
 * of a particular rule. That is, every time that a rule is executed, it occupies a single entry
 * in the traces list.
 */
@AutoValue
public abstract class PermissionTrace {
  /**
   * Taken from the evaluation context's method for the rule being traced.
   */
  public abstract String method();

  public abstract Expression permissionBody();

  /**
   * Each evaluated expression maps to every value it produced, in evaluation order. An expression
   * that produced no value maps to the default ExpressionValue.
   */
  public abstract ImmutableListMultimap<Expression, ExpressionValue> evaluationResults();

  /**
   * Present only when evaluation threw, and absent for a plain allow or deny outcome.
   */
  public abstract Optional<String> error();

  public static Builder builder() {
    return new AutoValue_PermissionTrace.Builder();
  }

  /**
   * PermissionTrace builder.
   */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder method(String method);

    public abstract Builder permissionBody(Expression permissionBody);

    public abstract Builder error(String error);

    /** Stores the value result of each expression in the body */
    public abstract Builder evaluationResults(
        ImmutableListMultimap<Expression, ExpressionValue> evaluationResults);

    public abstract PermissionTrace build();
  }
}
