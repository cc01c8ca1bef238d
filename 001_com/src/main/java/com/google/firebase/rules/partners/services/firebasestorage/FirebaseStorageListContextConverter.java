/*
 * Builds a RuleContext that lets the rules evaluator run firebase.storage "list" rules against a
 * FirebaseStorageListContext. convert fixes the service, method and path, exposes the context's
 * request as the "request" variable, and registers three AsyncRuntimeFunction objects that share
 * one context. Each function passes its ExecutionRequest through a FunctionGuard, reads argument 0
 * with an unwrap helper, delegates to the context, and turns the answer back into an
 * ExpressionValue through wrap and createResponse. Unlike the update converter, no "resource"
 * variable is supplied.
 */
package com.google.firebase.rules.partners.services.firebasestorage;

import static com.google.common.util.concurrent.Futures.immediateFailedFuture;
import static com.google.common.util.concurrent.Futures.immediateFuture;
import static com.google.common.util.concurrent.Futures.transform;
import static com.google.common.util.concurrent.MoreExecutors.directExecutor;
import static com.google.firebase.rules.runtime.utils.ExpressionValueUtils.createResponse;
import static com.google.firebase.rules.runtime.utils.ExpressionValueUtils.createValue;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.partners.services.firebasestorage.FirebaseStorageService.FirebaseStorageListContext;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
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

public class FirebaseStorageListContextConverter {

  /**
   * Only path() is read from the context at build time; request() and the function calls run
   * later, when the evaluator uses the returned RuleContext.
   */
  public static RuleContext convert(FirebaseStorageListContext context) {
    RuleContext.Builder builder = RuleContext
        .builder()
        .service("firebase.storage")
        .method("list")
        .path(context.path());
    // The lambda defers context.request() until the variable is asked for, and returns an already
    // completed future because the map is available synchronously.
    builder.supplyVariable(
        "request",
        () -> immediateFuture(
            wrap(context.request())
        )
    );
    // All three functions receive the same context instance, and each is identified by the name
    // its constructor passes to the base class, which name() returns.
    builder.supplyFunction(new DebugAsyncRuntimeFunction(context));
    builder.supplyFunction(new FirestoreGetAsyncRuntimeFunction(context));
    builder.supplyFunction(new FirestoreExistsAsyncRuntimeFunction(context));
    builder.listeners(ImmutableList.of());
    return builder.build();
  }

  /**
   * Exposes "debug": the single argument goes unchanged through unwrapAny to context.debug, and
   * whatever that returns becomes the response.
   */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.ANY,
      output = ExpectedExpressionKind.ANY
  )
  static class DebugAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public DebugAsyncRuntimeFunction(FirebaseStorageListContext context) {
      super("debug", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      // A rejected request is returned as a failed future instead of thrown, so the guard's
      // EvaluationException reaches the caller through the returned future.
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return immediateFailedFuture(e);
      }
      // debug already returns an ExpressionValue, so wrap hands it back as is and createResponse
      // only packages it; the future is complete when execute returns.
      return immediateFuture(
          createResponse(
              wrap(
                context.debug(
                    unwrapAny(
                        request.getArguments(0)
                    )
                )
              )
          )
      );
    }
  }

  /**
   * Exposes "firestore.get": argument 0 is read as a path and the response resolves to the
   * document value the context loads asynchronously.
   */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.PATH_TEMPLATE,
      output = ExpectedExpressionKind.ANY
  )
  static class FirestoreGetAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public FirestoreGetAsyncRuntimeFunction(FirebaseStorageListContext context) {
      super("firestore.get", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return immediateFailedFuture(e);
      }
      // transform maps the context's future into an ExecutionResponse; with directExecutor the
      // lambda runs on whichever thread completes the lookup, and a failed lookup fails the
      // returned future without running the lambda. The source position is forwarded so the
      // context knows where in the ruleset the call was made.
      return transform(
        context.firestoreGet(
          unwrapPathTemplate(
            request.getArguments(0)
          ),
          request.getSourcePosition()
        ),
        result -> createResponse(
          wrap(
            result
          )
        ),
        directExecutor()
      );
    }
  }

  /**
   * Works like firestore.get, but asks the context whether a document exists at the path; the
   * answer is wrapped the same way.
   */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.PATH_TEMPLATE,
      output = ExpectedExpressionKind.ANY
  )
  static class FirestoreExistsAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public FirestoreExistsAsyncRuntimeFunction(FirebaseStorageListContext context) {
      super("firestore.exists", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return immediateFailedFuture(e);
      }
      return transform(
        context.firestoreExists(
          unwrapPathTemplate(
            request.getArguments(0)
          ),
          request.getSourcePosition()
        ),
        result -> createResponse(
          wrap(
            result
          )
        ),
        directExecutor()
      );
    }
  }

  /**
   * Holds what each function needs: its name, the shared context, and a FunctionGuard built for
   * this function.
   */
  abstract static class AsyncRuntimeFunctionBase implements AsyncRuntimeFunction {

    private final String name;
    protected final FunctionGuard<ListenableFuture<ExecutionResponse>> guard;
    protected FirebaseStorageListContext context;

    public AsyncRuntimeFunctionBase(String name, FirebaseStorageListContext context) {
      this.name = name;
      // name must be assigned before this line because name() reads it; swapping the two
      // assignments would give the guard a null name. The guard also receives this before the
      // constructor has finished.
      this.guard = new FunctionGuard<>(
          name(),
          this
      );
      this.context = context;
    }

    @Override
    public String name() {
      return name;
    }
  }

  /**
   * ExpressionValue instances pass through untouched; any other object, such as the
   * ExpressionMapValue from request(), is converted with createValue.
   */
  private static ExpressionValue wrap(Object object) {
    if (object instanceof ExpressionValue) {
      return (ExpressionValue) object;
    }
    return createValue(object);
  }

  private static ExpressionValue unwrapAny(ExpressionValue input) {
    return input;
  }

  /**
   * Each of these accessors reads one field of the ExpressionValue without checking which kind is
   * actually set.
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
   * Serves firestore.get and firestore.exists, whose argument is declared as PATH_TEMPLATE.
   */
  private static ExpressionPathValue unwrapPathTemplate(ExpressionValue input) {
    return input.getPathValue();
  }
}
