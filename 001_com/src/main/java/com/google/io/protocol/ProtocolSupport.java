/*
 * Converts proto1 string field values between String and UTF-8 bytes, so that equality, hashing
 * and encoded size treat a String and its UTF-8 encoding as the same value. Every string helper
 * goes through stringAsUtf8Bytes; the rest are small static helpers for messages.
 */
package com.google.io.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Helpers for proto1 messages, whose string fields hold either a String or its UTF-8 bytes. */
public final class ProtocolSupport {
  private ProtocolSupport() {}

  /** Called by a setter of an immutable message. */
  public static void unsupportedOperation() {
    throw new UnsupportedOperationException("immutable message");
  }

  public static int hashCode(long value) {
    return Long.hashCode(value);
  }

  public static String toStringUtf8(byte[] bytes) {
    return new String(bytes, StandardCharsets.UTF_8);
  }

  public static byte[] toBytesUtf8(String value) {
    return value.getBytes(StandardCharsets.UTF_8);
  }

  public static byte[] stringAsUtf8Bytes(Object value) {
    // Any non-String is cast to byte[], so another type throws ClassCastException, and null passes
    // through as null.
    return value instanceof String ? toBytesUtf8((String) value) : (byte[]) value;
  }

  public static boolean stringEquals(Object a, Object b) {
    return Arrays.equals(stringAsUtf8Bytes(a), stringAsUtf8Bytes(b));
  }

  public static int stringHashCode(Object value) {
    return Arrays.hashCode(stringAsUtf8Bytes(value));
  }

  /** Length prefix plus bytes. */
  public static int stringEncodingSize(Object value) {
    int length = stringAsUtf8Bytes(value).length;
    return Protocol.varLongSize(length) + length;
  }
}
