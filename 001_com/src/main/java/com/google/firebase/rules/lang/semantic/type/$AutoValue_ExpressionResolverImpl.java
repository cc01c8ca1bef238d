/*
 * Holds the seven values an ExpressionResolverImpl is built from and returns them through the
 * protected accessors its abstract parent declares. The constructor rejects null for every value.
 * Equality, hashing and toString are all derived from those same seven values in declaration
 * order. Two resolvers built from equal inputs therefore compare equal and hash alike, so they can
 * serve as map keys such as those in childResolvers. The class is abstract;
 * AutoValue_ExpressionResolverImpl extends it to add a cached depth.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_ExpressionResolverImpl extends ExpressionResolverImpl {

  private final RulesetAst.Version version;

  private final FunctionResolver definedFunctions;

  private final FieldResolver definedFields;

  private final ImmutableSet<String> definedVariables;

  private final ImmutableMap<Expression, ExpressionResolver> childResolvers;

  private final ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier;

  private final Expression expression;

  $AutoValue_ExpressionResolverImpl(
      RulesetAst.Version version,
      FunctionResolver definedFunctions,
      FieldResolver definedFields,
      ImmutableSet<String> definedVariables,
      ImmutableMap<Expression, ExpressionResolver> childResolvers,
      ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier,
      Expression expression) {
    // Arguments are checked in parameter order, so when several are null the exception names the
    // first one, for example "Null version" before "Null expression".
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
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
    if (expressionResolverModifier == null) {
      throw new NullPointerException("Null expressionResolverModifier");
    }
    this.expressionResolverModifier = expressionResolverModifier;
    if (expression == null) {
      throw new NullPointerException("Null expression");
    }
    this.expression = expression;
  }

  @Override
  protected RulesetAst.Version version() {
    return version;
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
  protected ImmutableSet<String> definedVariables() {
    return definedVariables;
  }

  @Override
  protected ImmutableMap<Expression, ExpressionResolver> childResolvers() {
    return childResolvers;
  }

  @Override
  protected ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier() {
    return expressionResolverModifier;
  }

  @Override
  protected Expression expression() {
    return expression;
  }

  @Override
  public String toString() {
    return "ExpressionResolverImpl{"
        + "version=" + version + ", "
        + "definedFunctions=" + definedFunctions + ", "
        + "definedFields=" + definedFields + ", "
        + "definedVariables=" + definedVariables + ", "
        + "childResolvers=" + childResolvers + ", "
        + "expressionResolverModifier=" + expressionResolverModifier + ", "
        + "expression=" + expression
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ExpressionResolverImpl and reads the other side through its accessors rather
    // than its fields, so equality is by value, not by exact class; the depth cached in the
    // subclass takes no part in the comparison.
    if (o instanceof ExpressionResolverImpl) {
      ExpressionResolverImpl that = (ExpressionResolverImpl) o;
      return this.version.equals(that.version())
          && this.definedFunctions.equals(that.definedFunctions())
          && this.definedFields.equals(that.definedFields())
          && this.definedVariables.equals(that.definedVariables())
          && this.childResolvers.equals(that.childResolvers())
          && this.expressionResolverModifier.equals(that.expressionResolverModifier())
          && this.expression.equals(that.expression());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each field multiplies the running value by 1000003 and then XORs in that
    // field's hash, so the same values in a different order give a different hash; int overflow
    // simply wraps around.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= version.hashCode();
    h$ *= 1000003;
    h$ ^= definedFunctions.hashCode();
    h$ *= 1000003;
    h$ ^= definedFields.hashCode();
    h$ *= 1000003;
    h$ ^= definedVariables.hashCode();
    h$ *= 1000003;
    h$ ^= childResolvers.hashCode();
    h$ *= 1000003;
    h$ ^= expressionResolverModifier.hashCode();
    h$ *= 1000003;
    h$ ^= expression.hashCode();
    return h$;
  }

}
