package com.google.firebase.rules.runtime.common;

/**
 * A generic result object indicating the permission of an evaluation.
 *
 * <p>NOTE: Subtypes of this interface may introduce additional methods.
 */
public interface EvaluationResult {

  /**
   * Returns true if the evaluation permits the request.
   */
  boolean permit();

}
