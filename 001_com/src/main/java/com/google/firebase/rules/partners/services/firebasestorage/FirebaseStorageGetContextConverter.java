/*
 * Builds the rule-evaluation context for the "get" method of the "firebase.storage" service:
 * convert fills an AuthRuleEvaluator.RuleContext builder with service, method, request path, two
 * lazily supplied variables and three asynchronous functions. Each function object holds the same
 * source context. When the evaluator calls execute, the function first passes the request through
 * its FunctionGuard, then unwraps argument 0 and delegates to the matching context method. It then
 * wraps the result back into an ExpressionValue response. Guard errors and failed lookups come
 * back as failed futures, not as thrown exceptions.
 */
package com.google.firebase.rules.partners.services.firebasestorage;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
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

/**
 * Converter from service specific rule context to {@code AuthRuleEvaluator.RuleContext}.
 */
public class FirebaseStorageGetContextConverter {

  /**
   * Converts {@link FirebaseStorageService.FirebaseStorageGetContext} to {@code
   * AuthRuleEvaluator.RuleContext}
   *
   * @param context The source context.
   */
  public static AuthRuleEvaluator.RuleContext convert(
      FirebaseStorageService.FirebaseStorageGetContext context) {
    // The method string "get" is the only difference from the create and delete converters; the
    // path is read from the context once, here.
    AuthRuleEvaluator.RuleContext.Builder builder =
        AuthRuleEvaluator.RuleContext.builder()
            .service("firebase.storage")
            .method("get")
            .path(context.path());

    // Variables
    builder.supplyVariable("request", () -> Futures.immediateFuture(wrap(context.request())));
    // Both variables are given as suppliers, so context.request() and context.resource() run only
    // when a supplier is invoked, not during convert. The resource future is mapped through wrap
    // on the direct executor, so no thread hop occurs, and a failed resource future yields a
    // failed variable future.
    builder.supplyVariable(
        "resource",
        () -> Futures.transform(context.resource(), r -> wrap(r), MoreExecutors.directExecutor()));

    // Functions
    builder.supplyFunction(new DebugAsyncRuntimeFunction(context));
    // All three function objects share this one context instance.
    builder.supplyFunction(new FirestoreGetAsyncRuntimeFunction(context));
    builder.supplyFunction(new FirestoreExistsAsyncRuntimeFunction(context));

    // An empty list, so no listeners observe evaluation of this context.
    builder.listeners(ImmutableList.of());
    return builder.build();
  }

  /**
   * Asynchronous runtime function that is backed by a provided {@link
   * FirebaseStorageService.FirebaseStorageGetContext}.
   */
  abstract static class AsyncRuntimeFunctionBase implements AsyncRuntimeFunction {
    /**
     * Returned by name() and handed to the guard at construction.
     */
    private final String name;
    /**
     * Checks each ExecutionRequest before a subclass reads its arguments; created once per
     * function object.
     */
    protected final FunctionGuard<ListenableFuture<ExecutionResponse>> guard;
    /**
     * Target of every delegated call from this function object; unlike the other fields it is not
     * final.
     */
    protected FirebaseStorageService.FirebaseStorageGetContext context;

    public AsyncRuntimeFunctionBase(
        String name, FirebaseStorageService.FirebaseStorageGetContext context) {
      this.name = name;
      // name must be assigned before this line because name() reads the field; swapping the two
      // statements would build the guard with a null name.
      this.guard = new FunctionGuard<>(name(), this);
      this.context = context;
    }

    @Override
    public String name() {
      return this.name;
    }
  }

  /**
   * Implementation of the debug() function as an asynchronous runtime function.
   */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.ANY},
      output = ExpectedExpressionKind.ANY)
  static class DebugAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public DebugAsyncRuntimeFunction(FirebaseStorageService.FirebaseStorageGetContext context) {
      super("debug", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        // The request returned by the guard replaces the incoming one, so the argument read below
        // is the checked request's.
        request = guard.check(request).executionRequest();
      } catch (EvaluationException ex) {
        // Converting the exception to a failed future keeps execute from throwing, so callers see
        // every error through the returned future.
        return Futures.immediateFailedFuture(ex);
      }

      // Completes at once: argument 0 reaches context.debug unchanged, and the value it returns is
      // wrapped into the response.
      return Futures.immediateFuture(
          ExpressionValueUtils.createResponse(
              wrap(context.debug(unwrapAny(request.getArguments(0))))));
    }
  }

  /**
   * Implementation of the firestore.get() function as an asynchronous runtime function.
   */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.PATH_TEMPLATE},
      output = ExpectedExpressionKind.ANY)
  static class FirestoreGetAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public FirestoreGetAsyncRuntimeFunction(
        FirebaseStorageService.FirebaseStorageGetContext context) {
      super("firestore.get", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException ex) {
        return Futures.immediateFailedFuture(ex);
      }

      // The argument's path value and the call's source position go to the context lookup, which
      // may complete later.
      ListenableFuture<?> deferredResult =
          context.firestoreGet(
              unwrapPathTemplate(request.getArguments(0)), request.getSourcePosition());

      // A failed lookup future propagates as is; on success the result is wrapped and packed into
      // a response on the completing thread.
      return Futures.transform(
          deferredResult,
          result -> {
            // An ExpressionValue result passes through untouched; anything else is converted by
            // ExpressionValueUtils.createValue.
            ExpressionValue wrappedResult = wrap(result);
            return ExpressionValueUtils.createResponse(wrappedResult);
          },
          MoreExecutors.directExecutor());
    }
  }

  /**
   * Implementation of the firestore.exists() function as an asynchronous runtime function.
   */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.PATH_TEMPLATE},
      output = ExpectedExpressionKind.ANY)
  static class FirestoreExistsAsyncRuntimeFunction extends AsyncRuntimeFunctionBase {
    public FirestoreExistsAsyncRuntimeFunction(
        FirebaseStorageService.FirebaseStorageGetContext context) {
      super("firestore.exists", context);
    }

    @Override
    public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
      try {
        request = guard.check(request).executionRequest();
      } catch (EvaluationException ex) {
        return Futures.immediateFailedFuture(ex);
      }

      // Same path unwrapping as firestore.get, but delegated to context.firestoreExists.
      ListenableFuture<?> deferredResult =
          context.firestoreExists(
              unwrapPathTemplate(request.getArguments(0)), request.getSourcePosition());

      // A lookup failure propagates unchanged; a successful result is wrapped into a response
      // without switching threads.
      return Futures.transform(
          deferredResult,
          result -> {
            ExpressionValue wrappedResult = wrap(result);
            return ExpressionValueUtils.createResponse(wrappedResult);
          },
          MoreExecutors.directExecutor());
    }
  }

  /**
   * Returns the specified value, wrapped as an {@link ExpressionValue}.
   *
   * <p>If the supplied value is already a {@link ExpressionValue} then it's returned as-is.
   */
  private static ExpressionValue wrap(Object input) {
    // A null input fails this test and is passed to createValue.
    if (input instanceof ExpressionValue) {
      return (ExpressionValue) input;
    }

    return ExpressionValueUtils.createValue(input);
  }

  // Unwrap functions.

  private static ExpressionValue unwrapAny(ExpressionValue input) {
    // Identity conversion, so debug hands the context the raw ExpressionValue.
    return input;
  }

  /**
   * The unwrap helpers each read one field and never check which kind the value holds; the
   * expected kinds are declared by the FunctionExpects annotations on the function classes.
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
   * Reads the path value; firestore.get and firestore.exists use it for their PATH_TEMPLATE
   * argument.
   */
  private static ExpressionPathValue unwrapPathTemplate(ExpressionValue input) {
    return input.getPathValue();
  }
}
