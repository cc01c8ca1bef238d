/*
 * Walks the scope tree in pre-order and records each service scope's name in a set local to the
 * check call. It reports an error at the name identifier of any service whose name has already
 * been seen. The first declaration is never flagged, so with three declarations of one name, the
 * second and third each get an error.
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

/** Validates that services aren't defined more than once. */
@ThreadSafe
public class RepeatedServiceDefinition implements SemanticValidator<TreeNode<Scope>> {

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> tree) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    // Created for each call, so names from one tree are not carried into a later check.
    Set<String> services = Sets.newHashSet();
    new PreOrderTreeWalker<Scope>()
        .walk(
            tree,
            (node) -> {
              if (node.getValue().level() == Scope.Level.SERVICE_SCOPE) {
                Identifier serviceNameId = node.getValue().serviceScope().service().getServiceName();
                String serviceName = serviceNameId.getName();
                // A name is compared by its exact string.
                if (services.contains(serviceName)) {
                  issues.add(
                      CompilationIssueUtils.makeError(
                          serviceNameId, FirebaseRulesMessages.DUPLICATE_SERVICE_NAME_DECLARATION));
                }
                // Adding after the check keeps the first occurrence unflagged. Adding a name that
                // is already present changes nothing.
                services.add(serviceName);
              }
            });
    return issues.build();
  }
}
