/*
 * Forwards each FunctionResolver method unchanged to one wrapped resolver, passing every argument
 * as received and returning its result as is. A subclass overrides only the methods it alters and
 * inherits forwarding for the rest, so any method it does not override always matches the
 * delegate.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Optional;

/** A function resolver that hands every call to a delegate; subclasses override what they change. */
@Immutable
public abstract class DelegateFunctionResolver implements FunctionResolver {

  private final FunctionResolver delegate;

  /**
   * The delegate is stored without a null check, so a null delegate shows up as a
   * NullPointerException on the first forwarded call.
   */
  protected DelegateFunctionResolver(FunctionResolver delegate) {
    this.delegate = delegate;
  }

  @Override
  public ExpressionResolverTypesResult types(
      String identifier,
      Optional<ImmutableSet<ExpressionValue.KindCase>> operand,
      ImmutableList<ImmutableSet<ExpressionValue.KindCase>> inputTypes) {
    return delegate.types(identifier, operand, inputTypes);
  }

  @Override
  public boolean exists(String identifier, boolean hasOperand) {
    return delegate.exists(identifier, hasOperand);
  }

  /**
   * The two exists overloads forward separately, so a subclass that overrides one still sends the
   * other to the delegate.
   */
  @Override
  public boolean exists(String identifier, boolean hasOperand, int argumentCount) {
    return delegate.exists(identifier, hasOperand, argumentCount);
  }

  @Override
  public Optional<Long> expressionDepth(
      String identifier, Optional<Long> operandDepth, ImmutableList<Long> argExprDepths) {
    return delegate.expressionDepth(identifier, operandDepth, argExprDepths);
  }

  @Override
  public FunctionResolverResult resolve(
      String identifier,
      boolean hasOperand,
      int arity,
      ImmutableSet<ExpressionValue.KindCase> argumentTypes) {
    return delegate.resolve(identifier, hasOperand, arity, argumentTypes);
  }

  @Override
  public ImmutableSet<String> usageWarnings(
      String identifier,
      Optional<ImmutableSet<ExpressionValue.KindCase>> types,
      ImmutableList<ImmutableSet<ExpressionValue.KindCase>> argumentTypes,
      ImmutableSet<ExpressionValue.KindCase> outputTypes) {
    return delegate.usageWarnings(identifier, types, argumentTypes, outputTypes);
  }
}
