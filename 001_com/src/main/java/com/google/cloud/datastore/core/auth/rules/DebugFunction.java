/*
 * Implements a rules runtime function named "debug" that hands its first argument back as the
 * result, in a future that is already complete. The STDOUT instance also prints that argument
 * before delegating to the same echo. Because the constructor is private, NOOP and STDOUT are the
 * only instances.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

@FunctionExpects(arguments = ExpectedExpressionKind.ANY, output = ExpectedExpressionKind.ANY)
public class DebugFunction implements AsyncRuntimeFunction {

  // Returns its argument unchanged.
  public static final DebugFunction NOOP = new DebugFunction();

  // Prints its argument to stdout, then returns it unchanged.
  public static final DebugFunction STDOUT =
      new DebugFunction() {
        @Override
        public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
          // Printing happens before delegating, so the argument is printed even though the
          // returned value is exactly what the plain echo would give.
          System.out.println(request.getArguments(0));
          return super.execute(request);
        }
      };

  private DebugFunction() {}

  @Override
  public String name() {
    return "debug";
  }

  @Override
  public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
    // Only the first argument is read, and any further arguments are ignored.
    ExpressionValue value = request.getArguments(0);
    return Futures.immediateFuture(ExecutionResponse.newBuilder().setValue(value).build());
  }
}
