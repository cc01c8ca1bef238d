package com.google.firebase.rules.lang.semantic.type;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Optional;

/** FunctionResolver abstraction allows decoupling of Expression type resolution. */
@Immutable
public interface FunctionResolver {

  /**
   * Computes output types for a call; operand is empty when the call has no receiver, and
   * inputTypes holds one set per argument in order.
   */
  ExpressionResolverTypesResult types(
      String identifier,
      Optional<ImmutableSet<ExpressionValue.KindCase>> operand,
      ImmutableList<ImmutableSet<ExpressionValue.KindCase>> inputTypes);

  /**
   * Returns whether the function of the given name is defined in the FunctionResolver, disregarding
   * the number or type of arguments.
   */
  boolean exists(String identifier, boolean hasOperand);

  /** Returns whether the function is defined for the specified name and number of arguments. */
  boolean exists(String identifier, boolean hasOperand, int argumentCount);

  /**
   * Returns the expression depth of the result of applying this function to the given argument
   * expression depths. This can be used to determine an upper bound on the Rules runtime stack
   * depth for this function call. Returns Optional.empty to indicate that the expression depth is
   * unknown.
   */
  Optional<Long> expressionDepth(
      String identifier, Optional<Long> operandDepth, ImmutableList<Long> argExprDepths);

  /**
   * Resolves the given call expression and returns results that encompasses output types, as well
   * as information signaling whether the resolved call is valid or not. On a failed resolution, the
   * call will return information on the type of the failure - allowing caller to provide a helpful
   * diagnostics.
   */
  FunctionResolverResult resolve(
      String identifier,
      boolean hasOperand,
      int arity,
      ImmutableSet<ExpressionValue.KindCase> argumentTypes);

  /**
   * Returns the list of warning messages to be shown when there is a problem in the usage of the
   * function. This method gets called after type checking of the input arguments are done.
   *
   * @param identifier the name of the function
   * @param types the possible types of the operands
   * @param argumentTypes the possible types of the arguments to the function
   * @param outputTypes the possible types of the return value from the function
   */
  default ImmutableSet<String> usageWarnings(
      String identifier,
      Optional<ImmutableSet<ExpressionValue.KindCase>> types,
      ImmutableList<ImmutableSet<ExpressionValue.KindCase>> argumentTypes,
      ImmutableSet<ExpressionValue.KindCase> outputTypes) {
    // An empty operand type set means type resolution failed, so warnings would be meaningless; an
    // absent operand is allowed.
    Preconditions.checkArgument(
        !types.map(ImmutableSet::isEmpty).orElse(false),
        "Operand has no types."); // An empty set means the query failed.
    // Each argument must have at least one possible type for the same reason; an empty argument
    // list passes.
    Preconditions.checkArgument(
        argumentTypes.stream().noneMatch(ImmutableSet::isEmpty),
        "Argument has no types."); // An empty set means the query failed.
    // By default no warnings; implementations override this after argument checking is done.
    return ImmutableSet.of();
  }
}
