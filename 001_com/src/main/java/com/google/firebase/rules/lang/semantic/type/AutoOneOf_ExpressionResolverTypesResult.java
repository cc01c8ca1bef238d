/*
 * Builds ExpressionResolverTypesResult values that each hold exactly one of three outcomes: a type
 * combination error, a resolution error, or a successful set of value kinds. Each static factory
 * rejects null and wraps its argument in one private subclass whose resolutionStatus() names that
 * outcome. Callers must check resolutionStatus() before reading a payload, because the accessor
 * for any other outcome throws UnsupportedOperationException. Two results are equal only when they
 * have the same status and equal payloads.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_ExpressionResolverTypesResult {
  /**
   * Private so that values come only from the static factories below.
   */
  private AutoOneOf_ExpressionResolverTypesResult() {}

  static ExpressionResolverTypesResult typeCombinationError(
      ExpressionResolverTypesResult.TypeError typeCombinationError) {
    if (typeCombinationError == null) {
      throw new NullPointerException();
    }
    return new Impl_typeCombinationError(typeCombinationError);
  }
  static ExpressionResolverTypesResult resolutionError(
      ExpressionResolverTypesResult.ResolutionErrorType resolutionError) {
    if (resolutionError == null) {
      throw new NullPointerException();
    }
    return new Impl_resolutionError(resolutionError);
  }
  static ExpressionResolverTypesResult success(
      ImmutableSet<ExpressionValue.KindCase> success) {
    if (success == null) {
      throw new NullPointerException();
    }
    return new Impl_success(success);
  }

  /**
   * Every accessor throws by default, and each subclass overrides only its own. Reading the wrong
   * branch therefore fails at once, with the actual status as the message: for example, success()
   * on a value built by resolutionError(...) throws with RESOLUTION_ERROR's string form.
   */
  private abstract static class Parent_ extends ExpressionResolverTypesResult {
    @Override
    ExpressionResolverTypesResult.TypeError typeCombinationError() {
      throw new UnsupportedOperationException(resolutionStatus().toString());
    }
    @Override
    ExpressionResolverTypesResult.ResolutionErrorType resolutionError() {
      throw new UnsupportedOperationException(resolutionStatus().toString());
    }
    @Override
    public ImmutableSet<ExpressionValue.KindCase> success() {
      throw new UnsupportedOperationException(resolutionStatus().toString());
    }
  }

  private static final class Impl_typeCombinationError extends Parent_ {
    private final TypeError typeCombinationError;
    Impl_typeCombinationError(TypeError typeCombinationError) {
      this.typeCombinationError = typeCombinationError;
    }
    @Override
    public TypeError typeCombinationError() {
      return typeCombinationError;
    }
    @Override
    public String toString() {
      return "ExpressionResolverTypesResult{"
          + "typeCombinationError=" + typeCombinationError
          + "}";
    }
    @Override
    public boolean equals(@Nullable Object x) {
      // The status is compared first, so that.typeCombinationError() is called only when the other
      // value holds the same kind of outcome and will not throw.
      if (x instanceof ExpressionResolverTypesResult) {
        ExpressionResolverTypesResult that =
            (ExpressionResolverTypesResult) x;
        return this.resolutionStatus() == that.resolutionStatus()
            && this.typeCombinationError.equals(that.typeCombinationError());
      }
      return false;
    }
    @Override
    public int hashCode() {
      // The hash uses only the payload, so results of different kinds whose payloads hash alike
      // collide; equals still tells them apart by status.
      return typeCombinationError.hashCode();
    }
    @Override
    public ResolutionStatus resolutionStatus() {
      return ResolutionStatus.TYPE_COMBINATION_ERROR;
    }
  }

  private static final class Impl_resolutionError extends Parent_ {
    private final ResolutionErrorType resolutionError;
    Impl_resolutionError(ResolutionErrorType resolutionError) {
      this.resolutionError = resolutionError;
    }
    @Override
    public ResolutionErrorType resolutionError() {
      return resolutionError;
    }
    @Override
    public String toString() {
      return "ExpressionResolverTypesResult{"
          + "resolutionError=" + resolutionError
          + "}";
    }
    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof ExpressionResolverTypesResult) {
        ExpressionResolverTypesResult that =
            (ExpressionResolverTypesResult) x;
        return this.resolutionStatus() == that.resolutionStatus()
            && this.resolutionError.equals(that.resolutionError());
      }
      return false;
    }
    @Override
    public int hashCode() {
      return resolutionError.hashCode();
    }
    @Override
    public ResolutionStatus resolutionStatus() {
      return ResolutionStatus.RESOLUTION_ERROR;
    }
  }

  /**
   * An empty set of kinds is still a valid success; only a null set is rejected.
   */
  private static final class Impl_success extends Parent_ {
    private final ImmutableSet<ExpressionValue.KindCase> success;
    Impl_success(ImmutableSet<ExpressionValue.KindCase> success) {
      this.success = success;
    }
    @Override
    public ImmutableSet<ExpressionValue.KindCase> success() {
      return success;
    }
    @Override
    public String toString() {
      return "ExpressionResolverTypesResult{"
          + "success=" + success
          + "}";
    }
    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof ExpressionResolverTypesResult) {
        ExpressionResolverTypesResult that =
            (ExpressionResolverTypesResult) x;
        return this.resolutionStatus() == that.resolutionStatus()
            && this.success.equals(that.success());
      }
      return false;
    }
    @Override
    public int hashCode() {
      return success.hashCode();
    }
    @Override
    public ResolutionStatus resolutionStatus() {
      return ResolutionStatus.SUCCESS;
    }
  }
}
