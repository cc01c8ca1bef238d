/*
 * Reports an error for each function parameter whose name repeats an earlier parameter of the same
 * function. It visits every scope in pre-order and looks only at function scopes.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.tree.PreOrderTreeWalker;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Set;

/** Checks for function parameters that have been defined more than once in the same function. */
@ThreadSafe
public class VariableRedefinition implements SemanticValidator<TreeNode<Scope>> {

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    new PreOrderTreeWalker<Scope>()
        .walk(
            root,
            node -> {
              if (((Scope) node.getValue()).level() == Scope.Level.FUNCTION_SCOPE) {
                // A new set for each function, so the same name in two different functions is
                // allowed.
                Set<String> variableNames = Sets.newHashSet();
                for (Identifier identifier :
                    ((Scope) node.getValue()).functionScope().function().getParamsIdsList()) {
                  // The first occurrence is accepted and each later repeat is flagged. For
                  // example, f(a, a, a) gives two errors, on the second and third a.
                  if (!variableNames.add(identifier.getName())) {
                    issues.add(
                        CompilationIssueUtils.makeError(
                            identifier,
                            FirebaseRulesMessages.ERROR_VARIABLE_IS_ALREADY_DEFINED,
                            identifier.getName()));
                  }
                }
              }
            });
    return issues.build();
  }
}
