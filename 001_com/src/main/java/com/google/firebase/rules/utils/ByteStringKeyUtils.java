package com.google.firebase.rules.utils;

import com.google.common.base.Preconditions;
import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Static utility functions for byte string keys. These keys are 128-bit, and presented as strings
 * as in {@link UUID}.
 */
public class ByteStringKeyUtils {
  /**
   * 128 bits: two longs of 8 bytes each.
   */
  private static final int UUID_BYTES_SIZE = 16;

  private ByteStringKeyUtils() {}

  /** Generates a random (v4) UUID. */
  public static String randomKey() {
    return UUID.randomUUID().toString();
  }

  /** Does the string represent a UUID that can be stored in {@link ByteString}? */
  public static boolean isValid(String key) {
    // UUID.fromString throws IllegalArgumentException on malformed input; any exception is mapped
    // to false.
    try {
      UUID.fromString(key);
      return true;
    } catch (Exception ex) {
      return false;
    }
  }

  /** Converts UUID to 128-bit byte string. */
  public static ByteString toByteString(String string) {
    // Throws IllegalArgumentException for a string that is not a UUID; call isValid first to avoid
    // it.
    UUID uuid = UUID.fromString(string);

    ByteBuffer byteBuffer = ByteBuffer.allocate(UUID_BYTES_SIZE)
        .putLong(uuid.getMostSignificantBits())
        .putLong(uuid.getLeastSignificantBits());
    // Flip resets position to 0 so copyFrom reads all 16 bytes; without it nothing would be
    // copied.
    byteBuffer.flip();

    return ByteString.copyFrom(byteBuffer);
  }

  /** Converts a 128-bit byte string to string representation. */
  public static String fromByteString(ByteString byteString) {
    // Exactly 16 bytes are required, otherwise the two getLong reads would underflow or ignore
    // trailing bytes.
    Preconditions.checkArgument(byteString.size() == UUID_BYTES_SIZE);
    ByteBuffer bb = byteString.asReadOnlyByteBuffer();
    // Argument order matters: the first long read is the most significant half, mirroring
    // toByteString.
    return new UUID(bb.getLong(), bb.getLong()).toString();
  }
}
