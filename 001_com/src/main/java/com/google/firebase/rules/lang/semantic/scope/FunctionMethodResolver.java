package com.google.firebase.rules.lang.semantic.scope;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Table;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.runtime.v1.ServiceRule;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * Resolves, per service, the standard methods whose permissions can reach each function, either
 * directly from an allow expression or transitively through other function calls.
 */
public final class FunctionMethodResolver {
  /**
   * Instances are only created by execute(), so the pending and collected tables never outlive a
   * single walk.
   */
  private FunctionMethodResolver() {}

  // Functions and the methods that are allowed to call these functions are accumulated on demand.
  // When the function is declared, any methods that use that function are populated into the
  // table, and when the scope ends the entries for that scope are removed.
  private final DecoratedHashTable<String, String, ImmutableSet<Method.StandardMethods>> toProcess =
      DecoratedHashTable.create();

  /**
   * Keyed by the Function object, so two functions sharing a name in different scopes keep
   * separate rows, while toProcess is keyed by name alone.
   */
  private final DecoratedHashTable<Function, String, ImmutableSet<Method.StandardMethods>> collector =
      DecoratedHashTable.create();

  /**
   * Walks the whole ruleset and returns, for each {@link Function} and service name, the methods
   * that can reach the function.
   */
  public static ImmutableTable<Function, String, ImmutableSet<Method.StandardMethods>> execute(
      RulesetAstOrBuilder rulesetAst) {
    FunctionMethodResolver resolver = new FunctionMethodResolver();
    // Each scope processes its own functions only after its children, so calls made in inner match
    // rules are pending before an outer function with that name is resolved.
    resolver.visitAst(rulesetAst);
    return resolver.collector.toImmutableTable();
  }

  private void visitAst(RulesetAstOrBuilder ast) {
    for (ServiceRule serviceRule : ast.getServiceRulesList()) {
      visitServiceRule(serviceRule);
    }

    // Ruleset-level functions run last, after every service, so they see calls pending from all
    // services.
    processFunctionsAtThisScope(ast.getFunctionsList());
  }

  private void visitServiceRule(ServiceRule serviceRule) {
    HashBasedTable<String, String, ImmutableSet<Method.StandardMethods>> outerPending =
        takePending();
    for (MatchRule matchRule : serviceRule.getMatchRulesList()) {
      visitMatchRule(matchRule, serviceRule.getServiceName().getName());
    }

    processFunctionsAtThisScope(serviceRule.getFunctionsList());
    restorePending(outerPending);
  }

  private void visitMatchRule(MatchRule matchRule, String serviceName) {
    HashBasedTable<String, String, ImmutableSet<Method.StandardMethods>> outerPending =
        takePending();
    for (MatchRule childMatchRule : matchRule.getMatchRulesList()) {
      visitMatchRule(childMatchRule, serviceName);
    }

    for (Permission permission : matchRule.getPermissionsList()) {
      visitPermission(permission, serviceName);
    }

    processFunctionsAtThisScope(matchRule.getFunctionsList());
    restorePending(outerPending);
  }

  /** Sets aside the pending calls of enclosing and earlier sibling scopes. */
  private HashBasedTable<String, String, ImmutableSet<Method.StandardMethods>> takePending() {
    HashBasedTable<String, String, ImmutableSet<Method.StandardMethods>> pending =
        HashBasedTable.create(toProcess.underlying);
    toProcess.underlying.clear();
    return pending;
  }

  /** Merges the set-aside pending calls back with those left unresolved by this scope. */
  private void restorePending(
      HashBasedTable<String, String, ImmutableSet<Method.StandardMethods>> outerPending) {
    for (Table.Cell<String, String, ImmutableSet<Method.StandardMethods>> cell :
        outerPending.cellSet()) {
      addCallNamesToProcess(
          ImmutableSet.of(cell.getRowKey()), cell.getColumnKey(), cell.getValue());
    }
  }

  private void visitPermission(Permission permission, String serviceName) {
    // A permission with no allow expression calls no functions and contributes nothing.
    if (!permission.hasAllow()) {
      return;
    }

    // Ids that are not standard method names are dropped, so a permission may add an empty method
    // set for its called functions.
    ImmutableSet<Method.StandardMethods> permissionMethods =
        permission.getIdsList().stream()
            .map(id -> Method.StandardMethods.fromName(id.getName()))
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(ImmutableSet.toImmutableSet());

    ImmutableSet<String> callFunctionNames =
        CallExpressionCollector.collect(permission.getAllow());

    addCallNamesToProcess(callFunctionNames, serviceName, permissionMethods);
  }

  /**
   * Adds the given methods to the pending methods of each called function name for the service.
   */
  private void addCallNamesToProcess(
      ImmutableSet<String> callFunctionNames,
      String serviceName,
      ImmutableSet<Method.StandardMethods> permissionMethods) {
    for (String calledFunctionName : callFunctionNames) {
      // Merges with any methods already pending, so read and write permissions calling the same
      // function give that function both.
      toProcess.compute(
          calledFunctionName,
          serviceName,
          (function, service, value) ->
              ImmutableSet.<Method.StandardMethods>builder()
                  .addAll(permissionMethods)
                  .addAll(value != null ? value : ImmutableSet.of())
                  .build());
    }
  }

  /**
   * Process all the functions in this scope, which is combining the knowledge of which functions
   * were called in this scope, with the list of functions that are called in the parent scopes.
   */
  private void processFunctionsAtThisScope(List<Function> functions) {
    // Graph of calls between the functions of this scope, used to find every function that
    // transitively calls a given function.
    TransitiveConnectivityGraph<Function> connectivityGraph =
        TransitiveConnectivityGraph.create(
            ImmutableSet.copyOf(functions), f -> childFunctions(functions, f));

    // Functions defined at this scope, not including any parent scope functions.
    ImmutableSet<String> functionNamesAtThisScope =
        functions.stream().map(f -> f.getId().getName()).collect(ImmutableSet.toImmutableSet());

    // Each function gets the methods pending for its name plus those of its transitive callers,
    // and passes them on to the functions it calls outside this scope.
    for (Function function : functions) {
      String functionName = function.getId().getName();
      // allColumnKeys() is a snapshot, so services added by addCallNamesToProcess inside this loop
      // are not revisited for this function.
      for (String serviceName : toProcess.allColumnKeys()) {
        // For example, if f is pending with read and its caller g in this scope has write, f
        // resolves to read and write.
        ImmutableSet<Method.StandardMethods> permissionMethods =
            ImmutableSet.<Method.StandardMethods>builder()
                .addAll(getMatchingFromPending(functionName, serviceName))
                .addAll(parentFunctionMethods(connectivityGraph, serviceName, function))
                .build();
        // Functions reached by no permission for a service get no entry for it.
        if (!permissionMethods.isEmpty()) {
          // Add this function to the collection of functions resolved with the given methods.
          collector.put(function, serviceName, permissionMethods);

          // Calls out of this scope become pending by name, to be matched when an enclosing scope
          // declares that function.
          ImmutableSet<String> functionCalls =
              CallExpressionCollector.collect(function.getBody()).stream()
                  // Calls to functions at this scope are covered by the connectivity graph.
                  .filter(s -> !functionNamesAtThisScope.contains(s))
                  .collect(ImmutableSet.toImmutableSet());

          // Later functions in this list can see these new pending entries through
          // getMatchingFromPending.
          addCallNamesToProcess(functionCalls, serviceName, permissionMethods);
        }
      }
    }

    // Once the functions of this scope have been resolved, drop their pending entries.
    for (Function function : functions) {
      String functionName = function.getId().getName();

      for (String serviceName : toProcess.allColumnKeys()) {
        // Removed after resolving so an outer-scope function with the same name does not inherit
        // calls that resolved to this inner one.
        removeMatchingFromPending(functionName, serviceName);
      }
    }
  }

  /** Resolve the permission methods flowing into this function from it's transitive parents. */
  private ImmutableSet<Method.StandardMethods> parentFunctionMethods(
      TransitiveConnectivityGraph<Function> connectivityGraph,
      String serviceName,
      Function function) {
    ImmutableSet.Builder<Method.StandardMethods> permissionMethodsBuilder = ImmutableSet.builder();
    // Parents are all functions of this scope that reach this one through any chain of calls.
    for (Function callingFunction : connectivityGraph.parents(function)) {
      permissionMethodsBuilder.addAll(
          toProcess.getOrDefault(
              callingFunction.getId().getName(), serviceName, ImmutableSet.of()));
      // Also uses already-collected results of callers, though these depend on the callers having
      // been processed earlier in the list.
      permissionMethodsBuilder.addAll(
          collector.getOrDefault(callingFunction, serviceName, ImmutableSet.of()));
    }

    return permissionMethodsBuilder.build();
  }

  /** Removing the pending methods of a function. */
  private void removeMatchingFromPending(String functionName, String serviceName) {
    toProcess.remove(functionName, serviceName);
  }

  /** Fetching all methods for pending function. */
  private ImmutableSet<Method.StandardMethods> getMatchingFromPending(
      String functionName, String serviceName) {
    return toProcess.getOrDefault(functionName, serviceName, ImmutableSet.of());
  }

  /**
   * Only calls to functions declared in the same scope count as graph edges; matching is by plain
   * name.
   */
  private static ImmutableSet<Function> childFunctions(
      List<Function> functionsDefinedAtThisScope, Function parent) {

    ImmutableSet<String> functionCalls = CallExpressionCollector.collect(parent.getBody());
    return functionsDefinedAtThisScope.stream()
        .filter(f -> functionCalls.contains(f.getId().getName()))
        .collect(ImmutableSet.toImmutableSet());
  }

  /**
   * Basic equivalent of BiFunction interface, which does the computation similar to Map, but will
   * give the key objects to the user in addition to the value object.
   */
  @FunctionalInterface
  private interface TriFunction<A, B, C, R> {
    R apply(A a, B b, C c);
  }

  /** A Hash Table which can also compute, allowing users to pass in aggregation functions. */
  private static final class DecoratedHashTable<R, C, V> {
    private final HashBasedTable<R, C, V> underlying = HashBasedTable.create();

    public static <R, C, V> DecoratedHashTable<R, C, V> create() {
      return new DecoratedHashTable<R, C, V>();
    }

    public V getOrDefault(R rowKey, C colKey, V defaultValue) {
      V value = underlying.get(rowKey, colKey);
      if (value == null) {
        return defaultValue;
      }

      return value;
    }

    ImmutableSet<C> allColumnKeys() {
      // Copied so callers may change the table while iterating.
      return ImmutableSet.copyOf(underlying.columnKeySet());
    }

    /**
     * The mapper receives null when the cell is empty; a null result removes the cell, as in
     * Map.compute.
     */
    public void compute(R rowKey, C colKey, TriFunction<R, C, V, V> mapper) {
      underlying
          .row(rowKey)
          .compute(
              colKey,
              (key, val) -> {
                return mapper.apply(rowKey, colKey, val);
              });
    }

    public V put(R rowKey, C columnKey, V value) {
      return underlying.put(rowKey, columnKey, value);
    }

    public V remove(R rowKey, C columnKey) {
      return underlying.remove(rowKey, columnKey);
    }

    ImmutableTable<R, C, V> toImmutableTable() {
      return ImmutableTable.copyOf(underlying);
    }
  }
}
