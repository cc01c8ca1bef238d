/*
 * Turns a Firestore update context into an AuthRuleEvaluator.RuleContext for service
 * "cloud.firestore" and method "update" at the context's path. The variables "request" and
 * "resource" and six async functions (debug, value, get, getAfter, exists, existsAfter) all read
 * from that same context object. Each function's execute first passes the request through its
 * FunctionGuard, then calls the matching context method and turns the result into an
 * ExecutionResponse via wrap. A guard failure comes back as a failed future, not as a thrown
 * exception.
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

public class UpdateContextConverter {
  /**
   * Every builder call below captures the same context instance, so the built RuleContext reads
   * from that context each time a variable, function or listener is used.
   */
  public static AuthRuleEvaluator.RuleContext convert(CloudFirestore.UpdateContext context) {
    AuthRuleEvaluator.RuleContext.Builder builder =
        AuthRuleEvaluator.RuleContext.builder().service("cloud.firestore").method("update").path(context.path());
    // The suppliers run wrap(context.request()) and wrap(context.resource()) only when invoked,
    // not while convert runs. Each call re-reads the context and returns an already completed
    // future.
    builder.supplyVariable("request", () -> Futures.immediateFuture(wrap(context.request())));
    builder.supplyVariable("resource", () -> Futures.immediateFuture(wrap(context.resource())));
    builder.supplyFunction(new DebugAsyncRuntimeFunction(context));
    builder.supplyFunction(new ValueAsyncRuntimeFunction(context));
    builder.supplyFunction(new GetAsyncRuntimeFunction(context));
    builder.supplyFunction(new GetAfterAsyncRuntimeFunction(context));
    builder.supplyFunction(new ExistsAsyncRuntimeFunction(context));
    builder.supplyFunction(new ExistsAfterAsyncRuntimeFunction(context));
    // The cast gives the lambda its target type inside ImmutableList.of. The listener itself is
    // fetched from context.listener() each time the supplier is called, not at build time.
    builder.listeners(ImmutableList.of((Supplier<EvaluationListener>) () -> context.listener()));
    return builder.build();
  }

  /**
   * Takes one argument of any kind and hands it to context.debug unchanged. The whole call is
   * synchronous, so the returned future is always already complete.
   */
  @FunctionExpects(arguments = ExpectedExpressionKind.ANY, output = ExpectedExpressionKind.ANY)
  static class DebugAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public DebugAsyncRuntimeFunction(CloudFirestore.UpdateContext context) {
      super("debug", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        // check returns a wrapper whose executionRequest replaces the caller's request, and all
        // later reads use it. An EvaluationException is converted to a failed future here, so
        // callers must inspect the future rather than catch exceptions.
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }
      return Futures.immediateFuture(
          ExpressionValueUtils.createResponse(
              wrap(context.debug(unwrapAny(request.getArguments(0))))));
    }
  }

  /**
   * Reads argument 0 as a path value and forwards it, together with the request's source position,
   * to context.value.
   */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.PATH_TEMPLATE,
      output = ExpectedExpressionKind.ANY)
  static class ValueAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public ValueAsyncRuntimeFunction(CloudFirestore.UpdateContext context) {
      super("value", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }
      // With directExecutor, the wrap-and-respond step runs on whatever thread completes the
      // context's future. If that future fails, the transformed future fails with the same cause
      // and the lambda never runs.
      return Futures.transform(
          context.value(
              unwrapPathTemplate(request.getArguments(0)), request.getSourcePosition()),
          result -> ExpressionValueUtils.createResponse(wrap(result)),
          MoreExecutors.directExecutor());
    }
  }

  /**
   * Follows the same guard, path-unwrap and transform steps as value, but delegates to
   * context.get.
   */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.PATH_TEMPLATE,
      output = ExpectedExpressionKind.ANY)
  static class GetAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public GetAsyncRuntimeFunction(CloudFirestore.UpdateContext context) {
      super("get", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }
      return Futures.transform(
          context.get(
              unwrapPathTemplate(request.getArguments(0)), request.getSourcePosition()),
          result -> ExpressionValueUtils.createResponse(wrap(result)),
          MoreExecutors.directExecutor());
    }
  }

  /**
   * Same steps as get, but delegates to context.getAfter.
   */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.PATH_TEMPLATE,
      output = ExpectedExpressionKind.ANY)
  static class GetAfterAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public GetAfterAsyncRuntimeFunction(CloudFirestore.UpdateContext context) {
      super("getAfter", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }
      return Futures.transform(
          context.getAfter(
              unwrapPathTemplate(request.getArguments(0)), request.getSourcePosition()),
          result -> ExpressionValueUtils.createResponse(wrap(result)),
          MoreExecutors.directExecutor());
    }
  }

  /**
   * Same steps as get, but delegates to context.exists; wrap converts the context's result into an
   * ExpressionValue like any other result.
   */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.PATH_TEMPLATE,
      output = ExpectedExpressionKind.ANY)
  static class ExistsAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public ExistsAsyncRuntimeFunction(CloudFirestore.UpdateContext context) {
      super("exists", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }
      return Futures.transform(
          context.exists(
              unwrapPathTemplate(request.getArguments(0)), request.getSourcePosition()),
          result -> ExpressionValueUtils.createResponse(wrap(result)),
          MoreExecutors.directExecutor());
    }
  }

  /**
   * Same steps as exists, but delegates to context.existsAfter.
   */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.PATH_TEMPLATE,
      output = ExpectedExpressionKind.ANY)
  static class ExistsAfterAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public ExistsAfterAsyncRuntimeFunction(CloudFirestore.UpdateContext context) {
      super("existsAfter", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return Futures.immediateFailedFuture(e);
      }
      return Futures.transform(
          context.existsAfter(
              unwrapPathTemplate(request.getArguments(0)), request.getSourcePosition()),
          result -> ExpressionValueUtils.createResponse(wrap(result)),
          MoreExecutors.directExecutor());
    }
  }

  /**
   * Holds the function name, its guard and the shared context for every concrete function above.
   * The name passed by each subclass is what name() reports.
   */
  abstract static class AsyncRuntimeFunctionBase implements AsyncRuntimeFunction {
    protected final FunctionGuard<ListenableFuture<ExecutionResponse>> guard;
    private final String name;
    /**
     * This field is not final, but it is set only here in the constructor and read by each
     * subclass's execute.
     */
    protected CloudFirestore.UpdateContext context;

    public AsyncRuntimeFunctionBase(String name, CloudFirestore.UpdateContext context) {
      // The guard receives this before any subclass constructor body runs. The subclasses declare
      // no fields of their own, so nothing they hold is still unset at this point.
      this.guard = new FunctionGuard<>(name, this);
      this.name = name;
      this.context = context;
    }

    @Override
    public String name() {
      return this.name;
    }
  }

  /**
   * An ExpressionValue is returned as is, so a value the context already built is not wrapped a
   * second time. Any other object, for example a Boolean true from an exists lookup, is converted
   * through ExpressionValueUtils.createValue.
   */
  private static ExpressionValue wrap(Object object) {
    if (object instanceof ExpressionValue) {
      return (ExpressionValue) object;
    } else {
      return ExpressionValueUtils.createValue(object);
    }
  }

  /**
   * Identity conversion, used by debug so the argument keeps its original kind.
   */
  private static ExpressionValue unwrapAny(ExpressionValue input) {
    return input;
  }

  /**
   * These getters read one case of the ExpressionValue kind oneof without checking which case is
   * set. Protobuf then returns the default, so unwrapBool on an int value yields false and
   * unwrapInt on a string yields 0.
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
   * Used by all five path-based functions. If argument 0 is not a path, the protobuf getter
   * returns the default empty ExpressionPathValue rather than failing.
   */
  private static ExpressionPathValue unwrapPathTemplate(ExpressionValue input) {
    return input.getPathValue();
  }
}
