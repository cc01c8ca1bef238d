/*
 * Adds lazy, thread-safe caching of a service scope's source position on top of the generated
 * value class. The first call computes the position from the superclass and stores it in a
 * volatile, transient field, and later calls return the stored value. A null result throws
 * NullPointerException.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.v1.SourcePosition;

final class AutoValue_Scope_ServiceScope extends $AutoValue_Scope_ServiceScope {

  @LazyInit
  private transient volatile SourcePosition sourcePosition;

  AutoValue_Scope_ServiceScope(
      ServiceRule service,
      FunctionResolver definedFunctions,
      RulesetAst.Version rulesVersion,
      FieldResolver definedFields) {
    super(service, definedFunctions, rulesVersion, definedFields);
  }

  @Override
  public SourcePosition sourcePosition() {
    if (sourcePosition == null) {
      synchronized (this) {
        // Checked again under the lock so that two threads that both passed the first check
        // compute the value only once.
        if (sourcePosition == null) {
          sourcePosition = super.sourcePosition();
          if (sourcePosition == null) {
            throw new NullPointerException(
                "sourcePosition() cannot return null");
          }
        }
      }
    }
    return sourcePosition;
  }

}
