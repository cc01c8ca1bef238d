package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Optional;

/** A vertex of the expression tree that can be type checked and measured. */
@Immutable
public interface ExpressionResolver {

  /** Resolves the expression against the types it must satisfy. */
  ExpressionResolverResult<String> resolve(ImmutableSet<ExpressionValue.KindCase> types);

  /** The kinds the expression can evaluate to, given the kinds each variable may take on. */
  ExpressionResolverTypesResult types(
      ImmutableSetMultimap<String, ExpressionValue.KindCase> variableKinds);

  /** Resolves the expression as a permission, which must evaluate to a boolean. */
  ExpressionResolverResult<String> resolvePermission();

  /**
   * An upper bound on the number of expressions evaluated for this expression, or empty when it
   * cannot be known.
   */
  Optional<Long> expressionDepth();
}
