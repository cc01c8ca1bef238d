/*
 * Holds the three required parts of a ruleset-level scope: the ruleset tree and the resolvers for
 * the functions and fields it defines. The value is immutable and rejects null when it is
 * constructed. Equality and hashing use only those three values. The nested Builder collects them
 * one at a time, checks that all are present, then creates AutoValue_Scope_RulesetScope, the
 * concrete subclass that adds a cached rulesVersion.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_Scope_RulesetScope extends Scope.RulesetScope {

  private final RulesetAst ruleset;

  private final FunctionResolver definedFunctions;

  private final FieldResolver definedFields;

  $AutoValue_Scope_RulesetScope(
      RulesetAst ruleset,
      FunctionResolver definedFunctions,
      FieldResolver definedFields) {
    // Arguments are checked in declaration order, so if several are null the exception names only
    // the first: ruleset, then definedFunctions, then definedFields.
    if (ruleset == null) {
      throw new NullPointerException("Null ruleset");
    }
    this.ruleset = ruleset;
    if (definedFunctions == null) {
      throw new NullPointerException("Null definedFunctions");
    }
    this.definedFunctions = definedFunctions;
    if (definedFields == null) {
      throw new NullPointerException("Null definedFields");
    }
    this.definedFields = definedFields;
  }

  @Override
  public RulesetAst ruleset() {
    return ruleset;
  }

  @Override
  public FunctionResolver definedFunctions() {
    return definedFunctions;
  }

  @Override
  public FieldResolver definedFields() {
    return definedFields;
  }

  @Override
  public String toString() {
    return "RulesetScope{"
        + "ruleset=" + ruleset + ", "
        + "definedFunctions=" + definedFunctions + ", "
        + "definedFields=" + definedFields
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Scope.RulesetScope, not only this class, and reads the other side through its
    // accessors, so instances of other implementations compare by value; rulesVersion is not
    // compared.
    if (o instanceof Scope.RulesetScope) {
      Scope.RulesetScope that = (Scope.RulesetScope) o;
      return this.ruleset.equals(that.ruleset())
          && this.definedFunctions.equals(that.definedFunctions())
          && this.definedFields.equals(that.definedFields());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in each field hash by multiplying and then XORing, letting int overflow wrap; with a
    // ruleset hash of 5 the first step gives 1000003 ^ 5 = 1000006. It uses the same three fields
    // as equals, so equal values hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ruleset.hashCode();
    h$ *= 1000003;
    h$ ^= definedFunctions.hashCode();
    h$ *= 1000003;
    h$ ^= definedFields.hashCode();
    return h$;
  }

  /**
   * Properties start as null, and every setter rejects null at once, so null here only ever means
   * not yet set.
   */
  static class Builder extends Scope.RulesetScope.Builder {
    private RulesetAst ruleset;
    private FunctionResolver definedFunctions;
    private FieldResolver definedFields;
    Builder() {
    }
    @Override
    Scope.RulesetScope.Builder ruleset(RulesetAst ruleset) {
      if (ruleset == null) {
        throw new NullPointerException("Null ruleset");
      }
      this.ruleset = ruleset;
      return this;
    }
    @Override
    Scope.RulesetScope.Builder definedFunctions(FunctionResolver definedFunctions) {
      if (definedFunctions == null) {
        throw new NullPointerException("Null definedFunctions");
      }
      this.definedFunctions = definedFunctions;
      return this;
    }
    @Override
    Scope.RulesetScope.Builder definedFields(FieldResolver definedFields) {
      if (definedFields == null) {
        throw new NullPointerException("Null definedFields");
      }
      this.definedFields = definedFields;
      return this;
    }
    @Override
    Scope.RulesetScope build() {
      // All missing properties are collected before failing; a builder with only definedFunctions
      // set throws "Missing required properties: ruleset definedFields".
      if (ruleset == null
          || definedFunctions == null
          || definedFields == null) {
        StringBuilder missing = new StringBuilder();
        if (ruleset == null) {
          missing.append(" ruleset");
        }
        if (definedFunctions == null) {
          missing.append(" definedFunctions");
        }
        if (definedFields == null) {
          missing.append(" definedFields");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Returns the concrete subclass, so every built scope gets its lazily cached rulesVersion.
      return new AutoValue_Scope_RulesetScope(
          this.ruleset,
          this.definedFunctions,
          this.definedFields);
    }
  }

}
