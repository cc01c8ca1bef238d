/*
 * Declares fixed descriptors for the boolean and, or and ternary operators. It exposes them
 * through GLOBAL_FUNCTIONS, a provider backed by a multimap keyed on descriptor name.
 * FunctionOverrides merges these with the global built-ins when it builds delegates.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.ANY;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.BOOL;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInBooleanOperator;
import com.google.firebase.rules.lang.type.FunctionDescriptor;

import java.util.function.Function;

/** Function descriptors for the built-in boolean operators. */
public class StackMachineFunctionTypes {
  /**
   * Takes two BOOL arguments and yields BOOL; the or descriptor below has the same shape.
   */
  private static final FunctionDescriptor AND_DESCRIPTOR =
      FunctionDescriptor.builder()
          .name(BuiltInBooleanOperator.BOOLEAN_AND.getFunctionName())
          .output(BOOL)
          .arguments(ImmutableList.of(BOOL, BOOL))
          .build();

  private static final FunctionDescriptor OR_DESCRIPTOR =
      FunctionDescriptor.builder()
          .name(BuiltInBooleanOperator.BOOLEAN_OR.getFunctionName())
          .output(BOOL)
          .arguments(ImmutableList.of(BOOL, BOOL))
          .build();
  /**
   * Declares a BOOL condition and two ANY branches returning ANY. FunctionOverrides.Ternary
   * narrows the result to the union of the branch kinds.
   */
  private static final FunctionDescriptor TERNARY_DESCRIPTOR =
      FunctionDescriptor.builder()
          .name(BuiltInBooleanOperator.TERNARY.getFunctionName())
          .output(ANY)
          .arguments(ImmutableList.of(BOOL, ANY, ANY))
          .build();

  private static final ImmutableSet<FunctionDescriptor> DESCRIPTORS =
      ImmutableSet.of(AND_DESCRIPTOR, OR_DESCRIPTOR, TERNARY_DESCRIPTOR);

  /**
   * ImmutableSetMultimap.get returns an empty set for names other than these three operators,
   * never null.
   */
  public static final FunctionDescriptorProvider GLOBAL_FUNCTIONS =
      DESCRIPTORS.stream()
          .collect(
              ImmutableSetMultimap.toImmutableSetMultimap(
                  FunctionDescriptor::name, Function.identity()))::get;

  private StackMachineFunctionTypes() {}
}
