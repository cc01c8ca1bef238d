/*
 * Warns when a function definition reuses the name of a user function from an enclosing scope or
 * of a global, stack-machine or service-specific function. The public check seeds a recursive walk
 * of the scope tree with no inherited user functions and no service. Each level checks the
 * functions defined directly on it, then hands its children a name-to-parameter-count map that
 * combine has extended with those functions. The first service name found on the way down is kept
 * for the whole subtree below it.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Streams;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.semantic.scope.functions.FunctionDescriptorProvider;
import com.google.firebase.rules.lang.semantic.scope.functions.GlobalFunctionTypes;
import com.google.firebase.rules.lang.semantic.scope.functions.PartnerServiceFunctionTypes;
import com.google.firebase.rules.lang.semantic.scope.functions.StackMachineFunctionTypes;
import com.google.firebase.rules.lang.semantic.validators.util.ValidatorUtil;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Warns when a function definition shadows a built-in function, a service-specific function, or
 * a user-defined function from an enclosing scope.
 */
@ThreadSafe
public class ShadowedFunction implements SemanticValidator<TreeNode<Scope>> {
  /**
   * Used only to build the PartnerServiceFunctionTypes for each top-level check.
   */
  private final Services services;

  public ShadowedFunction(Services services) {
    this.services = services;
  }

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> object) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();

    // The root starts with an empty inherited map and no service; both are filled in as the walk
    // descends.
    check(
        object,
        PartnerServiceFunctionTypes.create(services),
        ImmutableMap.of(),
        Optional.empty(),
        issues::add);

    return issues.build();
  }

  /**
   * The map holds user function names visible from enclosing scopes, each with its parameter
   * count; issues are pushed to the consumer instead of being returned.
   */
  private static void check(
      TreeNode<Scope> node,
      PartnerServiceFunctionTypes partnerServiceFunctionTypes,
      ImmutableMap<String, Integer> userFunctions,
      Optional<String> serviceName,
      Consumer<Issue> issues) {

    // Get functions defined on this level only, so we know what to inherit as we descend.
    ImmutableList<Function> functionsDefinedHere = ValidatorUtil.functionChildren(node);

    // Determine the service for this subtree.
    Optional<String> service = serviceName.isPresent() ? serviceName : serviceName(node.getValue());

    // Check for shadowing on defined functions, inherit from parent scope.
    for (Function function : functionsDefinedHere) {
      String functionName = function.getId().getName();

      // User shadowing is tested first, and the else-if means a function gets at most one warning.
      // For example, f(a, b) under an enclosing f(x) yields message arguments "f", "2", "1": the
      // new parameter count and then the inherited one.
      if (userFunctions.containsKey(functionName)) {
        issues.accept(
            CompilationIssueUtils.makeWarning(
                function.getId(),
                FirebaseRulesMessages.FUNCTION_SHADOWS_USER_FUNCTION,
                functionName,
                Integer.toString(function.getParamsIdsCount()),
                Integer.toString(userFunctions.get(functionName))));
      } else if (hasBuiltinDefinition(functionName, service, partnerServiceFunctionTypes)) {
        // Reached only when no enclosing user function has this name.
        issues.accept(
            CompilationIssueUtils.makeWarning(
                function.getId(),
                FirebaseRulesMessages.FUNCTION_SHADOWS_BUILTIN_FUNCTION,
                functionName));
      }
    }

    // Recursively walk down child nodes' function scopes.
    for (TreeNode<Scope> child : node.getChildren()) {
      // Every child receives the same combined map and the service fixed for this subtree.
      check(
          child,
          partnerServiceFunctionTypes,
          combine(userFunctions, functionsDefinedHere),
          service,
          issues);
    }
  }

  /** Return the service name associated with the scope (if any). */
  private static Optional<String> serviceName(Scope scope) {
    // Any level not listed here throws, so a new scope level must be added to this switch.
    switch (scope.level()) {
      case PERMISSION_SCOPE:
        // Permission and match scopes may hold a null service name, which becomes an empty
        // Optional.
        return Optional.ofNullable(scope.permissionScope().serviceName());
      case SERVICE_SCOPE:
        return Optional.of(scope.serviceScope().service().getServiceName().getName());
      case MATCH_SCOPE:
        return Optional.ofNullable(scope.matchScope().serviceName());
      case RULESET_SCOPE:
      case FUNCTION_SCOPE:
        return Optional.empty();
      default:
        throw new AssertionError("unreachable");
    }
  }

  /** Return true if the name has a global or service-specific definition. */
  private static boolean hasBuiltinDefinition(
      String functionName,
      Optional<String> serviceNameOption,
      PartnerServiceFunctionTypes partnerServiceFunctionTypes) {
    // With no service, only the two global providers are checked; otherwise the service's provider
    // is checked too. A name counts as built in if any provider returns at least one descriptor
    // for it.
    return Streams.concat(
            Stream.<FunctionDescriptorProvider>of(
                GlobalFunctionTypes.GLOBAL_FUNCTIONS, StackMachineFunctionTypes.GLOBAL_FUNCTIONS),
            serviceNameOption
                .map(partnerServiceFunctionTypes::forService)
                .map(Stream::of)
                .orElse(Stream.empty()))
        .anyMatch(provider -> !provider.getFunctionDescriptors(functionName).isEmpty());
  }

  /**
   * Entries from this level replace inherited entries of the same name, so the innermost
   * definition's parameter count wins. For example, if this level defines g twice and h once, the
   * counts are g=2 and h=1. Only h is added, and any inherited g stays unchanged.
   */
  private static ImmutableMap<String, Integer> combine(
      ImmutableMap<String, Integer> input, ImmutableList<Function> functionsDefinedHere) {
    HashMap<String, Integer> output = new HashMap<>(input);

    Map<String, Long> functionsByNameCount =
        functionsDefinedHere.stream()
            .collect(Collectors.groupingBy(p -> p.getId().getName(), Collectors.counting()));

    // Only functions with a unique name at this level are inherited.
    for (Function function : functionsDefinedHere) {
      if (functionsByNameCount.get(function.getId().getName()) == 1) {
        output.put(function.getId().getName(), function.getParamsIdsCount());
      }
    }
    return ImmutableMap.copyOf(output);
  }
}
