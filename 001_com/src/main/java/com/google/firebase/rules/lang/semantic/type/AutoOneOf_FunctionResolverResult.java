/*
 * Builds FunctionResolverResult values that each hold exactly one of four outcomes: a call error
 * message, a set of value kinds for a type error, a set of definition Issues, or a successful
 * ExpressionResolverResult carrying an Integer. Each static factory rejects null and wraps its
 * argument in one private subclass whose resolutionStatus() names that outcome. Accessors for any
 * other outcome throw UnsupportedOperationException, so callers must switch on resolutionStatus()
 * before reading a payload. Equality needs the same status and an equal payload, while the hash
 * uses the payload alone.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.Issue;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_FunctionResolverResult {
  private AutoOneOf_FunctionResolverResult() {}

  /**
   * An empty message is accepted; only null is rejected.
   */
  static FunctionResolverResult callError(String callError) {
    if (callError == null) {
      throw new NullPointerException();
    }
    return new Impl_callError(callError);
  }
  static FunctionResolverResult typeError(
      ImmutableSet<ExpressionValue.KindCase> typeError) {
    if (typeError == null) {
      throw new NullPointerException();
    }
    return new Impl_typeError(typeError);
  }
  /**
   * An empty set of issues still yields DEFINITION_ERRORS status, so the status alone does not
   * show that at least one issue exists.
   */
  static FunctionResolverResult definitionErrors(
      ImmutableSet<Issue> definitionErrors) {
    if (definitionErrors == null) {
      throw new NullPointerException();
    }
    return new Impl_definitionErrors(definitionErrors);
  }
  static FunctionResolverResult success(
      ExpressionResolverResult<Integer> success) {
    if (success == null) {
      throw new NullPointerException();
    }
    return new Impl_success(success);
  }

  /**
   * Every accessor throws with the current status as its message, and each subclass overrides only
   * the accessor for its own outcome. callError() and typeError() are package-private here, while
   * definitionErrors() and success() are public.
   */
  private abstract static class Parent_ extends FunctionResolverResult {
    @Override
    String callError() {
      throw new UnsupportedOperationException(resolutionStatus().toString());
    }
    @Override
    ImmutableSet<ExpressionValue.KindCase> typeError() {
      throw new UnsupportedOperationException(resolutionStatus().toString());
    }
    @Override
    public ImmutableSet<Issue> definitionErrors() {
      throw new UnsupportedOperationException(resolutionStatus().toString());
    }
    @Override
    public ExpressionResolverResult<Integer> success() {
      throw new UnsupportedOperationException(resolutionStatus().toString());
    }
  }

  private static final class Impl_callError extends Parent_ {
    private final String callError;
    Impl_callError(String callError) {
      this.callError = callError;
    }
    @Override
    public String callError() {
      return callError;
    }
    @Override
    public String toString() {
      return "FunctionResolverResult{"
          + "callError=" + callError
          + "}";
    }
    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof FunctionResolverResult) {
        FunctionResolverResult that =
            (FunctionResolverResult) x;
        // Comparing statuses first means that.callError() is never called on a value of another
        // kind, where it would throw.
        return this.resolutionStatus() == that.resolutionStatus()
            && this.callError.equals(that.callError());
      }
      return false;
    }
    @Override
    public int hashCode() {
      // The hash is the payload's hash alone, so a call error and a result of another kind can
      // share a hash; equals still separates them by status.
      return callError.hashCode();
    }
    @Override
    public ResolutionStatus resolutionStatus() {
      return ResolutionStatus.CALL_ERROR;
    }
  }

  private static final class Impl_typeError extends Parent_ {
    private final ImmutableSet<ExpressionValue.KindCase> typeError;
    Impl_typeError(ImmutableSet<ExpressionValue.KindCase> typeError) {
      this.typeError = typeError;
    }
    @Override
    public ImmutableSet<ExpressionValue.KindCase> typeError() {
      return typeError;
    }
    @Override
    public String toString() {
      return "FunctionResolverResult{"
          + "typeError=" + typeError
          + "}";
    }
    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof FunctionResolverResult) {
        FunctionResolverResult that =
            (FunctionResolverResult) x;
        return this.resolutionStatus() == that.resolutionStatus()
            && this.typeError.equals(that.typeError());
      }
      return false;
    }
    @Override
    public int hashCode() {
      return typeError.hashCode();
    }
    @Override
    public ResolutionStatus resolutionStatus() {
      return ResolutionStatus.TYPE_ERROR;
    }
  }

  private static final class Impl_definitionErrors extends Parent_ {
    private final ImmutableSet<Issue> definitionErrors;
    Impl_definitionErrors(ImmutableSet<Issue> definitionErrors) {
      this.definitionErrors = definitionErrors;
    }
    @Override
    public ImmutableSet<Issue> definitionErrors() {
      return definitionErrors;
    }
    @Override
    public String toString() {
      return "FunctionResolverResult{"
          + "definitionErrors=" + definitionErrors
          + "}";
    }
    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof FunctionResolverResult) {
        FunctionResolverResult that =
            (FunctionResolverResult) x;
        return this.resolutionStatus() == that.resolutionStatus()
            && this.definitionErrors.equals(that.definitionErrors());
      }
      return false;
    }
    @Override
    public int hashCode() {
      return definitionErrors.hashCode();
    }
    @Override
    public ResolutionStatus resolutionStatus() {
      return ResolutionStatus.DEFINITION_ERRORS;
    }
  }

  /**
   * Success wraps an ExpressionResolverResult whose type argument is Integer, so the success
   * payload is never a bare value.
   */
  private static final class Impl_success extends Parent_ {
    private final ExpressionResolverResult<Integer> success;
    Impl_success(ExpressionResolverResult<Integer> success) {
      this.success = success;
    }
    @Override
    public ExpressionResolverResult<Integer> success() {
      return success;
    }
    @Override
    public String toString() {
      return "FunctionResolverResult{"
          + "success=" + success
          + "}";
    }
    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof FunctionResolverResult) {
        FunctionResolverResult that =
            (FunctionResolverResult) x;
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
