/*
 * Builds a RuleContext for evaluating firebase.storage "update" rules against a
 * FirebaseStorageUpdateContext. convert sets the service, method and path, supplies both "request"
 * and "resource" as lazily computed variables, and registers debug, firestore.get and
 * firestore.exists functions bound to the same context. Every function runs its request through a
 * FunctionGuard first, then unwraps argument 0, calls the matching context method and wraps the
 * result into an ExecutionResponse. The "resource" variable is what distinguishes this converter
 * from the list converter.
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
import com.google.firebase.rules.partners.services.firebasestorage.FirebaseStorageService.FirebaseStorageUpdateContext;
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

public class FirebaseStorageUpdateContextConverter {

  /**
   * path() is the only value read from the context during convert; everything else is pulled from
   * it only when the evaluator invokes a supplier or function.
   */
  public static RuleContext convert(FirebaseStorageUpdateContext context) {
    RuleContext.Builder builder = RuleContext
        .builder()
        .service("firebase.storage")
        .method("update")
        .path(context.path());
    // The supplier wraps the request map on each call and returns a completed future, since no I/O
    // is involved.
    builder.supplyVariable(
        "request",
        () -> immediateFuture(
            wrap(context.request())
        )
    );
    // Loading the resource is deferred until a rule reads it, because context.resource() is called
    // only inside the supplier. transform wraps the loaded value on the completing thread via
    // directExecutor; if the load fails, the variable's future fails too and wrap is never called.
    builder.supplyVariable(
        "resource",
        () -> transform(
          context.resource(),
            result -> wrap(result),
            directExecutor()
        )
    );
    // The three functions share one context instance and are told apart by the names they pass to
    // the base constructor.
    builder.supplyFunction(new DebugAsyncRuntimeFunction(context));
    builder.supplyFunction(new FirestoreGetAsyncRuntimeFunction(context));
    builder.supplyFunction(new FirestoreExistsAsyncRuntimeFunction(context));
    builder.listeners(ImmutableList.of());
    return builder.build();
  }

  /**
   * Implements "debug" by forwarding the single argument, unchanged, to context.debug and
   * returning its result.
   */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.ANY,
      output = ExpectedExpressionKind.ANY
  )
  static class DebugAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public DebugAsyncRuntimeFunction(FirebaseStorageUpdateContext context) {
      super("debug", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      // If the guard throws EvaluationException, execute returns a failed future, so the caller
      // handles a rejected request the same way as a failed lookup.
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return immediateFailedFuture(e);
      }
      // The response is ready immediately; wrap returns the ExpressionValue from debug unchanged
      // before createResponse packages it.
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
   * Implements "firestore.get": argument 0 is taken as a path and the response completes when the
   * context has loaded the document.
   */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.PATH_TEMPLATE,
      output = ExpectedExpressionKind.ANY
  )
  static class FirestoreGetAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public FirestoreGetAsyncRuntimeFunction(FirebaseStorageUpdateContext context) {
      super("firestore.get", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException e) {
        return immediateFailedFuture(e);
      }
      // directExecutor runs the response mapping on the thread that completes the context's
      // future; a failure from firestoreGet passes straight to the returned future. The request's
      // source position goes along so the context can tell where in the ruleset the call was made.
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
   * Implements "firestore.exists", built the same way as firestore.get but calling
   * context.firestoreExists.
   */
  @FunctionExpects(
      arguments = ExpectedExpressionKind.PATH_TEMPLATE,
      output = ExpectedExpressionKind.ANY
  )
  static class FirestoreExistsAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {

    public FirestoreExistsAsyncRuntimeFunction(FirebaseStorageUpdateContext context) {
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
   * Common base for the three functions: it keeps the function name, the shared update context and
   * a FunctionGuard made for this instance.
   */
  abstract static class AsyncRuntimeFunctionBase implements AsyncRuntimeFunction {

    private final String name;
    protected final FunctionGuard<ListenableFuture<ExecutionResponse>> guard;
    protected FirebaseStorageUpdateContext context;

    public AsyncRuntimeFunctionBase(String name, FirebaseStorageUpdateContext context) {
      this.name = name;
      // The order matters: this.name is set first because name() is read while the guard is built,
      // and the guard is handed this before construction completes.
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
   * Values that are already ExpressionValue are returned unchanged; anything else, for example the
   * map from request(), goes through createValue.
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
   * These helpers each return one typed field of the ExpressionValue and do not check which kind
   * the value actually holds.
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
   * Used by firestore.get and firestore.exists to read their PATH_TEMPLATE argument as an
   * ExpressionPathValue.
   */
  private static ExpressionPathValue unwrapPathTemplate(ExpressionValue input) {
    return input.getPathValue();
  }
}
