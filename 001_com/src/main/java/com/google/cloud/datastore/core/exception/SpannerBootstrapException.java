package com.google.cloud.datastore.core.exception;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.time.Durations;

import java.time.Duration;

/**
 * Exception thrown back to the client when the database cannot be written to because of
 * Spanner bootstrap; the client is asked to retry later.
 */
public class SpannerBootstrapException extends DatastoreException {
  public static final String DO_NOT_BOOTSTRAP_ERROR =
      "Can not write to database. Please retry after %s seconds.";

  public SpannerBootstrapException(Duration retryAfter) {
    // The seconds value is a double, so %s prints e.g. 30 seconds as "30.0" and 1500 ms as "1.5".
    this(String.format(DO_NOT_BOOTSTRAP_ERROR, Durations.toSecondsAsDouble(retryAfter)));
  }

  public SpannerBootstrapException(String errorMessage) {
    // This constructor takes a finished message without formatting, and always reports
    // CONCURRENT_TRANSACTION.
    super(ProblemCode.BOOTSTRAP_FAILED_AFTER_MODE_UPDATE, errorMessage,
        DatastoreV3Pb.Error.ErrorCode.CONCURRENT_TRANSACTION);
  }
}
