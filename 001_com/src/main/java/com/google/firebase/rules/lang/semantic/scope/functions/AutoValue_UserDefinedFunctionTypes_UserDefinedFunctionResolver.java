/*
 * Caches the function's expression depth, computed by the parent class's expressionDepth, so that
 * it is worked out at most once for each resolver.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolver;
import com.google.firebase.rules.runtime.v1.Identifier;

import java.util.Optional;

final class AutoValue_UserDefinedFunctionTypes_UserDefinedFunctionResolver extends $AutoValue_UserDefinedFunctionTypes_UserDefinedFunctionResolver {

  @LazyInit
  private transient volatile Optional<Long> expressionDepth;

  AutoValue_UserDefinedFunctionTypes_UserDefinedFunctionResolver(
      ImmutableList<Identifier> argumentIds,
      ImmutableList<String> argumentNames,
      ExpressionResolver expressionResolver) {
    super(argumentIds, argumentNames, expressionResolver);
  }

  @Override
  Optional<Long> expressionDepth() {
    if (expressionDepth == null) {
      synchronized (this) {
        // The check is repeated under the lock so that only one thread computes the depth.
        if (expressionDepth == null) {
          expressionDepth = super.expressionDepth();
          // A null result is refused so that null can keep meaning "not yet computed".
          if (expressionDepth == null) {
            throw new NullPointerException("expressionDepth() cannot return null");
          }
        }
      }
    }
    return expressionDepth;
  }

}
