/*
 * Reports an error for each let binding in a ruleset whose version is unspecified, 1 or
 * unrecognized, and reports nothing for version 2. A fresh visitor is created per check call, so
 * its builder of issues is never shared between calls.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.utils.AbstractAstVisitor;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

/** Reports let bindings in rules versions before version 2. */
@ThreadSafe
public class LetBindingsInRulesV1 implements SemanticValidator<TreeNode<Scope>> {

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> node) {
    return LetBindingsInRulesV1AstVisitor.check(node);
  }

  private static class LetBindingsInRulesV1AstVisitor extends AbstractAstVisitor {
    private final ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();

    public static ImmutableSet<Issue> check(TreeNode<Scope> node) {
      // The visitor's builder collects issues across the whole ruleset walk and is read once at
      // the end.
      LetBindingsInRulesV1AstVisitor validator = new LetBindingsInRulesV1AstVisitor();
      // The node's ruleset scope supplies the ruleset that is walked. For any version not listed
      // here, nothing is visited and the result is empty.
      switch (node.getValue().rulesVersion()) {
        case UNRECOGNIZED:
        case VERSION_1:
        case VERSION_UNSPECIFIED:
          validator.visitAst(node.getValue().rulesetScope().ruleset());
          break;

        case VERSION_2:
          // no-op
          break;
      }
      return validator.issues.build();
    }

    @Override
    protected void visitBinding(BindingExpression expr) {
      for (final Binding binding : expr.getBindingsList()) {
        // Each binding gets its own error at its identifier, so one let with two bindings gives
        // two errors.
        issues.add(
            CompilationIssueUtils
                .makeError(binding.getId().getSourcePosition(),
                    FirebaseRulesMessages.FORBIDDEN_LET_BINDING_V1));
      }
      // The base traversal continues into the expression, so lets nested in binding bodies or
      // results are reported too.
      super.visitBinding(expr);
    }

  }
}
