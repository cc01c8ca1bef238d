/*
 * Models the scope the compiler is in while walking a ruleset AST: the ruleset, a service, a match
 * rule, a permission or a function. It is a one-of value in which exactly one variant is set, and
 * level() tells which one. Each variant wraps the AST node it came from, plus the function
 * resolver, the field resolver and the rules version in effect, and it derives its source position
 * and optional expression from that node. Static factories build each variant. The public
 * accessors on Scope switch on level() and forward to the active variant, so callers can read
 * common data without knowing which kind of scope they hold.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.Optional;

/**
 * The object representing the current place in the ast that the compiler is working in. As the
 * compiler traverses the ast, it builds up this object in compile time to capture useful
 * information.
 *
 * <p>This is an AutoOneOf class, meaning that the scopes listed in {@link Level} are mutually
 * exclusive.
 */
@AutoOneOf(Scope.Level.class)
@Immutable
public abstract class Scope {

  /**
   * Tags the active variant. Under AutoOneOf, each constant pairs with the variant accessor below
   * that has the same name in camel case.
   */
  public enum Level {
    RULESET_SCOPE,
    SERVICE_SCOPE,
    MATCH_SCOPE,
    PERMISSION_SCOPE,
    FUNCTION_SCOPE
  }

  /**
   * Says which of the five variants this instance holds. Only the matching accessor below may be
   * called.
   */
  public abstract Level level();

  /**
   * Calling a variant accessor that does not match level() throws an exception instead of
   * returning null, so check level() first or use the dispatching methods.
   */
  public abstract RulesetScope rulesetScope();

  public abstract ServiceScope serviceScope();

  public abstract MatchScope matchScope();

  public abstract PermissionScope permissionScope();

  public abstract FunctionScope functionScope();

  /**
   * Return the source position of the scope. This could be necessary for constructing an sub-scope
   * object. Since the compiler needs to maintain the source position, which is also a part of the
   * scope.
   */
  public SourcePosition sourcePosition() {
    // Every one of the five levels has a case that returns, so the throw after the switch is
    // reached only if level() yields a constant that has no case here.
    switch (level()) {
      case RULESET_SCOPE:
        return rulesetScope().sourcePosition();
      case SERVICE_SCOPE:
        return serviceScope().sourcePosition();
      case MATCH_SCOPE:
        return matchScope().sourcePosition();
      case PERMISSION_SCOPE:
        return permissionScope().sourcePosition();
      case FUNCTION_SCOPE:
        return functionScope().sourcePosition();
      default:
        // no break
    }
    throw new IllegalStateException("unreachable");
  }

  /**
   * Return the corresponding expression of the scope, empty if none. This could be necessary to
   * findout what is expected from this scope.
   */
  public Optional<Expression> expression() {
    // Ruleset, service and match scopes always yield empty. Permission and function scopes yield
    // their allow expression or their body when one is present.
    switch (level()) {
      case RULESET_SCOPE:
        return rulesetScope().expression();
      case SERVICE_SCOPE:
        return serviceScope().expression();
      case MATCH_SCOPE:
        return matchScope().expression();
      case PERMISSION_SCOPE:
        return permissionScope().expression();
      case FUNCTION_SCOPE:
        return functionScope().expression();
      default:
        // no break
    }
    throw new IllegalStateException("unreachable");
  }

  /**
   * Return the rules version of the scope. This could be necessary for constructing an sub-scope
   * object.
   */
  public RulesetAst.Version rulesVersion() {
    // A ruleset scope reads the version from the AST itself. Every other variant returns the
    // version it was given when it was built.
    switch (level()) {
      case RULESET_SCOPE:
        return rulesetScope().rulesVersion();
      case SERVICE_SCOPE:
        return serviceScope().rulesVersion();
      case MATCH_SCOPE:
        return matchScope().rulesVersion();
      case PERMISSION_SCOPE:
        return permissionScope().rulesVersion();
      case FUNCTION_SCOPE:
        return functionScope().rulesVersion();
      default:
        // no break
    }
    throw new IllegalStateException("unreachable");
  }

  /** Return the functions defined in this scope. */
  public FunctionResolver definedFunctions() {
    // Every variant stores the resolver passed to its factory, so what it holds is decided by
    // whoever builds the scope.
    switch (level()) {
      case RULESET_SCOPE:
        return rulesetScope().definedFunctions();
      case SERVICE_SCOPE:
        return serviceScope().definedFunctions();
      case MATCH_SCOPE:
        return matchScope().definedFunctions();
      case PERMISSION_SCOPE:
        return permissionScope().definedFunctions();
      case FUNCTION_SCOPE:
        return functionScope().definedFunctions();
      default:
        // no break
    }
    throw new IllegalStateException("unreachable");
  }

  /** Return the fields defined in this scope. */
  public FieldResolver definedFields() {
    // Forwards to the field resolver stored in the active variant. As with functions, no variant
    // computes it.
    switch (level()) {
      case RULESET_SCOPE:
        return rulesetScope().definedFields();
      case SERVICE_SCOPE:
        return serviceScope().definedFields();
      case MATCH_SCOPE:
        return matchScope().definedFields();
      case PERMISSION_SCOPE:
        return permissionScope().definedFields();
      case FUNCTION_SCOPE:
        return functionScope().definedFields();
      default:
        // no break
    }
    throw new IllegalStateException("unreachable");
  }

  /**
   * Takes no version argument, because the ruleset variant's rulesVersion() reads the version from
   * the AST.
   */
  static Scope fromRulesetAst(
      RulesetAst rulesetAst, FunctionResolver definedFunctions, FieldResolver definedFields) {
    return AutoOneOf_Scope.rulesetScope(
        RulesetScope.builder()
            .ruleset(rulesetAst)
            .definedFunctions(definedFunctions)
            .definedFields(definedFields)
            .build());
  }

  /**
   * Keeps the whole ServiceRule. The source position of a service scope comes from the service
   * name.
   */
  static Scope fromServiceRule(
      ServiceRule serviceRule,
      RulesetAst.Version rulesVersion,
      FunctionResolver definedFunctions,
      FieldResolver definedFields) {
    return AutoOneOf_Scope.serviceScope(
        ServiceScope.builder()
            .service(serviceRule)
            .definedFunctions(definedFunctions)
            .definedFields(definedFields)
            .rulesVersion(rulesVersion)
            .build());
  }

  /**
   * The service name is stored as given. It is not checked against any ServiceRule.
   */
  static Scope fromMatchRule(
      MatchRule pathRule,
      RulesetAst.Version rulesVersion,
      String serviceName,
      FunctionResolver definedFunctions,
      FieldResolver definedFields) {
    return AutoOneOf_Scope.matchScope(
        MatchScope.builder()
            .match(pathRule)
            .serviceName(serviceName)
            .definedFunctions(definedFunctions)
            .definedFields(definedFields)
            .rulesVersion(rulesVersion)
            .build());
  }

  /**
   * The permission may lack an allow expression. In that case expression() on the built scope is
   * empty.
   */
  static Scope fromPermission(
      Permission permission,
      RulesetAst.Version rulesVersion,
      String serviceName,
      FunctionResolver definedFunctions,
      FieldResolver definedFields) {
    return AutoOneOf_Scope.permissionScope(
        PermissionScope.builder()
            .permission(permission)
            .serviceName(serviceName)
            .definedFunctions(definedFunctions)
            .definedFields(definedFields)
            .rulesVersion(rulesVersion)
            .build());
  }

  /**
   * Takes no service name, so nothing in a function scope ties it to a particular service.
   */
  static Scope fromFunction(
      Function function,
      RulesetAst.Version rulesVersion,
      FunctionResolver definedFunctions,
      FieldResolver definedFields) {
    return AutoOneOf_Scope.functionScope(
        FunctionScope.builder()
            .function(function)
            .definedFunctions(definedFunctions)
            .definedFields(definedFields)
            .rulesVersion(rulesVersion)
            .build());
  }

  /**
   * The members that every variant provides, which lets each dispatching method on Scope forward
   * its call the same way.
   */
  private interface ScopeBase {
    SourcePosition sourcePosition();

    Optional<Expression> expression();

    RulesetAst.Version rulesVersion();

    FunctionResolver definedFunctions();

    FieldResolver definedFields();
  }

  /**
   * Root variant. Its position is the default SourcePosition and its expression is always empty.
   */
  @Immutable
  @AutoValue
  public abstract static class RulesetScope implements ScopeBase {
    public abstract RulesetAst ruleset();

    @Override
    public abstract FunctionResolver definedFunctions();

    /**
     * Returns the protobuf default instance, not null, so callers that read the position of the
     * root scope still get a value.
     */
    @Override
    public SourcePosition sourcePosition() {
      return SourcePosition.getDefaultInstance();
    }

    @Override
    public Optional<Expression> expression() {
      return Optional.empty();
    }

    /**
     * Memoized, so each scope object reads the version from the AST once and reuses it.
     */
    @Override
    @Memoized
    public RulesetAst.Version rulesVersion() {
      return ruleset().getVersion();
    }

    @Override
    public abstract FieldResolver definedFields();

    /**
     * Private, so scopes are built only through the Scope factory methods. The AutoValue build()
     * throws if any property was left unset.
     */
    private static Builder builder() {
      return new $AutoValue_Scope_RulesetScope.Builder();
    }

    @AutoValue.Builder
    abstract static class Builder {
      abstract Builder ruleset(RulesetAst ruleset);

      abstract Builder definedFunctions(FunctionResolver definedFunctions);

      abstract Builder definedFields(FieldResolver definedFields);

      abstract RulesetScope build();
    }
  }

  /**
   * Service variant. It holds the ServiceRule together with the resolvers and version passed in by
   * fromServiceRule.
   */
  @Immutable
  @AutoValue
  public abstract static class ServiceScope implements ScopeBase {
    public abstract ServiceRule service();

    @Override
    public abstract FunctionResolver definedFunctions();

    @Override
    @Memoized
    public SourcePosition sourcePosition() {

      // Uses the position of the service name token, not the position of the whole service block.
      return service().getServiceName().getSourcePosition();
    }

    @Override
    public Optional<Expression> expression() {
      return Optional.empty();
    }

    @Override
    public abstract RulesetAst.Version rulesVersion();

    @Override
    public abstract FieldResolver definedFields();

    private static Builder builder() {
      return new $AutoValue_Scope_ServiceScope.Builder();
    }

    @AutoValue.Builder
    abstract static class Builder {
      abstract Builder service(ServiceRule service);

      abstract Builder definedFunctions(FunctionResolver definedFunctions);

      abstract Builder definedFields(FieldResolver definedFields);

      abstract Builder rulesVersion(RulesetAst.Version rulesVersion);

      abstract ServiceScope build();
    }
  }

  /**
   * Match variant. It has no ServiceRule of its own, so the service name is held as a string.
   */
  @Immutable
  @AutoValue
  public abstract static class MatchScope implements ScopeBase {
    public abstract MatchRule match();

    @Override
    public abstract FunctionResolver definedFunctions();

    public abstract String serviceName();

    @Override
    @Memoized
    public SourcePosition sourcePosition() {
      // Uses the match rule's own position.
      return match().getSourcePosition();
    }

    @Override
    public Optional<Expression> expression() {
      return Optional.empty();
    }

    @Override
    public abstract RulesetAst.Version rulesVersion();

    @Override
    public abstract FieldResolver definedFields();

    private static Builder builder() {
      return new $AutoValue_Scope_MatchScope.Builder();
    }

    @AutoValue.Builder
    abstract static class Builder {
      abstract Builder match(MatchRule match);

      abstract Builder definedFunctions(FunctionResolver definedFunctions);

      abstract Builder definedFields(FieldResolver definedFields);

      abstract Builder serviceName(String serviceName);

      abstract Builder rulesVersion(RulesetAst.Version rulesVersion);

      abstract MatchScope build();
    }
  }

  /**
   * Permission variant. It holds the permission and the name of the service it belongs to.
   */
  @Immutable
  @AutoValue
  public abstract static class PermissionScope implements ScopeBase {
    public abstract Permission permission();

    @Override
    public abstract FunctionResolver definedFunctions();

    public abstract String serviceName();

    @Override
    @Memoized
    public SourcePosition sourcePosition() {
      // Reads the allow expression's position even when hasAllow() is false. In that case the
      // protobuf getter returns the default expression, so the position is the default one.
      return permission().getAllow().getSourcePosition();
    }

    @Override
    @Memoized
    public Optional<Expression> expression() {
      // An absent allow gives an empty Optional, rather than the default instance the getter would
      // return.
      if (permission().hasAllow()) {
        return Optional.of(permission().getAllow());
      }

      return Optional.empty();
    }

    @Override
    public abstract RulesetAst.Version rulesVersion();

    @Override
    public abstract FieldResolver definedFields();

    private static Builder builder() {
      return new $AutoValue_Scope_PermissionScope.Builder();
    }

    @AutoValue.Builder
    abstract static class Builder {
      abstract Builder permission(Permission permission);

      abstract Builder definedFunctions(FunctionResolver definedFunctions);

      abstract Builder definedFields(FieldResolver definedFields);

      abstract Builder serviceName(String serviceName);

      abstract Builder rulesVersion(RulesetAst.Version rulesVersion);

      abstract PermissionScope build();
    }
  }

  @Immutable
  @AutoValue
  public abstract static class FunctionScope implements ScopeBase {
    public abstract Function function();

    @Override
    public abstract FunctionResolver definedFunctions();

    @Override
    @Memoized
    public SourcePosition sourcePosition() {
      // Uses the position of the function's name identifier.
      return function().getId().getSourcePosition();
    }

    @Override
    @Memoized
    public Optional<Expression> expression() {
      // A function without a body yields empty, so callers must not assume that every function
      // scope has an expression.
      if (function().hasBody()) {
        return Optional.of(function().getBody());
      }

      return Optional.empty();
    }

    @Override
    public abstract RulesetAst.Version rulesVersion();

    @Override
    public abstract FieldResolver definedFields();

    /**
     * Private. fromFunction is the only way to create this variant, and it sets all four
     * properties.
     */
    private static Builder builder() {
      return new $AutoValue_Scope_FunctionScope.Builder();
    }

    @AutoValue.Builder
    abstract static class Builder {
      abstract Builder function(Function function);

      abstract Builder definedFunctions(FunctionResolver definedFunctions);

      abstract Builder definedFields(FieldResolver definedFields);

      abstract Builder rulesVersion(RulesetAst.Version rulesVersion);

      abstract FunctionScope build();
    }
  }
}
