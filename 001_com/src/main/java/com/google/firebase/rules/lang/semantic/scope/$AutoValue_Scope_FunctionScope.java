/*
 * Holds an immutable function scope: the Function, the FunctionResolver and FieldResolver visible
 * inside it, and the rules version, all of them required. The constructor and every Builder setter
 * reject null immediately with NullPointerException. build instead lists every property that was
 * never set in one IllegalStateException before creating the concrete scope. equals and hashCode
 * both use all four values, so scopes built from equal parts compare and hash alike.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_Scope_FunctionScope extends Scope.FunctionScope {

  private final Function function;
  private final FunctionResolver definedFunctions;
  private final RulesetAst.Version rulesVersion;
  private final FieldResolver definedFields;

  $AutoValue_Scope_FunctionScope(
      Function function,
      FunctionResolver definedFunctions,
      RulesetAst.Version rulesVersion,
      FieldResolver definedFields) {
    // Checks run in parameter order, so when several arguments are null the exception names the
    // first one, function before definedFunctions.
    if (function == null) {
      throw new NullPointerException("Null function");
    }
    this.function = function;
    if (definedFunctions == null) {
      throw new NullPointerException("Null definedFunctions");
    }
    this.definedFunctions = definedFunctions;
    if (rulesVersion == null) {
      throw new NullPointerException("Null rulesVersion");
    }
    this.rulesVersion = rulesVersion;
    if (definedFields == null) {
      throw new NullPointerException("Null definedFields");
    }
    this.definedFields = definedFields;
  }

  @Override
  public Function function() {
    return function;
  }

  @Override
  public FunctionResolver definedFunctions() {
    return definedFunctions;
  }

  @Override
  public RulesetAst.Version rulesVersion() {
    return rulesVersion;
  }

  @Override
  public FieldResolver definedFields() {
    return definedFields;
  }

  @Override
  public String toString() {
    return "FunctionScope{"
        + "function="
        + function
        + ", "
        + "definedFunctions="
        + definedFunctions
        + ", "
        + "rulesVersion="
        + rulesVersion
        + ", "
        + "definedFields="
        + definedFields
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Scope.FunctionScope, not only this class, and reads the other side through its
    // accessors rather than its fields.
    if (o instanceof Scope.FunctionScope) {
      Scope.FunctionScope that = (Scope.FunctionScope) o;
      return function.equals(that.function())
          && definedFunctions.equals(that.definedFunctions())
          && rulesVersion.equals(that.rulesVersion())
          && definedFields.equals(that.definedFields());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each value in declaration order multiplies by 1000003 and XORs in that
    // value's hash. Int overflow wraps silently, and order matters: swapping two values generally
    // changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= function.hashCode();
    h$ *= 1000003;
    h$ ^= definedFunctions.hashCode();
    h$ *= 1000003;
    h$ ^= rulesVersion.hashCode();
    h$ *= 1000003;
    h$ ^= definedFields.hashCode();
    return h$;
  }

  /**
   * Collects the four values one call at a time. Unset values stay null, which is how build tells
   * set from unset.
   */
  static class Builder extends Scope.FunctionScope.Builder {
    private Function function;
    private FunctionResolver definedFunctions;
    private RulesetAst.Version rulesVersion;
    private FieldResolver definedFields;

    /**
     * Returns this builder so calls can chain; a null argument fails here rather than later at
     * build.
     */
    @Override
    Scope.FunctionScope.Builder function(Function function) {
      if (function == null) {
        throw new NullPointerException("Null function");
      }
      this.function = function;
      return this;
    }

    @Override
    Scope.FunctionScope.Builder definedFunctions(FunctionResolver definedFunctions) {
      if (definedFunctions == null) {
        throw new NullPointerException("Null definedFunctions");
      }
      this.definedFunctions = definedFunctions;
      return this;
    }

    @Override
    Scope.FunctionScope.Builder rulesVersion(RulesetAst.Version rulesVersion) {
      if (rulesVersion == null) {
        throw new NullPointerException("Null rulesVersion");
      }
      this.rulesVersion = rulesVersion;
      return this;
    }

    @Override
    Scope.FunctionScope.Builder definedFields(FieldResolver definedFields) {
      if (definedFields == null) {
        throw new NullPointerException("Null definedFields");
      }
      this.definedFields = definedFields;
      return this;
    }

    @Override
    Scope.FunctionScope build() {
      // Example: with only function and rulesVersion set, the message reads "Missing required
      // properties: definedFunctions definedFields", each name appended with a leading space.
      if (this.function == null
          || this.definedFunctions == null
          || this.rulesVersion == null
          || this.definedFields == null) {
        StringBuilder missing = new StringBuilder();
        if (this.function == null) {
          missing.append(" function");
        }
        if (this.definedFunctions == null) {
          missing.append(" definedFunctions");
        }
        if (this.rulesVersion == null) {
          missing.append(" rulesVersion");
        }
        if (this.definedFields == null) {
          missing.append(" definedFields");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder keeps its values after this, so calling build again yields a separate but
      // equal scope.
      return new AutoValue_Scope_FunctionScope(
          this.function, this.definedFunctions, this.rulesVersion, this.definedFields);
    }
  }
}
