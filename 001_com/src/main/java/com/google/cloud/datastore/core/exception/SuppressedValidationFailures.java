/*
 * Collects the problem codes of validation checks that were disabled, in the order they failed and
 * keeping duplicates; codes are only ever appended here.
 */
package com.google.cloud.datastore.core.exception;

import com.google.cloud.datastore.logs.ProblemCode;
import java.util.ArrayList;
import java.util.List;

/** The validation failures that configuration let pass instead of failing the request. */
public class SuppressedValidationFailures {
  private final List<ProblemCode> problemCodes = new ArrayList<>();

  public void add(ProblemCode problemCode) {
    problemCodes.add(problemCode);
  }
}
