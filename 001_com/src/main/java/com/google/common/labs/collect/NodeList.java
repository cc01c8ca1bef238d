/*
 * Keeps a circular doubly linked list around a sentinel header, so the first and last nodes need
 * no special case. Nodes are public: callers can read or replace a node's value, move it to the
 * end, or remove it directly. link and unlink keep size and modCount right on every path. The list
 * iterator walks the same nodes and uses modCount to detect changes not made through itself,
 * including changes made through a Node.
 */
package com.google.common.labs.collect;

import static com.google.common.base.Preconditions.checkElementIndex;
import static com.google.common.base.Preconditions.checkPositionIndex;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.annotations.GwtCompatible;

import java.util.AbstractSequentialList;
import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

/**
 * A doubly linked list whose nodes are handed out, so that a node can be read, moved or removed
 * in constant time (see {@link NodeLists#sort}).
 */
@GwtCompatible
public final class NodeList<T> extends AbstractSequentialList<T> {
  /** The sentinel: its next is the first node and its previous the last. */
  private final Node<T> header = new Node<T>(this, null);
  /**
   * The number of nodes other than the header. hasNext relies on this count rather than on
   * reaching the header.
   */
  private int size;

  public static <T> NodeList<T> create() {
    return new NodeList<T>();
  }

  private NodeList() {
    // An empty list is the header linked to itself in both directions.
    header.next = header;
    header.previous = header;
  }

  @Override
  public int size() {
    return size;
  }

  /** Returns the node at {@code index}. */
  public Node<T> getNode(int index) {
    // Walks from the front, so the cost grows with the index: index 2 follows next twice from the
    // first node.
    checkElementIndex(index, size);
    Node<T> node = header.next;
    for (int i = 0; i < index; i++) {
      node = node.next;
    }
    return node;
  }

  @Override
  public ListIterator<T> listIterator(int index) {
    checkPositionIndex(index, size);
    return new NodeIterator(index);
  }

  /**
   * Inserts node just before "before". Passing the header appends, since the header's previous is
   * the last node. Bumping modCount makes open iterators fail fast.
   */
  private void link(Node<T> node, Node<T> before) {
    node.previous = before.previous;
    node.next = before;
    before.previous.next = node;
    before.previous = node;
    size++;
    modCount++;
  }

  private void unlink(Node<T> node) {
    // The node's own links are left as they were; it is detached only from its neighbors.
    node.previous.next = node.next;
    node.next.previous = node.previous;
    size--;
    modCount++;
  }

  /** A node of a {@link NodeList}. */
  public static final class Node<T> {
    /**
     * The owning list, used to recognize the header and to update the list's size and modCount.
     */
    private final NodeList<T> list;
    @Nullable private T value;
    private Node<T> previous;
    private Node<T> next;

    private Node(NodeList<T> list, @Nullable T value) {
      this.list = list;
      this.value = value;
    }

    public T get() {
      return value;
    }

    public T set(T newValue) {
      T old = value;
      value = newValue;
      return old;
    }

    /** The following node, or null for the last. */
    @Nullable
    public Node<T> next() {
      // The header marks both ends, so callers see it as null.
      return next == list.header ? null : next;
    }

    /** The preceding node, or null for the first. */
    @Nullable
    public Node<T> previous() {
      return previous == list.header ? null : previous;
    }

    /** Moves this node to the end of its list. */
    public void moveToEnd() {
      // Unlinking and relinking changes modCount twice and leaves size unchanged. A node that is
      // already last still goes through both steps and ends in the same place.
      list.unlink(this);
      list.link(this, list.header);
    }

    /** Removes this node from its list. */
    public void remove() {
      // Goes through unlink, so size drops and open iterators throw at their next check.
      list.unlink(this);
    }
  }

  private final class NodeIterator implements ListIterator<T> {
    private Node<T> nextNode;
    private int nextIndex;
    @Nullable private Node<T> lastReturned;
    /**
     * Taken when the iterator is created; the iterator's own remove and add refresh it.
     */
    private int expectedModCount = modCount;

    NodeIterator(int index) {
      nextNode = header.next;
      // Walks forward index steps. An index equal to size lands on the header, ready for add to
      // append.
      for (int i = 0; i < index; i++) {
        nextNode = nextNode.next;
      }
      nextIndex = index;
    }

    private void checkModCount() {
      if (modCount != expectedModCount) {
        throw new ConcurrentModificationException();
      }
    }

    @Override public boolean hasNext() {
      // Compares against size rather than the header, so a position past the last node reads as
      // exhausted.
      return nextIndex < size;
    }

    @Override public T next() {
      checkModCount();
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      lastReturned = nextNode;
      nextNode = nextNode.next;
      nextIndex++;
      return lastReturned.value;
    }

    @Override public boolean hasPrevious() {
      return nextIndex > 0;
    }

    @Override public T previous() {
      checkModCount();
      if (!hasPrevious()) {
        throw new NoSuchElementException();
      }
      // Steps back first, so the node returned is both the new cursor and the node that remove or
      // set acts on.
      nextNode = nextNode.previous;
      lastReturned = nextNode;
      nextIndex--;
      return lastReturned.value;
    }

    @Override public int nextIndex() {
      return nextIndex;
    }

    @Override public int previousIndex() {
      return nextIndex - 1;
    }

    @Override public void remove() {
      checkModCount();
      checkState(lastReturned != null);
      // After previous, lastReturned is the cursor node, so the cursor moves past it and the index
      // stays. After next, it sits behind the cursor, so the index drops by one.
      if (lastReturned == nextNode) {
        nextNode = nextNode.next;
      } else {
        nextIndex--;
      }
      unlink(lastReturned);
      lastReturned = null;
      expectedModCount = modCount;
    }

    @Override public void set(T value) {
      checkState(lastReturned != null);
      lastReturned.value = value;
    }

    @Override public void add(T value) {
      checkModCount();
      // Links before the cursor, so the new element sits just before what next would return and is
      // skipped by it. Clearing lastReturned stops remove or set until next or previous is called
      // again.
      link(new Node<T>(NodeList.this, value), nextNode);
      nextIndex++;
      lastReturned = null;
      expectedModCount = modCount;
    }
  }
}
