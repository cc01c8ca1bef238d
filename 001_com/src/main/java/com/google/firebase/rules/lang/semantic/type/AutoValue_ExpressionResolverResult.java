/*
 * Immutable result with four collections: value kinds, issues, kind sets per key of type T, and
 * optimization messages. Instances come only from the nested Builder, whose setters refuse null at
 * once and whose build() will not finish until all four are set, so the private constructor stores
 * them without checks. Equality and hashing cover all four collections and ignore T.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.Issue;
import org.jspecify.nullness.Nullable;

final class AutoValue_ExpressionResolverResult<T> extends ExpressionResolverResult<T> {

  private final ImmutableSet<ExpressionValue.KindCase> types;

  private final ImmutableSet<Issue> issues;

  private final ImmutableMap<T, ImmutableSet<ExpressionValue.KindCase>> variableRestrictions;

  private final ImmutableSet<ExpressionResolverResult.AlgorithmOptimizationMessages> optimizationMessages;

  /**
   * Private, so build() is the only caller and its completeness check is the only guard against
   * null fields.
   */
  private AutoValue_ExpressionResolverResult(
      ImmutableSet<ExpressionValue.KindCase> types,
      ImmutableSet<Issue> issues,
      ImmutableMap<T, ImmutableSet<ExpressionValue.KindCase>> variableRestrictions,
      ImmutableSet<ExpressionResolverResult.AlgorithmOptimizationMessages> optimizationMessages) {
    this.types = types;
    this.issues = issues;
    this.variableRestrictions = variableRestrictions;
    this.optimizationMessages = optimizationMessages;
  }

  @Override
  public ImmutableSet<ExpressionValue.KindCase> types() {
    return types;
  }

  @Override
  public ImmutableSet<Issue> issues() {
    return issues;
  }

  @Override
  public ImmutableMap<T, ImmutableSet<ExpressionValue.KindCase>> variableRestrictions() {
    return variableRestrictions;
  }

  @Override
  public ImmutableSet<ExpressionResolverResult.AlgorithmOptimizationMessages> optimizationMessages() {
    return optimizationMessages;
  }

  @Override
  public String toString() {
    return "ExpressionResolverResult{"
        + "types=" + types + ", "
        + "issues=" + issues + ", "
        + "variableRestrictions=" + variableRestrictions + ", "
        + "optimizationMessages=" + optimizationMessages
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExpressionResolverResult) {
      // The wildcard cast lets an instance with a different T compare equal when all four
      // collections are equal, since generics are erased at run time.
      ExpressionResolverResult<?> that = (ExpressionResolverResult<?>) o;
      return this.types.equals(that.types())
          && this.issues.equals(that.issues())
          && this.variableRestrictions.equals(that.variableRestrictions())
          && this.optimizationMessages.equals(that.optimizationMessages());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts from 1 and, for each property in declaration order, multiplies by 1000003 and XORs in
    // its hash, so the order of properties affects the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= types.hashCode();
    h$ *= 1000003;
    h$ ^= issues.hashCode();
    h$ *= 1000003;
    h$ ^= variableRestrictions.hashCode();
    h$ *= 1000003;
    h$ ^= optimizationMessages.hashCode();
    return h$;
  }

  /**
   * Mutable and unsynchronized; setters return the same builder for chaining, and build() reads
   * the fields without clearing them, so one builder can make several equal results.
   */
  static final class Builder<T> extends ExpressionResolverResult.Builder<T> {
    private ImmutableSet<ExpressionValue.KindCase> types;
    private ImmutableSet<Issue> issues;
    private ImmutableMap<T, ImmutableSet<ExpressionValue.KindCase>> variableRestrictions;
    private ImmutableSet<ExpressionResolverResult.AlgorithmOptimizationMessages> optimizationMessages;
    /**
     * Starts with every property unset, so build() fails until all four setters have been called.
     */
    Builder() {
    }
    @Override
    public ExpressionResolverResult.Builder<T> types(ImmutableSet<ExpressionValue.KindCase> types) {
      // Null is refused when set rather than at build(), so the exception points to the call that
      // passed it.
      if (types == null) {
        throw new NullPointerException("Null types");
      }
      this.types = types;
      return this;
    }
    @Override
    public ExpressionResolverResult.Builder<T> issues(ImmutableSet<Issue> issues) {
      if (issues == null) {
        throw new NullPointerException("Null issues");
      }
      this.issues = issues;
      return this;
    }
    @Override
    public ExpressionResolverResult.Builder<T> variableRestrictions(ImmutableMap<T, ImmutableSet<ExpressionValue.KindCase>> variableRestrictions) {
      if (variableRestrictions == null) {
        throw new NullPointerException("Null variableRestrictions");
      }
      this.variableRestrictions = variableRestrictions;
      return this;
    }
    @Override
    public ExpressionResolverResult.Builder<T> optimizationMessages(ImmutableSet<ExpressionResolverResult.AlgorithmOptimizationMessages> optimizationMessages) {
      if (optimizationMessages == null) {
        throw new NullPointerException("Null optimizationMessages");
      }
      this.optimizationMessages = optimizationMessages;
      return this;
    }
    @Override
    public ExpressionResolverResult<T> build() {
      // One failure lists every unset property: with only types and issues set, the message is
      // "Missing required properties: variableRestrictions optimizationMessages".
      if (this.types == null
          || this.issues == null
          || this.variableRestrictions == null
          || this.optimizationMessages == null) {
        StringBuilder missing = new StringBuilder();
        if (this.types == null) {
          missing.append(" types");
        }
        if (this.issues == null) {
          missing.append(" issues");
        }
        if (this.variableRestrictions == null) {
          missing.append(" variableRestrictions");
        }
        if (this.optimizationMessages == null) {
          missing.append(" optimizationMessages");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The collections are handed over as they are; their Immutable types already keep them from
      // changing.
      return new AutoValue_ExpressionResolverResult<T>(
          this.types,
          this.issues,
          this.variableRestrictions,
          this.optimizationMessages);
    }
  }

}
