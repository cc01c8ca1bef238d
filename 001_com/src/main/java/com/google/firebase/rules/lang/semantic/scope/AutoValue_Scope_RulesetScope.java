/*
 * Adds a lazily computed, cached rulesVersion() to the stored ruleset-scope fields; equals and
 * hashCode do not include it.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.runtime.v1.RulesetAst;

final class AutoValue_Scope_RulesetScope extends $AutoValue_Scope_RulesetScope {

  @LazyInit private transient volatile RulesetAst.Version rulesVersion;

  AutoValue_Scope_RulesetScope(
      RulesetAst ruleset,
      FunctionResolver definedFunctions,
      FieldResolver definedFields) {
    super(ruleset, definedFunctions, definedFields);
  }

  @Override
  public RulesetAst.Version rulesVersion() {
    // Double-checked locking on a volatile field computes the version through the superclass once
    // and then returns the cached value without locking; a null result throws and is not cached.
    if (rulesVersion == null) {
      synchronized (this) {
        if (rulesVersion == null) {
          rulesVersion = super.rulesVersion();
          if (rulesVersion == null) {
            throw new NullPointerException("rulesVersion() cannot return null");
          }
        }
      }
    }
    return rulesVersion;
  }

}
