/*
 * An immutable AutoValue record that pairs an evaluated expression with the protobuf Value it
 * produced, created through the generated builder.
 */
package com.google.firebase.rules.runtime.common;

import com.google.auto.value.AutoValue;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.protobuf.Value;

/**
 * Contains the mapping between an expression and the value the expression evaluates to.
 */
@AutoValue
public abstract class VisitedExpressionResult {
  public abstract Expression expression();

  public abstract Value value();

  /**
   * AutoValue treats both properties as non-nullable, so build() throws if either setter was not
   * called.
   */
  public static Builder builder() {
    return new AutoValue_VisitedExpressionResult.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder value(Value value);
    public abstract Builder expression(Expression expression);
    public abstract VisitedExpressionResult build();
  }
}
