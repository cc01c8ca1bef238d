/*
 * Precomputes, for every node, all nodes that can reach it and all nodes it can reach, by folding
 * in each parent-to-child edge that a supplier returns. Later queries are plain lookups in
 * immutable multimaps.
 */
package com.google.firebase.rules.lang.semantic.scope;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;

import java.util.function.Function;

/**
 * A utility to store the transitive connectivity of a graph.
 */
class TransitiveConnectivityGraph<T> {

  /**
   * Maps each node to all its transitive ancestors; children maps each node to all its transitive
   * descendants.
   */
  private final ImmutableMultimap<T, T> parents;
  private final ImmutableMultimap<T, T> children;

  private TransitiveConnectivityGraph(
      ImmutableMultimap<T, T> parents, ImmutableMultimap<T, T> children) {
    this.parents = parents;
    this.children = children;
  }

  public static <T> TransitiveConnectivityGraph<T> create(
      ImmutableSet<T> allNodes, Function<T, ImmutableSet<T>> childSupplier) {
    // Sized for the worst case, where every node relates to every other.
    HashMultimap<T, T> ancestorGraph =
        HashMultimap.create(allNodes.size(), allNodes.size());
    HashMultimap<T, T> descendantGraph =
        HashMultimap.create(allNodes.size(), allNodes.size());
    // Each edge joins the parent and everything reaching it with the child and everything it
    // reaches. For example, edges a->b then b->c: the second edge gives ancestors {b, a} and
    // descendants {c}, so c gains a and b, and a gains c. A cycle makes a node its own ancestor.
    for (T parent : allNodes) {
      for (T child : childSupplier.apply(parent)) {
        ImmutableSet<T> relatedAncestors =
            ImmutableSet.<T>builder().add(parent).addAll(ancestorGraph.get(parent)).build();

        ImmutableSet<T> relatedDescendents =
            ImmutableSet.<T>builder().add(child).addAll(descendantGraph.get(child)).build();

        for (T descendant : relatedDescendents) {
          ancestorGraph.putAll(descendant, relatedAncestors);
        }

        for (T ancestor : relatedAncestors) {
          descendantGraph.putAll(ancestor, relatedDescendents);
        }
      }
    }
    return new TransitiveConnectivityGraph<>(
        ImmutableMultimap.copyOf(ancestorGraph), ImmutableMultimap.copyOf(descendantGraph));
  }

  /**
   * A node never seen gives an empty set.
   */
  ImmutableSet<T> parents(T node) {
    return ImmutableSet.copyOf(parents.get(node));
  }

  ImmutableSet<T> children(T node) {
    return ImmutableSet.copyOf(children.get(node));
  }
}
