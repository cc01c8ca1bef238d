/*
 * Base for rules functions that take one path argument, turn it into an entity reference in a
 * fixed database, and return whatever the supplied loader yields for that reference. Each call
 * first passes through a FunctionGuard. An EvaluationException from the guard or from the path
 * conversion is returned as a failed future rather than thrown.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.evaluators.ExternalFunction;
import com.google.firebase.rules.runtime.utils.FunctionGuard;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/** This is a helper class to implement the various Rules functions. */
public abstract class BaseResourceFunction implements ExternalFunction {

  private final FunctionGuard<ListenableFuture<ExecutionResponse>> guard;
  private final DatabaseRef databaseRef;
  private final Function<EntityRef, ExpressionValue> loader;

  BaseResourceFunction(
      DatabaseRef databaseRef, Function<EntityRef, ExpressionValue> loader) {
    this.guard = new FunctionGuard<>(this.name(), this);
    this.databaseRef = databaseRef;
    this.loader = loader;
  }

  @Override
  public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
    try {
      // The request returned by the guard replaces the incoming one, so the later argument and
      // source-position reads use the checked request.
      request = guard.check(request).executionRequest();
    } catch (EvaluationException e) {
      return Futures.immediateFailedFuture(e);
    }
    try {
      // Only argument 0 is read, and it must be a path value; the source position is passed along
      // with it to the path conversion.
      ExpressionPathValue pathValue = request.getArguments(0).getPathValue();
      EntityRef key =
          ContextUtil.pathToReference(pathValue, request.getSourcePosition(), databaseRef);
      // The loader runs synchronously on the calling thread, and its value is wrapped in a future
      // that is already complete.
      return Futures.immediateFuture(
          ExecutionResponse.newBuilder().setValue(loader.apply(key)).build());
    } catch (EvaluationException e) {
      return Futures.immediateFailedFuture(e);
    }
  }
}
