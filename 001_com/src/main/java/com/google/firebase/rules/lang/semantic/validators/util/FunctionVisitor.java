/*
 * Builds a call graph for one function by walking its body and linking it to each plain function
 * it calls. The caller, scope node and shared graph are fixed at construction, and `visit` is the
 * entry point. Each call without an operand is looked up by name among the function scopes under
 * the node, and optionally under its ancestors. Vertices are added before edges because JGraphT
 * rejects edges whose endpoints are not already in the graph. Several visitors can share one graph
 * and fill it in.
 */
package com.google.firebase.rules.lang.semantic.validators.util;

import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.utils.AbstractAstVisitor;

import org.jgrapht.Graph;
import org.jgrapht.graph.DefaultEdge;
import org.jspecify.nullness.Nullable;

public class FunctionVisitor extends AbstractAstVisitor {

  private final Function caller;

  private TreeNode<Scope> node;

  private Graph<Identifier, DefaultEdge> callGraph;

  private boolean searchParentForFunctions;

  public FunctionVisitor(
      Function caller,
      TreeNode<Scope> node,
      Graph<Identifier, DefaultEdge> callGraph,
      boolean searchParentForFunctions) {
    this.caller = caller;
    this.node = node;
    this.callGraph = callGraph;
    this.searchParentForFunctions = searchParentForFunctions;
  }

  public void visit() {
    addVertex(caller.getId());
    visitExpression(caller.getBody());
  }

  @Override
  protected void visitCall(CallExpression callExpression) {
    String functionName = callExpression.getFunctionName().getName();
    // Only calls without an operand are treated as references to a declared function. If no
    // function matches the name, no edge is added.
    if (!callExpression.hasOperand()) {
      Function callee = findFunction(functionName);
      if (callee != null) {
        addVertex(callee.getId());
        callGraph.addEdge(caller.getId(), callee.getId());
      }
    }
    // The call goes to the base visitor after the edge is recorded, so the base class still
    // handles this expression.
    super.visitCall(callExpression);
  }

  private Function findFunction(String functionName) {
    return findFunction(node, functionName);
  }

  private void addVertex(Identifier identifier) {
    if (!callGraph.vertexSet().contains(identifier)) {
      callGraph.addVertex(identifier);
    }
  }

  /**
   * Returns the first function-scope child whose name matches, so a function in a nearer scope
   * hides one of the same name further out. Parents are searched only when the flag is set, and
   * the search stops at the root, where the result is null.
   */
  private @Nullable Function findFunction(TreeNode<Scope> node, String functionName) {
    for (Function function : ValidatorUtil.functionChildren(node)) {
      if (function.getId().getName().equals(functionName)) {
        return function;
      }
    }

    if (node.getParent() != null && this.searchParentForFunctions) {
      return findFunction(node.getParent(), functionName);
    }

    return null;
  }
}
