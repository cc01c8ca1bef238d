package com.google.firebase.rules.runtime.common;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.function.Supplier;

/**
 * An {@link ExecutionContext} contains information such as the local variables and other execution
 * state.
 */
@AutoValue
public abstract class ExecutionContext {

  /**
   * The AST element that scopes this execution context.
   */
  public abstract MessageLiteOrBuilder scopeAstElement();

  /**
   * A mapping of each variable name to a future value.
   */
  public abstract ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>>
      variables();

  /**
   * The current sum of all local variables
   */
  public abstract long localVariableSize();

  /**
   * Creates a new builder.
   */
  public static Builder builder() {
    // The size starts at 0, so a context built with externalVariables still has every AutoValue
    // property set and builds without error.
    return new AutoValue_ExecutionContext.Builder().localVariableSize(0);
  }

  @AutoValue.Builder
  public abstract static class Builder {

    /**
     * This guards the two variable setters. externalVariables and localVariables are mutually
     * exclusive, and each may run only once. A second call to either throws IllegalStateException.
     */
    private boolean hasVariables = false;

    /**
     * Sets the current scope
     */
    public abstract Builder scopeAstElement(MessageLiteOrBuilder scopeAstElement);

    /**
     * Defines the current variable state.
     */
    protected abstract Builder variables(
        ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> value);

    /**
     * This is protected, so outside callers can change the size only through localVariables.
     */
    protected abstract Builder localVariableSize(long size);

    /**
     * Sets the externally supplied variables; variables may be set only once.
     */
    public Builder externalVariables(
        ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> values) {
      Preconditions.checkState(!hasVariables);
      hasVariables = true;
      return this.variables(values);
    }

    /**
     * Sets the local variables and records their total serialized size.
     */
    public Builder localVariables(ImmutableMap<String, ExpressionValue> values) {
      Preconditions.checkState(!hasVariables);
      hasVariables = true;
      // Each local value is wrapped in a supplier of an already-completed future. That gives local
      // variables the same shape as external ones.
      ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables =
          ImmutableMap.copyOf(Maps.transformValues(
              values,
              value -> Suppliers.ofInstance(Futures.immediateFuture(value))));
      // The size is the sum of the serialized sizes of the values. For example, values of 10 and
      // 25 bytes give 35. An empty map gives 0.
      long size = values.values().stream().mapToLong(ExpressionValue::getSerializedSize).sum();
      return localVariableSize(size).variables(variables);
    }

    public abstract ExecutionContext build();
  }
}
