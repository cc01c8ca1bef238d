/*
 * Holds the three collaborators that ScopeBuilder reads through protected accessors: the function
 * and field types from the partner service, and a modifier for expression resolvers. All three are
 * required and checked for null when constructed. Equality and hashing are value-based over those
 * three objects.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.firebase.rules.lang.semantic.scope.fields.PartnerServiceFieldTypes;
import com.google.firebase.rules.lang.semantic.scope.functions.PartnerServiceFunctionTypes;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil;

import org.jspecify.nullness.Nullable;

final class AutoValue_ScopeBuilder extends ScopeBuilder {

  private final PartnerServiceFunctionTypes partnerServiceFunctionProvider;

  private final PartnerServiceFieldTypes partnerServiceFieldTypes;

  private final ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier;

  AutoValue_ScopeBuilder(
      PartnerServiceFunctionTypes partnerServiceFunctionProvider,
      PartnerServiceFieldTypes partnerServiceFieldTypes,
      ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier) {
    // Checked in declaration order, so a null partnerServiceFunctionProvider is reported even when
    // the other arguments are also null.
    if (partnerServiceFunctionProvider == null) {
      throw new NullPointerException("Null partnerServiceFunctionProvider");
    }
    this.partnerServiceFunctionProvider = partnerServiceFunctionProvider;
    if (partnerServiceFieldTypes == null) {
      throw new NullPointerException("Null partnerServiceFieldTypes");
    }
    this.partnerServiceFieldTypes = partnerServiceFieldTypes;
    if (expressionResolverModifier == null) {
      throw new NullPointerException("Null expressionResolverModifier");
    }
    this.expressionResolverModifier = expressionResolverModifier;
  }

  @Override
  protected PartnerServiceFunctionTypes partnerServiceFunctionProvider() {
    return partnerServiceFunctionProvider;
  }

  @Override
  protected PartnerServiceFieldTypes partnerServiceFieldTypes() {
    return partnerServiceFieldTypes;
  }

  @Override
  protected ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier() {
    return expressionResolverModifier;
  }

  @Override
  public String toString() {
    return "ScopeBuilder{"
        + "partnerServiceFunctionProvider=" + partnerServiceFunctionProvider + ", "
        + "partnerServiceFieldTypes=" + partnerServiceFieldTypes + ", "
        + "expressionResolverModifier=" + expressionResolverModifier
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any ScopeBuilder through its accessors, so two builders are equal exactly when
    // all three collaborators are equal by their own equals.
    if (o instanceof ScopeBuilder) {
      ScopeBuilder that = (ScopeBuilder) o;
      return this.partnerServiceFunctionProvider.equals(that.partnerServiceFunctionProvider())
          && this.partnerServiceFieldTypes.equals(that.partnerServiceFieldTypes())
          && this.expressionResolverModifier.equals(that.expressionResolverModifier());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs each collaborator's hash in turn, with int overflow wrapping;
    // it covers the same three values as equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= partnerServiceFunctionProvider.hashCode();
    h$ *= 1000003;
    h$ ^= partnerServiceFieldTypes.hashCode();
    h$ *= 1000003;
    h$ ^= expressionResolverModifier.hashCode();
    return h$;
  }

}
