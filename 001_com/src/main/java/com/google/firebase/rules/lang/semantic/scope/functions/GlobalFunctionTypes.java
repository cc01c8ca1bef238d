/*
 * Gathers the descriptors of every built-in function with a given name. getFunctionDescriptors
 * queries BuiltinFunctions.BUILTIN once per KindCase and once with a null operand kind, skips
 * absent entries, and merges every descriptor into one deduplicated set. GLOBAL_FUNCTIONS is the
 * single shared instance.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Streams;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.impl.BuiltinFunctions;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;

import java.util.stream.Stream;

import javax.annotation.Nullable;

/** FunctionDescriptorProvider for global built-in functions. */
@Immutable
public class GlobalFunctionTypes implements FunctionDescriptorProvider {
  public static final GlobalFunctionTypes GLOBAL_FUNCTIONS = new GlobalFunctionTypes();
  private static final ImmutableList<KindCase> ALL_OPERAND_KINDS =
      ImmutableList.copyOf(KindCase.values());

  @Override
  public ImmutableSet<FunctionDescriptor> getFunctionDescriptors(String name) {
    // The null lookup covers functions called without a receiver. A name unknown for every operand
    // kind yields an empty set.
    Stream<BuiltinFunction> functions =
        Streams.concat(
            ALL_OPERAND_KINDS.stream().flatMap(k -> lookup(k, name)), lookup(null, name));

    return functions
        .flatMap(f -> f.functionDescriptors().stream())
        .collect(ImmutableSet.toImmutableSet());
  }

  private static Stream<BuiltinFunction> lookup(@Nullable KindCase operandKind, String name) {
    BuiltinFunction function = BuiltinFunctions.BUILTIN.getFunction(operandKind, name);
    // Turns a missing function into an empty stream so that absent combinations drop out of the
    // flatMap.
    return function == null ? Stream.of() : Stream.of(function);
  }

  private GlobalFunctionTypes() {}
}
