/*
 * Implements nested evaluation scopes as a chain of nodes linked by parent pointers, each holding
 * an ExecutionContext and optionally a function provider and a map of rule-defined local
 * functions. requestActivation builds the root (ruleset AST with external variables, builtins plus
 * caller-supplied async functions) and a service-level child. makeChild adds match-rule scopes,
 * and makeChildScope adds parameter bindings for a local function call. Variable,
 * provided-function and local-function lookups all start at the current node and walk outward, so
 * inner definitions shadow outer ones. The two mutable fields are set right after build and are
 * not part of equals or hashCode.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.auto.value.AutoValue;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.rules.runtime.common.AsyncRuntimeFunction;
import com.google.firebase.rules.runtime.common.BaseFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.FunctionProvider;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.MatchRuleOrBuilder;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

@AutoValue
public abstract class ActivationImpl implements Activation {

  @Override
  @Nullable
  public abstract Activation parent();

  @Override
  public abstract ExecutionContext value();

  /**
   * Set only on the root by requestActivation; every other node leaves it null and defers to its
   * parent.
   */
  private FunctionProvider functionProvider;

  /**
   * Keyed by function name. It stays null on nodes from makeChildScope and on makeChild nodes
   * whose scope is not a match rule.
   */
  private ImmutableMap<String, Function> localFunctions;

  @AutoValue.Builder
  abstract static class Builder {
    public abstract Builder value(ExecutionContext value);

    public abstract Builder parent(@Nullable Activation parent);

    public abstract ActivationImpl build();
  }

  @Nullable
  private FunctionProvider functions() {
    return functionProvider;
  }

  @CanIgnoreReturnValue
  private ActivationImpl functions(FunctionProvider value) {
    this.functionProvider = value;
    return this;
  }

  @CanIgnoreReturnValue
  private ActivationImpl localFunctions(List<Function> localFunctions) {
    ImmutableMap.Builder<String, Function> functionBuilder = ImmutableMap.builder();
    for (Function localFunction : localFunctions) {
      functionBuilder.put(localFunction.getId().getName(), localFunction);
    }
    // Throws IllegalArgumentException if two functions in the same list share a name.
    this.localFunctions = functionBuilder.buildOrThrow();
    return this;
  }

  @Nullable
  @Override
  public BaseFunction getFunction(
      @Nullable ExpressionValue.KindCase pickAccordingToValueProto, String functionName) {
    // The node's own provider wins; otherwise the search continues up the chain, and null means no
    // scope supplies the function.
    if (functions() != null) {
      BaseFunction result = functions().getFunction(pickAccordingToValueProto, functionName);
      if (result != null) {
        return result;
      }
    }
    if (parent() != null) {
      return parent().getFunction(pickAccordingToValueProto, functionName);
    }
    return null;
  }

  @Nullable
  @Override
  public ExecutableExpression lookupLocalFunction(ExecutionRequest request)
      throws EvaluationException {
    // When the function is found on an outer node, the new scope is made a child of that node, not
    // of this one. Its body then sees the defining scope, not the caller's local bindings.
    ActivationImpl curr = this;
    while (curr != null) {
      if (curr.localFunctions != null) {
        Function func = curr.localFunctions.get(request.getFunctionName());
        if (func != null) {
          // Example: f(a, b) called with one argument fails with expected signature "f(a, b)"
          // before any binding happens.
          if (func.getParamsIdsCount() != request.getArgumentsCount()) {
            throw EvaluationException.makeIncorrectArgumentCountError(
                request.getSourcePosition(),
                request.getArgumentsCount(),
                getParamNameSignature(func));
          }
          ImmutableMap.Builder<String, ExpressionValue> bindings = ImmutableMap.builder();
          // The i-th already evaluated argument is bound to the i-th parameter name.
          for (int i = 0; i < func.getParamsIdsCount(); i++) {
            ExpressionValue argument = request.getArguments(i);
            bindings.put(func.getParamsIds(i).getName(), argument);
          }

          return new ExecutableExpression(
              func.getBody(), curr.makeChildScope(bindings.buildOrThrow()));
        }
      }
      // Assumes every parent is an ActivationImpl; any other Activation in the chain would cause a
      // ClassCastException here.
      curr = (ActivationImpl) curr.parent();
    }
    return null;
  }

  private String getParamNameSignature(Function func) {
    List<String> paramIdNames = Lists.newArrayList();
    paramIdNames.addAll(
        func.getParamsIdsList().stream().map(m -> m.getName()).collect(Collectors.toList()));
    // Example: name f with params a and b gives "f(a, b)"; no params gives "f()".
    return String.format("%s(%s)", func.getId().getName(), Joiner.on(", ").join(paramIdNames));
  }

  @Override
  @Nullable
  public ListenableFuture<ExpressionValue> getVariable(String name) {
    if (value() != null) {
      ImmutableMap<String, Supplier<ListenableFuture<ExpressionValue>>> variables =
          value().variables();
      if (variables.containsKey(name)) {
        // The supplier runs on every lookup, and the nearest scope holding the name wins; a name
        // absent everywhere yields null, not a future.
        return variables.get(name).get();
      }
    }
    if (parent() != null) {
      return parent().getVariable(name);
    }
    return null;
  }

  @Override
  public Activation makeChild(ExecutionContext context) {
    ActivationImpl child = new AutoValue_ActivationImpl.Builder().parent(this).value(context).build();
    // Only match-rule scopes carry local functions; other child scopes rely on their ancestors.
    if (context.scopeAstElement() instanceof MatchRuleOrBuilder) {
      child.localFunctions(((MatchRuleOrBuilder) context.scopeAstElement()).getFunctionsList());
    }
    return child;
  }

  @Override
  public Activation makeChildScope(ImmutableMap<String, ExpressionValue> scope) {
    // The binding scope reuses the parent's AST element and holds only the parameter bindings as
    // local variables.
    MessageLiteOrBuilder parentScopeElement = value().scopeAstElement();
    return new AutoValue_ActivationImpl.Builder()
        .parent(this)
        .value(
            ExecutionContext.builder()
                .scopeAstElement(parentScopeElement)
                .localVariables(scope)
                .build())
        .build();
  }

  /**
   * Helper function to generate the activation for requests.
   *
   * @param rulesetAst is the current rules file being examined.
   * @param serviceRule is the service for the current request.
   */
  public static Activation requestActivation(
      Evaluator.Context context, RulesetAst rulesetAst, ServiceRule serviceRule) {
    ExecutionContext execution =
        ExecutionContext.builder()
            .scopeAstElement(rulesetAst)
            .externalVariables(context.variables())
            .build();

    FunctionProvider combinedProvider =
        new CompositeFunctionProvider(
            BuiltinFunctions.BUILTIN, new AsyncFunctionProvider(context.functions()));

    ActivationImpl activation =
        new AutoValue_ActivationImpl.Builder().value(execution).build();

    // Both calls change this same instance and return it, so the reassignment keeps the same
    // object.
    activation = activation.functions(combinedProvider).localFunctions(rulesetAst.getFunctionsList());

    ExecutionContext service =
        ExecutionContext.builder()
            .scopeAstElement(serviceRule)
            .externalVariables(ImmutableMap.of())
            .build();
    // The service's functions are installed explicitly after the child is made, so they sit one
    // level inside the ruleset's functions and shadow them.
    ActivationImpl serviceActivation = (ActivationImpl) activation.makeChild(service);
    serviceActivation.localFunctions(serviceRule.getFunctionsList());

    return serviceActivation;
  }

  @Override
  public long localVariableSize() {
    return value().localVariableSize();
  }

  private static class AsyncFunctionProvider implements FunctionProvider {

    private final ImmutableMap<String, ? extends AsyncRuntimeFunction> functions;

    private AsyncFunctionProvider(ImmutableMap<String, ? extends AsyncRuntimeFunction> functions) {
      this.functions = functions;
    }

    @Nullable
    @Override
    public AsyncRuntimeFunction getFunction(
        @Nullable ExpressionValue.KindCase pickAccordingToValueProto, String functionName) {
      AsyncRuntimeFunction function = functions.get(functionName);
      // A name match is not enough: the function must also accept the operand kind, otherwise the
      // lookup yields null.
      if (function != null && function.appliesToOperandKind(pickAccordingToValueProto)) {
        return function;
      }
      return null;
    }
  }
}
