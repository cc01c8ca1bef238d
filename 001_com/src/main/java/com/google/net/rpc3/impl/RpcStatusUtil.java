/*
 * Reads Status values built by RpcStatusFactory or Status.createCanonicalError and answers legacy
 * questions about them: whether a call is active or OK, what its application code is, and which
 * legacy RpcStatus it maps to. The space string decides how the code number is read, so RPC_SPACE
 * and APPLICATION_SPACE must match what the factory writes.
 */
package com.google.net.rpc3.impl;

import com.google.net.rpc3.RpcStatus;
import com.google.net.util.Status;

/** Reads RPC outcomes from {@link Status} values and converts them to legacy {@link RpcStatus}. */
public final class RpcStatusUtil {
  private RpcStatusUtil() {}

  /** The space of statuses built from a legacy {@link RpcStatus}; the code is its number. */
  static final String RPC_SPACE = "RPC";

  /** The space of application errors; the code is the application's error code. */
  static final String APPLICATION_SPACE = "application";

  public static String toString(Status status) {
    return status.toString();
  }

  /** Returns true for a status that says the RPC is still running. */
  public static boolean isActive(Status status) {
    return status.getSpace().equals(RPC_SPACE) && status.getCode() == RpcStatus.ACTIVE.getNumber();
  }

  /** Returns true for a successful outcome, canonical or legacy. */
  public static boolean isOk(Status status) {
    // A canonical OK counts, and so does an RPC-space status whose code equals RpcStatus.OK's
    // number; no other space does.
    return status.isOk()
        || (status.getSpace().equals(RPC_SPACE) && status.getCode() == RpcStatus.OK.getNumber());
  }

  public static boolean isApplicationError(Status status) {
    return status.getSpace().equals(APPLICATION_SPACE);
  }

  /** Returns the application's error code, or 0 when the status is no application error. */
  public static int getApplicationErrorCode(Status status) {
    return isApplicationError(status) ? status.getCode() : 0;
  }

  /** Returns the detail text that legacy callers read. */
  public static String getLegacyErrorDetail(Status status) {
    return status.getMessage();
  }

  /**
   * Returns the legacy code of a status. A canonical status takes the first legacy code that maps
   * to the same canonical code, and SERVER_ERROR when none does.
   */
  public static RpcStatus toLegacyRpcStatus(Status status) {
    // Application spaces are checked first because their codes are the application's own numbers,
    // which are not RpcStatus numbers.
    if (isApplicationError(status)) {
      return RpcStatus.APPLICATION_ERROR;
    }
    if (status.getSpace().equals(RPC_SPACE)) {
      // An RPC-space code that forNumber does not know falls through to the canonical-code search
      // below.
      RpcStatus legacy = RpcStatus.forNumber(status.getCode());
      if (legacy != null) {
        return legacy;
      }
    }
    // The scan runs in declaration order, so when several legacy codes share one canonical code
    // the earliest declared one wins; for example, a canonical NOT_FOUND status gets the first
    // RpcStatus whose getCanonicalCode is NOT_FOUND.
    for (RpcStatus legacy : RpcStatus.values()) {
      if (legacy.getCanonicalCode() == status.getCanonicalCode()) {
        return legacy;
      }
    }
    return RpcStatus.SERVER_ERROR;
  }
}
