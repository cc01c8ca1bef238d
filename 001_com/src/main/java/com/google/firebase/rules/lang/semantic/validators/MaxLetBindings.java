/*
 * Visits every scope node and runs a let-binding depth check on each expression the node holds. At
 * each binding expression, the nested visitor first visits every binding body at its own depth. It
 * then visits the expression's body with a fresh visitor one level deeper, so depth counts the
 * binding expressions that enclose the body chain. When a binding expression is reached at a depth
 * above ten, one error is raised at its body's position and that body is not visited.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.utils.AbstractAstVisitor;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.function.Consumer;

/** Validates that no expression depends on too deeply-nested let bindings. */
@ThreadSafe
public class MaxLetBindings implements SemanticValidator<TreeNode<Scope>> {

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> object) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    check(object, issues::add);
    return issues.build();
  }

  /**
   * Recurses through all children, so expressions at every level of the scope tree are checked.
   * Each expression starts over at depth zero.
   */
  private static void check(TreeNode<Scope> node, Consumer<Issue> issues) {
    node.getValue().expression().ifPresent((e) -> LetBindingsDepth.check(e, issues));
    node.getChildren()
        .forEach(
            (child) -> {
              check(child, issues);
            });
  }

  /** Counts the deepest sequence of let bindings. */
  private static class LetBindingsDepth extends AbstractAstVisitor {
    /**
     * Number of binding expressions whose body encloses the current point. Binding bodies do not
     * add to it.
     */
    private final int depth;
    private final Consumer<Issue> issues;

    private LetBindingsDepth(int depth, Consumer<Issue> issues) {
      this.depth = depth;
      this.issues = issues;
    }

    /**
     * Starts at depth 0, so the outermost binding expression sits at depth 0 and its body is
     * visited at depth 1.
     */
    static void check(Expression expression, Consumer<Issue> issues) {
      new LetBindingsDepth(0, issues).visitExpression(expression);
    }

    @Override
    protected void visitBinding(BindingExpression expr) {
      // visit the body of each binding, like we do with other expressions that have multiple parts.
      for (Binding binding : expr.getBindingsList()) {
        // Bindings are visited at the current depth, so a binding expression nested inside a
        // binding does not raise the count. Bindings without a body are skipped.
        if (binding.hasBody()) {
          visitExpression(binding.getBody());
        }
      }
      // With the outermost at depth 0, the twelfth binding expression nested through bodies is
      // reached at depth 11. That exceeds 10, so it raises the error instead of being walked
      // further.
      if (depth > 10) {
        // One error is enough.
        issues.accept(
            CompilationIssueUtils.makeError(
                expr.getBody().getSourcePosition(),
                FirebaseRulesMessages.ERROR_REACHED_MAX_ALLOWED_VARIABLES,
                Long.toString(10L)));
      } else {
        // A new visitor carries depth + 1 because depth is final. Only the body goes one level
        // deeper.
        new LetBindingsDepth(depth + 1, issues).visitExpression(expr.getBody());
      }
    }
  }
}
