/*
 * Finds the builtin function for a call by the kind of its operand. A call with no kind goes only
 * to the global provider; any other kind goes only to the provider registered for that kind, and
 * an unregistered kind returns null. The Builder gathers one global provider and at most one type
 * provider per kind. It works out each type provider's kind from the provider itself, then freezes
 * the result into an immutable map. BUILTIN is the standard set built this way.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.BuiltinFunctionProvider;
import com.google.firebase.rules.runtime.common.TypeProvider;
import com.google.firebase.rules.runtime.impl.functions.GlobalFunctions;
import com.google.firebase.rules.runtime.impl.types.BytesType;
import com.google.firebase.rules.runtime.impl.types.ConstraintType;
import com.google.firebase.rules.runtime.impl.types.DurationType;
import com.google.firebase.rules.runtime.impl.types.LatLngType;
import com.google.firebase.rules.runtime.impl.types.ListType;
import com.google.firebase.rules.runtime.impl.types.MapDiffType;
import com.google.firebase.rules.runtime.impl.types.MapType;
import com.google.firebase.rules.runtime.impl.types.PathType;
import com.google.firebase.rules.runtime.impl.types.SetType;
import com.google.firebase.rules.runtime.impl.types.StringType;
import com.google.firebase.rules.runtime.impl.types.TimestampType;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * A simple function provider that matches operand types with functions provided for those types.
 */
public class BuiltinFunctions implements BuiltinFunctionProvider {
  /**
   *  A set of builtin functions.
   */
  public static final BuiltinFunctions BUILTIN =
      newBuilder()
          .register(new GlobalFunctions())
          .register(new StringType())
          .register(new BytesType())
          .register(new ListType())
          .register(new SetType())
          .register(new ConstraintType())
          .register(new PathType())
          .register(new MapType())
          .register(new MapDiffType())
          .register(new DurationType())
          .register(new TimestampType())
          .register(new LatLngType())
          .build();

  /**
   * Consulted only for calls without an operand kind; stays null if the builder never received a
   * global provider.
   */
  private final BuiltinFunctionProvider globalFunctions;

  /**
   * Holds one provider per operand kind, and each provider is asked only about its own kind.
   */
  @VisibleForTesting
  final ImmutableMap<ExpressionValue.KindCase, BuiltinFunctionProvider> typeFunctionMap;

  public BuiltinFunctions(
      BuiltinFunctionProvider globalFunctions,
      Map<ExpressionValue.KindCase, BuiltinFunctionProvider> typeFunctionMap) {
    this.globalFunctions = globalFunctions;
    // The immutable copy detaches this instance from the caller's map, so the builder's EnumMap
    // can keep changing after build without affecting it.
    this.typeFunctionMap = ImmutableMap.copyOf(typeFunctionMap);
  }

  @Nullable
  @Override
  public BuiltinFunction getFunction(@Nullable ExpressionValue.KindCase operandType, String functionName) {
    // Without an operand type the function can only come from the global function provider.
    if (operandType == null) {
      return globalFunctions.getFunction(null, functionName);
    }
    // There is no fallback to the global provider here: a kind with no registered provider yields
    // null even if a global function has the same name.
    BuiltinFunctionProvider typeFunctions = typeFunctionMap.get(operandType);
    return typeFunctions != null ? typeFunctions.getFunction(operandType, functionName) : null;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** The builder for creating instances of function provider for the builtins */
  public static class Builder {
    private BuiltinFunctionProvider globalFunctions;
    /**
     * The EnumMap iterates in kind declaration order, and ImmutableMap.copyOf keeps that order.
     */
    private final Map<ExpressionValue.KindCase, BuiltinFunctionProvider> typeFunctionMap =
        new EnumMap<>(ExpressionValue.KindCase.class);

    /** Set the global functions (may be null). */
    @CanIgnoreReturnValue
    public Builder register(BuiltinFunctionProvider globalFunctions) {
      // The check only fails when a non-null provider is already stored, so a first call with null
      // leaves the slot open for a later registration.
      Preconditions.checkState(
          this.globalFunctions == null, "Global functions may not be provided more than once.");
      this.globalFunctions = globalFunctions;
      return this;
    }

    /** Add an implementation for an operation type. */
    @CanIgnoreReturnValue
    public Builder register(TypeProvider typeProvider) {
      // Find the single kind assignable from the implementation's operand type.
      ExpressionValue.KindCase operandType =
          Iterables.getOnlyElement(
              Arrays.stream(ExpressionValue.KindCase.values())
                  .filter(typeProvider.operandType()::isAssignableFrom)
                  .collect(ImmutableList.toImmutableList()));
      // getOnlyElement above throws IllegalArgumentException if no kind or several kinds match the
      // provider's operand type. This check throws IllegalStateException when a second provider
      // claims a kind that is already taken.
      Preconditions.checkState(
          !typeFunctionMap.containsKey(operandType), "Type %s already defined", operandType.name());
      typeFunctionMap.put(operandType, typeProvider);
      return this;
    }

    /**
     * Can be called more than once; each instance takes its own copy of the registrations made so
     * far.
     */
    public BuiltinFunctions build() {
      return new BuiltinFunctions(globalFunctions, typeFunctionMap);
    }
  }
}
