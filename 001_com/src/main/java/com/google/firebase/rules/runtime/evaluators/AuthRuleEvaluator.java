/*
 * Defines how the authorization rules of a ruleset are evaluated against one or more request
 * contexts, each evaluation giving a future result, and the input types that go with it. Callers
 * build a RuleContext through its Builder by setting a service, a method and a path, either
 * directly or through get/list/create/delete, which also parse a slash-delimited path, and then
 * adding variables, functions and listeners. build() requires service, method and path to be
 * non-null and takes immutable snapshots of the collections. Variables are kept as memoized
 * suppliers of futures, so each variable's underlying supplier runs at most once per context, on
 * first read. AuthRuleEvaluatorRequest names the release whose ruleset is used, either as a full
 * name or formatted from a project and release id.
 */
package com.google.firebase.rules.runtime.evaluators;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.StringUtil.isEmptyOrWhitespace;

import com.google.auto.value.AutoValue;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.firebear.client.JwtToken;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.EvaluationResult;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.PathUtils;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.utils.ResourceNameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Auth Rule Evaluator interface.
 *
 * <p>This rule evaluator is responsible for evaluating Firebase Rules authorization rules for a
 * given RulesetAst.
 */
public interface AuthRuleEvaluator {

  /** Evaluates a bunch of requests in a batch. */
  ListenableFuture<RuleResult> evaluate(List<RuleContext> contexts);

  /** Evaluates the authorization rule for the given contexts. */
  ListenableFuture<RuleResult> evaluate(RuleContext... contexts);

  /** Returns the ruleset name. */
  String getRulesetName();

  /** Returns the ruleset AST. */
  RulesetAst getRulesetAst();

  /** Rule context for auth evaluation. */
  @AutoValue
  abstract class RuleContext implements Evaluator.Context {

    // The service name.
    public abstract String service();

    // The method name.
    public abstract String method();

    // The expression path value representing the resource.
    public abstract ExpressionPathValue path();

    // variables likely will be lazily loaded.
    public abstract ImmutableMap<String, Supplier<com.google.common.util.concurrent.ListenableFuture<ExpressionValue>>> variables();

    // Custom functions.
    public abstract ImmutableMap<String, AsyncRuntimeFunction> functions();

    /**
     * Listeners are held as suppliers and copied in insertion order, duplicates included.
     */
    public abstract ImmutableList<Supplier<EvaluationListener>> listeners();

    public static Builder builder() {
      return new Builder();
    }

    /**
     * Copies every property into a fresh Builder. Variables pass back through variables(), which
     * wraps each already-memoized supplier again; the outer wrapper calls the inner one once, so a
     * variable already resolved in this context shares its cached future with the copy. Functions
     * are re-keyed by each function's name(), which matches their existing keys because
     * supplyFunction stores them that way.
     */
    public Builder toBuilder() {
      return new Builder()
          .service(this.service())
          .method(this.method())
          .path(this.path())
          .variables(new HashMap<>(this.variables()))
          .functions(this.functions().values())
          .listeners(this.listeners());
    }

    /** Builder for the rule context. */
    public static class Builder {
      /**
       * Map keys written by makeAuthField.
       */
      private static final String UID = "uid";
      private static final String TOKEN = "token";
      private String service;
      private String method;
      private ExpressionPathValue path;
      private final Map<String, Supplier<com.google.common.util.concurrent.ListenableFuture<ExpressionValue>>>
          variables = new HashMap<>();
      private final Map<String, AsyncRuntimeFunction> functions = new HashMap<>();
      private final List<Supplier<EvaluationListener>> listeners = new ArrayList<>();

      public Builder service(String service) {
        this.service = service;
        return this;
      }

      /**
       * Sets the method to the standard GET id and parses the path from resourceName. A later call
       * to method() or path() overrides either value; list, create and delete follow the same
       * pattern.
       */
      public Builder get(String resourceName) {
        return method(Method.StandardMethods.GET.id()).path(resourceName);
      }

      public Builder list(String resourceName) {
        return method(Method.StandardMethods.LIST.id()).path(resourceName);
      }

      public Builder create(String resourceName) {
        return method(Method.StandardMethods.CREATE.id()).path(resourceName);
      }

      public Builder delete(String resourceName) {
        return method(Method.StandardMethods.DELETE.id()).path(resourceName);
      }

      /**
       * Only method is rejected on null here. Service and path are not checked until build().
       */
      public Builder method(String method) {
        this.method = checkNotNull(method);
        return this;
      }

      public Builder path(ExpressionPathValue resourcePath) {
        this.path = resourcePath;
        return this;
      }

      public Builder path(String slashDelimitedResourcePath) {
        return path(PathUtils.parse(slashDelimitedResourcePath));
      }

      /**
       * Replaces all variables. Each entry goes through supplyVariable, so every name is checked
       * for blankness and every supplier is memoized. If an entry fails its check, the exception
       * leaves the builder holding only the entries added before it.
       */
      public Builder variables(
          Map<String, Supplier<com.google.common.util.concurrent.ListenableFuture<ExpressionValue>>>
              variables) {
        checkNotNull(variables);
        this.variables.clear();
        variables.entrySet().forEach(e -> supplyVariable(e.getKey(), e.getValue()));
        return this;
      }

      /**
       * Replaces all functions, keyed by name(). If two functions share a name, the later one
       * wins.
       */
      public Builder functions(Iterable<? extends AsyncRuntimeFunction> functions) {
        checkNotNull(functions);
        this.functions.clear();
        functions.forEach(this::supplyFunction);
        return this;
      }

      /**
       * Replaces the listener list. The elements themselves are not null-checked here.
       */
      public Builder listeners(Iterable<Supplier<EvaluationListener>> listeners) {
        checkNotNull(listeners);
        this.listeners.clear();
        listeners.forEach(l -> this.listeners.add(l));
        return this;
      }

      /**
       * Wraps the value in an already completed future, so reading it never waits.
       */
      public Builder supplyVariable(String variableName, ExpressionValue value) {
        checkNotNull(value);
        return supplyVariable(variableName, Suppliers.ofInstance(Futures.immediateFuture(value)));
      }

      /**
       * Every read of this variable returns the same future instance.
       */
      public Builder supplyVariable(
          String variableName,
          com.google.common.util.concurrent.ListenableFuture<ExpressionValue> value) {
        checkNotNull(value);
        return supplyVariable(variableName, Suppliers.ofInstance(value));
      }

      /**
       * A blank name throws IllegalArgumentException. A repeated name replaces the earlier
       * supplier. memoize makes the first get() call the caller's supplier once, and later reads
       * reuse that future.
       */
      public Builder supplyVariable(
          String variableName,
          Supplier<com.google.common.util.concurrent.ListenableFuture<ExpressionValue>> value) {
        checkArgument(!isEmptyOrWhitespace(variableName));
        checkNotNull(value);
        variables.put(variableName, Suppliers.memoize(value::get));
        return this;
      }

      public Builder supplyFunction(AsyncRuntimeFunction function) {
        checkNotNull(function, "Supplied function cannot be null");
        checkNotNull(function.name(), "Supplied function name cannot be null");
        functions.put(function.name(), function);
        return this;
      }

      /**
       * Builds the auth value from a token. A null token gives the rules NULL value. Otherwise the
       * result is a map with "uid" holding the token subject and "token" holding its payload. For
       * example, a token with subject "abc" yields {uid: "abc", token: payload}.
       */
      public static ExpressionValue makeAuthField(@Nullable JwtToken jwt) {
        if (jwt == null) return ExpressionValueUtils.NULL;
        ExpressionMapValue.Builder authBuilder = ExpressionMapValue.newBuilder();
        authBuilder.putFields(UID, ExpressionValueUtils.createValue(jwt.getSubject()));
        authBuilder.putFields(TOKEN, ExpressionValueUtils.createValue(jwt.getPayload()));
        return ExpressionValue.newBuilder().setMapValue(authBuilder.build()).build();
      }

      /**
       * Throws NullPointerException if service, method or path is unset. The copies mean later
       * changes to this builder do not reach the built context.
       */
      public RuleContext build() {
        return new AutoValue_AuthRuleEvaluator_RuleContext(
            checkNotNull(service),
            checkNotNull(method),
            checkNotNull(path),
            ImmutableMap.copyOf(this.variables),
            ImmutableMap.copyOf(this.functions),
            ImmutableList.copyOf(this.listeners));
      }
    }
  }

  /** Result of evaluating a rule. */
  interface RuleResult extends EvaluationResult {}

  /** Auth release request. */
  @AutoValue
  abstract class AuthRuleEvaluatorRequest extends BaseEvaluatorRequest {

    /**
     * Uses releaseName as given, with no formatting.
     */
    public static AuthRuleEvaluatorRequest release(String releaseName) {
      return new AutoValue_AuthRuleEvaluator_AuthRuleEvaluatorRequest(releaseName);
    }

    /**
     * Formats the full release name from the project and release id, then delegates to
     * release(String).
     */
    public static AuthRuleEvaluatorRequest release(String project, String releaseId) {
      return release(ResourceNameUtils.ReleaseReference.formatName(project, releaseId));
    }
  }
}
