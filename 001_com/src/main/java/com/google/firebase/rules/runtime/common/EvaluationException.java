/*
 * Defines the checked exception that rule evaluation raises, each instance tied to the
 * SourcePosition in the rules program where evaluation failed. Every static factory looks up a
 * FirebaseRulesMessages template in Locale.ENGLISH, fills its placeholders with string forms of
 * its arguments, and passes the resulting text to a constructor. The constructors require a
 * non-null message and accept an optional cause. toUndefinedValue turns a caught exception back
 * into an ExpressionValue, so a failure can travel onward as an Undefined value that carries the
 * same position and message.
 */
package com.google.firebase.rules.runtime.common;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.Undefined;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Locale;

/**
 * An {@link EvaluationException} is thrown when the execution of a valid Rules program results in
 * an error during evaluation. Each {@link EvaluationException} has an associated {@link
 * SourcePosition} in the Rules program that caused the exception.
 */
public class EvaluationException extends Exception {

  /**
   * Both the raw and the decoded text go into the message, so a reader can compare the input with
   * what decoding produced.
   */
  public static EvaluationException makeUrlDecodeError(
      SourcePosition sourcePosition, String encoded, String decoded) {
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.URL_DECODE_ERROR
            .get(Locale.ENGLISH)
            .toString(encoded, decoded));
  }

  public static EvaluationException makeUnboundVariableError(
      SourcePosition sourcePos, String varName) {
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.UNBOUND_VARIABLE_IN_PATH
            .get(Locale.ENGLISH)
            .toString(varName));
  }

  public static EvaluationException makeEmptyBindError(
      SourcePosition sourcePos, String variable) {
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.EMPTY_BIND.get(Locale.ENGLISH).toString(variable));
  }

  public static EvaluationException makeUnknownBindError(
      SourcePosition sourcePos, String variable) {
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.UNKNOWN_BIND.get(Locale.ENGLISH).toString(variable));
  }

  public static EvaluationException makeBindRedefinitionError(
      SourcePosition sourcePos, String variable) {
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.BIND_REDEFINITION.get(Locale.ENGLISH).toString(variable));
  }

  public static EvaluationException makeInvalidIdentifierError(
      SourcePosition sourcePos, String template, String component) {
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.PATH_TEMPLATE_INVALID_IDENTIFIER
            .get(Locale.ENGLISH)
            .toString(template, component));
  }

  public static EvaluationException makeEmptyPathSegmentError(
      SourcePosition sourcePos, String template) {
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.PATH_TEMPLATE_EMPTY_SEGMENT.get(Locale.ENGLISH).toString(template));
  }

  public static EvaluationException makeEmptyPathError(SourcePosition sourcePos) {
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.PATH_TEMPLATE_EMPTY_PATH
            .get(Locale.ENGLISH)
            .toString());
  }

  public static EvaluationException makeUnclosedCaptureError(
      SourcePosition sourcePos, String template) {
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.PATH_TEMPLATE_UNCLOSED_CAPTURE
            .get(Locale.ENGLISH)
            .toString(template));
  }

  /**
   * Reports an attempt to bind a name that is already bound, using the REBIND_BIND template rather
   * than BIND_REDEFINITION.
   */
  public static EvaluationException makeAlreadyBoundError(
      SourcePosition sourcePos, String varName) {
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.REBIND_BIND.get(Locale.ENGLISH).toString(varName));
  }

  public static EvaluationException makeUnsupportedOperationError(
      SourcePosition sourcePosition, String opName, String argList) {
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.UNSUPPORTED_OPERATION_ERROR
            .get(Locale.ENGLISH)
            .toString(opName, argList));
  }

  /**
   * Returns an error indicating a function was called with an invalid number of arguments.
   */
  public static EvaluationException makeIncorrectArgumentCountError(
      SourcePosition sourcePos, int numArgs, String signatures) {
    // The count is formatted with String.valueOf, so a call with 2 arguments fills the first
    // placeholder with "2". The second placeholder takes the caller's signature text unchanged.
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.INCORRECT_ARGUMENT_COUNT_ERROR
            .get(Locale.ENGLISH)
            .toString(String.valueOf(numArgs), signatures));
  }

  /**
   * Returns an Error indicating that a null value was used in an expression where a concrete value
   * was required.
   */
  public static EvaluationException makeNullValueError(SourcePosition sourcePosition) {
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.NULL_VALUE_ERROR.get(Locale.ENGLISH).toString());
  }

  /**
   * Returns an error indicating that field is undefined on a message.
   */
  public static EvaluationException makeUndefinedPropertyError(
      SourcePosition sourcePos, String fieldName) {
    // Only the field name appears in the message; the message that lacks the field is not named.
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.UNDEFINED_PROPERTY_ERROR
            .get(Locale.ENGLISH)
            .toString(fieldName));
  }

  public static EvaluationException makeIndexOutOfBoundError(
      SourcePosition sourcePos, long index, int size) {
    // The index is a long and the size an int, so both are formatted separately; index 5 on a list
    // of size 3 yields "5" and "3".
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.INDEX_OUT_OF_BOUND_ERROR
            .get(Locale.ENGLISH)
            .toString(Long.toString(index), Integer.toString(size)));
  }

  public static EvaluationException makeIllegalRangeError(
      SourcePosition sourcePos, long begin, long end) {
    // Both bounds are reported as given, for example begin 4 and end 2 yield "4" and "2"; whether
    // the range is illegal is decided by the caller.
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.ILLEGAL_RANGE_ERROR.get(Locale.ENGLISH)
            .toString(Long.toString(begin), Long.toString(end)));
  }

  public static EvaluationException makeIntegerOverflowError(SourcePosition sourcePosition) {
    // The message has no placeholders, so the result names no operands; the position is the only
    // clue to which operation overflowed.
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.INTEGER_OVERFLOW.get(Locale.ENGLISH).toString());
  }

  public static EvaluationException makeFunctionNotFoundError(
      SourcePosition sourcePos, String functionName) {
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.FUNCTION_NOT_FOUND_ERROR
            .get(Locale.ENGLISH)
            .toString(functionName));
  }

  public static EvaluationException makeTypeError(
      SourcePosition sourcePos, ExpressionValue.KindCase foundType,
      ExpressionValue.KindCase... expectedType) {
    // Copies the varargs into an ImmutableList and delegates to the Iterable overload. With no
    // expected kinds, the message shows "[]".
    return makeTypeError(sourcePos, foundType, ImmutableList.copyOf(expectedType));
  }

  /**
   * Returns an error that indicates a function or operation did not receive operands of an
   * expected type.
   */
  public static EvaluationException makeTypeError(
      SourcePosition sourcePos, ExpressionValue.KindCase foundType,
      final Iterable<ExpressionValue.KindCase> expectedType) {
    // The found kind and each expected kind are rendered through KindCaseHelper.kindToString, so
    // both halves of the message use the same kind names.
    return new EvaluationException(
        sourcePos,
        FirebaseRulesMessages.TYPE_ERROR
            .get(Locale.ENGLISH)
            .toString(
                KindCaseHelper.kindToString(foundType), expectedTypesToString(expectedType)));
  }

  private static String expectedTypesToString(Iterable<ExpressionValue.KindCase> expectedType) {
    // Joins the rendered kinds with a comma and no space, then wraps them in brackets; two
    // expected kinds a and b become "[a,b]". The Iterable is read once, lazily, through
    // Iterables.transform.
    return "[" + Joiner.on(",").join(Iterables.transform(expectedType,
        KindCaseHelper::kindToString)) + "]";
  }

  /**
   * Returns an error that indicates an illegal division by zero.
   */
  public static EvaluationException makeDivideByZeroError(SourcePosition sourcePosition) {
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.DIVIDE_BY_ZERO_ERROR.get(Locale.ENGLISH).toString());
  }

  public static EvaluationException makeServiceCallError(
      SourcePosition sourcePosition, String serviceName, String message, Throwable cause) {
    // The cause is chained, so getCause returns the failure from the service call, while the
    // message carries only the service name and the caller's text.
    return new EvaluationException(
        sourcePosition,
        FirebaseRulesMessages.SERVICE_CALL_ERROR.get(Locale.ENGLISH)
            .toString(serviceName, message),
        cause);
  }

  public static EvaluationException makeVariableReadError(
      SourcePosition pos, String variableName, Throwable cause) {
    // Like the service call error, this keeps the underlying failure as the cause and names only
    // the variable in the message.
    return new EvaluationException(
        pos,
        FirebaseRulesMessages.VARIABLE_READ_ERROR.get(Locale.ENGLISH).toString(variableName),
        cause);
  }

  public static EvaluationException makeTypeConversionError(
      SourcePosition sourcePos,
      ExpressionValue.KindCase fromType,
      ExpressionValue.KindCase toType,
      Object value) {

    // String.valueOf turns a null value into the text "null" instead of throwing, so a failed
    // conversion of a null can still be reported.
    String messageText = FirebaseRulesMessages.TYPE_CONVERSION_ERROR.get(Locale.ENGLISH).toString(
        String.valueOf(value), KindCaseHelper.kindToString(fromType),
        KindCaseHelper.kindToString(toType));
    return new EvaluationException(sourcePos, messageText);
  }

  public static EvaluationException makeUnknownDurationSuffixError(SourcePosition sourcePos,
      String suffix) {

    String messageText =
        FirebaseRulesMessages.INVALID_REGEX_PATTERN.get(Locale.ENGLISH).toString(suffix);
    return new EvaluationException(sourcePos, messageText);
  }

  public static EvaluationException makeInvalidLatLngError(
      SourcePosition sourcePos, double lat, double lng) {

    // Double.toString keeps the decimal form, so a latitude of 91 appears as "91.0".
    String messageText = FirebaseRulesMessages.INVALID_LAT_LNG.get(Locale.ENGLISH)
        .toString(Double.toString(lat), Double.toString(lng));
    return new EvaluationException(sourcePos, messageText);
  }

  public static EvaluationException makeInvalidDateExceptionError(
      SourcePosition sourcePos, long year, long month, long day) {

    // Each part is formatted on its own and never checked here, so a month of 13 appears in the
    // message as "13".
    String messageText =
        FirebaseRulesMessages.INVALID_DATE
            .get(Locale.ENGLISH)
            .toString(
                Long.toString(year),
                Long.toString(month),
                Long.toString(day)
            );
    return new EvaluationException(sourcePos, messageText);
  }

  public static EvaluationException makeInvalidTimestampError(SourcePosition sourcePos) {

    String messageText = FirebaseRulesMessages.INVALID_TIMESTAMP.get(Locale.ENGLISH).toString();
    return new EvaluationException(sourcePos, messageText);
  }

  public static EvaluationException makeInvalidDurationError(
      SourcePosition sourcePos) {

    String messageText = FirebaseRulesMessages.INVALID_DURATION.get(Locale.ENGLISH).toString();
    return new EvaluationException(sourcePos, messageText);
  }

  public static EvaluationException makeBadYearTimestampError(SourcePosition sourcePos, long year) {
    // Only the year is reported, formatted as a long, even though the whole timestamp was out of
    // range.
    return new EvaluationException(sourcePos,
        FirebaseRulesMessages.TIMESTAMP_OUT_OF_RANGE_BAD_YEAR.get(
            Locale.ENGLISH).toString(Long.toString(year)));
  }

  /**
   * Stays fixed after construction; the constructors do not check it, so it may be null.
   */
  private final SourcePosition sourcePosition;

  public EvaluationException(SourcePosition sourcePosition, String message) {
    // Delegates with a null cause, so getCause returns null for exceptions built through this
    // constructor.
    this(sourcePosition, message, null);
  }

  public EvaluationException(SourcePosition sourcePosition, String message, Throwable cause) {
    // checkNotNull throws NullPointerException on a null message before anything is assigned, so
    // each instance has a message text; the factories above always supply one from a template.
    super(Preconditions.checkNotNull(message), cause);
    this.sourcePosition = sourcePosition;
  }

  /**
   * Gets the source position associated with this exception.
   */
  public SourcePosition getSourcePosition() {
    return sourcePosition;
  }

  public ExpressionValue toUndefinedValue() {
    // Copies the position and getMessage() into an Undefined and wraps it in a new
    // ExpressionValue, so later code can see why a value is undefined without catching this
    // exception.
    return ExpressionValue.newBuilder()
        .setUndefined(Undefined.newBuilder()
            .setSourcePosition(getSourcePosition())
            .setCauseMessage(getMessage()))
        .build();
  }
}
