/*
 * Type-checks a rules-language expression tree by walking it recursively and computing, for each
 * node, the set of value kinds it may produce, the issues found, the value kinds each free
 * variable is restricted to, and algorithm optimization messages. Every child is checked through
 * the public visit, which dispatches on the expression case, intersects the result with the
 * expected kinds, and turns empty variable restrictions into issues. Calls are resolved against
 * overloads by the function resolver, which supplies per-argument expectations that are pushed
 * down before the arguments are visited. Binding bodies are delegated to pre-built child resolvers
 * keyed by body expression. The modifier decides whether expected kinds are narrowed to a fixed
 * point and whether a second shallow type pass refines call and binding types.
 */
package com.google.firebase.rules.lang.semantic.type;

import static com.google.common.collect.ImmutableList.toImmutableList;
import static com.google.common.collect.ImmutableMap.toImmutableMap;
import static com.google.common.collect.ImmutableSet.toImmutableSet;
import static com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil.ALL_TYPES;
import static com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil.EXPRESSION_IN_PATH_SEGMENT_TYPES;
import static com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil.formatArgumentTypes;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.collect.Streams;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.common.CallExpressionUtils;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.ListExpression;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.MapExpression;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Semantic analyzer for expressions. This is a standard tree evaluation algorithm, but each node
 * during tree processing has an additional 'expected' parameter that hints down the tree to prune
 * valid types at each step.
 *
 * <p>Function calls are resolved against their overloads, and invalid combinations of argument
 * types are reported. Optimization messages are recorded along the way.
 */
@AutoValue
@Immutable
abstract class ExpressionResolverRunner {

  /**
   * Ruleset version handed to every errorIfRulesV3Plus call, so each issue built here is created
   * with knowledge of the version being compiled.
   */
  protected abstract RulesetAst.Version version();

  /**
   * Function table used three ways: overload resolution in visitCall, the shallow types pass, and
   * usage warnings once a call's types match what is expected.
   */
  protected abstract FunctionResolver definedFunctions();

  /**
   * Consulted only for operand-less names that are not in definedVariables; a non-empty resolve
   * result makes the name known with exactly those kinds.
   */
  protected abstract FieldResolver definedFields();

  /**
   * Operand-less names that take on whatever kinds are expected at their use site and record that
   * same set as their restriction.
   */
  protected abstract ImmutableSet<String> definedVariables();

  /**
   * Keyed by binding body expression; visitBinding calls get on it and uses the result directly,
   * so every binding body reached during the walk must have an entry here.
   */
  protected abstract ImmutableMap<Expression, ExpressionResolver> childResolvers();

  /**
   * Selects the optional passes: the fixed-point loop in visitDynamicExpression, and the shallow
   * types refinement checked by shallowTypesIsEnabled.
   */
  protected abstract ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier();

  /**
   * Sole way to build a runner; all state lives in these six AutoValue properties, so one runner
   * can visit many expressions without carrying state between visits.
   */
  static ExpressionResolverRunner create(
      RulesetAst.Version version,
      FunctionResolver definedFunctions,
      FieldResolver definedFields,
      ImmutableSet<String> definedVariables,
      ImmutableMap<Expression, ExpressionResolver> childResolvers,
      ExpressionResolverUtil.ExpressionResolverModifier expressionResolverModifier) {
    return new AutoValue_ExpressionResolverRunner(
        version,
        definedFunctions,
        definedFields,
        definedVariables,
        childResolvers,
        expressionResolverModifier);
  }

  /** Visits a permission expression, which is expected to evaluate to a boolean. */
  ExpressionResolverResult<String> visitPermission(Expression expr) {
    // The permission flag only changes the wording of type errors at the root and at a root call:
    // INVALID_TYPE_PERMISSION is used instead of INVALID_TYPE_PARAMETER. Nested children are still
    // visited with the flag false.
    return visit(
        expr, ImmutableSet.of(ExpressionValue.KindCase.BOOL_VALUE), /* exprIsPermission= */ true);
  }

  /** Type checking algorithm entrypoint. */
  public ExpressionResolverResult<String> visit(
      Expression expr, ImmutableSet<ExpressionValue.KindCase> expectedTypes) {
    return visit(expr, expectedTypes, /* exprIsPermission= */ false);
  }

  /**
   * Runs three steps in order: the raw visit, narrowing to the expected kinds, and the check for
   * variables whose restriction became empty. The second step must come first so its returned
   * types are already intersected with the expected kinds.
   */
  public ExpressionResolverResult<String> visit(
      Expression expr,
      ImmutableSet<ExpressionValue.KindCase> expectedTypes,
      boolean exprIsPermission) {
    // Both follow-up error checks report at the root expression's position, not at the position of
    // the subexpression that caused them.
    SourcePosition errorPosition = expr.getSourcePosition();
    ExpressionResolverResult<String> result =
        visitDynamicExpression(expr, expectedTypes, exprIsPermission);
    // Check for type parameter/variable valid combination errors.
    ExpressionResolverResult<String> resultWithParameterErrors =
        processedTypeParameterErrors(
            result, expectedTypes, version(), errorPosition, exprIsPermission);
    // Runs after the parameter check; it only reads and rewrites the restriction map, leaving the
    // narrowed types unchanged.
    return processedVariableCombinationErrors(resultWithParameterErrors, version(), errorPosition);
  }

  private ExpressionResolverResult<String> visitDynamicExpression(
      Expression expr,
      ImmutableSet<ExpressionValue.KindCase> initialExpected,
      boolean exprIsPermission) {
    // Because && binds tighter than ||, the loop runs under EXACT_TYPES always, and under
    // EXACT_TYPES_FOR_DYNAMIC_FUNCTIONS only when the result reports a dynamic function. Example:
    // expected {INT, FLOAT, STRING} and result {INT, BOOL}. The difference {FLOAT, STRING} and the
    // overlap {INT} are both non-empty, so expected becomes {INT} and the expression is visited
    // again. Each pass keeps expected non-empty and strictly smaller, so the loop ends after at
    // most as many passes as there are expected kinds.
    ImmutableSet<ExpressionValue.KindCase> expected = initialExpected;
    ExpressionResolverResult<String> result = visitExpression(expr, expected, exprIsPermission);
    // With exact types (or exact types for dynamic functions once a dynamic function was
    // encountered), narrow the expected types to the inferred ones and repeat until a fixed point.
    while ((expressionResolverModifier()
                .equals(ExpressionResolverUtil.ExpressionResolverModifier.EXACT_TYPES)
            || expressionResolverModifier()
                    .equals(
                        ExpressionResolverUtil.ExpressionResolverModifier
                            .EXACT_TYPES_FOR_DYNAMIC_FUNCTIONS)
                && result
                    .optimizationMessages()
                    .contains(
                        ExpressionResolverResult.AlgorithmOptimizationMessages
                            .DYNAMIC_FUNCTION_ENCOUNTERED))
        && !Sets.difference(expected, result.types()).isEmpty()
        && !Sets.intersection(expected, result.types()).isEmpty()) {
      expected = Sets.intersection(result.types(), expected).immutableCopy();
      result = visitExpression(expr, expected, exprIsPermission);
    }
    // Throws IllegalStateException if a visitor produced an empty type set; every branch below is
    // meant to yield at least one kind.
    Preconditions.checkState(!result.types().isEmpty());
    return result;
  }

  private ExpressionResolverResult<String> visitExpression(
      Expression expr, ImmutableSet<ExpressionValue.KindCase> expected, boolean exprIsPermission) {
    // Thread.interrupted also clears the interrupt flag. Checking it at every node lets a long
    // type check be cancelled between nodes by throwing TypeCheckInterruptedException.
    if (Thread.interrupted()) {
      throw new ExpressionResolverUtil.TypeCheckInterruptedException();
    }
    // Only calls, members and bindings take the expected kinds into account. Lists, paths, maps
    // and literals return a fixed kind whatever is expected, and any mismatch is reported later by
    // processedTypeParameterErrors.
    switch (expr.getExpressionCase()) {
      case CALL:
        return visitCall(expr.getCall(), expected, exprIsPermission);
      case MEMBER:
        return visitMember(expr.getMember(), expected);
      case BINDING:
        return visitBinding(expr.getBinding(), expected);
      case LIST:
        return visitList(expr.getList());
      case PATH:
        return visitPath(expr.getPath());
      case MAP:
        return visitMap(expr.getMap());
      case LITERAL:
        return visitLiteral(expr.getLiteral());
      case EXPRESSION_NOT_SET:
        // An empty expression imposes nothing: it may be any kind and carries no issues or
        // restrictions.
        return ExpressionResolverResult.<String>builder().types(ALL_TYPES).build();
      default:
        throw new IllegalStateException("unreachable");
    }
  }

  /**
   * Only expression segments are checked, each against EXPRESSION_IN_PATH_SEGMENT_TYPES; the other
   * segments add nothing. The path itself is always PATH_VALUE, and its result carries the
   * children's issues and restrictions but not their optimization messages.
   */
  private ExpressionResolverResult<String> visitPath(Path pathTemplate) {
    ImmutableSet<ExpressionResolverResult<String>> childResults =
        pathTemplate.getSegmentsList().stream()
            .filter(segment -> segment.getKindCase().equals(Path.PathSegment.KindCase.EXPRESSION))
            .map(
                childExpression ->
                    visit(childExpression.getExpression(), EXPRESSION_IN_PATH_SEGMENT_TYPES))
            .collect(toImmutableSet());
    return ExpressionResolverResult.<String>builder()
        .type(ExpressionValue.KindCase.PATH_VALUE)
        .issues(ExpressionResolverResult.allIssues(childResults))
        .variableRestrictions(ExpressionResolverResult.allRestrictions(childResults))
        .build();
  }

  /**
   * Elements are checked against every kind, so no element type is tracked; the list is always
   * LIST_VALUE, whatever its length, including zero.
   */
  private ExpressionResolverResult<String> visitList(ListExpression listExpression) {
    ImmutableSet<ExpressionResolverResult<String>> childResults =
        listExpression.getExpressionsList().stream()
            .map(child -> visit(child, ALL_TYPES))
            .collect(toImmutableSet());
    return ExpressionResolverResult.<String>builder()
        .type(ExpressionValue.KindCase.LIST_VALUE)
        .issues(ExpressionResolverResult.allIssues(childResults))
        .variableRestrictions(ExpressionResolverResult.allRestrictions(childResults))
        .build();
  }

  /**
   * Keys are expected to be STRING_VALUE, so a key of another kind yields an
   * INVALID_TYPE_PARAMETER issue from the key's own visit. Values may be any kind.
   */
  private ExpressionResolverResult<String> visitMap(MapExpression mapExpression) {
    ImmutableSet<ExpressionResolverResult<String>> childResults =
        Streams.concat(
                mapExpression.getKeysList().stream()
                    .map(child -> visit(child, ImmutableSet.of(ExpressionValue.KindCase.STRING_VALUE))),
                mapExpression.getValuesList().stream().map(child -> visit(child, ALL_TYPES)))
            .collect(toImmutableSet());
    return ExpressionResolverResult.<String>builder()
        .type(ExpressionValue.KindCase.MAP_VALUE)
        .issues(ExpressionResolverResult.allIssues(childResults))
        .variableRestrictions(ExpressionResolverResult.allRestrictions(childResults))
        .build();
  }

  /**
   * The three operand-less cases are tried in order, so a name in definedVariables wins over a
   * field of the same name. Any name with an operand falls through to the final case.
   */
  private ExpressionResolverResult<String> visitMember(
      Member member, ImmutableSet<ExpressionValue.KindCase> expected) {
    String memberName = member.getId().getName();
    SourcePosition position = member.getId().getSourcePosition();
    if (!member.hasOperand() && definedVariables().contains(memberName)) {
      return ExpressionResolverResult.<String>builder()
          .variableRestriction(memberName, expected)
          .types(expected)
          .build();
    } else if (!member.hasOperand() && !definedFields().resolve(memberName).isEmpty()) {
      // The result types are the field's full set, but the restriction is cut to the expected
      // kinds. Example: field kinds {STRING, MAP} with expected {BOOL} give an empty restriction.
      // The enclosing visit then reports both INVALID_TYPE_PARAMETER and
      // INVALID_TYPE_VARIABLE_COMBINATION for the name.
      ImmutableSet<ExpressionValue.KindCase> types = definedFields().resolve(memberName);
      return ExpressionResolverResult.<String>builder()
          .variableRestriction(memberName, Sets.intersection(types, expected).immutableCopy())
          .types(types)
          .build();
    } else if (!member.hasOperand()) {
      // An unknown name yields an INVALID_VARIABLE issue. It is still recorded with an ALL_TYPES
      // restriction, so it shows up in the restriction map like any used variable.
      return ExpressionResolverResult.<String>builder()
          .types(ALL_TYPES)
          .issue(
              CompilationIssueUtils.errorIfRulesV3Plus(
                  version(), position, FirebaseRulesMessages.INVALID_VARIABLE, memberName))
          .variableRestriction(memberName, ALL_TYPES)
          .build();
    }
    // The member access itself may be of any type, but the operand is still checked so that its
    // issues and restrictions are reported.
    ExpressionResolverResult<String> operandResult =
        visit(member.getOperand(), ImmutableSet.of(ExpressionValue.KindCase.MAP_VALUE));
    return ExpressionResolverResult.<String>builder()
        .issues(operandResult.issues())
        .variableRestrictions(operandResult.variableRestrictions())
        .optimizationMessages(operandResult.optimizationMessages())
        .types(ALL_TYPES)
        .build();
  }

  @SuppressWarnings("UnnecessaryDefaultInEnumSwitch")
  private static ExpressionResolverResult<String> visitLiteral(Literal literal) {
    // The literal kind is mapped one-to-one onto a value kind: LONG_VALUE becomes INT_VALUE and
    // DOUBLE_VALUE becomes FLOAT_VALUE; an unset literal may be any kind.
    switch (literal.getKindCase()) {
      case BOOL_VALUE:
        return ExpressionResolverResult.type(ExpressionValue.KindCase.BOOL_VALUE);
      case LONG_VALUE:
        return ExpressionResolverResult.type(ExpressionValue.KindCase.INT_VALUE);
      case NULL_VALUE:
        return ExpressionResolverResult.type(ExpressionValue.KindCase.NULL_VALUE);
      case BYTES_VALUE:
        return ExpressionResolverResult.type(ExpressionValue.KindCase.BYTES_VALUE);
      case DOUBLE_VALUE:
        return ExpressionResolverResult.type(ExpressionValue.KindCase.FLOAT_VALUE);
      case STRING_VALUE:
        return ExpressionResolverResult.type(ExpressionValue.KindCase.STRING_VALUE);
      case DURATION_VALUE:
        return ExpressionResolverResult.type(ExpressionValue.KindCase.DURATION_VALUE);
      case KIND_NOT_SET:
        return ExpressionResolverResult.<String>builder().types(ALL_TYPES).build();
      default:
        throw new AssertionError("unreachable");
    }
  }

  private ExpressionResolverResult<String> visitBinding(
      BindingExpression expr, ImmutableSet<ExpressionValue.KindCase> expected) {
    // The body is resolved first, because its restrictions on the binding names become the
    // expected kinds for each binding's value. A binding the body never restricts is expected to
    // be ALL_TYPES.
    ExpressionResolverResult<String> bodyResult =
        childResolvers().get(expr.getBody()).resolve(expected);
    // Each binding is expected to have the types that the body restricts it to.
    ImmutableMap<String, ImmutableSet<ExpressionValue.KindCase>> expectedBindingTypes =
        expr.getBindingsList().stream()
            .collect(
                toImmutableMap(
                    binding -> binding.getId().getName(),
                    binding ->
                        // The value is absent when the body places no restriction on the binding.
                        Optional.ofNullable(bodyResult.variableRestrictions().get(binding.getId().getName()))
                            .orElse(ALL_TYPES)));
    // toImmutableMap throws IllegalArgumentException on duplicate keys, so two bindings with the
    // same name in one scope abort the visit.
    ImmutableMap<String, ExpressionResolverResult<String>> bindingResults =
        visitBindings(expr.getBindingsList(), expectedBindingTypes);
    // The binding's reported types come from the first body resolution; the shallow pass below can
    // add issues and messages, but it does not change these types.
    ImmutableSet<ExpressionValue.KindCase> actualResultTypes = bodyResult.types();
    // For each binding name, ExpressionResolverUtil.merge combines the kinds the body expects with
    // the kinds the binding's value actually resolved to. The result is flattened into a multimap
    // of name to kinds and fed to the body's types() pass.
    ImmutableSetMultimap<String, ExpressionValue.KindCase> bodyVariableDefinitions =
        ExpressionResolverUtil.merge(
                ImmutableList.of(
                    expectedBindingTypes,
                    Maps.transformValues(bindingResults, ExpressionResolverResult::types)))
            .entrySet()
            .stream()
            .collect(
                ImmutableSetMultimap.flatteningToImmutableSetMultimap(
                    Map.Entry::getKey, entry -> entry.getValue().stream()));
    // Run shallow type resolution on the body once more with the known types of each binding,
    // unless shallow typing of the body already failed.
    boolean shouldDoShallowTypes =
        shallowTypesIsEnabled()
            && !bodyResult
                .optimizationMessages()
                .contains(
                    ExpressionResolverResult.AlgorithmOptimizationMessages
                        .SHALLOW_TYPES_FAILURE_ENCOUNTERED);
    // On a shallow-type success the body's types are replaced. On a combination error an issue and
    // SHALLOW_TYPES_FAILURE_ENCOUNTERED are added. On a resolution error the body result passes
    // through unchanged.
    ExpressionResolverResult<String> shallowTypesResult =
        shouldDoShallowTypes
            ? processExpressionTypeCombinationErrors(
                bodyResult,
                childResolvers().get(expr.getBody()).types(bodyVariableDefinitions),
                version())
            : bodyResult;
    // The binding values' restrictions are kept whole, since a value may refer to outer names. The
    // body result is first stripped of this scope's binding names and given unused-variable
    // warnings.
    ImmutableSet<ExpressionResolverResult<String>> allResults =
        ImmutableSet.<ExpressionResolverResult<String>>builder()
            .addAll(bindingResults.values())
            .add(processUnusedVariables(shallowTypesResult, expr.getBindingsList()))
            .build();
    return ExpressionResolverResult.<String>builder()
        .issues(ExpressionResolverResult.allIssues(allResults))
        .types(actualResultTypes)
        .variableRestrictions(ExpressionResolverResult.allRestrictions(allResults))
        .optimizationMessages(ExpressionResolverResult.allOptimizationMessages(allResults))
        .build();
  }

  private ExpressionResolverResult<String> visitCall(
      CallExpression callExpression,
      ImmutableSet<ExpressionValue.KindCase> expected,
      boolean exprIsPermission) {
    // The function is resolved by its package-qualified name, whether it has an operand, its
    // argument count and the expected kinds, before any child is visited.
    String functionName = CallExpressionUtils.functionNameWithPackage(callExpression);
    SourcePosition errorPosition = callExpression.getFunctionName().getSourcePosition();
    Optional<Expression> operandExpression =
        callExpression.hasOperand()
            ? Optional.of(callExpression.getOperand())
            : Optional.<Expression>empty();
    FunctionResolverResult functionResult =
        definedFunctions()
            .resolve(
                functionName,
                operandExpression.isPresent(),
                callExpression.getArgumentsCount(),
                expected);
    switch (functionResult.resolutionStatus()) {
      // The function's definitions are broken, so no call issue is added here. The operand and
      // arguments are still checked against every kind so that their own issues and restrictions
      // are reported, but their optimization messages are dropped.
      case DEFINITION_ERRORS:
        {
          // Type check the operand and arguments and report only their issues; the result type
          // is unknown.
          ImmutableList<ExpressionResolverResult<String>> definitionErrorChildResults =
              visitCallArgumentsAndOperand(operandExpression, callExpression.getArgumentsList());
          return ExpressionResolverResult.<String>builder()
              .types(ALL_TYPES)
              .issues(ExpressionResolverResult.allIssues(definitionErrorChildResults))
              .variableRestrictions(
                  ExpressionResolverResult.allRestrictions(definitionErrorChildResults))
              .build();
        }
      // Both failure kinds add a single call issue built by processFunctionCallIssue, placed ahead
      // of the children's issues; the result may be any kind.
      case CALL_ERROR:
      case TYPE_ERROR:
        {
          // Report the call issue together with the issues of the operand and each argument, with
          // the call result type being all possible result types.
          ImmutableList<ExpressionResolverResult<String>> callErrorChildResults =
              visitCallArgumentsAndOperand(operandExpression, callExpression.getArgumentsList());
          ImmutableSet<Issue> issues =
              ImmutableSet.<Issue>builder()
                  .add(
                      processFunctionCallIssue(
                          functionResult, expected, version(), errorPosition, exprIsPermission))
                  .addAll(ExpressionResolverResult.allIssues(callErrorChildResults))
                  .build();
          return ExpressionResolverResult.<String>builder()
              .types(ALL_TYPES)
              .issues(issues)
              .variableRestrictions(ExpressionResolverResult.allRestrictions(callErrorChildResults))
              .build();
        }
      case SUCCESS:
        {
          // For each argument and the operand, apply the restrictions from the successful
          // resolution and report errors in subexpressions.
          ImmutableList<ImmutableSet<ExpressionValue.KindCase>> expectedParameterTypes =
              IntStream.range(0, callExpression.getArgumentsCount()).boxed()
                  .map(
                      index -> Optional.ofNullable(functionResult.success().variableRestrictions().get(index + 1)).orElse(ALL_TYPES))
                  .collect(toImmutableList());
          ImmutableList<ExpressionResolverResult<String>> parameterResults =
              visitCallArguments(callExpression.getArgumentsList(), expectedParameterTypes);
          // With no entry at index 0 the operand is checked against ALL_TYPES; with no operand the
          // result is empty.
          Optional<ExpressionResolverResult<String>> operandResult =
              visitCallOperand(operandExpression, Optional.ofNullable(functionResult.success().variableRestrictions().get(0)));
          // Keep only the types and optimization messages of the function result; shallow type
          // checking may refine the types below.
          ExpressionResolverResult<String> strippedFunctionResult =
              ExpressionResolverResult.<String>builder()
                  .types(functionResult.success().types())
                  .optimizationMessages(functionResult.success().optimizationMessages())
                  .build();
          ExpressionResolverResult<String> shallowTypesResult = strippedFunctionResult;
          // Skipped when the resolver already reports a shallow-type failure, so the failed
          // combination is not retried.
          if (shallowTypesIsEnabled()
              && !functionResult
                  .success()
                  .optimizationMessages()
                  .contains(
                      ExpressionResolverResult.AlgorithmOptimizationMessages
                          .SHALLOW_TYPES_FAILURE_ENCOUNTERED)) {
            ImmutableList<ImmutableSet<ExpressionValue.KindCase>> argumentTypes =
                parameterResults.stream()
                    .map(ExpressionResolverResult::types)
                    .collect(toImmutableList());
            // The argument and operand kinds found by the visits above are passed to types().
            // remoteTypeErrorToLocal is given this call's name and function-name position.
            ExpressionResolverTypesResult rawTypesResult =
                definedFunctions()
                    .types(
                        functionName,
                        operandResult.map(ExpressionResolverResult::types),
                        argumentTypes)
                    .remoteTypeErrorToLocal(functionName, errorPosition);
            shallowTypesResult =
                processExpressionTypeCombinationErrors(
                    strippedFunctionResult, rawTypesResult, version());
          }
          // Usage warnings are only emitted when the call result matches the expected types.
          boolean hasTypeErrors =
              Sets.intersection(shallowTypesResult.types(), expected).isEmpty();
          // Usage warnings are checked against only the refined types that are also expected. Each
          // returned message becomes a warning at the function name's position.
          ImmutableSet<Issue> usageWarnings =
              hasTypeErrors
                  ? ImmutableSet.of()
                  : definedFunctions()
                      .usageWarnings(
                          functionName,
                          operandResult.map(ExpressionResolverResult::types),
                          parameterResults.stream()
                              .map(ExpressionResolverResult::types)
                              .collect(toImmutableList()),
                          Sets.intersection(shallowTypesResult.types(), expected).immutableCopy())
                      .stream()
                      .map(message -> CompilationIssueUtils.makeWarning(errorPosition, message))
                      .collect(toImmutableSet());
          // Gathers the argument results, the operand result if there is one, and the possibly
          // refined function result, so their issues, restrictions and messages can be combined
          // into one result.
          ImmutableSet<ExpressionResolverResult<String>> allResults =
              ImmutableSet.<ExpressionResolverResult<String>>builder()
                  .addAll(parameterResults)
                  .addAll(operandResult.map(ImmutableSet::of).orElse(ImmutableSet.of()))
                  .add(shallowTypesResult)
                  .build();
          // The call's issues are the usage warnings plus every child and shallow-pass issue, and
          // its type is the refined type set.
          return ExpressionResolverResult.<String>builder()
              .issues(Sets.union(usageWarnings, ExpressionResolverResult.allIssues(allResults)).immutableCopy())
              .types(shallowTypesResult.types())
              .optimizationMessages(ExpressionResolverResult.allOptimizationMessages(allResults))
              .variableRestrictions(ExpressionResolverResult.allRestrictions(allResults))
              .build();
        }
      default:
        throw new AssertionError("unreachable");
    }
  }

  /**
   * Used only on error paths. The operand, if any, is visited first and then each argument, all
   * against every kind, so errors inside children are still reported.
   */
  private ImmutableList<ExpressionResolverResult<String>> visitCallArgumentsAndOperand(
      Optional<Expression> operand, List<Expression> arguments) {
    return Streams.concat(operand.map(Stream::of).orElse(Stream.empty()), arguments.stream())
        .map(expression -> visit(expression, ALL_TYPES))
        .collect(toImmutableList());
  }

  private ImmutableList<ExpressionResolverResult<String>> visitCallArguments(
      List<Expression> arguments,
      ImmutableList<ImmutableSet<ExpressionValue.KindCase>> expectations) {
    // Streams.zip stops at the shorter stream; the expectations are built from the argument count,
    // so every argument is visited.
    return Streams.zip(arguments.stream(), expectations.stream(), this::visit)
        .collect(toImmutableList());
  }

  private Optional<ExpressionResolverResult<String>> visitCallOperand(
      Optional<Expression> operand, Optional<ImmutableSet<ExpressionValue.KindCase>> expectations) {
    // An absent expectation means the resolver placed no restriction on the operand.
    return operand.map(
        expr -> visit(expr, expectations.orElse(ALL_TYPES)));
  }

  /**
   * Folds a shallow-type outcome into an existing result. SHALLOW_TYPES_FAILURE_ENCOUNTERED is
   * added only on a combination error; visitCall and visitBinding check for it before running
   * another shallow pass.
   */
  @SuppressWarnings("UnnecessaryDefaultInEnumSwitch")
  private static <T> ExpressionResolverResult<T> processExpressionTypeCombinationErrors(
      ExpressionResolverResult<T> result,
      ExpressionResolverTypesResult typesResult,
      RulesetAst.Version version) {
    switch (typesResult.resolutionStatus()) {
      case TYPE_COMBINATION_ERROR:
        return ExpressionResolverResult.<T>builder()
            .types(result.types())
            .issues(
                ImmutableSet.<Issue>builder()
                    // Emit a shallow type error.
                    .add(
                        CompilationIssueUtils.errorIfRulesV3Plus(
                            version,
                            typesResult.typeCombinationError().position(),
                            FirebaseRulesMessages.INVALID_TYPE_FUNCTION_ARGUMENT_COMBINATION,
                            typesResult.typeCombinationError().name()))
                    // Add other issues.
                    .addAll(result.issues())
                    .build())
            .optimizationMessages(
                ImmutableSet.<ExpressionResolverResult.AlgorithmOptimizationMessages>builder()
                    .addAll(result.optimizationMessages())
                    .add(
                        ExpressionResolverResult.AlgorithmOptimizationMessages
                            .SHALLOW_TYPES_FAILURE_ENCOUNTERED)
                    .build())
            // Keep the existing variable restrictions.
            .variableRestrictions(result.variableRestrictions())
            .build();
      case RESOLUTION_ERROR:
        // A resolution error carries no usable types, so the result passes through without an
        // issue or a type change.
        return result;
      case SUCCESS:
        return ExpressionResolverResult.<T>builder()
            .types(typesResult.success())
            .issues(result.issues())
            .variableRestrictions(result.variableRestrictions())
            .optimizationMessages(result.optimizationMessages())
            .build();
      default:
        throw new IllegalStateException("unreachable");
    }
  }

  /**
   * A binding counts as used only if its name is a key in the body's restrictions. Example:
   * bindings x and y with body restrictions on {x, z} give a warning for y, and the returned map
   * keeps only z, so names never leak out of their scope.
   */
  private static ExpressionResolverResult<String> processUnusedVariables(
      ExpressionResolverResult<String> result, List<Binding> definedAtThisScope) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.<Issue>builder().addAll(result.issues());
    for (Binding binding : definedAtThisScope) {
      if (!result.variableRestrictions().containsKey(binding.getId().getName())) {
        issues.add(
            CompilationIssueUtils.makeWarning(
                binding.getId().getSourcePosition(),
                FirebaseRulesMessages.UNUSED_VARIABLE,
                binding.getId().getName()));
      }
    }
    ImmutableSet<String> variableNames =
        definedAtThisScope.stream()
            .map(binding -> binding.getId().getName())
            .collect(toImmutableSet());
    return ExpressionResolverResult.<String>builder()
        .types(result.types())
        .variableRestrictions(
            ImmutableMap.<String, ImmutableSet<ExpressionValue.KindCase>>copyOf(
                Maps.filterKeys(
                    result.variableRestrictions(), key -> !variableNames.contains(key))))
        .issues(issues.build())
        .optimizationMessages(result.optimizationMessages())
        .build();
  }

  private static ExpressionResolverResult<String> processedTypeParameterErrors(
      ExpressionResolverResult<String> result,
      ImmutableSet<ExpressionValue.KindCase> expectedTypes,
      RulesetAst.Version version,
      SourcePosition errorPosition,
      boolean exprIsPermissionExpression) {
    // Example: result {INT, STRING} with expected {STRING, LIST} narrows to {STRING}. With
    // expected {BOOL} the overlap is empty, and an issue is raised instead.
    ImmutableSet<ExpressionValue.KindCase> actualTypes =
        Sets.intersection(result.types(), expectedTypes).immutableCopy();
    if (actualTypes.isEmpty()) {
      Issue newIssue;
      // Permission expressions report only their own kinds, while other expressions report both
      // the actual and the expected kinds.
      if (exprIsPermissionExpression) {
        newIssue =
            CompilationIssueUtils.errorIfRulesV3Plus(
                version,
                errorPosition,
                FirebaseRulesMessages.INVALID_TYPE_PERMISSION,
                formatArgumentTypes(result.types()));
      } else {
        newIssue =
            CompilationIssueUtils.errorIfRulesV3Plus(
                version,
                errorPosition,
                FirebaseRulesMessages.INVALID_TYPE_PARAMETER,
                formatArgumentTypes(result.types()),
                formatArgumentTypes(expectedTypes));
      }
      // After a mismatch the expected kinds are returned as the types, so parents are checked as
      // if the child matched and the same error is not raised again higher up.
      return ExpressionResolverResult.<String>builder()
          .issues(ImmutableSet.<Issue>builder().addAll(result.issues()).add(newIssue).build())
          // We expect the parameter to be of one of the expected types, but we cannot know its
          // actual type, so this is the safest thing we can do.
          .types(expectedTypes)
          .variableRestrictions(result.variableRestrictions())
          .optimizationMessages(result.optimizationMessages())
          .build();
    }
    return ExpressionResolverResult.<String>builder()
        .issues(result.issues())
        .types(actualTypes)
        .variableRestrictions(result.variableRestrictions())
        .optimizationMessages(result.optimizationMessages())
        .build();
  }

  /**
   * Each variable whose restriction set is empty yields one INVALID_TYPE_VARIABLE_COMBINATION
   * issue at the root position. Its set is then reset to ALL_TYPES, so the returned map never
   * holds an empty set.
   */
  private static ExpressionResolverResult<String> processedVariableCombinationErrors(
      ExpressionResolverResult<String> result,
      RulesetAst.Version version,
      SourcePosition errorPosition) {
    ImmutableMap<String, ImmutableSet<ExpressionValue.KindCase>> resultRestrictions =
        result.variableRestrictions();
    ImmutableSet<Issue> issues =
        ImmutableSet.<Issue>builder()
            .addAll(result.issues())
            .addAll(
                resultRestrictions.entrySet().stream()
                    .filter(entry -> entry.getValue().isEmpty())
                    .map(
                        entry ->
                            CompilationIssueUtils.errorIfRulesV3Plus(
                                version,
                                errorPosition,
                                FirebaseRulesMessages.INVALID_TYPE_VARIABLE_COMBINATION,
                                entry.getKey()))
                    .collect(toImmutableSet()))
            .build();
    ImmutableMap<String, ImmutableSet<ExpressionValue.KindCase>> variableRestrictions =
        resultRestrictions.entrySet().stream()
            .collect(
                toImmutableMap(
                    Map.Entry::getKey,
                    entry -> entry.getValue().isEmpty() ? ALL_TYPES : entry.getValue()));
    return ExpressionResolverResult.<String>builder()
        .types(result.types())
        .issues(issues)
        .variableRestrictions(variableRestrictions)
        .optimizationMessages(result.optimizationMessages())
        .build();
  }

  /**
   * Accepts only CALL_ERROR or TYPE_ERROR, and throws IllegalArgumentException for any other
   * status.
   */
  private static Issue processFunctionCallIssue(
      FunctionResolverResult functionResult,
      ImmutableSet<ExpressionValue.KindCase> expected,
      RulesetAst.Version version,
      SourcePosition errorPosition,
      boolean exprIsPermission) {
    Preconditions.checkArgument(
        functionResult
                .resolutionStatus()
                .equals(FunctionResolverResult.ResolutionStatus.CALL_ERROR)
            || functionResult
                .resolutionStatus()
                .equals(FunctionResolverResult.ResolutionStatus.TYPE_ERROR));
    // For a type error the reported kinds come from the resolver's typeError. A permission gets
    // only those kinds, while other expressions are also given the expected kinds.
    if (functionResult
            .resolutionStatus()
            .equals(FunctionResolverResult.ResolutionStatus.TYPE_ERROR)
        && exprIsPermission) {
      return CompilationIssueUtils.errorIfRulesV3Plus(
          version,
          errorPosition,
          FirebaseRulesMessages.INVALID_TYPE_PERMISSION,
          formatArgumentTypes(functionResult.typeError()));
    }
    if (functionResult
            .resolutionStatus()
            .equals(FunctionResolverResult.ResolutionStatus.TYPE_ERROR)
        && !exprIsPermission) {
      return CompilationIssueUtils.errorIfRulesV3Plus(
          version,
          errorPosition,
          FirebaseRulesMessages.INVALID_TYPE_PARAMETER,
          formatArgumentTypes(functionResult.typeError()),
          formatArgumentTypes(expected));
    }
    // Any remaining case is a CALL_ERROR; the resolver's callError is passed on as the issue at
    // the function name's position.
    return CompilationIssueUtils.errorIfRulesV3Plus(
        version, errorPosition, functionResult.callError());
  }

  private ImmutableMap<String, ExpressionResolverResult<String>> visitBindings(
      List<Binding> bindings,
      ImmutableMap<String, ImmutableSet<ExpressionValue.KindCase>> expectations) {
    // Each binding value is visited against the kinds the body expects for its name. The
    // expectations map is built from this same binding list, so every get here finds an entry.
    return bindings.stream()
        .collect(
            toImmutableMap(
                binding -> binding.getId().getName(),
                binding -> visit(binding.getBody(), expectations.get(binding.getId().getName()))));
  }

  /**
   * True for exactly three modifiers; any other modifier value turns off both shallow passes in
   * visitCall and visitBinding.
   */
  private boolean shallowTypesIsEnabled() {
    return expressionResolverModifier()
            .equals(ExpressionResolverUtil.ExpressionResolverModifier.SHALLOW_TYPES)
        || expressionResolverModifier()
            .equals(
                ExpressionResolverUtil.ExpressionResolverModifier
                    .EXACT_TYPES_FOR_DYNAMIC_FUNCTIONS)
        || expressionResolverModifier()
            .equals(ExpressionResolverUtil.ExpressionResolverModifier.EXACT_TYPES);
  }
}
