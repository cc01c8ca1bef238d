/*
 * Reports free variable names that resolve to no defined field and let bindings or function
 * parameters that are never used, walking the scope tree depth-first. Scopes that carry an
 * expression are checked with a per-expression FieldChecker visitor, which records every bare
 * identifier with its source position. Each binding level subtracts its own names from what it
 * collected and passes the rest up to the enclosing level. At the top, the remaining names are
 * resolved against the scope's defined fields. Issues are fed into one shared consumer, so
 * unused-binding warnings and invalid-variable errors end up in the same set.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.semantic.type.FieldResolver;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.utils.AbstractAstVisitor;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

@ThreadSafe
public class FieldAndVariableName implements SemanticValidator<TreeNode<Scope>> {
  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    walkTree(root, issues::add);
    return issues.build();
  }

  private static void walkTree(TreeNode<Scope> node, Consumer<Issue> issues) {
    // Only function scopes contribute parameters as bindings; in every other scope the top level
    // starts with no bindings, so the unused-name warning can then come only from let bindings
    // inside the expression.
    ImmutableSet<Identifier> functionParameterBindings = (node.getValue().level()
        == Scope.Level.FUNCTION_SCOPE)
        ? ImmutableSet.copyOf(node.getValue().functionScope().function().getParamsIdsList())
        : ImmutableSet.of();

    // Scopes without an expression add no issues, but their children are still walked below.
    node.getValue().expression()
        .ifPresent(expression -> FieldChecker.check(
            node.getValue().rulesVersion(),
            expression,
            node.getValue().definedFields(),
            functionParameterBindings,
            issues));

    for (TreeNode<Scope> child : node.getChildren()) {
      walkTree(child, issues);
    }
  }

  private static class FieldChecker extends AbstractAstVisitor {
    /**
     * Sink for each bare identifier the visitor meets, receiving its name and position; it writes
     * into the collector of the binding level that created this visitor.
     */
    private final BiConsumer<String, SourcePosition> encounteredVariables;
    private final Consumer<Issue> issues;

    private FieldChecker(
        BiConsumer<String, SourcePosition> encounteredVariables,
        Consumer<Issue> issues) {
      this.encounteredVariables = encounteredVariables;
      this.issues = issues;
    }

    static void check(
        RulesetAst.Version version,
        Expression expression,
        FieldResolver definedFields,
        ImmutableSet<Identifier> availableBindings,
        Consumer<Issue> issues) {
      // These are occurrences not bound at this level or any nested let level, which is why only
      // they are checked against the defined fields.
      ImmutableMultimap<String, SourcePosition> leftOverCalls =
          checkBindings(expression, availableBindings, issues);
      leftOverCalls.forEach((variableName, calledFrom) -> {
        // A name is an error only when the field resolver finds nothing for it; the issue is made
        // through errorIfRulesV3Plus with this scope's rules version, once per remaining position
        // of that name.
        if (definedFields.resolve(variableName).isEmpty()) {
          issues.accept(
              CompilationIssueUtils
                  .errorIfRulesV3Plus(version,
                      calledFrom,
                      FirebaseRulesMessages.INVALID_VARIABLE,
                      variableName));
        }
      });
    }

    /**
     * Checks that bindings are used, and returns any unbound variable names and positions.
     */
    private static ImmutableMultimap<String, SourcePosition> checkBindings(
        Expression expression,
        ImmutableSet<Identifier> currentLevelBindings,
        Consumer<Issue> issues) {
      ImmutableMultimap.Builder<String, SourcePosition> encounteredVariablesBuilder =
          ImmutableMultimap.builder();

      // A fresh visitor per level keeps names collected inside one let body apart from the level
      // that encloses it.
      new FieldChecker(encounteredVariablesBuilder::put, issues).visitExpression(expression);
      ImmutableMultimap<String, SourcePosition> encounteredVariables =
          encounteredVariablesBuilder.build();

      // Use is matched by name only, so a binding counts as used if any identifier with the same
      // name appears anywhere in the collected occurrences, at any position.
      for (Identifier identifier : currentLevelBindings) {
        if (!encounteredVariables.containsKey(identifier.getName())) {
          issues.accept(
              CompilationIssueUtils.makeWarning(identifier.getSourcePosition(),
                  FirebaseRulesMessages.UNUSED_VARIABLE, identifier.getName()));
        }
      }

      ImmutableSet<String> currentLevelBindingNames = currentLevelBindings.stream()
          .map(binding -> binding.getName())
          .collect(ImmutableSet.toImmutableSet());

      // Occurrences of names bound here are dropped; the rest, such as a free y in the result x +
      // y of a let binding x, go back to the caller.
      return ImmutableMultimap.copyOf(encounteredVariables
          .entries()
          .stream()
          .filter(entry -> !currentLevelBindingNames.contains(entry.getKey()))
          .collect(ImmutableSet.toImmutableSet()));
    }

    @Override
    protected void visitBinding(BindingExpression expr) {
      // Binding bodies are visited with this same checker, so names they use are reported to the
      // enclosing level instead of being matched against this expression's own binding names.
      for (Binding binding : expr.getBindingsList()) {
        visitExpression(binding.getBody());
      }

      ImmutableSet<Identifier> childLevelBindings = expr.getBindingsList().stream()
          .map(binding -> binding.getId())
          .collect(ImmutableSet.toImmutableSet());

      // The result expression is checked against just these binding ids at a nested level. For a
      // binding x with body a and result x + y, a is reported upward directly, x is consumed here,
      // and y is forwarded upward. super.visitBinding is not called, which keeps the result
      // expression from being visited a second time.
      for (Map.Entry<String, SourcePosition> encounteredVariable :
          checkBindings(expr.getBody(), childLevelBindings, issues).entries()) {
        encounteredVariables.accept(
            encounteredVariable.getKey(),
            encounteredVariable.getValue());
      }
    }

    @Override
    protected void visitMember(Member member) {
      // A member with no operand is a bare identifier and is recorded. A member with an operand is
      // handed to the base visitor's traversal and is not recorded itself.
      if (!member.hasOperand()) {
        encounteredVariables.accept(member.getId().getName(), member.getId().getSourcePosition());
      }
      else {
        super.visitMember(member);
      }
    }
  }
}
