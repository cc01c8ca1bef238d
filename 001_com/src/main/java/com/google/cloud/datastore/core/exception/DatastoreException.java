/*
 * Carries a v3 error code, a message and an optional cause, plus an optional problem code and
 * Problem describing the failure. The error code is fixed at construction, while the problem code
 * and problem can be set later through the chaining with-methods. problemCode() prefers the
 * Problem's code over one set directly. The Builder requires an error code and leaves message and
 * cause optional.
 */
package com.google.cloud.datastore.core.exception;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.logs.ProblemCode;
import java.util.Objects;
import javax.annotation.Nullable;

/** A failed request: an error code for the caller, a message, and what went wrong, if known. */
public class DatastoreException extends Exception {

  private final DatastoreV3Pb.Error.ErrorCode errorCode;
  /**
   * Mutable after construction; problemCode() reads it only while no problem is set.
   */
  @Nullable private ProblemCode problemCode;
  @Nullable private Problem problem;

  public DatastoreException(
      String message, DatastoreV3Pb.Error.ErrorCode errorCode, @Nullable Throwable cause) {
    super(message, cause);
    this.errorCode = errorCode;
  }

  public DatastoreException(
      ProblemCode problemCode, String message, DatastoreV3Pb.Error.ErrorCode errorCode) {
    this(message, errorCode, null);
    this.problemCode = problemCode;
  }

  public DatastoreV3Pb.Error.ErrorCode getErrorCode() {
    return errorCode;
  }

  /** The problem code, from the problem if one was given. */
  @Nullable
  public ProblemCode problemCode() {
    // When both are set the problem's code wins: withProblemCode(A).withProblem(p) reports p's
    // code, not A.
    return problem != null ? problem.problemCode() : problemCode;
  }

  /** Records what went wrong; returns this exception, for throwing. */
  public DatastoreException withProblem(Problem problem) {
    this.problem = problem;
    return this;
  }

  /**
   * Has no visible effect on problemCode() while a problem is set.
   */
  public DatastoreException withProblemCode(ProblemCode problemCode) {
    this.problemCode = problemCode;
    return this;
  }

  /** Whether two exceptions tell the caller the same: same error code and message. */
  public static boolean sameErrorAndMessage(DatastoreException left, DatastoreException right) {
    // Cause, problem and problem code are ignored; Objects.equals lets two null messages match.
    return left.getErrorCode() == right.getErrorCode()
        && Objects.equals(left.getMessage(), right.getMessage());
  }

  public static Builder builder() {
    return new Builder();
  }

  /** Builds a DatastoreException; the error code is required. */
  public static final class Builder {
    private DatastoreV3Pb.Error.ErrorCode errorCode;
    private String message;
    private Throwable cause;

    private Builder() {}

    public Builder errorCode(DatastoreV3Pb.Error.ErrorCode errorCode) {
      this.errorCode = errorCode;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    public Builder cause(@Nullable Throwable cause) {
      this.cause = cause;
      return this;
    }

    public DatastoreException build() {
      // Only the error code is checked; a missing message or cause stays null.
      return new DatastoreException(message, Objects.requireNonNull(errorCode, "errorCode"), cause);
    }
  }
}
