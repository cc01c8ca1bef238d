/*
 * A ValidationException for values that cannot be converted, always carrying the BAD_REQUEST code
 * that ValidationException's message constructors set. The static checks throw it when a condition
 * is false, one variant attaching a problem code. checkConversionIf lets a disabled check record
 * its problem code in a SuppressedValidationFailures instead of throwing.
 */
package com.google.cloud.datastore.core.exception;

import com.google.cloud.datastore.logs.ProblemCode;
import com.google.errorprone.annotations.FormatMethod;
import javax.annotation.Nullable;

/** A request value that cannot be converted to the internal representation (BAD_REQUEST). */
public class InvalidConversionException extends ValidationException {

  public InvalidConversionException(String message) {
    super(message);
  }

  public InvalidConversionException(String message, @Nullable Throwable cause) {
    super(message, cause);
  }

  public InvalidConversionException(Throwable cause) {
    // Wraps another throwable and reuses its message, which is null when the cause has none.
    super(cause.getMessage(), cause);
  }

  /**
   * Private, so a problem code is attached only through checkConversion and checkConversionIf.
   */
  private InvalidConversionException(String message, ProblemCode problemCode) {
    super(message, problemCode, null);
  }

  @FormatMethod
  public static void checkConversion(boolean condition, String message, Object... args)
      throws InvalidConversionException {
    if (!condition) {
      throw new InvalidConversionException(String.format(message, args));
    }
  }

  @FormatMethod
  public static void checkConversion(
      boolean condition, ProblemCode problemCode, String message, Object... args)
      throws InvalidConversionException {
    if (!condition) {
      throw new InvalidConversionException(String.format(message, args), problemCode);
    }
  }

  /**
   * Fails like checkConversion when enabled; otherwise a failed condition is only recorded in
   * suppressedFailures (if given).
   */
  @FormatMethod
  public static void checkConversionIf(
      boolean condition,
      ProblemCode problemCode,
      boolean enabled,
      @Nullable SuppressedValidationFailures suppressedFailures,
      String message,
      Object... args)
      throws InvalidConversionException {
    // A passing condition neither formats the message nor records anything.
    if (condition) {
      return;
    }
    if (enabled) {
      throw new InvalidConversionException(String.format(message, args), problemCode);
    }
    if (suppressedFailures != null) {
      suppressedFailures.add(problemCode);
    }
  }

  /**
   * Returns the exception for the caller to throw; the value is shown through its string form, so
   * a null prints as null.
   */
  public static InvalidConversionException unrecognizedEnumValue(String field, Object value) {
    return new InvalidConversionException(
        String.format("Unrecognized value for %s: %s", field, value));
  }
}
