/*
 * Immutable value holding six things for ExpressionResolverRunner: a ruleset version, a
 * FunctionResolver, a FieldResolver, a set of variable names, a map from Expression to
 * ExpressionResolver, and a modifier. The constructor refuses any null, so the protected
 * accessors, equals, hashCode and toString use the fields freely. Equality and hashing cover all
 * six, so two instances match only when their resolvers and modifier are equal too.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import org.jspecify.nullness.Nullable;

final class AutoValue_ExpressionResolverRunner extends ExpressionResolverRunner {

  private final RulesetAst.Version version;

  private final FunctionResolver definedFunctions;

  private final FieldResolver definedFields;

  private final ImmutableSet<String> definedVariables;

  /**
   * Map keyed by Expression; its equality, and so this object's, depends on how Expression and
   * ExpressionResolver define equals.
   */
  private final ImmutableMap<Expression, ExpressionResolver> childResolvers;

  private final ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier;

  /**
   * Checks run in parameter order, so when several arguments are null the exception names the
   * first, e.g. "Null version" before "Null definedFields".
   */
  AutoValue_ExpressionResolverRunner(
      RulesetAst.Version version,
      FunctionResolver definedFunctions,
      FieldResolver definedFields,
      ImmutableSet<String> definedVariables,
      ImmutableMap<Expression, ExpressionResolver> childResolvers,
      ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier) {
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

  /**
   * Prints every field, including the whole childResolvers map, so the text grows with the number
   * of child expressions.
   */
  @Override
  public String toString() {
    return "ExpressionResolverRunner{"
        + "version=" + version + ", "
        + "definedFunctions=" + definedFunctions + ", "
        + "definedFields=" + definedFields + ", "
        + "definedVariables=" + definedVariables + ", "
        + "childResolvers=" + childResolvers + ", "
        + "expressionResolverModifier=" + expressionResolverModifier
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors of any ExpressionResolverRunner, so another implementation
    // with equal values also matches; the resolvers and modifier compare by their own equals.
    if (o instanceof ExpressionResolverRunner) {
      ExpressionResolverRunner that = (ExpressionResolverRunner) o;
      return this.version.equals(that.version())
          && this.definedFunctions.equals(that.definedFunctions())
          && this.definedFields.equals(that.definedFields())
          && this.definedVariables.equals(that.definedVariables())
          && this.childResolvers.equals(that.childResolvers())
          && this.expressionResolverModifier.equals(that.expressionResolverModifier());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash in declaration order, staying consistent
    // with equals over the same six fields.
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
    return h$;
  }

}
