/*
 * Chooses which of several typed overloads of one rules function matches an ExecutionRequest,
 * coercing arguments where the expected kind allows it, and reports mismatches as
 * EvaluationExceptions carrying readable signatures. The constructor reads each overload's
 * @FunctionExpects annotation once into a list parallel to the overloads. check verifies the
 * argument count, then tries the overloads in list order and returns the first match paired with
 * its possibly rewritten request. Expected-signature text for errors is built lazily and cached,
 * and guard wraps an AsyncRuntimeFunction so this check runs before every execute.
 */
package com.google.firebase.rules.runtime.utils;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.errorprone.annotations.CheckReturnValue;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.common.TypedFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Guard to validate the argument list.
 */
public class FunctionGuard<T> implements InvocationGuard<T> {
  /**
   * Joins per-overload signatures with ", " and drops any null signature.
   */
  private static final Joiner SIGNATURE_JOINER = Joiner.on(", ").skipNulls();

  // Signature of the guarded function below. Ex. name(type)
  private final FunctionTemplate functionTemplate;
  // Optional operand.
  @Nullable
  private final ExpectedExpressionKind operand;
  // Number of guarded arguments.
  private final int expectedArgCount;
  /**
   * Equals the sizes of both overloads and expectations.
   */
  private final int overloadCount;
  /**
   * expectations.get(i) describes overloads.get(i); check relies on the two lists sharing indices.
   */
  private final List<TypedFunction<T>> overloads;
  private final List<FunctionExpects> expectations;
  // Only populated once the expected signatures are requested.
  private String expectedSignatures;

  /**
   * The expected argument count is taken from the first overload's annotation, and the expectation
   * transform then requires every overload to declare the same count.
   */
  public FunctionGuard(FunctionTemplate functionTemplate,
      @Nullable ExpectedExpressionKind operand,
      ImmutableList<TypedFunction<T>> overloads) {
    // An empty overload list is rejected with IllegalArgumentException.
    Preconditions.checkArgument(!overloads.isEmpty());
    this.overloads = overloads;
    overloadCount = overloads.size();
    TypedFunction<T> overloadFunction = overloads.get(0);
    // The annotation is read from the overload's runtime class, and FunctionExpects is not marked
    // @Inherited, so a subclass or anonymous implementation must carry the annotation itself.
    FunctionExpects functionExpects = overloadFunction.getClass()
        .getAnnotation(FunctionExpects.class);
    Preconditions.checkNotNull(
        functionExpects,
        "Guarded RuntimeFunction not annotated with @FunctionExpects");
    this.operand = operand;
    // Must be assigned before expectations is built, because the transform compares each overload
    // against this count.
    this.expectedArgCount = functionExpects.arguments().length;
    this.functionTemplate = functionTemplate;
    // copyOf forces the lazy transform now, so a missing annotation or mismatched count fails
    // during construction rather than on first use.
    this.expectations = ImmutableList.copyOf(
        Iterables.transform(overloads, new FunctionExpectationTransform()));
    this.expectedSignatures = null;
  }

  public FunctionGuard(
      FunctionTemplate functionTemplate,
      @Nullable ExpectedExpressionKind operand,
      TypedFunction<T>... overloads) {
    this(functionTemplate, operand, ImmutableList.copyOf(overloads));
  }

  public FunctionGuard(FunctionTemplate functionTemplate, TypedFunction<T>... overloads) {
    this(functionTemplate, null, ImmutableList.copyOf(overloads));
  }

  /**
   * Constructor.
   *
   * <p>Note: the function when invoking is match for no operand only functions. If the operand
   * is involved, use {@link #FunctionGuard(FunctionTemplate, TypedFunction)} way of instantiation.
   *
   * @param functionName function name for this TypedFunction
   * @param overloads function overloads
   */
  public FunctionGuard(String functionName, TypedFunction<T>... overloads) {
    this(FunctionTemplate.MethodCallFunctionTemplate.makeFunctionTemplate(functionName),
        null, ImmutableList.copyOf(overloads));
  }

  /**
   * Gets the signatures of the guarded functions.
   */
  protected String getExpectedSignatures() {
    // Signatures are built only when an error message needs them and reused afterwards.
    if (expectedSignatures == null) {
      // Lazy evaluation of expected signature. This won't be necessary in success scenarios. So
      // defer till its an actual error.
      expectedSignatures = SIGNATURE_JOINER.join(
          Iterables.transform(expectations, new FunctionSignatureTransform()));
    }
    return expectedSignatures;
  }


  /** {@inheritDoc} */
  @Override
  @CheckReturnValue
  public OverloadExecutionRequest<T> check(ExecutionRequest request)
      throws EvaluationException {
    // The count is checked first because matchWithCoercion reads arguments 0 to expectedArgCount -
    // 1 and needs exactly that many.
    checkArgumentCount(request);
    // The first overload that accepts the arguments wins, so list order sets priority when several
    // could match.
    for (int i = 0; i < overloadCount; i++) {
      FunctionExpects expectation = expectations.get(i);
      ExecutionRequest modifiedRequest = matchWithCoercion(request, expectation);
      if (modifiedRequest != null) {
        return new OverloadExecutionRequest<>(overloads.get(i), modifiedRequest);
      }
    }
    // The error shows the signature derived from the actual argument kinds next to every expected
    // signature.
    throw EvaluationException.makeUnsupportedOperationError(
        request.getSourcePosition(), getSignature(request), getExpectedSignatures());
  }

  /**
   * Returns null on the first argument that is neither coercible nor assignable; because
   * coercibility is tested first, a kind that is both gets coerced. For example, with arguments
   * [a, b] where only b is coercible, the result is a copy with b replaced by coerce(b) and a
   * untouched.
   */
  @Nullable
  private ExecutionRequest matchWithCoercion(
      ExecutionRequest request,
      FunctionExpects expectation) {

    // Indices are collected during the checking pass so a modified copy is built only after every
    // argument has passed.
    Set<Integer> needCoercion = new HashSet<>();
    for (int j = 0; j < expectedArgCount; j++) {
      ExpressionValue arg = request.getArguments(j);
      ExpectedExpressionKind expectedArgType = expectation.arguments()[j];
      if (expectedArgType.isCoercibleFrom(arg.getKindCase())) {
        needCoercion.add(j);
      } else if (!expectedArgType.isAssignableFrom(arg.getKindCase())) {
        return null;
      }
    }

    if (needCoercion.isEmpty()) {
      // With nothing to coerce, the original request object is returned unchanged.
      return request;
    } else {
      ExecutionRequest.Builder requestBuilder = request.toBuilder();
      for (int arg : needCoercion) {
        requestBuilder.setArguments(arg,
            expectation.arguments()[arg].coerce(request.getArguments(arg)));
      }
      return requestBuilder.build();
    }
  }

  public static AsyncRuntimeFunction guard(final AsyncRuntimeFunction function) {
    FunctionTemplate template = FunctionTemplate.MethodCallFunctionTemplate.makeFunctionTemplate(
        function.name());
    final FunctionGuard<ListenableFuture<ExecutionResponse>> guard =
        new FunctionGuard<>(template, function);
    return new AsyncRuntimeFunction() {
      @Override
      public String name() {
        return function.name();
      }

      @Override
      public ListenableFuture<ExecutionResponse> execute(ExecutionRequest request) {
        // A failed check is returned as a failed future rather than thrown, so callers see every
        // failure through the future.
        try {
          request = guard.check(request).executionRequest();
        } catch (EvaluationException e) {
          return Futures.immediateFailedFuture(e);
        }
        // Runs the wrapped function with the request as returned by check, including any coerced
        // arguments.
        return function.execute(request);
      }
    };
  }

  /**
   * Returns the expected signature of the function given a set of type expectations
   * representing function arguments specified by {@link FunctionExpects}.
   */
  protected String getSignature(FunctionExpects expectation) {
    // Builds the signature from the declared argument kinds and this guard's operand kind, if one
    // is set.
    List<String> expectedArgumentTypes = Lists.newArrayList();
    ExpectedExpressionKind[] expectedArguments = expectation.arguments();
    for (ExpectedExpressionKind expectedArgument : expectedArguments) {
      expectedArgumentTypes.add(expectedArgument.toString());
    }
    return functionTemplate.getSignature(
        operand != null ? operand.toString() : null, expectedArgumentTypes);
  }

  /**
   * Returns the signature of the function as derived from its context specific execution request.
   */
  protected String getSignature(ExecutionRequest request) {
    // Builds the signature from the kinds actually present in the request, including its operand
    // when the request has one.
    List<String> argumentTypes = Lists.newArrayList();
    for (ExpressionValue argument : request.getArgumentsList()) {
      argumentTypes.add(KindCaseHelper.kindToString(argument.getKindCase()));
    }

    return functionTemplate.getSignature(
        request.hasOperand()
            ? KindCaseHelper.kindToString(request.getOperand().getKindCase())
            : null,
        argumentTypes);
  }

  private void checkArgumentCount(ExecutionRequest request)
      throws EvaluationException {
    // Check request specifies the right argument count.
    int actualArgCount = request.getArgumentsCount();
    // Every overload shares one argument count, so a count mismatch fails before any kind
    // matching; the error lists all expected signatures, which triggers their lazy construction.
    if (actualArgCount != expectedArgCount) {
      throw EvaluationException.makeIncorrectArgumentCountError(
          request.getSourcePosition(),
          request.getArgumentsCount(),
          getExpectedSignatures());
    }
  }

  private class FunctionExpectationTransform
      implements Function<TypedFunction<T>, FunctionExpects> {
    @Override
    public FunctionExpects apply(TypedFunction<T> function) {
      FunctionExpects functionExpects = function.getClass().getAnnotation(FunctionExpects.class);
      Preconditions.checkNotNull(
          functionExpects,
          "Guarded function not annotated with @FunctionExpects");
      // Throws IllegalStateException when an overload's declared argument count differs from the
      // first overload's.
      Preconditions.checkState(functionExpects.arguments().length == expectedArgCount,
          "All the overloads should have same number of arguments.");
      return functionExpects;
    }
  }

  private class FunctionSignatureTransform implements Function<FunctionExpects, String> {
    @Override
    public String apply(FunctionExpects expectation) {
      return getSignature(expectation);
    }
  }

  /**
   * Returns a list of function descriptors for the function wrapped in this guard.
   */
  public ImmutableList<FunctionDescriptor> functionDescriptors() {
      // Yields one descriptor per overload in overload order; all of them share the function name
      // and the optional operand.
      return expectations
          .stream()
          .map(functionExpects -> FunctionDescriptor.builder()
              .name(functionTemplate.getFunctionName())
              .arguments(ImmutableList.copyOf(functionExpects.arguments()))
              .output(functionExpects.output())
              .operand(Optional.ofNullable(operand))
              .build()
          ).collect(ImmutableList.toImmutableList());
  }

}
