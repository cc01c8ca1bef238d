/*
 * Adds thread-safe lazy caching of sourcePosition() and expression() on top of the stored
 * function-scope fields. Each value is computed by the superclass on first use and then kept for
 * later calls.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.Optional;

final class AutoValue_Scope_FunctionScope extends $AutoValue_Scope_FunctionScope {

  /**
   * Transient and volatile: it is left out of serialization and recomputed afterwards, and
   * volatile makes a value written under the lock visible to threads reading outside it.
   */
  @LazyInit private transient volatile SourcePosition sourcePosition;

  @LazyInit private transient volatile Optional<Expression> expression;

  AutoValue_Scope_FunctionScope(
      Function function,
      FunctionResolver definedFunctions,
      RulesetAst.Version rulesVersion,
      FieldResolver definedFields) {
    super(function, definedFunctions, rulesVersion, definedFields);
  }

  @Override
  public SourcePosition sourcePosition() {
    // Double-checked locking: the unsynchronized check avoids the lock once the value is cached,
    // and the second check inside the lock stops two threads from both computing it.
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

  @Override
  public Optional<Expression> expression() {
    // The cached Optional may be empty but must not be null; a null result throws and leaves the
    // field null, so the next call tries the computation again.
    if (expression == null) {
      synchronized (this) {
        if (expression == null) {
          expression = super.expression();
          if (expression == null) {
            throw new NullPointerException("expression() cannot return null");
          }
        }
      }
    }
    return expression;
  }

}
