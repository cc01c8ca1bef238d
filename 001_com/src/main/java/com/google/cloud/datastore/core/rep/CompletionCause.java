package com.google.cloud.datastore.core.rep;

/** The cause of when a read or write completed. */
public enum CompletionCause {
  /** The read or write exceeded its deadline. */
  EXPIRED,
  /** The request was deleted on the WAL before it could be correctly acked to client. */
  DELETED,
  /** The read or write completed as expected. */
  COMPLETED,
  /** The read or write has exception(s) to return to the client. */
  EXCEPTION,
  /**
   * We encounter an execution path that will retry the request and rely on the retry to complete
   * the request.
   */
  RETRIED;
}
