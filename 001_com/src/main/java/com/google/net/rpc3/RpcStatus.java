/*
 * Enumerates the legacy RPC outcomes, each with its wire number and its mapped canonical code;
 * forNumber turns a number back into a constant.
 */
package com.google.net.rpc3;

import com.google.net.util.error.Codes;

import org.jspecify.nullness.Nullable;

/**
 * The legacy RPC outcome codes, each with the canonical code it maps to. New code uses {@link
 * com.google.net.util.Status}; {@link com.google.net.rpc3.impl.RpcStatusUtil} converts.
 */
public enum RpcStatus {
  OK(0, Codes.Code.OK),
  CANCELLED(1, Codes.Code.CANCELLED),
  /**
   * UNKNOWN, APPLICATION_ERROR and ACTIVE all map to Code.UNKNOWN, so the canonical code alone
   * cannot tell them apart.
   */
  UNKNOWN(2, Codes.Code.UNKNOWN),
  /** The application reported an error code of its own. */
  APPLICATION_ERROR(3, Codes.Code.UNKNOWN),
  DEADLINE_EXCEEDED(4, Codes.Code.DEADLINE_EXCEEDED),
  PERMISSION_DENIED(5, Codes.Code.PERMISSION_DENIED),
  /** The server failed in a way the client can do nothing about. */
  SERVER_ERROR(6, Codes.Code.INTERNAL),
  /** The RPC is still running; never a final outcome. */
  ACTIVE(7, Codes.Code.UNKNOWN);

  private final int number;
  private final Codes.Code canonicalCode;

  RpcStatus(int number, Codes.Code canonicalCode) {
    this.number = number;
    this.canonicalCode = canonicalCode;
  }

  public int getNumber() {
    return number;
  }

  public Codes.Code getCanonicalCode() {
    return canonicalCode;
  }

  /** Returns the status with {@code number}, or null for an unknown number. */
  public static @Nullable RpcStatus forNumber(int number) {
    // Linear scan over the eight constants: forNumber(3) gives APPLICATION_ERROR and forNumber(8)
    // gives null.
    for (RpcStatus status : values()) {
      if (status.number == number) {
        return status;
      }
    }
    return null;
  }
}
