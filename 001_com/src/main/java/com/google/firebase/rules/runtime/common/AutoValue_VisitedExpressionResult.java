/*
 * Pairs an expression with the protobuf Value it produced, created only through the nested Builder
 * because the constructor is private. Each setter throws NullPointerException on null, and build()
 * throws IllegalStateException naming any property never set, so every instance holds both values.
 * Equality and hashing use both values, and equals accepts any VisitedExpressionResult, reading
 * the other side through its accessors.
 */
package com.google.firebase.rules.runtime.common;

import com.google.firebase.rules.runtime.v1.Expression;
import com.google.protobuf.Value;
import org.jspecify.nullness.Nullable;

final class AutoValue_VisitedExpressionResult extends VisitedExpressionResult {

  private final Expression expression;

  private final Value value;

  private AutoValue_VisitedExpressionResult(
      Expression expression,
      Value value) {
    this.expression = expression;
    this.value = value;
  }

  @Override
  public Expression expression() {
    return expression;
  }

  @Override
  public Value value() {
    return value;
  }

  @Override
  public String toString() {
    return "VisitedExpressionResult{"
        + "expression=" + expression + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VisitedExpressionResult) {
      VisitedExpressionResult that = (VisitedExpressionResult) o;
      return this.expression.equals(that.expression())
          && this.value.equals(that.value());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= expression.hashCode();
    h$ *= 1000003;
    h$ ^= value.hashCode();
    return h$;
  }

  /**
   * Each setter returns the same builder so calls can chain, and calling a setter again overwrites
   * the earlier value.
   */
  static final class Builder extends VisitedExpressionResult.Builder {
    private Expression expression;
    private Value value;
    Builder() {
    }
    @Override
    public VisitedExpressionResult.Builder expression(Expression expression) {
      if (expression == null) {
        throw new NullPointerException("Null expression");
      }
      this.expression = expression;
      return this;
    }
    @Override
    public VisitedExpressionResult.Builder value(Value value) {
      if (value == null) {
        throw new NullPointerException("Null value");
      }
      this.value = value;
      return this;
    }
    @Override
    public VisitedExpressionResult build() {
      // With only expression set, the message is "Missing required properties: value". With
      // neither set, it lists expression before value.
      if (this.expression == null
          || this.value == null) {
        StringBuilder missing = new StringBuilder();
        if (this.expression == null) {
          missing.append(" expression");
        }
        if (this.value == null) {
          missing.append(" value");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_VisitedExpressionResult(
          this.expression,
          this.value);
    }
  }

}
