/*
 * Maps a thrown error to a canonical RPC code and wraps it in an RpcException for the caller.
 * canonicalCodeFromError picks the code from the error's type. handleError then sends user-caused
 * codes to handleClientError, which logs the message at info level and returns it in the status
 * text. Every other code goes to handleServerError, which logs the full error as severe and
 * returns only a generic message, with the original error attached as the cause.
 */
package com.google.firebase.rules.utils;

import com.google.common.flogger.GoogleLogger;
import com.google.errorprone.annotations.CheckReturnValue;
import com.google.firebase.rules.exceptions.FirebaseRulesBaseException;
import com.google.firebase.rules.exceptions.InvalidArgumentException;
import com.google.firebase.rules.exceptions.PermissionDeniedException;
import com.google.firebase.rules.exceptions.ResourceAlreadyExistsException;
import com.google.firebase.rules.exceptions.ResourceExhaustedException;
import com.google.firebase.rules.exceptions.ResourceNotFoundException;
import com.google.net.rpc3.RpcException;
import com.google.net.rpc3.impl.RpcStatusFactory;
import com.google.net.util.Status;
import com.google.net.util.error.Codes.Code;

import java.util.concurrent.CancellationException;

/**
 * Utilities for converting exceptions to be sent over the wire.
 */
public class RpcExceptionUtils {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private RpcExceptionUtils() {}

  @CheckReturnValue
  public static Code canonicalCodeFromError(Throwable t) {
    if (t instanceof InvalidArgumentException) {
      return Code.INVALID_ARGUMENT;
    } else if (t instanceof ResourceNotFoundException) {
      return Code.NOT_FOUND;
    } else if (t instanceof ResourceAlreadyExistsException) {
      return Code.ALREADY_EXISTS;
    } else if (t instanceof PermissionDeniedException) {
      return Code.PERMISSION_DENIED;
    } else if (t instanceof ResourceExhaustedException) {
      return Code.RESOURCE_EXHAUSTED;
    } else if (t instanceof CancellationException) {
      return Code.CANCELLED;
    } else if (t instanceof RpcException) {
      // Any RpcException that has no more specific match is reported as UNAVAILABLE, and so takes
      // the server-error path.
      return Code.UNAVAILABLE;
    } else if (t instanceof FirebaseRulesBaseException && t.getCause() != null) {
      return canonicalCodeFromError(t.getCause());
    } else {
      return Code.INTERNAL;
    }
  }

  @CheckReturnValue
  public static RpcException handleError(Throwable t) {
    final Code code = canonicalCodeFromError(t);
    // CANCELLED and RESOURCE_EXHAUSTED are grouped with the user-caused codes. UNAVAILABLE,
    // INTERNAL and any other code fall through to the server path.
    switch (code) {
      case INVALID_ARGUMENT:
      case NOT_FOUND:
      case ALREADY_EXISTS:
      case PERMISSION_DENIED:
      case CANCELLED:
      case RESOURCE_EXHAUSTED:
        return handleClientError(code, t);
      default:
        return handleServerError(code, t);
    }
  }

  /**
   * User-caused errors, only log the message for these errors
   *
   * @param t the error thrown that should be recorded
   */
  private static RpcException handleClientError(Code code, Throwable t) {
    // only log the message, as these are well known and handled
    String message = t.getMessage();
    // The caller's message goes into the returned status text. Java string concatenation turns a
    // null message into the literal text null.
    RpcException rpcException = new RpcException(
        Status.createCanonicalError(
            code,
            "Error details: " + message
        )
    );
    logger.atInfo().log("[%d] Request failed. reason=%s",
        LoggingUtils.getTraceId(), rpcException.getMessage());
    return rpcException;
  }

  /**
   * Service errors, customer should never see these, log the heck out of these
   *
   * @param t the error thrown that should be recorded
   */
  @CheckReturnValue
  public static RpcException handleServerError(Code code, Throwable t) {
    // The full throwable and its cause's message are logged here because the returned status hides
    // them from the caller.
    logger.atSevere().withCause(t).log(
        "[%d] Unable to complete the operation.\nstatus=%s\nreason=%s\ncause=%s",
        LoggingUtils.getTraceId(),
        code,
        t.getMessage(),
        t.getCause() != null ? t.getCause().getMessage() : "n/a");

    // The status keeps the canonical code but carries a fixed message, so internal details reach
    // only the logs and the attached cause.
    RpcException rpcException = new RpcException(
        RpcStatusFactory.createServerError("Unable to complete the operation.")
            .withCanonicalCode(code));
    rpcException.initCause(t);
    return rpcException;
  }

}
