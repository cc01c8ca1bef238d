package com.google.firebase.rules.runtime.common;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/** Interface for {@link TypedFunction} that can be executed asynchronously. */
public interface AsyncRuntimeFunction
    extends TypedFunction<com.google.common.util.concurrent.ListenableFuture<ExecutionResponse>> {

  /** Returns the name of this function. */
  String name();

  /** Returns whether this typed function applies to the given operand kind. */
  default boolean appliesToOperandKind(@Nullable ExpressionValue.KindCase operandKind) {
    // By default a function applies only when there is no operand, meaning a free call rather than
    // a method on a value.
    return operandKind == null;
  }

  /**
   * Executes this function with the given {@link ExecutionRequest}.
   *
   * <p>Implementation of this method should take care of any argument types conversions and use
   * helper methods {@link ExpressionValueUtils#createValue(Object)} to convert the result into
   * {@link ExpressionValue} instance.
   */
  @Override
  ListenableFuture<ExecutionResponse> execute(ExecutionRequest request);
}
