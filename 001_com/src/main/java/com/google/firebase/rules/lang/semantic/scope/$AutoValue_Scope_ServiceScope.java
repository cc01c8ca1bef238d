/*
 * Holds a service-level scope: the service rule, the resolvers for defined functions and fields,
 * and the rules version, all required and immutable. Null is rejected both in the constructor and
 * in each Builder setter. Equality and hashing cover all four values, including rulesVersion. The
 * Builder checks that every property was set and then creates AutoValue_Scope_ServiceScope.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.ServiceRule;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_Scope_ServiceScope extends Scope.ServiceScope {

  private final ServiceRule service;

  private final FunctionResolver definedFunctions;

  /**
   * Here rulesVersion is a stored, required field, unlike the ruleset scope, where the subclass
   * computes it lazily.
   */
  private final RulesetAst.Version rulesVersion;

  private final FieldResolver definedFields;

  $AutoValue_Scope_ServiceScope(
      ServiceRule service,
      FunctionResolver definedFunctions,
      RulesetAst.Version rulesVersion,
      FieldResolver definedFields) {
    // Null checks run in declaration order, so a call with both service and rulesVersion null
    // reports only "Null service".
    if (service == null) {
      throw new NullPointerException("Null service");
    }
    this.service = service;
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
  public ServiceRule service() {
    return service;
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
    return "ServiceScope{"
        + "service=" + service + ", "
        + "definedFunctions=" + definedFunctions + ", "
        + "rulesVersion=" + rulesVersion + ", "
        + "definedFields=" + definedFields
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any Scope.ServiceScope implementation can be equal to this one, because the other side is
    // read through its accessors; all four properties must match.
    if (o instanceof Scope.ServiceScope) {
      Scope.ServiceScope that = (Scope.ServiceScope) o;
      return this.service.equals(that.service())
          && this.definedFunctions.equals(that.definedFunctions())
          && this.rulesVersion.equals(that.rulesVersion())
          && this.definedFields.equals(that.definedFields());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the four field hashes in declaration order, multiplying by 1000003 before each XOR
    // with wrapping int arithmetic. Because of that order, swapping two field hashes usually
    // changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= service.hashCode();
    h$ *= 1000003;
    h$ ^= definedFunctions.hashCode();
    h$ *= 1000003;
    h$ ^= rulesVersion.hashCode();
    h$ *= 1000003;
    h$ ^= definedFields.hashCode();
    return h$;
  }

  /**
   * Each setter returns the builder for chaining and throws on null, so an unset property is the
   * only way a field stays null before build.
   */
  static class Builder extends Scope.ServiceScope.Builder {
    private ServiceRule service;
    private FunctionResolver definedFunctions;
    private RulesetAst.Version rulesVersion;
    private FieldResolver definedFields;
    Builder() {
    }
    @Override
    Scope.ServiceScope.Builder service(ServiceRule service) {
      if (service == null) {
        throw new NullPointerException("Null service");
      }
      this.service = service;
      return this;
    }
    @Override
    Scope.ServiceScope.Builder definedFunctions(FunctionResolver definedFunctions) {
      if (definedFunctions == null) {
        throw new NullPointerException("Null definedFunctions");
      }
      this.definedFunctions = definedFunctions;
      return this;
    }
    @Override
    Scope.ServiceScope.Builder rulesVersion(RulesetAst.Version rulesVersion) {
      if (rulesVersion == null) {
        throw new NullPointerException("Null rulesVersion");
      }
      this.rulesVersion = rulesVersion;
      return this;
    }
    @Override
    Scope.ServiceScope.Builder definedFields(FieldResolver definedFields) {
      if (definedFields == null) {
        throw new NullPointerException("Null definedFields");
      }
      this.definedFields = definedFields;
      return this;
    }
    @Override
    Scope.ServiceScope build() {
      // Names every unset property in declaration order; a builder with only service set fails
      // with "Missing required properties: definedFunctions rulesVersion definedFields".
      if (service == null
          || definedFunctions == null
          || rulesVersion == null
          || definedFields == null) {
        StringBuilder missing = new StringBuilder();
        if (service == null) {
          missing.append(" service");
        }
        if (definedFunctions == null) {
          missing.append(" definedFunctions");
        }
        if (rulesVersion == null) {
          missing.append(" rulesVersion");
        }
        if (definedFields == null) {
          missing.append(" definedFields");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Produces the concrete subclass, not the abstract one.
      return new AutoValue_Scope_ServiceScope(
          this.service,
          this.definedFunctions,
          this.rulesVersion,
          this.definedFields);
    }
  }

}
