/*
 * Maps each internal v3 error code of a DatastoreException to a google.rpc canonical code with a
 * single switch; several internal codes share a canonical code, and any code without its own case
 * falls to INTERNAL.
 */
package com.google.cloud.datastore.core.exception;

import com.google.rpc.Code;

/** Maps a DatastoreException's error code to the canonical code an API caller sees. */
public final class CanonicalErrorCodeTranslator {

  private CanonicalErrorCodeTranslator() {}

  public static Code getCanonicalCode(DatastoreException exception) {
    switch (exception.getErrorCode()) {
      case BAD_REQUEST:
        return Code.INVALID_ARGUMENT;
      // A concurrent-transaction conflict is reported the same way as an explicit ABORTED.
      case CONCURRENT_TRANSACTION:
        return Code.ABORTED;
      case NEED_INDEX:
      case FAILED_PRECONDITION:
      case SAFE_TIME_TOO_OLD:
        return Code.FAILED_PRECONDITION;
      case TIMEOUT:
        return Code.DEADLINE_EXCEEDED;
      // These storage and availability conditions all reach the caller as UNAVAILABLE.
      case BIGTABLE_ERROR:
      case COMMITTED_BUT_STILL_APPLYING:
      case CAPABILITY_DISABLED:
      case TRY_ALTERNATE_BACKEND:
        return Code.UNAVAILABLE;
      case RESOURCE_EXHAUSTED:
        return Code.RESOURCE_EXHAUSTED;
      case UNAUTHENTICATED:
        return Code.UNAUTHENTICATED;
      case ABORTED:
        return Code.ABORTED;
      case PERMISSION_DENIED:
        return Code.PERMISSION_DENIED;
      case NOT_FOUND:
        return Code.NOT_FOUND;
      case ALREADY_EXISTS:
        return Code.ALREADY_EXISTS;
      case INTERNAL_ERROR:
      // Any code without its own case becomes INTERNAL, so the method never throws on an
      // unexpected code.
      default:
        return Code.INTERNAL;
    }
  }
}
