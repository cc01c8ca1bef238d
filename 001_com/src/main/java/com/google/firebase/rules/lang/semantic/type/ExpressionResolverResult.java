/*
 * Holds the outcome of resolving one expression: the value kinds it can have, its issues, the
 * kinds each variable is restricted to, and optimization messages. builder() presets issues,
 * restrictions and messages to empty, so a caller must set only the types before build(). The
 * static all* helpers fold the results of several subexpressions into one: issues and messages are
 * unioned, while restrictions on the same variable are intersected.
 */
package com.google.firebase.rules.lang.semantic.type;

import static com.google.common.collect.ImmutableMap.toImmutableMap;
import static com.google.common.collect.ImmutableSet.toImmutableSet;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.Issue;

import java.util.Map;

/**
 * Result of resolving an expression.
 */
@AutoValue
public abstract class ExpressionResolverResult<T> {

  /**
   * Notes gathered in optimizationMessages and unioned across results by allOptimizationMessages.
   */
  public enum AlgorithmOptimizationMessages {
    DYNAMIC_FUNCTION_ENCOUNTERED,
    SHALLOW_TYPES_FAILURE_ENCOUNTERED
  }

  /** Value types the resolved expression can have */
  public abstract ImmutableSet<ExpressionValue.KindCase> types();

  /** Set of issues that are computed on a per-expression level */
  public abstract ImmutableSet<Issue> issues();

  /**
   * Restrictions on the types each variable may take on.
   */
  public abstract ImmutableMap<T, ImmutableSet<ExpressionValue.KindCase>> variableRestrictions();

  /** Messages describing optimization analysis from the algorithm */
  public abstract ImmutableSet<AlgorithmOptimizationMessages> optimizationMessages();

  /**
   * No default is set for types, so build() fails with AutoValue's missing-property error unless
   * types or type has been called.
   */
  public static <T> Builder<T> builder() {
    return new AutoValue_ExpressionResolverResult.Builder<T>()
        .variableRestrictions(ImmutableMap.of())
        .issues(ImmutableSet.of())
        .optimizationMessages(ImmutableSet.of());
  }

  /**
   * Shorthand for a result that has a single kind and empty issues, restrictions and messages.
   */
  public static <T> ExpressionResolverResult<T> type(ExpressionValue.KindCase type) {
    return ExpressionResolverResult.<T>builder().type(type).build();
  }

  @AutoValue.Builder
  public static abstract class Builder<T> {

    public abstract Builder<T> types(ImmutableSet<ExpressionValue.KindCase> types);

    /**
     * Each singular setter replaces the whole collection rather than adding to it, so calling type
     * twice keeps only the last kind.
     */
    public Builder<T> type(ExpressionValue.KindCase value) {
      return types(ImmutableSet.of(value));
    }

    public abstract Builder<T> issues(ImmutableSet<Issue> issues);

    /**
     * Replaces any issues set earlier; to report several, pass them all to issues.
     */
    public Builder<T> issue(Issue value) {
      return issues(ImmutableSet.of(value));
    }

    public abstract Builder<T> variableRestrictions(
        ImmutableMap<T, ImmutableSet<ExpressionValue.KindCase>> variableRestrictions);

    /**
     * Produces a map with just this one variable; to restrict several variables, pass a full map
     * to variableRestrictions.
     */
    public Builder<T> variableRestriction(T variable, ImmutableSet<ExpressionValue.KindCase> values) {
      return variableRestrictions(ImmutableMap.of(variable, values));
    }

    public abstract Builder<T> optimizationMessages(
        ImmutableSet<AlgorithmOptimizationMessages> optimizationMessages);

    public Builder<T> optimizationMessage(AlgorithmOptimizationMessages value) {
      return optimizationMessages(ImmutableSet.of(value));
    }

    public abstract ExpressionResolverResult<T> build();
  }

  /**
   * Union of all issues; equal issues from different results collapse into one entry.
   */
  public static <T1> ImmutableSet<Issue> allIssues(
      ImmutableCollection<ExpressionResolverResult<T1>> results) {
    return results.stream()
        .flatMap(result -> result.issues().stream())
        .collect(toImmutableSet());
  }

  public static <T1> ImmutableMap<T1, ImmutableSet<ExpressionValue.KindCase>> allRestrictions(
      ImmutableCollection<ExpressionResolverResult<T1>> results) {
    // When two results restrict the same variable, the merge keeps only the kinds both allow:
    // {INT_VALUE, FLOAT_VALUE} and {INT_VALUE, STRING_VALUE} give {INT_VALUE}, and disjoint sets
    // give an empty set; immutableCopy turns the Sets.intersection view into a stored set.
    return results.stream()
        .flatMap(result -> result.variableRestrictions().entrySet().stream())
        .collect(
            toImmutableMap(
                Map.Entry::getKey,
                Map.Entry::getValue,
                (set1, set2) -> Sets.intersection(set1, set2).immutableCopy()));
  }

  /**
   * Union of all messages, with duplicates collapsed.
   */
  public static <T1> ImmutableSet<AlgorithmOptimizationMessages> allOptimizationMessages(
      ImmutableCollection<ExpressionResolverResult<T1>> results) {
    return results.stream()
        .flatMap(result -> result.optimizationMessages().stream())
        .collect(toImmutableSet());
  }
}
