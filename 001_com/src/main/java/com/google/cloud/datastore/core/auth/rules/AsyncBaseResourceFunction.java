/*
 * Bridges a rules-runtime external function to an asynchronous entity loader. execute checks the
 * call through a FunctionGuard, turns the first argument, a path, into an EntityRef within the
 * configured database, and passes it to the loader. Whatever value the loader yields is wrapped in
 * an ExecutionResponse. Subclasses supply only name(), which labels the guard, while the loader
 * decides what the function computes.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.computation.CFunction;
import com.google.cloud.datastore.computation.Computation;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.evaluators.ExternalFunction;
import com.google.firebase.rules.runtime.utils.FunctionGuard;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/**
 * Implementation of an async ExternalFunction. Relies on internal CFunction which support
 * asynchronously apply().
 */
public abstract class AsyncBaseResourceFunction implements ExternalFunction {
  private final FunctionGuard<ListenableFuture<ExecutionResponse>> guard;

  private final DatabaseRef databaseRef;
  private final CFunction<EntityRef, Remainder<ExpressionValue>> loader;

  AsyncBaseResourceFunction(
      DatabaseRef databaseRef, CFunction<EntityRef, Remainder<ExpressionValue>> loader) {
    // name() is called here, before any subclass constructor body runs, so overrides must not read
    // subclass fields; the shown subclasses return a constant.
    guard = new FunctionGuard<>(name(), this);
    this.databaseRef = databaseRef;
    this.loader = loader;
  }

  @Override
  public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
    Computation<ExecutionResponse> result =
        () -> {
          // The guard checks the request before any argument is read; only argument 0 is used,
          // read as a path value.
          ExecutionRequest checkedRequest = this.guard.check(request).executionRequest();
          ExpressionPathValue pathValue = checkedRequest.getArguments(0).getPathValue();

          EntityRef key =
              ContextUtil.pathToReference(pathValue, checkedRequest.getSourcePosition(), this.databaseRef);
          return loader
              .apply(key)
              .thenApply(value -> ExecutionResponse.newBuilder().setValue(value).build());
        };

    // The lambda runs inside Computation.run, and its eventual response is exposed to the rules
    // runtime as a ListenableFuture.
    return Computation.run(result).toFuture();
  }
}
