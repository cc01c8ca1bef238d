/*
 * Caches sourcePosition() lazily on top of the stored match-scope fields, computing it once
 * through the superclass and reusing it afterwards.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.SourcePosition;

final class AutoValue_Scope_MatchScope extends $AutoValue_Scope_MatchScope {

  /**
   * Null means not yet computed; being transient, the field is also null after deserialization, so
   * the value is rebuilt on its next use.
   */
  @LazyInit private transient volatile SourcePosition sourcePosition;

  AutoValue_Scope_MatchScope(
      MatchRule match,
      FunctionResolver definedFunctions,
      String serviceName,
      RulesetAst.Version rulesVersion,
      FieldResolver definedFields) {
    super(match, definedFunctions, serviceName, rulesVersion, definedFields);
  }

  @Override
  public SourcePosition sourcePosition() {
    // The computation runs at most once per instance while it keeps returning non-null; a null
    // result throws and nothing is cached.
    if (sourcePosition == null) {
      synchronized (this) {
        if (sourcePosition == null) {
          sourcePosition = super.sourcePosition();
          if (sourcePosition == null) {
            throw new NullPointerException("sourcePosition() cannot return null");
          }
        }
      }
    }
    return sourcePosition;
  }

}
