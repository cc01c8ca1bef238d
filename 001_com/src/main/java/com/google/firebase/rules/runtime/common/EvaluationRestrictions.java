package com.google.firebase.rules.runtime.common;

import com.google.auto.value.AutoValue;

import java.time.Duration;

/**
 * The {@link EvaluationRestrictions} object is an immutable object which defines several different
 * parameters which specify the computational and security restrictions to be enforced by the
 * Firebase Rules Interpreter.
 */
@AutoValue
public abstract class EvaluationRestrictions {

  /**
   * This is 1024 × 1024.
   */
  private static final int DEFAULT_MAX_STACK_SIZE = 1_048_576;
  private static final Duration DEFAULT_MAX_EVALUATION_TIME = Duration.ofSeconds(10);
  /**
   * This is 5 × 1024 × 1024.
   */
  private static final int DEFAULT_LOCAL_VARIABLE_SIZE = 5_242_880;

  /**
   * The maximum allowed expression size.
   */
  public abstract int maximumExpressionSize();

  /**
   * The maximum allowed stack size.
   */
  public abstract int maximumStackSize();

  /**
   * The amount of time that the system will wait before timing out the operation
   */
  public abstract Duration maximumEvaluationTime();

  /**
   * The total amount of memory that can be used by local variables for a request.
   */
  public abstract int maximumLocalVariableSize();

  /**
   * Create a new {@link Builder}
   */
  public static Builder builder() {
    // The builder starts with all four properties filled in, so build() succeeds even when no
    // setter is called. An AutoValue builder would otherwise throw IllegalStateException for any
    // property left unset. The expression-size default of 1000 is written inline here rather than
    // as a constant.
    return new AutoValue_EvaluationRestrictions.Builder()
        .maximumExpressionSize(1000)
        .maximumStackSize(DEFAULT_MAX_STACK_SIZE)
        .maximumEvaluationTime(DEFAULT_MAX_EVALUATION_TIME)
        .maximumLocalVariableSize(DEFAULT_LOCAL_VARIABLE_SIZE);
  }

  /**
   * This copies the current values, so a variant can be built by overriding only some of them.
   */
  public abstract Builder toBuilder();

  /**
   * A builder for {@link EvaluationRestrictions}
   */
  @AutoValue.Builder
  public abstract static class Builder {

    /**
     * Set the maximum allowed size for any given expression.
     */
    public abstract Builder maximumExpressionSize(int maxSize);

    /**
     * The maximum allowed stack size.
     */
    public abstract Builder maximumStackSize(int maxSize);

    /**
     * Set the time after which evaluation is terminated. The default is 10 seconds.
     */
    public abstract Builder maximumEvaluationTime(Duration duration);

    /**
     * The total amount of memory that can be used by local variables for a request.
     */
    public abstract Builder maximumLocalVariableSize(int size);

    /**
     * Build a new {@link EvaluationRestrictions} object
     */
    public abstract EvaluationRestrictions build();
  }
}
