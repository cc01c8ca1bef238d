/*
 * Walks the whole scope tree and, at each permission scope, checks every method name the
 * permission lists against the permission types its service declares. The service is looked up by
 * the permission scope's service name in the Services registry passed at construction. An unknown
 * service yields an empty set, so every method of that permission is then reported. Each invalid
 * method gets its own issue at its identifier's position, built with errorIfRulesV3Plus and the
 * scope's rules version.
 */
package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.lang.type.PermissionDescriptor;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.function.Consumer;

/** Validates that permissions don't reference methods that aren't defined by their service. */
@ThreadSafe
public class MethodName implements SemanticValidator<TreeNode<Scope>> {

  /**
   * Registry used to find each permission's service. It is read on every walk and never changed
   * after construction.
   */
  final Services services;

  public MethodName(Services services) {
    this.services = services;
  }

  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> tree) {
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    walkTree(services, tree, issues::add);
    return issues.build();
  }

  private static void walkTree(Services services, TreeNode<Scope> node, Consumer<Issue> issues) {
    if (node.getValue().level().equals(Scope.Level.PERMISSION_SCOPE)) {
      // Collects the permission types of the service, each of which is a standard method.
      ImmutableSet<Method.StandardMethods> availableMethods =
          services
              .forService(node.getValue().permissionScope().serviceName())
              .map(
                  service ->
                      service
                          .permissions()
                          .stream()
                          .map(PermissionDescriptor::permissionType)
                          .collect(ImmutableSet.toImmutableSet()))
              .orElse(ImmutableSet.of());
      // Each listed identifier is checked separately, so a permission that names two unknown
      // methods gets two issues.
      for (Identifier methodId : node.getValue().permissionScope().permission().getIdsList()) {
        if (!isValidMethod(availableMethods, methodId.getName())) {
          issues.accept(
              CompilationIssueUtils.errorIfRulesV3Plus(
                  node.getValue().rulesVersion(),
                  methodId.getSourcePosition(),
                  FirebaseRulesMessages.INVALID_METHOD,
                  methodId.getName()));
        }
      }
    }
    // Children are visited whether or not this node is a permission scope, so permissions at any
    // depth are checked.
    node.getChildren().forEach((child) -> walkTree(services, child, issues));
  }

  private static boolean isValidMethod(
      ImmutableSet<Method.StandardMethods> availableMethods, String methodString) {
    // A name is valid when ruleAppliesToMethod accepts it for at least one available method's id.
    // An empty set makes every name invalid.
    return availableMethods
        .stream()
        .anyMatch(
            (availableMethod) ->
                Method.StandardMethods.ruleAppliesToMethod(methodString, availableMethod.id()));
  }
}
