package com.google.firebase.rules.lang.semantic.validators;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CompilationIssueUtils;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil;
import com.google.firebase.rules.lang.semantic.validators.util.FunctionVisitor;
import com.google.firebase.rules.lang.semantic.validators.util.ValidatorUtil;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.tree.PreOrderTreeWalker;
import com.google.firebase.rules.tree.TreeNode;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.jgrapht.alg.cycle.DirectedSimpleCycles;
import org.jgrapht.alg.cycle.TarjanSimpleCycles;
import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.DirectedPseudograph;

/**
 * CycleDetectorAndDepth checks for cyclic calls, excessive recursion, and recursive calls in a
 * function call.
 */
@ThreadSafe
public class CycleDetectorAndDepth implements SemanticValidator<TreeNode<Scope>> {
  private static final Function<Identifier, String> ID_TO_NAME_TRANSFORMER =
      new Function<Identifier, String>() {
        @Nullable
        @Override
        public String apply(Identifier input) {
          return input.getName();
        }
      };

  private static final String CALL_SEPARATOR = "->";
  private static final String COMMA = ",";

  /** Checks for cycles returns Issues for check failures. */
  @Override
  public ImmutableSet<Issue> check(TreeNode<Scope> root) {
    // Nodes are function identifiers and each edge is one call, with repeated and self calls kept.
    DirectedPseudograph<Identifier, DefaultEdge> callGraph = constructCallGraph(root);
    ImmutableSet.Builder<Issue> issues = ImmutableSet.builder();
    boolean hasCycle = checkForCycle(callGraph, issues::add);
    // The depth walk is skipped when cycles exist, because the recursion would never end on a
    // cyclic graph.
    if (!hasCycle) {
      checkForMaxDepthSize(callGraph, issues::add);
    }
    return issues.build();
  }

  /**
   * Constructs a graph of functions where each node is a function definition and each directed edge
   * is a function call.
   */
  private static DirectedPseudograph<Identifier, DefaultEdge> constructCallGraph(
      TreeNode<Scope> root) {
    DirectedPseudograph<Identifier, DefaultEdge> callGraph =
        new DirectedPseudograph<>(DefaultEdge.class);
    new PreOrderTreeWalker<Scope>()
        .walk(
            root,
            node -> {
              for (com.google.firebase.rules.runtime.v1.Function fun :
                  ValidatorUtil.functionChildren(node)) {
                // The true flag is passed to FunctionVisitor for every function found at the node.
                new FunctionVisitor(fun, node, callGraph, true).visit();
              }
            });
    return callGraph;
  }

  /**
   * Checks for cycles in the directed graph graph and return the Issue if any found.
   *
   * @return True if there is a cycle in a graph, False otherwise.
   */
  private static boolean checkForCycle(
      DirectedPseudograph<Identifier, DefaultEdge> callGraph, Consumer<Issue> issues) {
    DirectedSimpleCycles<Identifier, DefaultEdge> detector = new TarjanSimpleCycles<>(callGraph);
    final List<List<Identifier>> cycles = detector.findSimpleCycles();
    for (List<Identifier> cycle : cycles) {
      // A cycle through two or more functions is reported at its first function, with all names
      // joined by commas.
      if (cycle.size() > 1) {
        String cycleString = joinIdentifiers(cycle, COMMA);
        issues.accept(
            CompilationIssueUtils.makeError(
                cycle.get(0), FirebaseRulesMessages.ERROR_CALL_CYCLE_DETECTED, cycleString));
      }

      // A cycle of one function is a self call, reported as recursion.
      if (cycle.size() == 1) {
        issues.accept(
            CompilationIssueUtils.makeError(
                cycle.get(0), FirebaseRulesMessages.ERROR_RECURSIVE_CALL_NOT_ALLOWED));
      }
    }
    // Self calls count as cycles too, so they also stop the depth check.
    return !cycles.isEmpty();
  }

  private static void checkForMaxDepthSize(
      DirectedPseudograph<Identifier, DefaultEdge> callGraph, Consumer<Issue> issues) {
    for (Identifier vertex : callGraph.vertexSet()) {
      // Walks start only from functions that nothing calls; with no cycles each other function is
      // reached from one of them.
      if (callGraph.inDegreeOf(vertex) == 0) {
        // A fresh deque per root keeps paths from different roots separate.
        checkMaxDepthRecursively(callGraph, vertex, new ArrayDeque<Identifier>(), issues);
      }
    }
  }

  /**
   * Pre-order Depth First Search recursion to find depth of the tree.
   *
   * @param callGraph function call graph
   * @param vertex current vertex (function) in callGraph
   * @param callHierarchy current path down the call graph
   * @param issues set of issues to populate with errors
   */
  private static void checkMaxDepthRecursively(
      DirectedPseudograph<Identifier, DefaultEdge> callGraph,
      Identifier vertex,
      Deque<Identifier> callHierarchy,
      Consumer<Issue> issues) {
    Set<DefaultEdge> edges = callGraph.outgoingEdgesOf(vertex);
    callHierarchy.add(vertex);
    for (DefaultEdge edge : edges) {
      Identifier outGoing = callGraph.getEdgeTarget(edge);
      // The check is made before descending, so a path of 21 functions reports an error at the
      // next call target and stops this branch.
      if (callHierarchy.size() > ExpressionResolverUtil.MAX_ALLOWED_FUNCTION_DEPTH) {
        issues.accept(
            CompilationIssueUtils.makeError(
                outGoing,
                FirebaseRulesMessages.ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH,
                Long.toString(ExpressionResolverUtil.MAX_ALLOWED_FUNCTION_DEPTH),
                joinIdentifiers(callHierarchy, CALL_SEPARATOR)));
        // The vertex must leave the path before returning, as on the normal exit, or sibling paths
        // would appear too deep.
        callHierarchy.removeLast();
        return;
      }
      // Shared callees are walked again for each path, so the cost can grow with the number of
      // paths.
      checkMaxDepthRecursively(callGraph, outGoing, callHierarchy, issues);
    }
    callHierarchy.removeLast();
  }

  private static String joinIdentifiers(Collection<Identifier> identifiers, String separator) {
    return identifiers.stream().map(ID_TO_NAME_TRANSFORMER).collect(Collectors.joining(separator));
  }
}
