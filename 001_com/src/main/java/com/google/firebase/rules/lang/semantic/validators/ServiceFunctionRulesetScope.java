/*
 * Reports calls to functions that the calling function's own resolver knows but the ruleset-level
 * resolver does not, for functions that are the root's immediate function-scope children. For each
 * such function, a nested visitor collects every call without an operand from its body, named
 * together with its package prefix. A call is flagged when the ruleset resolver lacks the name,
 * the function's resolver has it, and the name isn't the ignored one. Each flagged call becomes an
 * issue built with errorIfRulesV3Plus and the root's rules version.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CallExpressionUtils;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.utils.AbstractAstVisitor;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * Validates that functions referenced within service declarations are defined within the same
 * service.
 */
@ThreadSafe
public class ServiceFunctionRulesetScope implements SemanticValidator<TreeNode<Scope>> {

  /**
   * Calls whose name equals this are never flagged. The comparison uses the name including any
   * package prefix.
   */
  private static final String IGNORE_NAME = "debug";

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {
    // Read from the root as a ruleset scope. Every issue this check builds uses this version.
    RulesetAst.Version rulesVersion = root.getValue().rulesetScope().rulesVersion();
    // Resolver for functions visible at the ruleset level. A name it knows is never flagged.
    FunctionResolver rulesetLevelResolver = root.getValue().rulesetScope().definedFunctions();
    // Only the root's immediate children are filtered. Function scopes further down the tree are
    // not examined by this check.
    Stream<Scope.FunctionScope> functionChildren =
        root.getChildren()
            .stream()
            .filter((child) -> child.getValue().level().equals(Scope.Level.FUNCTION_SCOPE))
            .map((node) -> node.getValue().functionScope());

    return functionChildren
        .flatMap(
            functionScope -> {
              // Resolver as seen from inside this function. It can know names that the ruleset
              // resolver lacks, and those are the names flagged.
              FunctionResolver functionLevelResolver = functionScope.definedFunctions();
              // Returned as a set, so identifiers equal in both name and position collapse into
              // one.
              ImmutableSet<Identifier> functionCallsInBody =
                  NonPackagedFunctionCallCollector.collect(functionScope.function().getBody());
              // If a function is not defined at the Ruleset level but is defined at the
              // Service level, then no one is allowed to call that function in the other Service
              // Level or Ruleset Level.
              Stream<Identifier> violatingFunctionCalls =
                  functionCallsInBody
                      .stream()
                      .filter(
                          (call) ->
                              !rulesetLevelResolver.exists(call.getName(), false)
                                  && functionLevelResolver.exists(call.getName(), false)
                                  && !IGNORE_NAME.equals(call.getName()));
              // For example, if helper is known to this function's resolver but not to the
              // ruleset's, each distinct call to helper in the body yields one issue naming helper
              // at that call.
              return violatingFunctionCalls.map(
                  (call) ->
                      CompilationIssueUtils.errorIfRulesV3Plus(
                          rulesVersion,
                          call.getSourcePosition(),
                          FirebaseRulesMessages.FUNCTION_ESCAPES_SCOPE,
                          call.getName()));
            })
        .collect(ImmutableSet.toImmutableSet());
  }

  /**
   * Collects all function calls without an operand, named together with their package prefix.
   * Calls with an operand (method calls) are not collected.
   */
  private static class NonPackagedFunctionCallCollector extends AbstractAstVisitor {

    /**
     * Receives each collected identifier. In collect, this is the builder's add.
     */
    private final Consumer<Identifier> collector;

    private NonPackagedFunctionCallCollector(Consumer<Identifier> collector) {
      this.collector = collector;
    }

    /**
     * Uses a new collector and builder for each expression, so calls from different function
     * bodies are never mixed.
     */
    static ImmutableSet<Identifier> collect(Expression expression) {
      ImmutableSet.Builder<Identifier> collector = ImmutableSet.builder();
      NonPackagedFunctionCallCollector resolver =
          new NonPackagedFunctionCallCollector(collector::add);
      resolver.visitExpression(expression);
      return collector.build();
    }

    @Override
    protected void visitCall(CallExpression callExpression) {
      if (!callExpression.hasOperand()) {
        // A call with an operand is not a standalone (global) function call.
        collector.accept(compositeCallIdentifier(callExpression));
      }
      // Runs for every call, collected or not, so the base visitor can continue into the rest of
      // the expression.
      super.visitCall(callExpression);
    }

    /**
     * The name includes the package prefix, but the position is the function name's, so any issue
     * points at the called name.
     */
    private static Identifier compositeCallIdentifier(CallExpression callExpression) {
      return Identifier.newBuilder()
          .setName(CallExpressionUtils.functionNameWithPackage(callExpression))
          .setSourcePosition(callExpression.getFunctionName().getSourcePosition())
          .build();
    }
  }
}
