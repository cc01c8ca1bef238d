/*
 * Adds a lazily computed expression depth to the resolver's value fields. The depth is computed at
 * most once per instance and then reused.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import java.util.Optional;

final class AutoValue_ExpressionResolverImpl extends $AutoValue_ExpressionResolverImpl {

  @LazyInit
  private transient volatile Optional<Long> expressionDepth;

  AutoValue_ExpressionResolverImpl(
      RulesetAst.Version version,
      FunctionResolver definedFunctions,
      FieldResolver definedFields,
      ImmutableSet<String> definedVariables,
      ImmutableMap<Expression, ExpressionResolver> childResolvers,
      ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier,
      Expression expression) {
    super(
        version,
        definedFunctions,
        definedFields,
        definedVariables,
        childResolvers,
        expressionResolverModifier,
        expression);
  }

  @Override
  public Optional<Long> expressionDepth() {
    // Double-checked locking: the unlocked read skips the lock once a value is set, and the second
    // check inside the lock stops two threads from both computing the depth. A null result is
    // rejected, because null marks the not-yet-computed state and would force the depth to be
    // computed again.
    if (expressionDepth == null) {
      synchronized (this) {
        if (expressionDepth == null) {
          expressionDepth = super.expressionDepth();
          if (expressionDepth == null) {
            throw new NullPointerException("expressionDepth() cannot return null");
          }
        }
      }
    }
    return expressionDepth;
  }

}
