/*
 * Builds the rule-evaluation context for a Cloud Firestore get. convert copies the path from a
 * GetContext into a RuleContext, exposes request and resource as lazily supplied variables, and
 * registers six async functions and a listener supplier. Each function extends
 * AsyncRuntimeFunctionBase, which holds its name, a FunctionGuard and the shared GetContext.
 * execute first passes the request through the guard, then hands the first argument to the
 * matching GetContext method and turns the result into an ExecutionResponse through wrap. Guard
 * failures come back as failed futures instead of thrown exceptions.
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
import com.google.firebase.rules.partners.services.firestore.CloudFirestore.GetContext;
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
 * Converts a {@link CloudFirestore.GetContext} into a {@link RuleContext}.
 */
public class GetContextConverter {

  /**
   * Sets the service to "cloud.firestore", the method to "get" and the path to context.path().
   * build runs only after all variables, functions and listeners are attached.
   */
  public static RuleContext convert(CloudFirestore.GetContext context) {
    RuleContext.Builder builder =
        RuleContext.builder()
            .service("cloud.firestore")
            .method("get")
            .path(context.path());

    // The lambdas delay the calls to context.request() and context.resource() until the evaluator
    // asks for the variable. Each returns an already completed future, so no asynchronous work
    // starts here.
    builder.supplyVariable("request", () -> Futures.immediateFuture(wrap(context.request())));
    builder.supplyVariable("resource", () -> Futures.immediateFuture(wrap(context.resource())));

    // Every function captures the same GetContext, so get, getAfter, exists and the rest all read
    // from the one request being evaluated.
    builder.supplyFunction(new DebugAsyncRuntimeFunction(context));
    builder.supplyFunction(new ValueAsyncRuntimeFunction(context));
    builder.supplyFunction(new GetAsyncRuntimeFunction(context));
    builder.supplyFunction(new GetAfterAsyncRuntimeFunction(context));
    builder.supplyFunction(new ExistsAsyncRuntimeFunction(context));
    builder.supplyFunction(new ExistsAfterAsyncRuntimeFunction(context));
    // The cast gives the lambda a target type, so ImmutableList.of builds a list of
    // Supplier<EvaluationListener>. The listener is fetched from the context only when the
    // supplier is called.
    builder.listeners(ImmutableList.of((Supplier<EvaluationListener>) () -> context.listener()));

    return builder.build();
  }

  @FunctionExpects(
      arguments = ANY,
      output = ANY)
  static class DebugAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public DebugAsyncRuntimeFunction(GetContext context) {
      super("debug", context);
    }

  @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        // The checked request replaces the incoming one and is what the code below reads. An
        // EvaluationException is returned as a failed future, so callers see guard errors through
        // the future rather than as a thrown exception.
        request = guard.check(request).executionRequest();
      } catch (EvaluationException exception) {
        return Futures.immediateFailedFuture(exception);
      }

      // Completes at once: the result of context.debug is wrapped directly, not awaited as the
      // lookups below are.
      return Futures.immediateFuture(
          createResponse(wrap(context.debug(unwrapAny(request.getArguments(0))))));
    }
  }

  @FunctionExpects(
      arguments = PATH_TEMPLATE,
      output = ANY)
  static class ValueAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public ValueAsyncRuntimeFunction(GetContext context) {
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
      // Futures.transform makes the response future fail with the same cause when the context's
      // future fails. directExecutor runs the cheap wrap on whichever thread completes the lookup.
      return Futures.transform(future, (value) -> createResponse(wrap(value)), directExecutor());
    }
  }

  @FunctionExpects(
      arguments = PATH_TEMPLATE,
      output = ANY)
  static class GetAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public GetAsyncRuntimeFunction(GetContext context) {
      super("get", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException exception) {
        return Futures.immediateFailedFuture(exception);
      }

      // Reads only the first argument, as a path. request.getSourcePosition() is forwarded
      // unchanged alongside it.
      ListenableFuture<?> future = context.get(unwrapPathTemplate(request.getArguments(0)),
          request.getSourcePosition());
      return Futures.transform(future, (value) -> createResponse(wrap(value)), directExecutor());
    }
  }

  @FunctionExpects(
      arguments = PATH_TEMPLATE,
      output = ANY)
  static class GetAfterAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public GetAfterAsyncRuntimeFunction(GetContext context) {
      super("getAfter", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException exception) {
        return Futures.immediateFailedFuture(exception);
      }

      // Same flow as get, except that the lookup goes to context.getAfter.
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

    public ExistsAsyncRuntimeFunction(GetContext context) {
      super("exists", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException exception) {
        return Futures.immediateFailedFuture(exception);
      }

      // Whatever object context.exists yields goes through wrap. An ExpressionValue is kept as it
      // is, and anything else is converted by createValue.
      ListenableFuture<?> future = context.exists(unwrapPathTemplate(request.getArguments(0)),
          request.getSourcePosition());
      return Futures.transform(future, (value) -> createResponse(wrap(value)), directExecutor());
    }
  }

  @FunctionExpects(
      arguments = PATH_TEMPLATE,
      output = ANY)
  static class ExistsAfterAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public ExistsAfterAsyncRuntimeFunction(GetContext context) {
      super("existsAfter", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException exception) {
        return Futures.immediateFailedFuture(exception);
      }

      // Same flow as exists, except that it calls context.existsAfter.
      ListenableFuture<?> future = context.existsAfter(
          unwrapPathTemplate(request.getArguments(0)),
          request.getSourcePosition());
      return Futures.transform(future, (value) -> createResponse(wrap(value)), directExecutor());
    }
  }

  /**
   * Holds what the functions share: the function name, a FunctionGuard built for this instance,
   * and the GetContext that calls are forwarded to. Each subclass adds only its name and execute.
   */
  abstract static class AsyncRuntimeFunctionBase implements AsyncRuntimeFunction {
    protected final FunctionGuard<ListenableFuture<ExecutionResponse>> guard;

    private final String name;
    /**
     * Set once in the constructor and read directly by each subclass's execute.
     */
    protected GetContext context;

    public AsyncRuntimeFunctionBase(String name, GetContext context) {
      this.name = name;
      // The name must be assigned before this line, because the guard is built from name().
      // Swapping the two lines would hand the guard a null name.
      this.guard = new FunctionGuard<>(name(), this);
      this.context = context;
    }

    @Override
    public String name() {
      return name;
    }
  }

  /**
   * Example: an ExpressionValue returned by the context comes back as the same instance, while any
   * other object is turned into one by createValue.
   */
  private static ExpressionValue wrap(Object object) {
    if (object instanceof ExpressionValue) {
      return (ExpressionValue) object;
    }
    return createValue(object);
  }

  /**
   * Identity conversion for debug, whose FunctionExpects accepts an argument of any kind.
   */
  private static ExpressionValue unwrapAny(ExpressionValue input) {
    return input;
  }

  /**
   * Each unwrap helper reads one typed field without checking which kind the value holds, so the
   * caller must pass the kind the guard expects.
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
   * Used by every function except debug, since those declare PATH_TEMPLATE as their argument kind.
   */
  private static ExpressionPathValue unwrapPathTemplate(ExpressionValue input) {
    return input.getPathValue();
  }
}
