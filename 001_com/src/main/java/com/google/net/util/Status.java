/*
 * An immutable status value: every factory and withCanonicalCode returns a new instance. A null
 * message becomes empty, so getMessage and toString never see null. A null space or canonical code
 * throws NullPointerException from checkNotNull. isOk recognises only the canonical space; legacy
 * OK codes are left to RpcStatusUtil.
 */
package com.google.net.util;

import com.google.common.base.Preconditions;
import com.google.net.util.error.Codes;

/**
 * The outcome of an RPC: a code within an error space, a message, and the canonical code that the
 * outcome maps to. Statuses of the canonical space carry the canonical code's number as their
 * code.
 */
public final class Status {
  /** The space of canonical codes. */
  public static final String CANONICAL_SPACE = "generic";

  private final String space;
  private final int code;
  private final String message;
  private final Codes.Code canonicalCode;

  private Status(String space, int code, String message, Codes.Code canonicalCode) {
    this.space = Preconditions.checkNotNull(space);
    this.code = code;
    this.message = message == null ? "" : message;
    this.canonicalCode = Preconditions.checkNotNull(canonicalCode);
  }

  /** Returns a status of any space; {@code canonicalCode} is what it maps to. */
  public static Status create(String space, int code, String message, Codes.Code canonicalCode) {
    return new Status(space, code, message, canonicalCode);
  }

  /** Returns a canonical status with no message. */
  public static Status createCanonicalError(Codes.Code code) {
    return createCanonicalError(code, "");
  }

  /** Returns a canonical status. */
  public static Status createCanonicalError(Codes.Code code, String message) {
    // The code is the canonical code's number; for example, NOT_FOUND gives code 5 in the space
    // "generic".
    return new Status(CANONICAL_SPACE, code.getNumber(), message, code);
  }

  public String getSpace() {
    return space;
  }

  public int getCode() {
    return code;
  }

  /** Returns the message, empty when there is none. */
  public String getMessage() {
    return message;
  }

  public Codes.Code getCanonicalCode() {
    return canonicalCode;
  }

  /** Returns true for the canonical OK status. */
  public boolean isOk() {
    // This compares the numeric code rather than canonicalCode, so a status of another space that
    // maps to OK is still not OK here.
    return space.equals(CANONICAL_SPACE) && code == Codes.Code.OK.getNumber();
  }

  /** Returns this status mapped to another canonical code; space, code and message stay. */
  public Status withCanonicalCode(Codes.Code canonicalCode) {
    return new Status(space, code, message, canonicalCode);
  }

  /** Returns e.g. {@code "generic::NOT_FOUND: no such document"}. */
  @Override
  public String toString() {
    String name =
        space.equals(CANONICAL_SPACE) ? canonicalCode.name() : code + " (" + canonicalCode + ")";
    return space + "::" + name + (message.isEmpty() ? "" : ": " + message);
  }
}
