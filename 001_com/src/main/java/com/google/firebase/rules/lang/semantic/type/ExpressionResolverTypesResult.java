package com.google.firebase.rules.lang.semantic.type;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;

/**
 * Resolved status of an expression being evaluated by ExpressionResolverTypes.
 *
 * This AutoOneOf contains three cases:
 *
 * SUCCESS: the expression was successfully typed, with the set of types it can evaluate to. For
 * e.g., the expression `true && false` can evaluate to a boolean, but not to an integer.
 *
 * RESOLUTION_ERROR: the expression was not successfully typed because of an error typing the
 * structure of the expression, such as a missing variable or function.
 *
 * TYPE_COMBINATION_ERROR: the expression was not successfully typed because of an error combining
 * the types of the subexpressions of expression properly, such as a function that does not type
 * check with the given argument types.
 */
@AutoOneOf(ExpressionResolverTypesResult.ResolutionStatus.class)
public abstract class ExpressionResolverTypesResult {

  /**
   * Exactly one of the three cases is set, and only that case's accessor may be read.
   */
  public enum ResolutionStatus {
    RESOLUTION_ERROR,
    TYPE_COMBINATION_ERROR,
    SUCCESS
  }

  public enum ResolutionErrorType {

    FUNCTION_CYCLE_OR_DEPTH,
    FUNCTION_DOES_NOT_EXIST,
    VARIABLE_DOES_NOT_EXIST,
    FUNCTION_TYPE_ERROR,
    VARIABLE_BINDING_DEPTH,
  }

  public abstract ResolutionStatus resolutionStatus();

  // RESOLUTION_STATUS == TYPE_COMBINATION_ERROR

  @AutoValue
  abstract static class TypeError {

    protected abstract String name();

    protected abstract SourcePosition position();

    static TypeError create(String name, SourcePosition position) {
      return new AutoValue_ExpressionResolverTypesResult_TypeError(
          name,
          position
      );
    }
  }

  abstract TypeError typeCombinationError();

  /**
   * Private so a type-combination error is only created by localizing a function type error.
   */
  private static ExpressionResolverTypesResult typeCombinationError(TypeError typeError) {
    return AutoOneOf_ExpressionResolverTypesResult.typeCombinationError(typeError);
  }

  // RESOLUTION_STATUS == RESOLUTION_ERROR

  abstract ResolutionErrorType resolutionError();

  public static ExpressionResolverTypesResult resolutionError(ResolutionErrorType value) {
    return AutoOneOf_ExpressionResolverTypesResult.resolutionError(value);
  }

  // RESOLUTION_STATUS == SUCCESS

  public abstract ImmutableSet<ExpressionValue.KindCase> success();

  public static ExpressionResolverTypesResult success(ImmutableSet<ExpressionValue.KindCase> value) {
    return AutoOneOf_ExpressionResolverTypesResult.success(value);
  }

  // other functions and state manipulation

  /**
   * Rewrites a remote type error to a local one that specifies the name of the function
   * (or other semantic error source) and the source position.
   *
   * @param name A string description of where the type error came from.
   * @param sourcePosition The source position of the type error.
   * @return a type combination error for a FUNCTION_TYPE_ERROR, otherwise this result.
   */
  ExpressionResolverTypesResult remoteTypeErrorToLocal(String name, SourcePosition sourcePosition) {
    switch (resolutionStatus()) {

      case RESOLUTION_ERROR:
        // Only FUNCTION_TYPE_ERROR gains a name and position; all other results pass through
        // unchanged.
        if (resolutionError().equals(ResolutionErrorType.FUNCTION_TYPE_ERROR)) {
          return ExpressionResolverTypesResult.typeCombinationError(
              TypeError.create(name, sourcePosition));
        } else {
          return this;
        }
      case TYPE_COMBINATION_ERROR:
        return this;
      case SUCCESS:
        return this;
      default:
        throw new AssertionError("unreachable");
    }
  }

  /**
   * Rewrites a local type error to a FUNCTION_TYPE_ERROR without any associated source location.
   *
   * @return a FUNCTION_TYPE_ERROR for a type combination error, otherwise this result.
   */
  public ExpressionResolverTypesResult localTypeErrorToRemote() {
    switch (resolutionStatus()) {

      case RESOLUTION_ERROR:
      case SUCCESS:
        return this;
      case TYPE_COMBINATION_ERROR:
        // The name and position are dropped, so a caller can attach its own location via
        // remoteTypeErrorToLocal.
        return resolutionError(ResolutionErrorType.FUNCTION_TYPE_ERROR);
      default:
        throw new AssertionError("unreachable");
    }
  }
}
