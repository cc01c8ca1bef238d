/*
 * Walks the scope tree in pre-order and, for every service scope, looks its name up in the
 * Services registry given at construction. A name with no registered service yields an issue at
 * the service scope's source position, built with errorIfRulesV3Plus and that scope's rules
 * version. Issues are collected into an immutable set that is empty when every service is known.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.tree.PreOrderTreeWalker;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

/** Validates that the service's name exists. */
@ThreadSafe
public class ServiceName implements SemanticValidator<TreeNode<Scope>> {

  /**
   * Registry used only to test whether each declared service name is known.
   */
  private final Services services;

  public ServiceName(Services services) {
    this.services = services;
  }

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    new PreOrderTreeWalker<Scope>()
        .walk(
            root,
            (node) -> {
              // Other scope levels are ignored.
              if (node.getValue().level() == Scope.Level.SERVICE_SCOPE) {
                String serviceName = node.getValue().serviceScope().service().getServiceName().getName();
                // Only whether a service is found matters, and the found service's contents are
                // not read.
                if (!services.forService(serviceName).isPresent()) {
                  issues.add(
                      CompilationIssueUtils.errorIfRulesV3Plus(
                          node.getValue().rulesVersion(),
                          node.getValue().sourcePosition(),
                          FirebaseRulesMessages.INVALID_SERVICE,
                          serviceName));
                }
              }
            });
    return issues.build();
  }
}
