/*
 * Reports duplicate function definitions among the functions that ValidatorUtil.functionChildren
 * returns for each scope node, visiting every node in pre-order.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.semantic.validators.util.ValidatorUtil;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.tree.PreOrderTreeWalker;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.Set;

/**
 * Validator that ensures that functions are not being re-defined at a given scope.
 */
@ThreadSafe
public class FunctionRedefinition implements SemanticValidator<TreeNode<Scope>> {

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    new PreOrderTreeWalker<Scope>().walk(
        root,
        node -> {
          // tracks function names, per sibling scope.
          Set<String> functionNames = Sets.newHashSet();
          // Names are compared in the order returned. For f, g, f, the second f gets an error at
          // its identifier; for f, f, f, both later copies get one.
          for (Function function : ValidatorUtil.functionChildren(node)) {
            String name = function.getId().getName();
            // The first occurrence is kept as the definition. The set is new for each node, so the
            // same name under two different nodes is never flagged here.
            if (functionNames.contains(name)) {
              issues.add(
                  CompilationIssueUtils.makeError(
                      function.getId(),
                      FirebaseRulesMessages.ERROR_FUNCTION_IS_ALREADY_DEFINED,
                      name));
            } else {
              functionNames.add(name);
            }
          }
        });
    return issues.build();
  }
}
