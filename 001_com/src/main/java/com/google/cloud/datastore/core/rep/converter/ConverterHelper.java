package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.base.Utf8;
import com.google.common.io.BaseEncoding;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.Timestamps;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/** Helper functions shared by the converters. */
public final class ConverterHelper {
  /**
   * Timestamp nanos are microseconds times this factor; 7 µs becomes 7000 nanos.
   */
  private static final int NANOSECONDS_PER_MICROSECOND = 1000;

  private ConverterHelper() {}

  /**
   * Decodes bytes to UTF-8. Throws a problem for invalid UTF-8.
   *
   * @param description the description of the conversion used for problem reporting.
   * @param bytes the bytes to be decoded.
   * @return the decoded string.
   * @throws InvalidConversionException if the bytes are not valid UTF-8.
   */
  public static String convertUtf8(String description, String descriptionSuffix, byte[] bytes)
      throws InvalidConversionException {
    // The description and suffix are joined with no separator in the problem message.
    InvalidConversionException.checkConversion(
        Utf8.isWellFormed(bytes),
        ProblemCode.PROPERTY_NAME_NOT_UTF8,
        "%s%s is not valid UTF-8.",
        description,
        descriptionSuffix);
    return new String(bytes, StandardCharsets.UTF_8);
  }

  /**
   * Prefix identifying non-UTF-8 byte strings that have been converted to base64.
   */
  private static final String NON_UTF8_BYTES_STRING_PREFIX = "__bytes";
  /**
   * The greedy group runs to the last "__", so '_' characters from base64url output stay in the
   * payload. DOTALL lets the group span newlines, and matches() requires the whole string to fit.
   */
  private static final Pattern NON_UTF8_BYTES_STRING_REGEX =
      Pattern.compile(NON_UTF8_BYTES_STRING_PREFIX + "(.*)__", Pattern.DOTALL);
  private static final String NON_UTF8_BYTES_STRING_FORMAT =
      NON_UTF8_BYTES_STRING_PREFIX + "%s__";

  /**
   * Decodes bytes to UTF-8, encoding invalid UTF-8 as base64.
   *
   * @param description the description of the conversion used for problem reporting.
   * @param bytes the bytes to be decoded.
   * @return the decoded string.
   * @throws InvalidConversionException if the string starts with {@code "__bytes"}.
   */
  public static String convertBytesToString(String description, byte[] bytes)
      throws InvalidConversionException {
    // Valid UTF-8 that already has the encoded shape is rejected, so it cannot be mistaken for
    // encoded bytes on the way back. Text that only starts with "__bytes" passes.
    if (Utf8.isWellFormed(bytes)) {
      String stringValue = new String(bytes, StandardCharsets.UTF_8);
      InvalidConversionException.checkConversion(
          !stringValue.startsWith(NON_UTF8_BYTES_STRING_PREFIX)
              || !NON_UTF8_BYTES_STRING_REGEX.matcher(stringValue).matches(),
          "Invalid %s \"%s\".",
          description,
          stringValue);
      return stringValue;
    } else {
      // The base64url payload is wrapped as "__bytes" + payload + "__", which
      // convertStringToBytesIfNonUtf8 decodes.
      return String.format(NON_UTF8_BYTES_STRING_FORMAT, BaseEncoding.base64Url().encode(bytes));
    }
  }

  /**
   * Decodes bytes to UTF-8, encoding invalid UTF-8 as base64. Unlike {@link
   * #convertBytesToString(String, byte[])}, this method cannot fail.
   *
   * @param bytes the bytes to be decoded.
   * @return the decoded string.
   */
  public static String convertBytesToStringUnchecked(byte[] bytes) {
    // Valid UTF-8 that has the encoded shape is returned as is, so it may not round-trip through
    // convertStringToBytes.
    if (Utf8.isWellFormed(bytes)) {
      return new String(bytes, StandardCharsets.UTF_8);
    } else {
      return String.format(NON_UTF8_BYTES_STRING_FORMAT, BaseEncoding.base64Url().encode(bytes));
    }
  }

  /** Encodes a string to bytes, encoding strings matching non {@code convertBytesToString} bytes. */
  public static byte[] convertStringToBytes(String description, String string)
      throws InvalidConversionException {
    // A null result means the string is ordinary text.
    byte[] decodedNonUtf8Bytes = convertStringToBytesIfNonUtf8(description, string);
    if (decodedNonUtf8Bytes != null) {
      return decodedNonUtf8Bytes;
    } else {
      return string.getBytes(StandardCharsets.UTF_8);
    }
  }

  /** Encodes a string to bytes, encoding strings matching non {@code convertBytesToString} bytes. */
  public static byte[] convertStringToBytesUnchecked(String description, String string) {
    try {
      return ConverterHelper.convertStringToBytes(description, string);
    } catch (InvalidConversionException e) {
      // Wraps the checked exception for callers that cannot declare it.
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Converts base64-encoded strings back to bytes, or returns {@code null} if the input didn't
   * represent non-UTF8 bytes.
   *
   * @param description the description of the conversion used for problem reporting.
   * @param string the string to potentially decode.
   * @return The decoded bytes if the string matched the encoding pattern used by {@link
   *     #convertBytesToString(String, byte[])}, otherwise null.
   * @throws InvalidConversionException if the string matches the encoding pattern used by {@link
   *     #convertBytesToString(String, byte[])} but is otherwise invalid.
   */
  @Nullable
  public static byte[] convertStringToBytesIfNonUtf8(String description, String string)
      throws InvalidConversionException {
    // Cheap prefix test before running the regex.
    if (!string.startsWith(NON_UTF8_BYTES_STRING_PREFIX)) {
      return null;
    }
    Matcher patternMatch = NON_UTF8_BYTES_STRING_REGEX.matcher(string);
    if (!patternMatch.matches()) {
      // A prefix without the trailing "__" is ordinary text.
      return null;
    }
    String encodedText = patternMatch.group(1);
    byte[] decodedBytes;
    try {
      decodedBytes = BaseEncoding.base64Url().decode(encodedText);
    } catch (IllegalArgumentException e) {
      throw new InvalidConversionException(
          String.format("Invalid %s \"%s\": not base64 encoded.", description, string), e);
    }

    // convertBytesToString never encodes valid UTF-8, so accepting it here would give two strings
    // for the same bytes.
    InvalidConversionException.checkConversion(
        !Utf8.isWellFormed(decodedBytes),
        "Invalid %s \"%s\": valid UTF-8 bytes encoded as non-UTF-8.",
        description,
        string);
    return decodedBytes;
  }

  /**
   * Decodes strings representing non-UTF-8 bytes into a lossy UTF-8 string; other strings are
   * returned unchanged.
   */
  public static String convertStringLossyUnchecked(String string) {
    try {
      // The empty description appears only in exception messages.
      byte[] decodedNonUtf8Bytes = ConverterHelper.convertStringToBytesIfNonUtf8("", string);
      if (decodedNonUtf8Bytes == null) {
        return string;
      }
      // Malformed sequences become replacement characters, so the original bytes are lost.
      return new String(decodedNonUtf8Bytes, StandardCharsets.UTF_8);
    } catch (InvalidConversionException e) {
      // Thrown for a payload that is not base64url or that decodes to valid UTF-8.
      throw new RuntimeException(e);
    }
  }

  /**
   * Converts microseconds to {@link Timestamp}.
   *
   * @param microseconds the micro-seconds to be converted to timestamp.
   * @return {@link Timestamp} representing micro-seconds.
   * @throws InvalidConversionException if the supplied timestamp value is beyond the supported
   *     range.
   */
  public static Timestamp microsecondsToTimestamp(long microseconds)
      throws InvalidConversionException {
    // Java division truncates toward zero. For -1500000 µs that gives -1 s and remainder -500000,
    // which is corrected to -2 s and 500000 µs. This keeps nanos non-negative, as Timestamp
    // requires.
    long seconds = microseconds / 1000000;
    int microsecondsRemainder = (int) (microseconds % 1000000);
    if (microsecondsRemainder < 0) {
      microsecondsRemainder += 1000000;
      seconds--;
    }
    Timestamp timestamp =
        Timestamp.newBuilder()
            .setSeconds(seconds)
            .setNanos(microsecondsRemainder * NANOSECONDS_PER_MICROSECOND)
            .build();
    try {
      // Rejects seconds outside the Timestamp range.
      Timestamps.checkValid(timestamp);
    } catch (IllegalArgumentException e) {
      throw new InvalidConversionException(e);
    }
    return timestamp;
  }

  /**
   * Converts timestamp to micro-seconds, truncating more fine grained precisions.
   *
   * @param timestamp the timestamp to be converted to micro-seconds.
   * @return micro-seconds value of {@link Timestamp}.
   */
  public static long timestampToMicrosecondsLossy(Timestamp timestamp) {
    long nanos = timestamp.getNanos();
    // Nanos below a whole microsecond are dropped: 1 s plus 1999 ns gives 1000001 µs.
    return timestamp.getSeconds() * 1000000 + (nanos / NANOSECONDS_PER_MICROSECOND);
  }

  /**
   * Converts timestamp to micro-seconds.
   *
   * @param timestamp the timestamp to be converted to micro-seconds.
   * @return micro-seconds value of {@link Timestamp}.
   * @throws InvalidConversionException if the supplied timestamp has more than microsecond
   *     precision, or the timestamp is before epoch time.
   */
  public static long timestampsToMicroseconds(Timestamp timestamp)
      throws InvalidConversionException {
    InvalidConversionException.checkConversion(
        Timestamps.isValid(timestamp),
        "invalid timestamp, please check"
            + " https://developers.google.com/protocol-buffers/docs/reference/java/com/google/protobuf/util/Timestamps.html#isValid-long-int-"
            + " for the timestamp format.");

    // Rejects a value such as 1500 nanos, which would lose precision.
    InvalidConversionException.checkConversion(
        timestamp.getNanos() % NANOSECONDS_PER_MICROSECOND == 0,
        "timestamp cannot have more than microseconds precision");

    // Negative seconds are rejected. Zero seconds with any valid nanos is accepted.
    InvalidConversionException.checkConversion(
        timestamp.getSeconds() >= 0, "Only timestamps past epoch are supported.");
    return timestampToMicrosecondsLossy(timestamp);
  }

  /**
   * Add a meaning value to a {@link Value}
   *
   * @param value the {@link Value} received
   * @param longMeaning the meaning value
   * @return new {@link Value} with the meaning added
   * @throws InvalidConversionException if the meaning is invalid or incompatible with the value
   */
  public static Value valueAddLongMeaning(Value value, long longMeaning)
      throws InvalidConversionException {
    // A null result means the number is not a known meaning ordinal.
    Value.Meaning meaning = Value.Meaning.createFromOrdinal(longMeaning);
    InvalidConversionException.checkConversion(
        meaning != null, "Meaning value \"%d\" is not valid.", longMeaning);
    // A null result means the meaning is not allowed for this value's type.
    Value resultValue = value.withMeaningIfValid(meaning);
    InvalidConversionException.checkConversion(
        resultValue != null,
        "Meaning \"%d\" is not valid for type \"%s\".",
        longMeaning,
        value.type());
    return resultValue;
  }

  /**
   * This only checks the shape and does not decode or validate the payload; "__bytes__" matches
   * with an empty payload.
   */
  public static boolean representsNonUtf8Bytes(String input) {
    return NON_UTF8_BYTES_STRING_REGEX.matcher(input).matches();
  }

}
