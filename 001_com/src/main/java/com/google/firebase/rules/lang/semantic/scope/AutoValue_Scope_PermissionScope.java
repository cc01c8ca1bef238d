/*
 * Adds lazy, thread-safe caching of sourcePosition() and expression() to the stored
 * permission-scope fields. Each value comes from the superclass on first access and is reused
 * after that.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.Optional;

final class AutoValue_Scope_PermissionScope extends $AutoValue_Scope_PermissionScope {

  @LazyInit private transient volatile SourcePosition sourcePosition;

  /**
   * Caches the Optional itself; an empty Optional is a valid cached result, while null still means
   * not computed.
   */
  @LazyInit private transient volatile Optional<Expression> expression;

  AutoValue_Scope_PermissionScope(
      Permission permission,
      FunctionResolver definedFunctions,
      String serviceName,
      RulesetAst.Version rulesVersion,
      FieldResolver definedFields) {
    super(permission, definedFunctions, serviceName, rulesVersion, definedFields);
  }

  @Override
  public SourcePosition sourcePosition() {
    // The outer check skips the lock on the fast path, and the inner check under the lock makes
    // sure only the first thread computes the value.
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
    // If the superclass returns null, an exception is thrown before anything is cached, so later
    // calls run the computation again.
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
