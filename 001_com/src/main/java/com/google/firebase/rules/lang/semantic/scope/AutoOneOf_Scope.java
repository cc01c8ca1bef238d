/*
 * Implements Scope as a tagged union of five kinds: ruleset, service, match, permission and
 * function. Each static factory wraps one kind's value in its own Impl class. Parent_ makes every
 * accessor throw by default, and each Impl overrides only the accessor for its own kind plus
 * level(). Callers should check level() before calling an accessor, because asking for any other
 * kind throws UnsupportedOperationException.
 */
package com.google.firebase.rules.lang.semantic.scope;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_Scope {

  private AutoOneOf_Scope() {}

  /**
   * Each factory rejects null with a NullPointerException that has no message, so a wrapper never
   * holds null.
   */
  static Scope rulesetScope(Scope.RulesetScope rulesetScope) {
    if (rulesetScope == null) {
      throw new NullPointerException();
    }
    return new Impl_rulesetScope(rulesetScope);
  }

  static Scope serviceScope(Scope.ServiceScope serviceScope) {
    if (serviceScope == null) {
      throw new NullPointerException();
    }
    return new Impl_serviceScope(serviceScope);
  }

  static Scope matchScope(Scope.MatchScope matchScope) {
    if (matchScope == null) {
      throw new NullPointerException();
    }
    return new Impl_matchScope(matchScope);
  }

  static Scope permissionScope(Scope.PermissionScope permissionScope) {
    if (permissionScope == null) {
      throw new NullPointerException();
    }
    return new Impl_permissionScope(permissionScope);
  }

  static Scope functionScope(Scope.FunctionScope functionScope) {
    if (functionScope == null) {
      throw new NullPointerException();
    }
    return new Impl_functionScope(functionScope);
  }

  /**
   * Default for every accessor; because the message is the wrapper's level, a service wrapper
   * asked for rulesetScope() throws with the text "SERVICE_SCOPE".
   */
  private abstract static class Parent_ extends Scope {
    Parent_() {}
    @Override
    public Scope.RulesetScope rulesetScope() {
      throw new UnsupportedOperationException(level().toString());
    }
    @Override
    public Scope.ServiceScope serviceScope() {
      throw new UnsupportedOperationException(level().toString());
    }
    @Override
    public Scope.MatchScope matchScope() {
      throw new UnsupportedOperationException(level().toString());
    }
    @Override
    public Scope.PermissionScope permissionScope() {
      throw new UnsupportedOperationException(level().toString());
    }
    @Override
    public Scope.FunctionScope functionScope() {
      throw new UnsupportedOperationException(level().toString());
    }
  }

  /**
   * Wraps a RulesetScope and answers only rulesetScope() and level(); the other accessors fall
   * through to Parent_ and throw.
   */
  private static final class Impl_rulesetScope extends Parent_ {
    private final Scope.RulesetScope rulesetScope;
    Impl_rulesetScope(Scope.RulesetScope rulesetScope) {
      super();
      this.rulesetScope = rulesetScope;
    }
    @Override
    public Scope.RulesetScope rulesetScope() {
      return rulesetScope;
    }
    @Override
    public String toString() {
      return "Scope{" + "rulesetScope=" + rulesetScope + "}";
    }
    @Override
    public boolean equals(@Nullable Object x) {
      // The level check must come first, because calling that.rulesetScope() on a wrapper of
      // another kind would throw instead of returning false.
      if (x instanceof Scope) {
        Scope that = (Scope) x;
        return this.level() == that.level() && this.rulesetScope.equals(that.rulesetScope());
      }
      return false;
    }
    @Override
    public int hashCode() {
      // Uses only the wrapped value's hash, so wrappers of different kinds with equal-hashing
      // contents collide; equals still separates them by level.
      return rulesetScope.hashCode();
    }
    @Override
    public Scope.Level level() {
      return Scope.Level.RULESET_SCOPE;
    }
  }

  /**
   * Service variant; it follows the same pattern, with level SERVICE_SCOPE and only serviceScope()
   * answered.
   */
  private static final class Impl_serviceScope extends Parent_ {
    private final Scope.ServiceScope serviceScope;
    Impl_serviceScope(Scope.ServiceScope serviceScope) {
      super();
      this.serviceScope = serviceScope;
    }
    @Override
    public Scope.ServiceScope serviceScope() {
      return serviceScope;
    }
    @Override
    public String toString() {
      return "Scope{" + "serviceScope=" + serviceScope + "}";
    }
    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof Scope) {
        Scope that = (Scope) x;
        return this.level() == that.level() && this.serviceScope.equals(that.serviceScope());
      }
      return false;
    }
    @Override
    public int hashCode() {
      return serviceScope.hashCode();
    }
    @Override
    public Scope.Level level() {
      return Scope.Level.SERVICE_SCOPE;
    }
  }

  /**
   * Match variant; only matchScope() and level() are overridden.
   */
  private static final class Impl_matchScope extends Parent_ {
    private final Scope.MatchScope matchScope;
    Impl_matchScope(Scope.MatchScope matchScope) {
      super();
      this.matchScope = matchScope;
    }
    @Override
    public Scope.MatchScope matchScope() {
      return matchScope;
    }
    @Override
    public String toString() {
      return "Scope{" + "matchScope=" + matchScope + "}";
    }
    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof Scope) {
        Scope that = (Scope) x;
        return this.level() == that.level() && this.matchScope.equals(that.matchScope());
      }
      return false;
    }
    @Override
    public int hashCode() {
      return matchScope.hashCode();
    }
    @Override
    public Scope.Level level() {
      return Scope.Level.MATCH_SCOPE;
    }
  }

  /**
   * Permission variant; equals checks the level before reading permissionScope() from the other
   * object.
   */
  private static final class Impl_permissionScope extends Parent_ {
    private final Scope.PermissionScope permissionScope;
    Impl_permissionScope(Scope.PermissionScope permissionScope) {
      super();
      this.permissionScope = permissionScope;
    }
    @Override
    public Scope.PermissionScope permissionScope() {
      return permissionScope;
    }
    @Override
    public String toString() {
      return "Scope{" + "permissionScope=" + permissionScope + "}";
    }
    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof Scope) {
        Scope that = (Scope) x;
        return this.level() == that.level() && this.permissionScope.equals(that.permissionScope());
      }
      return false;
    }
    @Override
    public int hashCode() {
      return permissionScope.hashCode();
    }
    @Override
    public Scope.Level level() {
      return Scope.Level.PERMISSION_SCOPE;
    }
  }

  /**
   * Function variant; its hash is the wrapped FunctionScope's hash alone.
   */
  private static final class Impl_functionScope extends Parent_ {
    private final Scope.FunctionScope functionScope;
    Impl_functionScope(Scope.FunctionScope functionScope) {
      super();
      this.functionScope = functionScope;
    }
    @Override
    public Scope.FunctionScope functionScope() {
      return functionScope;
    }
    @Override
    public String toString() {
      return "Scope{" + "functionScope=" + functionScope + "}";
    }
    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof Scope) {
        Scope that = (Scope) x;
        return this.level() == that.level() && this.functionScope.equals(that.functionScope());
      }
      return false;
    }
    @Override
    public int hashCode() {
      return functionScope.hashCode();
    }
    @Override
    public Scope.Level level() {
      return Scope.Level.FUNCTION_SCOPE;
    }
  }

}
