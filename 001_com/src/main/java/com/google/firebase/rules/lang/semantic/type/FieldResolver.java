package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/**
 * FieldResolver abstraction allows decoupling of Expression type resolution from built-in types.
 * Since the same algorithms are used for resolving e.g. expression type, path segment type, binding
 * and function overload output type, etc, we need to plug in appropriate resolver for the type of
 * resolution to be performed (or early exit if it's not applicable).
 */
@Immutable
public interface FieldResolver {

  /** Resolves a given field to a set of types. */
  ImmutableSet<ExpressionValue.KindCase> resolve(String name);
}
