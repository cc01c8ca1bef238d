/*
 * Builds the rule-evaluation context for a Cloud Firestore list, in the same shape as the get
 * converter but fed by a ListContext. convert sets the service, method and path, and supplies
 * request and resource on demand. It also registers six async functions that forward to the
 * ListContext, plus a listener supplier. Every function runs the request through its FunctionGuard
 * before touching the context, then wraps the result into an ExecutionResponse. Lookups stay
 * asynchronous, while debug answers immediately.
 */
package com.google.firebase.rules.partners.services.firestore;

import static com.google.common.util.concurrent.MoreExecutors.directExecutor;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.ANY;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.PATH_TEMPLATE;
import static com.google.firebase.rules.runtime.utils.ExpressionValueUtils.createResponse;
import static com.google.firebase.rules.runtime.utils.ExpressionValueUtils.createValue;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.partners.services.firestore.CloudFirestore.ListContext;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator.RuleContext;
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
 * Converts a {@link ListContext} into a {@link RuleContext}.
 */
public class ListContextConverter {

  /**
   * The method label is "list", and the path comes straight from context.path(). Everything is
   * added to the builder before build is called.
   */
  public static RuleContext convert(ListContext context) {
    RuleContext.Builder builder =
        RuleContext.builder()
            .service("cloud.firestore")
            .method("list")
            .path(context.path());

    // Each supplier calls the ListContext only when the variable is requested and returns an
    // already completed future holding the wrapped value.
    builder.supplyVariable("request", () -> Futures.immediateFuture(wrap(context.request())));
    builder.supplyVariable("resource", () -> Futures.immediateFuture(wrap(context.resource())));

    // All six functions share this one ListContext instance.
    builder.supplyFunction(new DebugAsyncRuntimeFunction(context));
    builder.supplyFunction(new ValueAsyncRuntimeFunction(context));
    builder.supplyFunction(new GetAsyncRuntimeFunction(context));
    builder.supplyFunction(new GetAfterAsyncRuntimeFunction(context));
    builder.supplyFunction(new ExistsAsyncRuntimeFunction(context));
    builder.supplyFunction(new ExistsAfterAsyncRuntimeFunction(context));
    // Without the cast, the lambda would have no target type inside ImmutableList.of.
    // context.listener() is evaluated lazily, each time the supplier is asked.
    builder.listeners(ImmutableList.of((Supplier<EvaluationListener>) () -> context.listener()));

    return builder.build();
  }

  @FunctionExpects(
      arguments = ANY,
      output = ANY)
  static class DebugAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public DebugAsyncRuntimeFunction(ListContext context) {
      super("debug", context);
    }

  @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        // The guard returns the request to use from here on. Its EvaluationException is turned
        // into a failed future instead of escaping execute.
        request = guard.check(request).executionRequest();
      } catch (EvaluationException exception) {
        return Futures.immediateFailedFuture(exception);
      }

      // Synchronous: context.debug is called right away, and its result is wrapped into an already
      // completed future.
      return Futures.immediateFuture(
          createResponse(wrap(context.debug(unwrapAny(request.getArguments(0))))));
    }
  }

  @FunctionExpects(
      arguments = PATH_TEMPLATE,
      output = ANY)
  static class ValueAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public ValueAsyncRuntimeFunction(ListContext context) {
      super("value", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException exception) {
        return Futures.immediateFailedFuture(exception);
      }

      ListenableFuture<?> future = context.value(unwrapPathTemplate(request.getArguments(0)),
          request.getSourcePosition());
      // A failed lookup future yields a failed response future with the same cause. Otherwise the
      // value is wrapped on the completing thread via directExecutor.
      return Futures.transform(future, (value) -> createResponse(wrap(value)), directExecutor());
    }
  }

  @FunctionExpects(
      arguments = PATH_TEMPLATE,
      output = ANY)
  static class GetAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public GetAsyncRuntimeFunction(ListContext context) {
      super("get", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException exception) {
        return Futures.immediateFailedFuture(exception);
      }

      // Only argument 0 is used and is read as a path. The source position travels with it
      // unchanged.
      ListenableFuture<?> future = context.get(unwrapPathTemplate(request.getArguments(0)),
          request.getSourcePosition());
      return Futures.transform(future, (value) -> createResponse(wrap(value)), directExecutor());
    }
  }

  @FunctionExpects(
      arguments = PATH_TEMPLATE,
      output = ANY)
  static class GetAfterAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public GetAfterAsyncRuntimeFunction(ListContext context) {
      super("getAfter", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException exception) {
        return Futures.immediateFailedFuture(exception);
      }

      // Identical to get apart from calling context.getAfter.
      ListenableFuture<?> future = context.getAfter(
          unwrapPathTemplate(request.getArguments(0)),
          request.getSourcePosition());
      return Futures.transform(future, (value) -> createResponse(wrap(value)), directExecutor());
    }
  }

  @FunctionExpects(
      arguments = PATH_TEMPLATE,
      output = ANY)
  static class ExistsAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public ExistsAsyncRuntimeFunction(ListContext context) {
      super("exists", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException exception) {
        return Futures.immediateFailedFuture(exception);
      }

      // The lookup result is not inspected here. wrap decides whether it is already an
      // ExpressionValue or needs createValue.
      ListenableFuture<?> future = context.exists(unwrapPathTemplate(request.getArguments(0)),
          request.getSourcePosition());
      return Futures.transform(future, (value) -> createResponse(wrap(value)), directExecutor());
    }
  }

  @FunctionExpects(
      arguments = PATH_TEMPLATE,
      output = ANY)
  static class ExistsAfterAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public ExistsAfterAsyncRuntimeFunction(ListContext context) {
      super("existsAfter", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException exception) {
        return Futures.immediateFailedFuture(exception);
      }

      // Identical to exists apart from calling context.existsAfter.
      ListenableFuture<?> future = context.existsAfter(
          unwrapPathTemplate(request.getArguments(0)),
          request.getSourcePosition());
      return Futures.transform(future, (value) -> createResponse(wrap(value)), directExecutor());
    }
  }

  /**
   * Shared base for the list functions. It keeps the name returned by name(), a FunctionGuard tied
   * to this instance, and the ListContext used by execute.
   */
  abstract static class AsyncRuntimeFunctionBase implements AsyncRuntimeFunction {
    protected final FunctionGuard<ListenableFuture<ExecutionResponse>> guard;

    private final String name;
    protected ListContext context;

    public AsyncRuntimeFunctionBase(String name, ListContext context) {
      this.name = name;
      // name() reads the field assigned just above, so this order must be kept for the guard to
      // receive the real name.
      this.guard = new FunctionGuard<>(name(), this);
      this.context = context;
    }

    @Override
    public String name() {
      return name;
    }
  }

  /**
   * Example: a ready ExpressionValue passes straight through, while any other object is converted
   * by createValue.
   */
  private static ExpressionValue wrap(Object object) {
    if (object instanceof ExpressionValue) {
      return (ExpressionValue) object;
    }
    return createValue(object);
  }

  /**
   * Returns its input untouched, so debug receives the argument exactly as given.
   */
  private static ExpressionValue unwrapAny(ExpressionValue input) {
    return input;
  }

  /**
   * The typed unwrap helpers read one field each and do not check which kind the value actually
   * carries.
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
   * Turns the path-typed argument of value, get, getAfter, exists and existsAfter into the
   * ExpressionPathValue that the ListContext methods take.
   */
  private static ExpressionPathValue unwrapPathTemplate(ExpressionValue input) {
    return input.getPathValue();
  }
}
