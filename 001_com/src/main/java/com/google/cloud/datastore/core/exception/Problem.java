/*
 * Base type for failure details attached to a DatastoreException; it holds only a fixed problem
 * code, which DatastoreException.problemCode() prefers once a problem is set.
 */
package com.google.cloud.datastore.core.exception;

import com.google.cloud.datastore.logs.ProblemCode;

/** What went wrong in a failed request, as a code plus the details its subclass holds. */
public abstract class Problem {
  private final ProblemCode problemCode;

  protected Problem(ProblemCode problemCode) {
    this.problemCode = problemCode;
  }

  public ProblemCode problemCode() {
    return problemCode;
  }
}
