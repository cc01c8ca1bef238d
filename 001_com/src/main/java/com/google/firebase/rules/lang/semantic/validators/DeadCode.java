package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.CallExpressionCollector;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.semantic.validators.util.ValidatorUtil;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.function.Consumer;

/** DeadCode flags functions as unneeded code if they are unused. */
@ThreadSafe
public class DeadCode implements SemanticValidator<TreeNode<Scope>> {

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    // Issues are gathered at each node during the recursion; the returned call names are only
    // needed inside it.
    walkTree(root, issues::addAll);
    return issues.build();
  }

  /**
   * Returns the names of the functions called within the subtree of the given node that are not
   * defined at the node itself.
   */
  private static ImmutableSet<String> walkTree(
      TreeNode<Scope> node, Consumer<ImmutableSet<Issue>> issues) {
    // Names of functions called directly in this node's own expression; a node without an
    // expression contributes nothing.
    ImmutableSet<String> nodeCalls =
        node.getValue()
            .expression()
            .map(expression -> CallExpressionCollector.collect(expression))
            .orElse(ImmutableSet.of());

    // Collect all calls from children nodes
    ImmutableSet<String> childCalls =
        node.getChildren()
            .stream()
            .flatMap(child -> walkTree(child, issues).stream())
            .collect(ImmutableSet.toImmutableSet());

    // We need to distinguish identifiers included in the subtree vs. identifiers reachable from the
    // current subtree.
    ImmutableSet<String> allCalls =
        ImmutableSet.<String>builder().addAll(childCalls).addAll(nodeCalls).build();

    // Evaluate function children
    ImmutableSet<Issue> issuesAtNode =
        ValidatorUtil.functionChildren(node)
            .stream()
            .filter(f -> !allCalls.contains(f.getId().getName()))
            .map(
                f ->
                    CompilationIssueUtils.makeWarning(
                        f.getId().getSourcePosition(),
                        FirebaseRulesMessages.UNUSED_FUNCTION,
                        f.getId().getName()))
            .collect(ImmutableSet.toImmutableSet());
    // A function is unused only if no call to its name appears at this node or anywhere below it.
    issues.accept(issuesAtNode);

    // Since the recursively collected set accompanies the current function as it propagates up the
    // tree, we must filter results that appear in the same scope as the current node. If this
    // ordering relationship is broken, our analysis becomes unsound.
    ImmutableSet<String> definitionsAtNode =
        ValidatorUtil.functionChildren(node)
            .stream()
            .map(f -> f.getId().getName())
            .collect(ImmutableSet.toImmutableSet());
    // Calls resolved by functions defined here are dropped, so a function of the same name further
    // up is not counted as used by them.
    return Sets.difference(allCalls, definitionsAtNode).immutableCopy();
  }
}
