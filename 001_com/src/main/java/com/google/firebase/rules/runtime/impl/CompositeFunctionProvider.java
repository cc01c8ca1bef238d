/*
 * Looks a function up across several providers in the order they were passed in and returns the
 * first non-null match. An earlier provider therefore shadows a later one that defines the same
 * name for the same kind. The result is null when no provider matches, or when none were given.
 * The list is a view over the varargs array.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.firebase.rules.runtime.common.BaseFunction;
import com.google.firebase.rules.runtime.common.FunctionProvider;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

/**
 * {@link CompositeFunctionProvider} wraps a list of {@code FunctionProvider} instances and allows
 * querying them all for the given identifier.
 */
public class CompositeFunctionProvider implements FunctionProvider {

  private final List<FunctionProvider> functionProviders;

  CompositeFunctionProvider(FunctionProvider... functionProviders) {
    this.functionProviders = Arrays.asList(functionProviders);
  }

  @Nullable
  @Override
  public BaseFunction getFunction(@Nullable ExpressionValue.KindCase kindCase, String functionName) {
    for (FunctionProvider functionProvider : functionProviders) {
      BaseFunction function = functionProvider.getFunction(kindCase, functionName);
      if (function != null) {
        return function;
      }
    }
    return null;
  }
}
