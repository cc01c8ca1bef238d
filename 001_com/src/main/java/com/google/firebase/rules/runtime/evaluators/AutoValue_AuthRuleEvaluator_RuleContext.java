/*
 * Bundles what one rule evaluation is given: service and method names, the request path, named
 * variables, named functions and listener suppliers. The constructor checks its arguments in
 * declaration order and throws NullPointerException naming the first null, so all six accessors
 * return non-null values. Every part takes part in equals, hashCode and toString.
 */
package com.google.firebase.rules.runtime.evaluators;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import java.util.function.Supplier;
import org.jspecify.nullness.Nullable;

final class AutoValue_AuthRuleEvaluator_RuleContext extends AuthRuleEvaluator.RuleContext {

  private final String service;

  private final String method;

  private final ExpressionPathValue path;

  /**
   * Each variable maps to a Supplier of a future, so a variable's future is obtained only when its
   * supplier is called.
   */
  private final ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables;

  private final ImmutableMap<String, AsyncRuntimeFunction> functions;

  /**
   * Listeners are held as suppliers, so a listener instance is obtained only when its supplier is
   * called.
   */
  private final ImmutableList<Supplier<EvaluationListener>> listeners;

  AutoValue_AuthRuleEvaluator_RuleContext(
      String service,
      String method,
      ExpressionPathValue path,
      ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables,
      ImmutableMap<String, AsyncRuntimeFunction> functions,
      ImmutableList<Supplier<EvaluationListener>> listeners) {
    if (service == null) {
      throw new NullPointerException("Null service");
    }
    this.service = service;
    if (method == null) {
      throw new NullPointerException("Null method");
    }
    this.method = method;
    if (path == null) {
      throw new NullPointerException("Null path");
    }
    this.path = path;
    if (variables == null) {
      throw new NullPointerException("Null variables");
    }
    this.variables = variables;
    if (functions == null) {
      throw new NullPointerException("Null functions");
    }
    this.functions = functions;
    if (listeners == null) {
      throw new NullPointerException("Null listeners");
    }
    this.listeners = listeners;
  }

  @Override
  public String service() {
    return service;
  }

  @Override
  public String method() {
    return method;
  }

  @Override
  public ExpressionPathValue path() {
    return path;
  }

  @Override
  public ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables() {
    return variables;
  }

  @Override
  public ImmutableMap<String, AsyncRuntimeFunction> functions() {
    return functions;
  }

  @Override
  public ImmutableList<Supplier<EvaluationListener>> listeners() {
    return listeners;
  }

  @Override
  public String toString() {
    // Prints the supplier and function objects themselves, not the values they would produce.
    return "RuleContext{"
        + "service=" + service + ", "
        + "method=" + method + ", "
        + "path=" + path + ", "
        + "variables=" + variables + ", "
        + "functions=" + functions + ", "
        + "listeners=" + listeners
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthRuleEvaluator.RuleContext) {
      AuthRuleEvaluator.RuleContext that = (AuthRuleEvaluator.RuleContext) o;
      // Variables, functions and listeners compare through their maps and list, so the result
      // depends on how the stored suppliers and functions define equals.
      return this.service.equals(that.service())
          && this.method.equals(that.method())
          && this.path.equals(that.path())
          && this.variables.equals(that.variables())
          && this.functions.equals(that.functions())
          && this.listeners.equals(that.listeners());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= service.hashCode();
    h$ *= 1000003;
    h$ ^= method.hashCode();
    h$ *= 1000003;
    h$ ^= path.hashCode();
    h$ *= 1000003;
    h$ ^= variables.hashCode();
    h$ *= 1000003;
    h$ ^= functions.hashCode();
    h$ *= 1000003;
    h$ ^= listeners.hashCode();
    return h$;
  }

}
