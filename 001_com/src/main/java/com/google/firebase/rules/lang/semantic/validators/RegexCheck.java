/*
 * Finds string-literal patterns passed to the SPLIT, MATCHES and REPLACE string member functions
 * anywhere in the scope tree's expressions. It reports each pattern that RegexValidator rejects. A
 * pre-order tree walk hands every scope node to the nested visitor, which runs the expression
 * visitor over that node's expression. Its visitCall override inspects each call and then hands it
 * back to the base visitor. Issues gather in the builder of a visitor created anew for each check
 * call.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.common.RegexValidator;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.tree.NodeVisitor;
import com.google.firebase.rules.tree.PreOrderTreeWalker;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.utils.AbstractAstVisitor;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourcePosition;

/** Checks regex parameter passed to the regex-related functions. */
@ThreadSafe
public class RegexCheck implements SemanticValidator<TreeNode<Scope>> {

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> node) {
    return RegexCheckAstVisitor.check(node);
  }

  private static class RegexCheckAstVisitor extends AbstractAstVisitor
      implements NodeVisitor<Scope> {
    /**
     * Filled by both visit paths during one walk. It belongs to the single visitor that one check
     * call creates.
     */
    private final ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();

    public static ImmutableSet<Issue> check(TreeNode<Scope> root) {
      RegexCheckAstVisitor validator = new RegexCheckAstVisitor();
      new PreOrderTreeWalker<Scope>().walk(root, validator);
      return validator.issues.build();
    }

    @Override
    public void visit(TreeNode<Scope> node) {
      node.getValue().expression().ifPresent(this::visitExpression);
    }

    @Override
    protected void visitCall(CallExpression callExpression) {
      // Only calls with an operand are inspected, so a global call with one of these names is not
      // checked.
      if (callExpression.hasOperand()) {
        // Method call
        String functionName = callExpression.getFunctionName().getName();
        // Calls with zero arguments or with two or more arguments are skipped.
        if ((functionName.equals(FunctionTemplate.StringMembers.SPLIT.getFunctionName())
                || functionName.equals(FunctionTemplate.StringMembers.MATCHES.getFunctionName())
                || functionName.equals(FunctionTemplate.StringMembers.REPLACE.getFunctionName()))
            && callExpression.getArgumentsCount() == 1) {
          Expression arg = callExpression.getArguments(0);
          // Only a literal string is checked. A pattern held in a variable or built from other
          // expressions is not validated here.
          if (arg.getExpressionCase() == Expression.ExpressionCase.LITERAL
              && arg.getLiteral().getKindCase() == Literal.KindCase.STRING_VALUE) {
            String pattern = arg.getLiteral().getStringValue();
            validatePattern(arg.getSourcePosition(), pattern);
          }
        }
      }
      // Runs for every call, matched or not, so the base visitor can continue into the rest of the
      // expression.
      super.visitCall(callExpression);
    }

    private void validatePattern(SourcePosition sourcePosition, String pattern) {
      try {
        // The compiled result is discarded, because only whether this throws matters here.
        RegexValidator.validateAndCompile(pattern);
      } catch (IllegalArgumentException e) {
        // Forward the exception message to the user.
        issues.add(CompilationIssueUtils.makeError(sourcePosition, e));
      }
    }
  }
}
