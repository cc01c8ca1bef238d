package com.google.common.labs.collect;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Contains some utility methods for manipulating {@link NodeList}s. */
@GwtCompatible
public final class NodeLists {
  private NodeLists() {}

  /** Node natural ordering: uses the elements' natural ordering. */
  private static final Comparator<NodeList.Node<?>> NODE_NATURAL_ORDER =
      new Comparator<NodeList.Node<?>>() {
        @Override
        public int compare(NodeList.Node<?> o1, NodeList.Node<?> o2) {
          // The cast is unchecked; the public sort signature only lets Comparable element types
          // reach this comparator.
          return ((Comparable<Object>) o1.get()).compareTo(o2.get());
        }
      };

  /** Sorts a {@link NodeList} by the natural ordering of its elements. */
  public static <T extends Comparable<? super T>> void sort(NodeList<T> list) {
    sortInternal(list, NODE_NATURAL_ORDER);
  }

  /** Sorts a {@link NodeList} using the given comparator. */
  public static <T> void sort(NodeList<T> list, final Comparator<? super T> comparator) {
    checkNotNull(comparator);
    Comparator<NodeList.Node<T>> nodeComparator =
        new Comparator<NodeList.Node<T>>() {
          @Override
          public int compare(NodeList.Node<T> o1, NodeList.Node<T> o2) {
            return comparator.compare(o1.get(), o2.get());
          }
        };
    sortInternal(list, nodeComparator);
  }

  /** Sorts the list according to the order induced by the nodeComparator. */
  private static <T> void sortInternal(
      NodeList<T> list, Comparator<? super NodeList.Node<T>> nodeComparator) {
    if (list.size() <= 1) {
      return;
    }
    // First, get each node of the list.
    List<NodeList.Node<T>> array = Lists.newArrayListWithCapacity(list.size());
    // Starts at index 0 and walks next() links, so each node is visited once instead of one lookup
    // per index.
    NodeList.Node<T> node = list.getNode(0);
    for (int i = 0; i < list.size(); i++) {
      array.add(node);
      node = node.next();
    }
    // Move each node to the end in the new order.
    Collections.sort(array, nodeComparator);
    for (NodeList.Node<T> node2 : array) {
      // Moving every node to the end in sorted order leaves the list in that order; the list holds
      // the same nodes, so the nodes themselves are relinked.
      node2.moveToEnd();
    }
  }
}
