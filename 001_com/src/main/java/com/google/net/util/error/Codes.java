/*
 * Defines the canonical codes as an enum whose wire numbers run from 0 to 16 in declaration order,
 * and looks codes up by number.
 */
package com.google.net.util.error;

import org.jspecify.nullness.Nullable;

/** The canonical error space: codes that every RPC status maps to, whatever system raised it. */
public final class Codes {
  private Codes() {}

  /** A canonical code with its number on the wire. */
  public enum Code {
    OK(0),
    CANCELLED(1),
    UNKNOWN(2),
    INVALID_ARGUMENT(3),
    DEADLINE_EXCEEDED(4),
    NOT_FOUND(5),
    ALREADY_EXISTS(6),
    PERMISSION_DENIED(7),
    RESOURCE_EXHAUSTED(8),
    FAILED_PRECONDITION(9),
    ABORTED(10),
    OUT_OF_RANGE(11),
    UNIMPLEMENTED(12),
    INTERNAL(13),
    UNAVAILABLE(14),
    DATA_LOSS(15),
    UNAUTHENTICATED(16);

    private final int number;

    Code(int number) {
      this.number = number;
    }

    public int getNumber() {
      return number;
    }

    /** Returns the code with {@code number}, or null for an unknown number. */
    public static @Nullable Code forNumber(int number) {
      // A linear scan over all values; any number outside 0 to 16, such as -1 or 17, returns null,
      // so callers must handle null.
      for (Code code : values()) {
        if (code.number == number) {
          return code;
        }
      }
      return null;
    }
  }
}
