/*
 * Exception for invalid requests. The public constructors fix BAD_REQUEST, with an optional
 * problem code and cause, while a package-private constructor lets validatePrecondition pick
 * FAILED_PRECONDITION. The static helpers throw when an assertion or precondition is false, and
 * validateAssertionIf can instead record the problem code in a SuppressedValidationFailures when
 * its check is disabled.
 */
package com.google.cloud.datastore.core.exception;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.errorprone.annotations.FormatMethod;
import javax.annotation.Nullable;

/** A request that is invalid (BAD_REQUEST) or that the state does not allow (FAILED_PRECONDITION). */
public class ValidationException extends DatastoreException {

  public ValidationException(String message) {
    // The cast selects the cause constructor over the problem-code one, since a bare null would
    // match both and not compile.
    this(message, (Throwable) null);
  }

  public ValidationException(String message, @Nullable Throwable cause) {
    super(message, DatastoreV3Pb.Error.ErrorCode.BAD_REQUEST, cause);
  }

  public ValidationException(String message, ProblemCode problemCode) {
    this(message, problemCode, null);
  }

  public ValidationException(String message, ProblemCode problemCode, @Nullable Throwable cause) {
    // The problem code is attached after construction through withProblemCode, because the
    // three-argument DatastoreException constructor takes none.
    this(message, cause);
    withProblemCode(problemCode);
  }

  /**
   * Package-private and the only constructor here that takes an error code other than BAD_REQUEST;
   * validatePrecondition uses it.
   */
  ValidationException(String message, DatastoreV3Pb.Error.ErrorCode errorCode) {
    super(message, errorCode, null);
  }

  @FormatMethod
  public static void validateAssertion(boolean assertion, String message, Object... args)
      throws ValidationException {
    if (!assertion) {
      throw new ValidationException(String.format(message, args));
    }
  }

  @FormatMethod
  public static void validateAssertion(
      boolean assertion, ProblemCode problemCode, String message, Object... args)
      throws ValidationException {
    if (!assertion) {
      throw new ValidationException(String.format(message, args), problemCode, null);
    }
  }

  /**
   * Fails like validateAssertion when enabled; otherwise a failed assertion is only recorded in
   * suppressedFailures (if given).
   */
  @FormatMethod
  public static void validateAssertionIf(
      boolean assertion,
      ProblemCode problemCode,
      boolean enabled,
      @Nullable SuppressedValidationFailures suppressedFailures,
      String message,
      Object... args)
      throws ValidationException {
    // A passing assertion neither formats the message nor records anything.
    if (assertion) {
      return;
    }
    if (enabled) {
      throw new ValidationException(String.format(message, args), problemCode, null);
    }
    if (suppressedFailures != null) {
      suppressedFailures.add(problemCode);
    }
  }

  @FormatMethod
  public static void validatePrecondition(boolean precondition, String message, Object... args)
      throws ValidationException {
    // Unlike the assertions, a failed precondition reports FAILED_PRECONDITION and carries no
    // problem code.
    if (!precondition) {
      throw new ValidationException(
          String.format(message, args), DatastoreV3Pb.Error.ErrorCode.FAILED_PRECONDITION);
    }
  }
}
