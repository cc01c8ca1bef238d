package com.google.firebase.rules.validations;

import com.google.common.base.Strings;
import com.google.errorprone.annotations.CheckReturnValue;
import com.google.firebase.rules.exceptions.PermissionDeniedException;
import com.google.firebase.rules.exceptions.ResourceAlreadyExistsException;
import com.google.firebase.rules.exceptions.ResourceExhaustedException;
import com.google.i18n.MessageReference;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A {@code Validator} object contains utility methods to perform validation on method arguments and
 * create exceptions capturing the input that caused failures.
 *
 */
public class Validator {

  /**
   * One shared validator per locale, created on first request and kept for the life of the
   * process.
   */
  private static final ConcurrentHashMap<Locale, Validator> validators = new ConcurrentHashMap<>();
  private final Locale locale;

  /**
   * Private so that instances come only from getValidator and stay cached per locale.
   */
  private Validator(Locale locale) {
    this.locale = locale;
  }

  /**
   * Ensures that an object is not null, and throws a {@code ValidationException} if it is.
   *
   * @param obj The object to be checked for nullity.
   * @param messageReference The localized error message supplier.
   * @param args The additional context parameters for the error message generation.
   * @param <T> The type of the object being checked for nullity.
   * @return The non-null input object.
   */
  public <T> T checkNotNull(T obj, MessageReference messageReference, String... args)
      throws ValidationException {
    if (obj == null) {
      // The message is built only on failure, so a passing check pays nothing for localization.
      throw new ValidationException(messageReference.getMessage(locale).toString(args));
    }
    return obj;
  }

  /**
   * Ensures that a string is not null or empty, and throws a {@code ValidationException} if it is.
   *
   * @param obj The string to be checked.
   * @param messageReference The localized error message supplier.
   * @param args The additional context parameters for the error message generation.
   * @return The non-empty input string.
   */
  public String checkNotBlank(String obj, MessageReference messageReference, String... args)
      throws ValidationException {
    // Both null and "" fail here; a string of only spaces passes.
    if (Strings.isNullOrEmpty(obj)) {
      throw new ValidationException(messageReference.getMessage(locale).toString(args));
    }
    return obj;
  }

  /**
   * Performs a check on a statement about the input, and throws a {@code ValidationException} if
   * it is false.
   *
   * @param expression The condition to be checked.
   * @param message The error message to be used upon failure.
   * @param messageFormatArgs The additional context parameters to populate a formatted string with.
   */
  public void checkArgument(
      boolean expression, MessageReference message, String... messageFormatArgs)
      throws ValidationException {
    // Format arguments are evaluated by the caller even when the check passes, so costly arguments
    // are worth avoiding.
    if (!expression) {
      throw new ValidationException(message.getMessage(locale).toString(messageFormatArgs));
    }
  }

  /**
   * Returns rather than throws, so callers write "throw validator.fail(...)" and the compiler sees
   * the branch end; the annotation flags a result that is dropped.
   */
  @CheckReturnValue
  public ValidationException fail(MessageReference message, String... messageFormatArgs) {
    return new ValidationException(message.getMessage(locale).toString(messageFormatArgs));
  }

  @CheckReturnValue
  public ValidationException fail(
      Throwable cause, MessageReference message, String... messageFormatArgs) {
    // Keeps the underlying cause attached for stack traces while the message stays localized.
    return new ValidationException(message.getMessage(locale).toString(messageFormatArgs), cause);
  }

  @CheckReturnValue
  public PermissionDeniedException permissionDenied() {
    // Uses a fixed message with no arguments, so every denial reads the same in a given locale.
    return new PermissionDeniedException(FirebaseRulesMessages.ACCESS_DENIED.get(locale).toString());
  }

  @CheckReturnValue
  public ResourceAlreadyExistsException resourceAlreadyExists(MessageReference message,
      String... messageFormatArgs) {
    return new ResourceAlreadyExistsException(message.getMessage(locale).toString(messageFormatArgs));
  }

  @CheckReturnValue
  public ResourceExhaustedException resourceExhausted(MessageReference message,
      String... messageFormatArgs) {
    return new ResourceExhaustedException(message.getMessage(locale).toString(messageFormatArgs));
  }

  /**
   * Returns a {@code Validator} bound to the specified locale.
   *
   * @param locale The locale where messages will be translated.
   * @return A {@code Validator} object bound to the specified locale.
   */
  public static Validator getValidator(Locale locale) {
    // computeIfAbsent on a ConcurrentHashMap creates at most one validator per locale even under
    // concurrent calls; a null locale throws NullPointerException instead of being cached.
    return validators.computeIfAbsent(locale, Validator::new);
  }
}
