package com.google.firebase.rules.runtime.impl;

import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.FunctionProvider;
import com.google.firebase.rules.runtime.common.ParentPointer;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/** Represents a stack of nested lexical scopes, which come from targets, functions, etc. */
public interface Activation extends ParentPointer<ExecutionContext>, FunctionProvider {

  @Nullable
  @Override
  Activation parent();

  @Override
  Activation makeChild(ExecutionContext value);

  /**
   * Creates a scope that adds the given local variables on top of this activation's scope element.
   */
  Activation makeChildScope(ImmutableMap<String, ExpressionValue> value);

  /**
   * Gets a variable from the current activation record scope, or the parent activation record
   * scope. If the variable is not resolvable from the current activation record, then a
   * "{@code null}" value is produced.
   */
  @Nullable
  ListenableFuture<ExpressionValue> getVariable(String name);

  /**
   * Find and return the local function with the provided name, processing as necessary to bind
   * arguments to the execution context. Fails if the arguments are invalid, i.e. like if the
   * function is called with the incorrect number of arguments.
   */
  @Nullable
  ExecutableExpression lookupLocalFunction(ExecutionRequest request) throws EvaluationException;

  /**
   * Size reported by this scope's execution context alone; parent scopes are not added.
   */
  long localVariableSize();
}
