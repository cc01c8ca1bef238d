/*
 * Holds the four inputs that type checking an expression draws on: the function resolver, the
 * field resolver, the kinds each variable may take, and the resolvers for child expressions keyed
 * by their expression. The constructor rejects each null argument in turn, so every accessor
 * returns a non-null value and equals and hashCode need no null guards. Equality and hashing use
 * all four values, so two instances built from equal parts can stand in for each other as map
 * keys.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import org.jspecify.nullness.Nullable;

final class AutoValue_ExpressionResolverTypes extends ExpressionResolverTypes {

  private final FunctionResolver definedFunctions;

  private final FieldResolver definedFields;

  /**
   * A variable name may map to several kinds, and a set multimap keeps each name-kind pair only
   * once, so adding the same pair twice has no effect.
   */
  private final ImmutableSetMultimap<String, ExpressionValue.KindCase> definedVariables;

  /**
   * Keys are whole Expression values, so a lookup finds a resolver only for an expression equal to
   * the key.
   */
  private final ImmutableMap<Expression, ExpressionResolver> childResolvers;

  AutoValue_ExpressionResolverTypes(
      FunctionResolver definedFunctions,
      FieldResolver definedFields,
      ImmutableSetMultimap<String, ExpressionValue.KindCase> definedVariables,
      ImmutableMap<Expression, ExpressionResolver> childResolvers) {
    if (definedFunctions == null) {
      throw new NullPointerException("Null definedFunctions");
    }
    this.definedFunctions = definedFunctions;
    if (definedFields == null) {
      throw new NullPointerException("Null definedFields");
    }
    this.definedFields = definedFields;
    if (definedVariables == null) {
      throw new NullPointerException("Null definedVariables");
    }
    this.definedVariables = definedVariables;
    if (childResolvers == null) {
      throw new NullPointerException("Null childResolvers");
    }
    this.childResolvers = childResolvers;
  }

  @Override
  protected FunctionResolver definedFunctions() {
    return definedFunctions;
  }

  @Override
  protected FieldResolver definedFields() {
    return definedFields;
  }

  @Override
  protected ImmutableSetMultimap<String, ExpressionValue.KindCase> definedVariables() {
    return definedVariables;
  }

  @Override
  protected ImmutableMap<Expression, ExpressionResolver> childResolvers() {
    return childResolvers;
  }

  @Override
  public String toString() {
    return "ExpressionResolverTypes{"
        + "definedFunctions=" + definedFunctions + ", "
        + "definedFields=" + definedFields + ", "
        + "definedVariables=" + definedVariables + ", "
        + "childResolvers=" + childResolvers
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ExpressionResolverTypes, not just this class, and reads the other side through
    // its accessors, so equality holds across implementations that report equal values.
    if (o instanceof ExpressionResolverTypes) {
      ExpressionResolverTypes that = (ExpressionResolverTypes) o;
      return this.definedFunctions.equals(that.definedFunctions())
          && this.definedFields.equals(that.definedFields())
          && this.definedVariables.equals(that.definedVariables())
          && this.childResolvers.equals(that.childResolvers());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order: for each one, multiply the running value by 1000003,
    // then XOR in that field's hash, starting from 1. The same fields feed equals, so equal
    // instances always hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= definedFunctions.hashCode();
    h$ *= 1000003;
    h$ ^= definedFields.hashCode();
    h$ *= 1000003;
    h$ ^= definedVariables.hashCode();
    h$ *= 1000003;
    h$ ^= childResolvers.hashCode();
    return h$;
  }

}
