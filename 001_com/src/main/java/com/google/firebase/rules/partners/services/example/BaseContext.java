/*
 * Defines what a rule evaluation needs from the caller: the resource path, the request value, a
 * listener, an async isPath check and a debug hook. The converters expose isPath and debug as rule
 * functions.
 */
package com.google.firebase.rules.partners.services.example;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;

public interface BaseContext {

  // Extension point for the override.
  public EvaluationListener baseListener();

  public ExpressionPathValue path();

  public ExpressionValue request();

  /**
   * Answered asynchronously; the converters wrap the Boolean into a rules response.
   */
  public ListenableFuture<Boolean> isPath(ExpressionPathValue path);

  public ExpressionValue debug(ExpressionValue value, SourcePosition sourcePosition);
}
