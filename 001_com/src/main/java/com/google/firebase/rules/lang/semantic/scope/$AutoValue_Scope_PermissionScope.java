/*
 * Holds an immutable permission scope: the Permission it belongs to, the function and field
 * resolvers visible there, the service name, and the rules version. Each value is required, and a
 * null is rejected immediately by the constructor or by the matching Builder setter. build gathers
 * the names of all properties never set into one IllegalStateException, and otherwise constructs
 * the concrete scope. Equality and hashing use every value, in declaration order.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_Scope_PermissionScope extends Scope.PermissionScope {

  private final Permission permission;
  private final FunctionResolver definedFunctions;
  private final String serviceName;
  private final RulesetAst.Version rulesVersion;
  private final FieldResolver definedFields;

  $AutoValue_Scope_PermissionScope(
      Permission permission,
      FunctionResolver definedFunctions,
      String serviceName,
      RulesetAst.Version rulesVersion,
      FieldResolver definedFields) {
    // Validation runs field by field in argument order. A scope with both permission and
    // definedFields null fails on permission first, and nothing is stored by then because
    // construction aborts.
    if (permission == null) {
      throw new NullPointerException("Null permission");
    }
    this.permission = permission;
    if (definedFunctions == null) {
      throw new NullPointerException("Null definedFunctions");
    }
    this.definedFunctions = definedFunctions;
    if (serviceName == null) {
      throw new NullPointerException("Null serviceName");
    }
    this.serviceName = serviceName;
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
  public Permission permission() {
    return permission;
  }

  @Override
  public FunctionResolver definedFunctions() {
    return definedFunctions;
  }

  @Override
  public String serviceName() {
    return serviceName;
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
    return "PermissionScope{"
        + "permission="
        + permission
        + ", "
        + "definedFunctions="
        + definedFunctions
        + ", "
        + "serviceName="
        + serviceName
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
    // Any Scope.PermissionScope can be equal to this one, since the comparison goes through the
    // other object's accessors. All five values must be equal, with short-circuit evaluation
    // stopping at the first difference.
    if (o instanceof Scope.PermissionScope) {
      Scope.PermissionScope that = (Scope.PermissionScope) o;
      return permission.equals(that.permission())
          && definedFunctions.equals(that.definedFunctions())
          && serviceName.equals(that.serviceName())
          && rulesVersion.equals(that.rulesVersion())
          && definedFields.equals(that.definedFields());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Running value h starts at 1. For each of permission, definedFunctions, serviceName,
    // rulesVersion and definedFields in turn, h is multiplied by 1000003, wrapping on int
    // overflow, and then XORed with that value's hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= permission.hashCode();
    h$ *= 1000003;
    h$ ^= definedFunctions.hashCode();
    h$ *= 1000003;
    h$ ^= serviceName.hashCode();
    h$ *= 1000003;
    h$ ^= rulesVersion.hashCode();
    h$ *= 1000003;
    h$ ^= definedFields.hashCode();
    return h$;
  }

  /**
   * Mutable staging area for the five values. Every field starts null, so build can find which
   * setters were skipped.
   */
  static class Builder extends Scope.PermissionScope.Builder {
    private Permission permission;
    private FunctionResolver definedFunctions;
    private String serviceName;
    private RulesetAst.Version rulesVersion;
    private FieldResolver definedFields;

    /**
     * Setters return this builder so calls chain. Setting a value twice keeps the last one, and
     * null is refused at once.
     */
    @Override
    Scope.PermissionScope.Builder permission(Permission permission) {
      if (permission == null) {
        throw new NullPointerException("Null permission");
      }
      this.permission = permission;
      return this;
    }

    @Override
    Scope.PermissionScope.Builder definedFunctions(FunctionResolver definedFunctions) {
      if (definedFunctions == null) {
        throw new NullPointerException("Null definedFunctions");
      }
      this.definedFunctions = definedFunctions;
      return this;
    }

    @Override
    Scope.PermissionScope.Builder serviceName(String serviceName) {
      if (serviceName == null) {
        throw new NullPointerException("Null serviceName");
      }
      this.serviceName = serviceName;
      return this;
    }

    @Override
    Scope.PermissionScope.Builder rulesVersion(RulesetAst.Version rulesVersion) {
      if (rulesVersion == null) {
        throw new NullPointerException("Null rulesVersion");
      }
      this.rulesVersion = rulesVersion;
      return this;
    }

    @Override
    Scope.PermissionScope.Builder definedFields(FieldResolver definedFields) {
      if (definedFields == null) {
        throw new NullPointerException("Null definedFields");
      }
      this.definedFields = definedFields;
      return this;
    }

    @Override
    Scope.PermissionScope build() {
      // A full check runs only when at least one value is missing. If all five are unset, the
      // message lists permission definedFunctions serviceName rulesVersion definedFields in that
      // order.
      if (this.permission == null
          || this.definedFunctions == null
          || this.serviceName == null
          || this.rulesVersion == null
          || this.definedFields == null) {
        StringBuilder missing = new StringBuilder();
        if (this.permission == null) {
          missing.append(" permission");
        }
        if (this.definedFunctions == null) {
          missing.append(" definedFunctions");
        }
        if (this.serviceName == null) {
          missing.append(" serviceName");
        }
        if (this.rulesVersion == null) {
          missing.append(" rulesVersion");
        }
        if (this.definedFields == null) {
          missing.append(" definedFields");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Builds the concrete scope from the staged values. The builder is left unchanged, so
      // another build with the same values returns an equal scope.
      return new AutoValue_Scope_PermissionScope(
          this.permission,
          this.definedFunctions,
          this.serviceName,
          this.rulesVersion,
          this.definedFields);
    }
  }
}
