/*
 * Resolves calls to user-defined rules functions: given a call's name, whether it has an operand,
 * and its argument count or kinds, it finds the matching definition and delegates to a resolver
 * for that definition's body. The factory groups the functions by name and builds one body
 * resolver per definition. Each body resolver sees nested calls through a lazily built copy of
 * this whole structure, whose cycle and depth guard is one level deeper for the calling function,
 * so call chains are checked level by level. A call is rejected when it carries an operand,
 * matches no arity, trips the guard, or names a function defined more than once. The body resolver
 * re-keys the body's variable restrictions from parameter names to 1-based argument positions and
 * warns on parameters the body never uses.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import static com.google.async.function.ImmutableSuppliers.memoize;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.collect.ImmutableList.toImmutableList;
import static com.google.common.collect.ImmutableListMultimap.flatteningToImmutableListMultimap;
import static com.google.common.collect.ImmutableSet.toImmutableSet;
import static com.google.common.collect.ImmutableSetMultimap.flatteningToImmutableSetMultimap;
import static com.google.common.collect.Iterables.getOnlyElement;
import static com.google.common.collect.Maps.filterKeys;
import static com.google.common.collect.Streams.mapWithIndex;
import static com.google.firebase.rules.lang.common.CompilationIssueUtils.makeError;
import static com.google.firebase.rules.lang.common.CompilationIssueUtils.makeWarning;
import static com.google.firebase.rules.validations.FirebaseRulesMessages.UNUSED_VARIABLE;
import static java.util.Locale.ENGLISH;
import static java.util.function.Function.identity;
import static java.util.stream.Collectors.groupingByConcurrent;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Pair;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.collect.Streams;
import com.google.common.collect.Streams.FunctionWithIndex;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.semantic.scope.fields.CompositeFieldResolver;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolver;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverImpl;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverResult;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverTypesResult;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverTypesResult.ResolutionErrorType;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil.ExpressionResolverModifier;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.lang.semantic.type.FunctionResolverResult;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.RulesetAst.Version;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;

/**
 * A full computation of all function expressions in the user defined functions.
 */
@Immutable
@AutoValue
public abstract class UserDefinedFunctionTypes implements FunctionResolver {
  /**
   * Detects recursive or too deep function calls.
   */
  abstract CycleAndDepthGuard cycleAndDepthGuard();

  /**
   * All functions that can be called, grouped by name.
   */
  abstract ImmutableListMultimap<String, Function> functions();

  /**
   * A map of resolver functions for user defined functions. Used for resolving bodies of functions
   * and computing types as well as function arguments.
   */
  abstract ImmutableMap<Function, UserDefinedFunctionResolver> resolvers();

  /**
   * Inject a new FunctionResolver and FieldResolver and compute all the function types.
   */
  public static UserDefinedFunctionTypes create(
      Version version,
      ExpressionResolverModifier expressionResolverModifier,
      ImmutableMap<Function, CompositeFunctionResolver> definedFunctions,
      ImmutableMap<Function, CompositeFieldResolver> definedFields,
      List<Function> functions) {
    // Starts with a fresh guard, for resolving the top-level function set with no caller yet.
    return create(
        version,
        expressionResolverModifier,
        definedFunctions,
        definedFields,
        CycleAndDepthGuard.create(),
        functions);
  }

  /**
   * Inject a new FunctionResolver and FieldResolver and compute all the function types for the
   * passed in calling function.
   */
  public static UserDefinedFunctionTypes create(
      Version version,
      ExpressionResolverModifier expressionResolverModifier,
      ImmutableMap<Function, CompositeFunctionResolver> definedFunctions,
      ImmutableMap<Function, CompositeFieldResolver> definedFields,
      List<Function> functions,
      Function callingFunction) {
    // Seeds the guard with the calling function, so its checks account for a chain that begins
    // inside that function.
    return create(
        version,
        expressionResolverModifier,
        definedFunctions,
        definedFields,
        CycleAndDepthGuard.create(callingFunction),
        functions);
  }

  /**
   * Creates the function types guarded by the given cycle and depth guard.
   */
  private static UserDefinedFunctionTypes create(
      Version version,
      ExpressionResolverModifier expressionResolverModifier,
      ImmutableMap<Function, CompositeFunctionResolver> definedFunctions,
      ImmutableMap<Function, CompositeFieldResolver> definedFields,
      CycleAndDepthGuard cycleAndDepthGuard,
      List<Function> functions) {

    // Grouping and resolver creation both read the same list. The guard is stored on the result so
    // that the public lookups consult the same guard the body resolvers were built under.
    ImmutableListMultimap<String, Function> groupedFunctions = groupFunctions(functions);
    ImmutableMap<Function, UserDefinedFunctionResolver> resolvers =
        functionResolvers(
            version,
            expressionResolverModifier,
            definedFunctions,
            definedFields,
            cycleAndDepthGuard,
            functions);

    return new AutoValue_UserDefinedFunctionTypes(cycleAndDepthGuard, groupedFunctions, resolvers);
  }

  /**
   * Precondition: every listed function needs an entry in definedFunctions, otherwise shadow is
   * invoked on null; a missing definedFields entry is passed on as null. The map is keyed by the
   * Function values themselves, so two equal values in the list make toImmutableMap throw on the
   * duplicate key. Building the next level through a supplier matters because each level would
   * otherwise construct the next at once, with nothing on this path to stop it.
   */
  private static ImmutableMap<Function, UserDefinedFunctionResolver> functionResolvers(
      Version version,
      ExpressionResolverModifier expressionResolverModifier,
      ImmutableMap<Function, CompositeFunctionResolver> definedFunctions,
      ImmutableMap<Function, CompositeFieldResolver> definedFields,
      CycleAndDepthGuard cycleAndDepthGuard,
      List<Function> functions) {

    // Each function body is resolved against its own function resolver, shadowed by lazily
    // created function types for nested calls one level deeper in the cycle and depth guard.
    return functions.stream()
        .collect(
            ImmutableMap.toImmutableMap(
                identity(), 
                function ->
                  UserDefinedFunctionResolver.create(
                      version,
                      expressionResolverModifier,
                      definedFunctions
                          .get(function)
                          .shadow(
                              memoize(
                                  () ->
                                      create(
                                          version,
                                          expressionResolverModifier,
                                          definedFunctions,
                                          definedFields,
                                          cycleAndDepthGuard.child(function),
                                          functions))),
                      definedFields.get(function),
                      function)));
  }

  /**
   * Groups definitions by identifier name, so overloads and duplicates share one key. The
   * concurrent collector is unordered, so neither key order nor the order of definitions under a
   * name is guaranteed. The lookups below rely only on counts, arities, a single element, or
   * messages that are identical for every extra copy.
   */
  private static ImmutableListMultimap<String, Function> groupFunctions(List<Function> functions) {
    return functions.stream()
        .collect(groupingByConcurrent(function -> function.getId().getName()))
        .entrySet()
        .stream()
        .collect(
          flatteningToImmutableListMultimap(Entry::getKey, entry -> entry.getValue().stream()));
  }

  /**
   * The order of checks decides the error type. If "f" is defined once with two parameters, f(x)
   * gives FUNCTION_DOES_NOT_EXIST, while f(x, y) with guard issues for "f" gives
   * FUNCTION_CYCLE_OR_DEPTH.
   */
  @Override
  public ExpressionResolverTypesResult types(
      String functionName,
      Optional<ImmutableSet<ExpressionValue.KindCase>> operand,
      ImmutableList<ImmutableSet<ExpressionValue.KindCase>> arguments) {

    // Empty kind sets are caller errors and throw IllegalArgumentException instead of becoming a
    // resolution error; an absent operand passes this check.
    checkArgument(!operand.map(ImmutableCollection::isEmpty).orElse(false), "Operand has no types.");
    checkArgument(
        arguments.stream().noneMatch(ImmutableCollection::isEmpty), "Argument has no types.");

    ImmutableList<Function> functionLookup = functions().get(functionName);

    // User functions take no operand, so any receiver-style call fails here. The arity test passes
    // if at least one definition with this name has the given argument count.
    if (operand.isPresent()
        || functionLookup.stream().noneMatch(function -> function.getParamsIdsCount() == arguments.size())
        || functionLookup.isEmpty()) {
      return ExpressionResolverTypesResult.resolutionError(
          ResolutionErrorType.FUNCTION_DOES_NOT_EXIST);
    }

    // Duplicate definitions get the same error type as a guard violation, since no single body can
    // be chosen.
    if (!cycleAndDepthGuard().issuesForCall(functionName).isEmpty()
        || functionLookup.size() != 1) {
      return ExpressionResolverTypesResult.resolutionError(ResolutionErrorType.FUNCTION_CYCLE_OR_DEPTH);
    }

    // Exactly one definition remains, so getOnlyElement cannot throw. Its body is typed with the
    // argument kinds bound to the parameter names.
    return resolvers()
        .get(getOnlyElement(functionLookup))
        .types(arguments)
        .localTypeErrorToRemote();
  }

  /**
   * Unlike types, this reports failures as messages. A missing name or an operand call gives
   * INVALID_FUNCTION, and an arity mismatch gives INVALID_FUNCTION_ARGUMENT_ARITY. Guard issues
   * and duplicate definitions are collected as definition errors keyed by function name.
   */
  @Override
  public FunctionResolverResult resolve(
      String functionName,
      boolean hasOperand,
      int argumentCount,
      ImmutableSet<KindCase> expectedKinds) {
    ImmutableList<Function> functionLookup = functions().get(functionName);

    if (functionLookup.isEmpty()) {
      return FunctionResolverResult.callError(
          FirebaseRulesMessages.INVALID_FUNCTION.getMessage(ENGLISH).toString(functionName));
    }

    if (hasOperand) {
      return FunctionResolverResult.callError(
          FirebaseRulesMessages.INVALID_FUNCTION.getMessage(ENGLISH).toString(functionName));
    }

    // A single definition with the matching parameter count satisfies this check, even if others
    // with the same name differ.
    if (functionLookup.stream()
        .noneMatch(function -> function.getParamsIdsCount() == argumentCount)) {
      return FunctionResolverResult.callError(
          FirebaseRulesMessages.INVALID_FUNCTION_ARGUMENT_ARITY
              .getMessage(ENGLISH)
              .toString(functionName));
    }
    
    // Holds messages per function name. Entries are keyed by whatever names the guard returns,
    // which need not be the called name.
    Map<String, ImmutableSet<String>> functionDefinitionErrors = Maps.newHashMap();

    ImmutableMap<String, ImmutableSet<String>> cycleAndDepthErrors =
        cycleAndDepthGuard().issuesForCall(functionName);

    if (!cycleAndDepthErrors.isEmpty()) {
      for (Map.Entry<String, ImmutableSet<String>> error : cycleAndDepthErrors.entrySet()) {
        // Merging with a union keeps the messages already stored for a name instead of overwriting
        // them.
        functionDefinitionErrors.compute(
            error.getKey(),
            (key, value) ->
                value == null
                    ? error.getValue()
                    : Sets.union(value, error.getValue()).immutableCopy());
      }
    }

    if (functionLookup.size() > 1) {
      // Every extra definition maps to the same text, so the set holds one message however many
      // copies exist: three definitions of "f" give a two-element sublist but a single message.
      ImmutableSet<String> newErrors =
          functionLookup.subList(1, functionLookup.size()).stream()
              .map(
                  function ->
                      FirebaseRulesMessages.ERROR_FUNCTION_IS_ALREADY_DEFINED
                          .getMessage(ENGLISH)
                          .toString(functionName))
              .collect(toImmutableSet());

      // Merges with any guard messages already stored under the called name.
      functionDefinitionErrors.compute(functionName, (key, value) ->
          value == null ? newErrors : Sets.union(value, newErrors).immutableCopy());
    }

    // Only resolve the function body when there are no definition errors.
    return cycleAndDepthErrors.isEmpty() && functionLookup.size() <= 1
        ? FunctionResolverResult.success(
            resolvers()
                .get(getOnlyElement(functionLookup))
                .resolve(expectedKinds))
        : FunctionResolverResult.definitionErrors(formatDefinitionErrors(functionDefinitionErrors));
  }

  /**
   * Attaches each name's messages to every definition with that name, at its source position.
   * Three definitions of "f" with one message give up to three issues, one per position. Messages
   * keyed by a name not defined here are dropped, because the iteration runs over definitions.
   */
  private ImmutableSet<Issue> formatDefinitionErrors(
      Map<String, ImmutableSet<String>> functionDefinitionErrors) {
    return functions()
        .values()
        .stream()
        .flatMap(
            function ->
                functionDefinitionErrors
                    .getOrDefault(function.getId().getName(), ImmutableSet.of())
                    .stream()
                    .map(
                        error ->
                            makeError(function.getId().getSourcePosition(), error)))
        .collect(toImmutableSet());
  }

  /**
   * Checks only the name; the argument count is ignored.
   */
  @Override
  public boolean exists(String functionName, boolean hasOperand) {
    return !hasOperand && functions().containsKey(functionName);
  }

  /**
   * True only when some definition of the name has exactly this many parameters, and never for
   * operand calls.
   */
  @Override
  public boolean exists(String functionName, boolean hasOperand, int argumentCount) {
    return !hasOperand
        && functions()
            .get(functionName)
            .stream()
            .anyMatch(function -> function.getParamsIdsCount() == argumentCount);
  }

  /**
   * Gives no depth when the call has an operand, the name is missing or defined more than once, or
   * the guard reports issues. Otherwise the result is body depth plus argument depths: body depth
   * 3 with argument depths 1 and 2 gives 6. The operand term is always zero here, because a
   * present operand has already returned early.
   */
  @Override
  public Optional<Long> expressionDepth(
      String functionName, Optional<Long> operandDepth, ImmutableList<Long> argumentDepths) {
    ImmutableList<Function> functionLookup = functions().get(functionName);

    if (operandDepth.isPresent()
        || functionLookup.size() != 1
        || !cycleAndDepthGuard().issuesForCall(functionName).isEmpty()) {
      return Optional.empty();
    }

    return resolvers()
        .get(getOnlyElement(functionLookup))
        .expressionDepth()
        .map(
            depth ->
                depth + operandDepth.orElse(0L) + argumentDepths.stream().mapToLong(x -> x).sum());
  }

  /**
   * A resolver for the body of a single user defined function.
   */
  @Immutable
  @AutoValue
  abstract static class UserDefinedFunctionResolver {
    /**
     * Argument identifiers.
     */
    abstract ImmutableList<Identifier> argumentIds();

    /**
     * Canonical argument names.
     */
    abstract ImmutableList<String> argumentNames();

    /**
     * Calculates the type of function implementation expressions.
     */
    abstract ExpressionResolver expressionResolver();

    /**
     * Create a new user defined function type resolver for implementations.
     */
    private static UserDefinedFunctionResolver create(
        Version version,
        ExpressionResolverModifier useShallowDefinedTypesAlgorithm,
        FunctionResolver definedFunctions,
        FieldResolver definedFields,
        Function function) {

      // Parameter order is kept, since types pairs names with arguments by position.
      ImmutableList<Identifier> argumentIds = ImmutableList.copyOf(function.getParamsIdsList());
      ImmutableList<String> argumentNames =
          argumentIds.stream().map(Identifier::getName).collect(toImmutableList());

      // Parameter names become the body's free variables. The function resolver passed in is the
      // shadowed one, so calls inside the body resolve one guard level deeper.
      ExpressionResolver resolver =
          ExpressionResolverImpl.create(
              version,
              definedFunctions,
              definedFields,
              ImmutableSet.copyOf(argumentNames),
              useShallowDefinedTypesAlgorithm,
              function.getBody());

      return
          new AutoValue_UserDefinedFunctionTypes_UserDefinedFunctionResolver(
              argumentIds,
              argumentNames,
              resolver);
    }

    /**
     * Given a set of expectations of the arguments of the function call, compute all possible type
     * of the expression.
     */
    ExpressionResolverTypesResult types(ImmutableList<ImmutableSet<KindCase>> arguments) {
      // Pairs names with argument kind sets by position and flattens them into a set multimap.
      // Parameters (a, b) with arguments [{K1}, {K2, K1}] give a to K1 and b to K2 and K1.
      // Streams.zip stops at the shorter stream, so surplus names or arguments are dropped, and a
      // repeated name merges its kinds.
      ImmutableSetMultimap<String, KindCase> inputPossibilities =
          Streams.zip(argumentNames().stream(), arguments.stream(), Pair::of)
              .collect(
                  flatteningToImmutableSetMultimap(Pair::getFirst, entry -> entry.getSecond().stream()));

      return expressionResolver().types(inputPossibilities);
    }

    /**
     * Given a set of types the calling context expects a type to be, resolve types in the
     * arguments.
     */
    ExpressionResolverResult<Integer> resolve(ImmutableSet<KindCase> expectedKinds) {
      // Resolves the body against the caller's expected kinds. The resulting variable restrictions
      // are keyed by variable name.
      ExpressionResolverResult<String> result = expressionResolver().resolve(expectedKinds);

      ImmutableSet.Builder<Issue> resultIssues = ImmutableSet.builder();

      resultIssues.addAll(result.issues());

      // A parameter the body places no restriction on counts as unused and gets a warning at its
      // own position. The body's own issues are kept alongside these warnings.
      for (Identifier variable : argumentIds()) {
        if (!result.variableRestrictions().containsKey(variable.getName())) {
          resultIssues.add(
              makeWarning(variable.getSourcePosition(), UNUSED_VARIABLE, variable.getName()));
        }
      }

      // Drops restrictions on names that are not parameters and re-keys the rest by 1-based
      // position in the deduplicated name order. For parameters (x, y, z) with restrictions on x
      // and z, the keys become 1 and 3.
      ImmutableSet<String> argumentNames = ImmutableSet.copyOf(argumentNames());
      ImmutableMap<String, ImmutableSet<KindCase>> variableRestrictionsByName =
          ImmutableMap.copyOf(filterKeys(result.variableRestrictions(), argumentNames::contains));

      // Argument positions are 1-based.
      ImmutableMap<Integer, ImmutableSet<KindCase>> variableRestrictionsByPosition =
          mapWithIndex(argumentNames.stream(), (FunctionWithIndex<String, Pair<String, Long>>) Pair::of)
              .filter(pair -> variableRestrictionsByName.containsKey(pair.getFirst()))
              .collect(
                  ImmutableMap.toImmutableMap(
                      pair -> pair.getSecond().intValue() + 1,
                      pair -> variableRestrictionsByName.get(pair.getFirst())));

      // Types and optimization messages pass through unchanged; only the issues and the
      // restriction keys differ from the body result.
      return ExpressionResolverResult.<Integer>builder()
          .issues(resultIssues.build())
          .types(result.types())
          .variableRestrictions(variableRestrictionsByPosition)
          .optimizationMessages(result.optimizationMessages())
          .build();
    }

    /**
     * Depth of the function body expression, when known.
     */
    @Memoized
    Optional<Long> expressionDepth() {
      // Memoized, so the body depth is computed once per resolver and reused by every
      // expressionDepth lookup.
      return expressionResolver().expressionDepth();
    }
  }
}
