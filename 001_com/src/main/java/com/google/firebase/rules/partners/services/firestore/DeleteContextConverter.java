/*
 * Builds the rule context that lets an AuthRuleEvaluator judge a cloud.firestore delete request.
 * The path and the request and resource variables come from a DeleteContext. debug plus five
 * path-based lookups are registered as AsyncRuntimeFunction objects that all share that context. A
 * call to any function goes guard check, then argument unwrap, then context method, then result
 * wrap into an ExecutionResponse future. Guard and context failures are reported only through the
 * returned future.
 */
package com.google.firebase.rules.partners.services.firestore;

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

/**
 * Converts a cloud.firestore delete context into a rule context.
 */
public class DeleteContextConverter {

  /**
   * The service, the method "delete" and the path fix which rules apply. The remaining bindings
   * capture the DeleteContext, so its getters run during evaluation, not during conversion.
   */
  public static AuthRuleEvaluator.RuleContext convert(CloudFirestore.DeleteContext context) {
    AuthRuleEvaluator.RuleContext.Builder builder = AuthRuleEvaluator.RuleContext.builder()
        .service("cloud.firestore")
        .method("delete").path(context.path());

    // Bind variables
    builder.supplyVariable("request", () ->
        Futures.immediateFuture(DeleteContextConverter.wrap(context.request())));
    // resource is supplied lazily like request: the DeleteContext getter runs only when the
    // supplier is called, and the wrapped value comes back as an immediate future.
    builder.supplyVariable("resource", () ->
        Futures.immediateFuture(DeleteContextConverter.wrap(context.resource())));

    // Bind functions
    builder.supplyFunction(new DebugAsyncRuntimeFunction(context));
    // value, get, getAfter, exists and existsAfter all share one shape and differ only in their
    // registered name and in the DeleteContext method they call.
    builder.supplyFunction(new ValueAsyncRuntimeFunction(context));
    builder.supplyFunction(new GetAsyncRuntimeFunction(context));
    builder.supplyFunction(new GetAfterAsyncRuntimeFunction(context));
    builder.supplyFunction(new ExistsAsyncRuntimeFunction(context));
    builder.supplyFunction(new ExistsAfterAsyncRuntimeFunction(context));

    // Set evaluation listener on all function/variable evaluations.
    builder.listeners(ImmutableList.of((Supplier<EvaluationListener>) () -> context.listener()));
    // The listener is bound through a supplier as well, so the evaluator reads context.listener()
    // at the time it needs it.
    return builder.build();
  }

  /**
   * Takes one argument of any kind and hands it to DeleteContext.debug.
   */
  @FunctionExpects(arguments = { ExpectedExpressionKind.ANY },
      output = ExpectedExpressionKind.ANY)
  static class DebugAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public DebugAsyncRuntimeFunction(CloudFirestore.DeleteContext context) {
      super("debug", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest executionRequest) {

      // An EvaluationException from the guard is caught here and returned as a failed future, so
      // execute does not throw it.
      try {
        // Later steps read the arguments from the request returned by the guard, not from the one
        // passed in.
        executionRequest = guard.check(executionRequest).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }

      // Unlike the path functions, debug never waits: it calls DeleteContext.debug directly and
      // returns an already completed future holding the wrapped result.
      return Futures.immediateFuture(ExpressionValueUtils.createResponse(
          DeleteContextConverter.wrap(this.context.debug(DeleteContextConverter.unwrapAny(executionRequest.getArguments(0))))));
    }
  }

  /**
   * One path-template argument, converted with unwrapPathTemplate after the guard has run.
   */
  @FunctionExpects(arguments = { ExpectedExpressionKind.PATH_TEMPLATE },
      output = ExpectedExpressionKind.ANY)
  static class ValueAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public ValueAsyncRuntimeFunction(CloudFirestore.DeleteContext context) {
      super("value", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest executionRequest) {

      try {
        executionRequest = guard.check(executionRequest).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }

      // Futures.transform converts the ExpressionValue from DeleteContext.value into an
      // ExecutionResponse on the completing thread because of the direct executor. A failure of
      // the context future passes through with its original cause.
      return Futures.transform(
          this.context.value(
              DeleteContextConverter.unwrapPathTemplate(
                  executionRequest.getArguments(0)), executionRequest.getSourcePosition()),
          result -> ExpressionValueUtils.createResponse(DeleteContextConverter.wrap(result)),
          MoreExecutors.directExecutor());
    }
  }

  @FunctionExpects(arguments = { ExpectedExpressionKind.PATH_TEMPLATE },
      output = ExpectedExpressionKind.ANY)
  static class GetAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public GetAsyncRuntimeFunction(CloudFirestore.DeleteContext context) {
      super("get", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest executionRequest) {

      try {
        executionRequest = guard.check(executionRequest).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }

      // Passes the unwrapped path and the request's source position to DeleteContext.get, then
      // wraps the result as in value.
      return Futures.transform(
          this.context.get(
              DeleteContextConverter.unwrapPathTemplate(
                  executionRequest.getArguments(0)), executionRequest.getSourcePosition()),
          result -> ExpressionValueUtils.createResponse(DeleteContextConverter.wrap(result)),
          MoreExecutors.directExecutor());
    }
  }

  @FunctionExpects(arguments = { ExpectedExpressionKind.PATH_TEMPLATE },
      output = ExpectedExpressionKind.ANY)
  static class GetAfterAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public GetAfterAsyncRuntimeFunction(CloudFirestore.DeleteContext context) {
      super("getAfter", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest executionRequest) {

      try {
        executionRequest = guard.check(executionRequest).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }

      // Identical to get except that it calls DeleteContext.getAfter.
      return Futures.transform(
          this.context.getAfter(
              DeleteContextConverter.unwrapPathTemplate(
                  executionRequest.getArguments(0)), executionRequest.getSourcePosition()),
          result -> ExpressionValueUtils.createResponse(DeleteContextConverter.wrap(result)),
          MoreExecutors.directExecutor());
    }
  }

  @FunctionExpects(arguments = { ExpectedExpressionKind.PATH_TEMPLATE },
      output = ExpectedExpressionKind.ANY)
  static class ExistsAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public ExistsAsyncRuntimeFunction(CloudFirestore.DeleteContext context) {
      super("exists", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest executionRequest) {

      try {
        executionRequest = guard.check(executionRequest).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }

      // Calls DeleteContext.exists with the path and source position; the returned ExpressionValue
      // is wrapped into the response unchanged.
      return Futures.transform(
          this.context.exists(
              DeleteContextConverter.unwrapPathTemplate(
                  executionRequest.getArguments(0)), executionRequest.getSourcePosition()),
          result -> ExpressionValueUtils.createResponse(DeleteContextConverter.wrap(result)),
          MoreExecutors.directExecutor());
    }
  }

  @FunctionExpects(arguments = { ExpectedExpressionKind.PATH_TEMPLATE },
      output = ExpectedExpressionKind.ANY)
  static class ExistsAfterAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public ExistsAfterAsyncRuntimeFunction(CloudFirestore.DeleteContext context) {
      super("existsAfter", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest executionRequest) {

      try {
        executionRequest = guard.check(executionRequest).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }

      // Identical to exists except that it calls DeleteContext.existsAfter.
      return Futures.transform(
          this.context.existsAfter(
              DeleteContextConverter.unwrapPathTemplate(
                  executionRequest.getArguments(0)), executionRequest.getSourcePosition()),
          result -> ExpressionValueUtils.createResponse(DeleteContextConverter.wrap(result)),
          MoreExecutors.directExecutor());
    }
  }

  /**
   * Holds what every function here needs: its registered name, the FunctionGuard for that name,
   * and the DeleteContext it delegates to.
   */
  static abstract class AsyncRuntimeFunctionBase implements AsyncRuntimeFunction {
    private final String name;

    protected final FunctionGuard<ListenableFuture<ExecutionResponse>> guard;

    protected CloudFirestore.DeleteContext context;

    public AsyncRuntimeFunctionBase(String name, CloudFirestore.DeleteContext context) {
      // Assigning name first is required, because the next line builds the guard from name(),
      // which returns this field; with the order reversed the guard would receive null.
      this.name = name;
      this.guard = new FunctionGuard<>(name(), this);
      this.context = context;
    }

    @Override public String name() {
      return this.name;
    }

  }

  /**
   * Anything already an ExpressionValue, such as the result of resource(), is returned unchanged.
   * Every other object, including null because instanceof is false for it, is converted by
   * ExpressionValueUtils.createValue.
   */
  private static ExpressionValue wrap(Object object) {
    if (object instanceof ExpressionValue) {
      return (ExpressionValue) object;
    }
    return ExpressionValueUtils.createValue(object);
  }

  /**
   * Returns its input untouched; debug uses it because it accepts any kind of argument.
   */
  private static ExpressionValue unwrapAny(ExpressionValue input) {
    return input;
  }

  /**
   * The typed unwrap helpers below each return one field of the ExpressionValue and perform no
   * kind check themselves.
   */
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
   * Extracts the path field; the path-taking functions call this only after the guard accepts the
   * request.
   */
  private static ExpressionPathValue unwrapPathTemplate(ExpressionValue input) {
    return input.getPathValue();
  }
}
