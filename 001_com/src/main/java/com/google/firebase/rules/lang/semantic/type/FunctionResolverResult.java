package com.google.firebase.rules.lang.semantic.type;

import com.google.auto.value.AutoOneOf;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.Issue;

/**
 * Represents the result of function resolution. Most function resolution errors are terminal errors
 * since the failures typically indicate invalid output types, unknown function, or invalid argument
 * numbers.
 */
@AutoOneOf(FunctionResolverResult.ResolutionStatus.class)
public abstract class FunctionResolverResult {

  /** Possible types of resolution statuses available. */
  public enum ResolutionStatus {
    /** Represents a terminal resolution error - e.g. unknown function or invalid arg count. */
    DEFINITION_ERRORS,

    /** Represents a terminal resolution error - caused by the call. */
    CALL_ERROR,

    /** Indicates a type error in arguments, such as invalid type or cardinality. */
    TYPE_ERROR,

    /** Indicates a valid call with output types. */
    SUCCESS;
  }

  /**
   * Tells which accessor holds a value; calling the accessor of a different status throws.
   */
  public abstract ResolutionStatus resolutionStatus();

  /** Provides a string representation of the error caused by the call. */
  abstract String callError();

  /**
   * Terminal failure described by a message caused by the call itself.
   */
  public static FunctionResolverResult callError(String msg) {
    return AutoOneOf_FunctionResolverResult.callError(msg);
  }

  /** Provides a set of types originally defined on function. */
  abstract ImmutableSet<ExpressionValue.KindCase> typeError();

  /**
   * The argument is the set of types the function was defined with, so callers can report what was
   * expected.
   */
  public static FunctionResolverResult typeError(ImmutableSet<ExpressionValue.KindCase> definedTypes) {
    return AutoOneOf_FunctionResolverResult.typeError(definedTypes);
  }

  /** Provides a set of terminal resolution errors. */
  public abstract ImmutableSet<Issue> definitionErrors();

  /**
   * Terminal errors such as an unknown function or a wrong argument count.
   */
  public static FunctionResolverResult definitionErrors(ImmutableSet<Issue> value) {
    return AutoOneOf_FunctionResolverResult.definitionErrors(value);
  }

  /** Provides the resolution result of a valid call. */
  public abstract ExpressionResolverResult<Integer> success();

  /**
   * A valid call together with its resolved output types.
   */
  public static FunctionResolverResult success(ExpressionResolverResult<Integer> value) {
    return AutoOneOf_FunctionResolverResult.success(value);
  }
}
