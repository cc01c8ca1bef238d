/*
 * Static factories that return, rather than throw, DatastoreExceptions for common error codes, so
 * callers write throw badRequest(...). Messages other than permission denied are format strings
 * filled with String.format, and checkRequest is the one method that throws by itself, with
 * BAD_REQUEST when its condition is false.
 */
package com.google.cloud.datastore.core.exception;

import com.google.apphosting.datastore.DatastoreV3Pb.Error.ErrorCode;
import com.google.errorprone.annotations.FormatMethod;
import javax.annotation.Nullable;

/** Builds the DatastoreExceptions of the common error codes; messages are format strings. */
public final class DatastoreExceptionHelper {

  private DatastoreExceptionHelper() {}

  public static DatastoreException permissionDenied() {
    return permissionDenied(null);
  }

  public static DatastoreException permissionDenied(@Nullable Throwable cause) {
    // The message is always the fixed permission-denied text, so a caller cannot add detail to it.
    return new DatastoreException(ErrorMessages.PERMISSION_DENIED, ErrorCode.PERMISSION_DENIED, cause);
  }

  public static DatastoreException internalError(Throwable cause) {
    // The cause's own message becomes the exception message, and it is null when the cause has
    // none.
    return internalError(cause.getMessage(), cause);
  }

  public static DatastoreException internalError(String message, @Nullable Throwable cause) {
    return new DatastoreException(message, ErrorCode.INTERNAL_ERROR, cause);
  }

  @FormatMethod
  public static DatastoreException badRequest(String message, Object... args) {
    // Arguments are formatted right away, so a malformed format string throws from String.format
    // instead of producing the exception.
    return new DatastoreException(String.format(message, args), ErrorCode.BAD_REQUEST, null);
  }

  @FormatMethod
  public static DatastoreException badRequest(Throwable cause, String message, Object... args) {
    return new DatastoreException(String.format(message, args), ErrorCode.BAD_REQUEST, cause);
  }

  @FormatMethod
  public static void checkRequest(boolean condition, String message, Object... args)
      throws DatastoreException {
    // Formatting happens only when the condition fails, so a passing check does no formatting.
    if (!condition) {
      throw badRequest(message, args);
    }
  }

  @FormatMethod
  public static DatastoreException failedPrecondition(String message, Object... args) {
    return new DatastoreException(
        String.format(message, args), ErrorCode.FAILED_PRECONDITION, null);
  }

  @FormatMethod
  public static DatastoreException notFound(String message, Object... args) {
    return new DatastoreException(String.format(message, args), ErrorCode.NOT_FOUND, null);
  }

  @FormatMethod
  public static DatastoreException alreadyExists(String message, Object... args) {
    return new DatastoreException(String.format(message, args), ErrorCode.ALREADY_EXISTS, null);
  }
}
