/*
 * Static builders of Status values for RPC outcomes. Application errors go into the application
 * space and map to canonical UNKNOWN. Every other legacy RpcStatus goes into the RPC space with
 * its own number and canonical code. Both createServerError and createApplicationError end in
 * Status.create, the first by way of fromLegacyStatusFull.
 */
package com.google.net.rpc3.impl;

import com.google.net.rpc3.RpcStatus;
import com.google.net.util.Status;
import com.google.net.util.error.Codes;

/** Makes {@link Status} values for RPC outcomes. */
public final class RpcStatusFactory {
  private RpcStatusFactory() {}

  /**
   * Returns the status of an application-defined error; it maps to the canonical UNKNOWN.
   *
   * @param applicationError the application's error code, expected to be above 0
   * @param errorDetail the detail text, may be null or empty
   */
  public static Status createApplicationError(int applicationError, String errorDetail) {
    return Status.create(
        RpcStatusUtil.APPLICATION_SPACE, applicationError, errorDetail, Codes.Code.UNKNOWN);
  }

  /** Returns the status of a server failure; it maps to the canonical INTERNAL. */
  public static Status createServerError(String errorDetail) {
    // The 0 is never read, because SERVER_ERROR is not APPLICATION_ERROR and only that branch uses
    // applicationError.
    return fromLegacyStatusFull(RpcStatus.SERVER_ERROR, errorDetail, 0);
  }

  /**
   * Returns the status for a legacy outcome: an application error becomes {@link
   * #createApplicationError}, any other code a status of the RPC space.
   */
  public static Status fromLegacyStatusFull(
      RpcStatus rpcStatus, String errorDetail, int applicationError) {
    // Only this branch reads applicationError; for every other code the argument is ignored.
    if (rpcStatus == RpcStatus.APPLICATION_ERROR) {
      return createApplicationError(applicationError, errorDetail);
    }
    return Status.create(
        RpcStatusUtil.RPC_SPACE,
        rpcStatus.getNumber(),
        errorDetail,
        rpcStatus.getCanonicalCode());
  }
}
