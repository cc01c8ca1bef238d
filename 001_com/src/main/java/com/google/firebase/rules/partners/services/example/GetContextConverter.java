/*
 * Turns an example-service get context into an AuthRuleEvaluator rule context for service
 * firebase.example, method get. It mirrors the create converter except for the context type and
 * method name. The built context carries the path, a request variable read on demand, a listener
 * supplier, and the isPath and debug rule functions, each holding the get context and forwarding
 * calls to it. Each function call passes a guard check, has its first argument unwrapped by kind,
 * and returns the context's answer wrapped as an ExpressionValue response.
 */
package com.google.firebase.rules.partners.services.example;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.FunctionGuard;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionSetValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;
import com.google.protobuf.NullValue;
import com.google.protobuf.Timestamp;
import com.google.type.LatLng;

import java.util.function.Supplier;

public class GetContextConverter {

  public static AuthRuleEvaluator.RuleContext convert(ExampleService.GetContext context) {
    AuthRuleEvaluator.RuleContext.Builder builder =
        AuthRuleEvaluator.RuleContext.builder()
            .service("firebase.example")
            .method("get")
            .path(context.path());
    // context.request() is read only when the evaluator pulls the request variable, and the
    // wrapped value is handed back as a completed future.
    builder.supplyVariable("request", () -> Futures.immediateFuture(wrap(context.request())));
    builder.supplyFunction(new IsPathAsyncRuntimeFunction(context));
    builder.supplyFunction(new DebugAsyncRuntimeFunction(context));
    // Passing a supplier keeps convert from calling baseListener() itself.
    builder.listeners(
        ImmutableList.of((Supplier<EvaluationListener>) () -> context.baseListener()));
    return builder.build();
  }

  @FunctionExpects(
      arguments = ExpectedExpressionKind.PATH_TEMPLATE,
      output = ExpectedExpressionKind.BOOL)
  static class IsPathAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public IsPathAsyncRuntimeFunction(ExampleService.GetContext context) {
      super("isPath", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        // Check failures come back as a failed future instead of an exception, and the context is
        // never asked in that case.
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }
      // The future from isPath is mapped on the direct executor, so the Boolean is wrapped on the
      // completing thread; a failed isPath future fails the response the same way.
      return Futures.transform(
          context.isPath(unwrapPathTemplate(request.getArguments(0))),
          result -> ExpressionValueUtils.createResponse(wrap(result)),
          MoreExecutors.directExecutor());
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.ANY},
      output = ExpectedExpressionKind.ANY)
  static class DebugAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public DebugAsyncRuntimeFunction(ExampleService.GetContext context) {
      super("debug", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }
      // debug answers at once, so the response future is already complete. The call's source
      // position is passed along with the argument, and an exception from debug is thrown out of
      // execute.
      return Futures.immediateFuture(
          ExpressionValueUtils.createResponse(
              wrap(
                  context.debug(
                      unwrapAny(request.getArguments(0)), request.getSourcePosition()))));
    }
  }

  /**
   * Base for both get rule functions, tying each to its name, the get context it forwards to, and
   * a guard built for this function.
   */
  abstract static class AsyncRuntimeFunctionBase implements AsyncRuntimeFunction {
    protected final FunctionGuard<ListenableFuture<ExecutionResponse>> guard;
    private final String name;
    protected ExampleService.GetContext context;

    public AsyncRuntimeFunctionBase(String name, ExampleService.GetContext context) {
      this.name = name;
      this.context = context;
      // Created after the name is set so the guard gets the function name.
      this.guard = new FunctionGuard<>(name, this);
    }

    @Override
    public String name() {
      return name;
    }
  }

  /**
   * Passes ExpressionValue results through as they are, so a value from debug is not wrapped
   * again. Other objects, for instance isPath's Boolean false, are converted by
   * ExpressionValueUtils.createValue.
   */
  private static ExpressionValue wrap(Object object) {
    if (object instanceof ExpressionValue) {
      return (ExpressionValue) object;
    }
    return ExpressionValueUtils.createValue(object);
  }

  /**
   * Identity conversion for ANY arguments.
   */
  private static ExpressionValue unwrapAny(ExpressionValue input) {
    return input;
  }

  private static boolean unwrapBool(ExpressionValue input) {
    return input.getBoolValue();
  }

  private static double unwrapFloat(ExpressionValue input) {
    return input.getFloatValue();
  }

  private static ExpressionListValue unwrapList(ExpressionValue input) {
    return input.getListValue();
  }

  private static ExpressionSetValue unwrapSet(ExpressionValue input) {
    return input.getSetValue();
  }

  private static long unwrapInt(ExpressionValue input) {
    return input.getIntValue();
  }

  private static NullValue unwrapNull(ExpressionValue input) {
    return input.getNullValue();
  }

  private static Duration unwrapDuration(ExpressionValue input) {
    return input.getDurationValue();
  }

  private static Timestamp unwrapTimestamp(ExpressionValue input) {
    return input.getTimestampValue();
  }

  private static LatLng unwrapLatLng(ExpressionValue input) {
    return input.getLatlngValue();
  }

  private static ExpressionMapValue unwrapMap(ExpressionValue input) {
    return input.getMapValue();
  }

  private static ConstraintValue unwrapConstraint(ExpressionValue input) {
    return input.getConstraintValue();
  }

  private static String unwrapString(ExpressionValue input) {
    return input.getStringValue();
  }

  private static ByteString unwrapBytes(ExpressionValue input) {
    return input.getBytesValue();
  }

  /**
   * isPath reads its argument through this helper as a path value.
   */
  private static ExpressionPathValue unwrapPathTemplate(ExpressionValue input) {
    return input.getPathValue();
  }
}
