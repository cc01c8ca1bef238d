/*
 * Checks that every function call in every scope expression names a function the scope can resolve
 * and passes an accepted number of arguments. walkTree visits the scope tree depth-first. For each
 * scope that has an expression, it runs a FunctionCallChecker built with that scope's rules
 * version and function resolver. The checker overrides visitCall to test each call. Both kinds of
 * issue are made through errorIfRulesV3Plus with the scope's version and go to the shared
 * consumer.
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
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.utils.AbstractAstVisitor;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.function.Consumer;

@ThreadSafe
public class FunctionName implements SemanticValidator<TreeNode<Scope>> {
  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    walkTree(root, issues::add);
    return issues.build();
  }

  private static void walkTree(TreeNode<Scope> node, java.util.function.Consumer<Issue> issues) {
    // Scopes without an expression are skipped, but their children are still visited.
    node.getValue().expression().ifPresent(expression ->
      FunctionCallChecker.check(
          node.getValue().rulesVersion(),
          expression,
          node.getValue().definedFunctions(),
          issues));

    for (TreeNode<Scope> child : node.getChildren()) {
      walkTree(child, issues);
    }
  }

  private static class FunctionCallChecker extends AbstractAstVisitor {

    /**
     * Rules version of the scope being checked, passed on to each issue.
     */
    private final RulesetAst.Version version;
    /**
     * Resolver of the functions visible in the scope being checked, asked about each call.
     */
    private final FunctionResolver definedFunctions;
    private final java.util.function.Consumer<Issue> issues;

    private FunctionCallChecker(
        RulesetAst.Version version,
        FunctionResolver definedFunctions,
        java.util.function.Consumer<Issue> issues) {
      this.version = version;
      this.definedFunctions = definedFunctions;
      this.issues = issues;
    }

    static void check(
        RulesetAst.Version version,
        Expression expression,
        FunctionResolver definedFunctions,
        java.util.function.Consumer<Issue> issues) {
      new FunctionCallChecker(version, definedFunctions, issues).visitExpression(expression);
    }

    @Override
    protected void visitCall(CallExpression callExpression) {
      // The lookup key is the package-qualified name plus whether the call has an operand, so a
      // method-style call and a plain call with the same name are looked up separately.
      if (!definedFunctions.exists(
          CallExpressionUtils.functionNameWithPackage(callExpression), callExpression.hasOperand())) {
        // The message carries only the bare function name, not the package-qualified one, and is
        // placed at the function name's position.
        issues.accept(
            CompilationIssueUtils
                .errorIfRulesV3Plus(version,
                    callExpression.getFunctionName().getSourcePosition(),
                    FirebaseRulesMessages.INVALID_FUNCTION,
                    callExpression.getFunctionName().getName()));
      } else if (!definedFunctions.exists(CallExpressionUtils.functionNameWithPackage(callExpression),
          callExpression.hasOperand(), callExpression.getArgumentsCount())) {
        // This branch runs only when the name lookup succeeded, so each call yields at most one
        // issue: unknown name or wrong argument count, never both.
        issues.accept(
            CompilationIssueUtils
                .errorIfRulesV3Plus(version,
                    callExpression.getFunctionName().getSourcePosition(),
                    FirebaseRulesMessages.INVALID_FUNCTION_ARGUMENT_ARITY,
                    callExpression.getFunctionName().getName()));
      }
      // The check runs before the base traversal continues into the call, and that traversal
      // happens whether or not an issue was reported.
      super.visitCall(callExpression);
    }
  }
}
