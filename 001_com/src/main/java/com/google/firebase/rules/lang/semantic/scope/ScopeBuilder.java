/*
 * Turns a parsed ruleset into a tree of Scope objects that mirrors its nesting: the root, its
 * functions and services, each service's functions and match rules, and each match rule's
 * functions, permissions and nested matches. Two resolvers travel down the tree. The function
 * resolver starts from the built-in global functions and gains each level's user-defined
 * functions. The field resolver starts empty and gains each match path's template fields. A table
 * of functions to methods, computed once per walk, decides which partner-service functions and
 * fields each user function gets, while permissions get theirs from the service name and the
 * permission itself.
 */
package com.google.firebase.rules.lang.semantic.scope;

import static com.google.async.function.ImmutableSuppliers.ofInstance;
import static com.google.common.base.Functions.identity;
import static com.google.common.collect.ImmutableMap.toImmutableMap;
import static com.google.common.collect.ImmutableSetMultimap.flatteningToImmutableSetMultimap;
import static com.google.firebase.rules.tree.TreeNodeImpl.makeRoot;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableTable;
import com.google.firebase.rules.lang.semantic.scope.fields.CompositeFieldResolver;
import com.google.firebase.rules.lang.semantic.scope.fields.PartnerServiceFieldTypes;
import com.google.firebase.rules.lang.semantic.scope.fields.PathTemplateFieldTypes;
import com.google.firebase.rules.lang.semantic.scope.functions.CompositeFunctionResolver;
import com.google.firebase.rules.lang.semantic.scope.functions.FunctionDescriptorProvider;
import com.google.firebase.rules.lang.semantic.scope.functions.FunctionOverrides;
import com.google.firebase.rules.lang.semantic.scope.functions.GlobalFunctionTypes;
import com.google.firebase.rules.lang.semantic.scope.functions.PartnerServiceFunctionTypes;
import com.google.firebase.rules.lang.semantic.scope.functions.StackMachineFunctionTypes;
import com.google.firebase.rules.lang.semantic.scope.functions.UserDefinedFunctionTypes;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.lang.type.Method.StandardMethods;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.RulesetAst.Version;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.tree.TreeNode;

import java.util.Map;

/**
 * Class that walks an AST to build a corresponding structure of scope objects.
 */
@ThreadSafe
@AutoValue
public abstract class ScopeBuilder {

  /**
   * Gets the PartnerServiceFunctionProviders given to this ScopeBuilder.
   */
  protected abstract PartnerServiceFunctionTypes partnerServiceFunctionProvider();

  /**
   * Gets the PartnerServiceFieldResolvers given to this ScopeBuilder.
   */
  protected abstract PartnerServiceFieldTypes partnerServiceFieldTypes();

  /**
   * Modifier handed to every UserDefinedFunctionTypes this builder creates, both at each tree
   * level and for each function body.
   */
  protected abstract ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier();

  /**
   * Creates a ScopeBuilder from the given services and expression resolver modifier.
   */
  public static ScopeBuilder create(
      Services services,
      ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier) {
    // AutoValue's generated constructor takes values in the order the abstract accessors are
    // declared, so the two partner-service type sets, both built from the same services, and the
    // modifier must stay in this order.
    return new AutoValue_ScopeBuilder(
        PartnerServiceFunctionTypes.create(services),
        PartnerServiceFieldTypes.create(services),
        expressionResolverModifier);
  }

  /** Walks over all ComponentNodes in a RulesetAst and constructs a tree of Scope objects. */
  public TreeNode<Scope> walk(RulesetAst rulesetAst) {
    // version
    Version version = rulesetAst.getVersion();
    // functions
    ImmutableTable<Function, String, ImmutableSet<StandardMethods>> functionMethodMap =
        FunctionMethodResolver.execute(rulesetAst);
    // Helpful collections
    final ImmutableList<Function> functionChildren = ImmutableList.copyOf(rulesetAst.getFunctionsList());
    // The root has no path variables, so its field resolver is EMPTY; fields first appear at match
    // rules through path templates.
    final CompositeFieldResolver fieldResolver = CompositeFieldResolver.EMPTY;
    // Built-in functions from both global sets with FunctionOverrides applied; every other
    // function resolver in the tree is derived from this one.
    final CompositeFunctionResolver globalFunctionProvider =
        CompositeFunctionResolver.create(
            ImmutableSet.of(
                GlobalFunctionTypes.GLOBAL_FUNCTIONS, StackMachineFunctionTypes.GLOBAL_FUNCTIONS),
            FunctionOverrides.ALL_OVERRIDES);
    // Convenience vars to make the class variables smaller and set up children of this top level node.
    final ImmutableMap<Function, CompositeFunctionResolver> childFunctionFunctionResolvers =
        childFunctionFunctionResolvers(
            functionMethodMap, globalFunctionProvider, functionChildren);
    // Each top-level function gets the root field resolver plus the partner-service fields the
    // table records for it; toImmutableMap throws IllegalArgumentException if the list holds two
    // equal functions.
    final ImmutableMap<Function, CompositeFieldResolver> childFunctionFieldResolvers =
        childFunctionFieldResolvers(functionMethodMap, fieldResolver, functionChildren);
    // Create the new CompositeFunctionResolver for the next block down.
    final CompositeFunctionResolver functionProvider =
        globalFunctionProvider.shadow(
            ofInstance(
                UserDefinedFunctionTypes.create(
                    version,
                    expressionResolverModifier(),
                    childFunctionFunctionResolvers,
                    childFunctionFieldResolvers,
                    functionChildren)));
    // Begin tree building.
    final TreeNode<Scope> node =
        makeRoot(Scope.fromRulesetAst(rulesetAst, functionProvider, fieldResolver));
    // Function children
    appendFunctionChildNodes(
        node,
        version,
        childFunctionFunctionResolvers,
        childFunctionFieldResolvers,
        functionChildren);
    // Service children
    appendServiceChildNodes(
        node,
        version,
        functionMethodMap,
        functionProvider,
        ImmutableList.copyOf(rulesetAst.getServiceRulesList()));
    // Return the root node which contains the whole tree.
    return node;
  }

  /**
   * Adds one child Scope per service rule. Each service layers its own user functions over the
   * root's provider, and the service name is passed down so that permissions can select
   * partner-service types.
   */
  private void appendServiceChildNodes(
      TreeNode<Scope> parent,
      Version version,
      ImmutableTable<Function, String, ImmutableSet<StandardMethods>> functionMethodMap,
      CompositeFunctionResolver parentFunctionProvider,
      ImmutableList<ServiceRule> serviceRules) {
    for (ServiceRule serviceRule : serviceRules) {
      // Lists of children
      final ImmutableList<Function> functionChildren = ImmutableList.copyOf(serviceRule.getFunctionsList());
      // Services add no fields of their own, so as at the root the resolver restarts at EMPTY;
      // path fields start at the first match level.
      final CompositeFieldResolver fieldResolver = CompositeFieldResolver.EMPTY;
      // Convenience vars to make the class variables smaller and set up children of this top level node.
      final ImmutableMap<Function, CompositeFunctionResolver> childFunctionFunctionResolvers =
          childFunctionFunctionResolvers(
              functionMethodMap, parentFunctionProvider, functionChildren);
      final ImmutableMap<Function, CompositeFieldResolver> childFunctionFieldResolvers =
          childFunctionFieldResolvers(functionMethodMap, fieldResolver, functionChildren);
      // Create the new CompositeFunctionResolver for the next block down.
      final CompositeFunctionResolver functionProvider =
          parentFunctionProvider.shadow(
              ofInstance(
                  UserDefinedFunctionTypes.create(
                      version,
                      expressionResolverModifier(),
                      childFunctionFunctionResolvers,
                      childFunctionFieldResolvers,
                      functionChildren)));
      // Begin tree building.
      final String serviceName = serviceRule.getServiceName().getName();
      // Function children are appended before match children, here and at every other level, so a
      // node lists its functions first.
      final TreeNode<Scope> node =
          parent.makeChild(
              Scope.fromServiceRule(serviceRule, version, functionProvider, fieldResolver));
      // Function children
      appendFunctionChildNodes(
          node,
          version,
          childFunctionFunctionResolvers,
          childFunctionFieldResolvers,
          functionChildren);
      // Match children
      appendMatchChildNodes(
          node,
          version,
          functionMethodMap,
          functionProvider,
          fieldResolver,
          serviceName,
          ImmutableList.copyOf(serviceRule.getMatchRulesList()));
    }
  }

  /**
   * Recurses into nested match rules, passing down this match's function provider and field
   * resolver. An inner match therefore sees every enclosing path's template fields and user
   * functions, each level layered over its parent with shadow. Recursion ends at a match rule with
   * no nested matches.
   */
  private void appendMatchChildNodes(
      TreeNode<Scope> parent,
      Version version,
      ImmutableTable<Function, String, ImmutableSet<StandardMethods>> functionMethodMap,
      CompositeFunctionResolver parentFunctionProvider,
      CompositeFieldResolver parentFieldResolver,
      String serviceName,
      ImmutableList<MatchRule> matchRules) {
    for (MatchRule matchRule : matchRules) {
      // Lists of children
      final ImmutableList<Function> functionChildren = ImmutableList.copyOf(matchRule.getFunctionsList());
      // Create the new CompositeFieldResolver for the next block down.
      final CompositeFieldResolver fieldResolver =
          parentFieldResolver.shadow(PathTemplateFieldTypes.fromPathTemplate(matchRule.getPath()));
      // Convenience vars to make the class variables smaller and set up children of this top level node.
      final ImmutableMap<Function, CompositeFunctionResolver> childFunctionFunctionResolvers =
          childFunctionFunctionResolvers(
              functionMethodMap, parentFunctionProvider, functionChildren);
      // Function resolvers come from the parent provider, not from this level's provider;
      // appendFunctionChildNodes layers this level's functions back in per body. Field resolvers
      // start from this match's resolver, so they include the match's path fields.
      final ImmutableMap<Function, CompositeFieldResolver> childFunctionFieldResolvers =
          childFunctionFieldResolvers(functionMethodMap, fieldResolver, functionChildren);
      // Create the new CompositeFunctionResolver for the next block down.
      final CompositeFunctionResolver functionProvider =
          parentFunctionProvider.shadow(
              ofInstance(
                  UserDefinedFunctionTypes.create(
                      version,
                      expressionResolverModifier(),
                      childFunctionFunctionResolvers,
                      childFunctionFieldResolvers,
                      functionChildren)));
      // Begin tree building.
      final TreeNode<Scope> node =
          parent.makeChild(
              Scope.fromMatchRule(
                  matchRule, version, serviceName, functionProvider, fieldResolver));
      // Function children
      appendFunctionChildNodes(
          node,
          version,
          childFunctionFunctionResolvers,
          childFunctionFieldResolvers,
          functionChildren);
      // Permission children
      appendPermissionChildNodes(
          node,
          version,
          functionProvider,
          fieldResolver,
          serviceName,
          ImmutableList.copyOf(matchRule.getPermissionsList()));
      // Match children
      appendMatchChildNodes(
          node,
          version,
          functionMethodMap,
          functionProvider,
          fieldResolver,
          serviceName,
          ImmutableList.copyOf(matchRule.getMatchRulesList()));
    }
  }

  /**
   * Permissions are leaves: each takes the enclosing match's resolvers and adds, with addGlobal
   * rather than shadow, the partner-service functions and fields selected by the service name and
   * this permission.
   */
  private void appendPermissionChildNodes(
      TreeNode<Scope> parent,
      Version version,
      CompositeFunctionResolver parentFunctionProvider,
      CompositeFieldResolver parentFieldResolver,
      String serviceName,
      ImmutableList<Permission> permissions) {
    for (Permission permission : permissions) {
      final CompositeFunctionResolver functionProvider =
          parentFunctionProvider.addGlobal(
              partnerServiceFunctionProvider().atPermission(serviceName, permission));
      final CompositeFieldResolver fieldResolver =
          parentFieldResolver.addGlobal(
              partnerServiceFieldTypes()
                  .atPermission(serviceName, permission));
      parent.makeChild(
          Scope.fromPermission(
              permission, version, serviceName, functionProvider, fieldResolver));
    }
  }

  /**
   * For each function, layers a UserDefinedFunctionTypes built from all sibling functions plus the
   * function itself over that function's own resolver from the map. Because every caller builds
   * both maps from this same list, get never returns null here.
   */
  private void appendFunctionChildNodes(
      TreeNode<Scope> parent,
      RulesetAst.Version version,
      ImmutableMap<Function, CompositeFunctionResolver> functionResolvers,
      ImmutableMap<Function, CompositeFieldResolver> fieldResolvers,
      ImmutableList<Function> functions) {
    for (Function function : functions) {
      final CompositeFunctionResolver functionProvider =
          functionResolvers
              .get(function)
              .shadow(
                  ofInstance(
                      UserDefinedFunctionTypes.create(
                          version,
                          expressionResolverModifier(),
                          functionResolvers,
                          fieldResolvers,
                          functions,
                          function)));
      // The field resolver is used as stored; only functions get the extra per-function layer.
      final CompositeFieldResolver fieldResolver = fieldResolvers.get(function);
      parent.makeChild(Scope.fromFunction(function, version, functionProvider, fieldResolver));
    }
  }

  /**
   * Maps each function to the parent provider plus one partner-service provider per string key in
   * that function's table row; a function absent from the table has an empty row and gets an empty
   * set added.
   */
  private ImmutableMap<Function, CompositeFunctionResolver> childFunctionFunctionResolvers(
      ImmutableTable<Function, String, ImmutableSet<StandardMethods>> functionMethodMap,
      CompositeFunctionResolver parentFunctionProvider,
      ImmutableList<Function> functions) {
    return functions
        .stream()
        .collect(
            toImmutableMap(
                identity(),
                function ->
                    parentFunctionProvider.addGlobal(
                        partnerServiceFunctionProviders(
                            multimapFrom(functionMethodMap.row(function))))));
  }

  private ImmutableMap<Function, CompositeFieldResolver> childFunctionFieldResolvers(
      ImmutableTable<Function, String, ImmutableSet<StandardMethods>> functionMethodMap,
      CompositeFieldResolver parentFieldResolver,
      ImmutableList<Function> functions) {
    return functions
        .stream()
        .collect(
            toImmutableMap(
                identity(),
                function ->
                    parentFieldResolver.addGlobal(
                        partnerServiceFieldResolvers(
                            multimapFrom(functionMethodMap.row(function))))));
  }

  /**
   * Builds one FunctionDescriptorProvider per key from that key and all methods grouped under it
   * by asMap; equal providers collapse in the resulting set.
   */
  private ImmutableSet<FunctionDescriptorProvider> partnerServiceFunctionProviders(
      ImmutableSetMultimap<String, StandardMethods> functionMethods) {
    return functionMethods
        .asMap()
        .entrySet()
        .stream()
        .map(
            entry ->
                partnerServiceFunctionProvider()
                            .forPermissionsList(entry.getKey(), ImmutableSet.copyOf(entry.getValue())))
        .collect(ImmutableSet.toImmutableSet());
  }

  /**
   * Each key yields a collection of FieldDescriptors, so flatMap merges them into one set, and a
   * descriptor returned for two keys appears once.
   */
  private ImmutableSet<FieldDescriptor> partnerServiceFieldResolvers(
      ImmutableSetMultimap<String, StandardMethods> functionMethods) {
    return functionMethods
        .asMap()
        .entrySet()
        .stream()
        .flatMap(
            entry ->
                partnerServiceFieldTypes()
                    .forPermissionsList(entry.getKey(), ImmutableSet.copyOf(entry.getValue()))
                            .stream())
        .collect(ImmutableSet.toImmutableSet());
  }

  /**
   * Flattens a table row into a set multimap. For example, the row {"a" -> {m1, m2}, "b" -> {}}
   * gives a=m1 and a=m2, while "b" has no values and disappears. Callers regroup with asMap, so an
   * empty method set never yields a provider or fields.
   */
  private static ImmutableSetMultimap<String, StandardMethods> multimapFrom(
      ImmutableMap<String, ImmutableSet<StandardMethods>> input) {
    return input
        .entrySet()
        .stream()
        .collect(
            flatteningToImmutableSetMultimap(
                Map.Entry::getKey, value -> value.getValue().stream()));
  }
}
