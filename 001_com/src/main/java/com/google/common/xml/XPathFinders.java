/*
 * Builds XPathFinder objects. Finder compiles an expression string once, when it is constructed,
 * and evaluates it against DOM nodes as a boolean, a string, a node or a list view.
 * SynchronizedFinder runs each find call under the wrapper's own monitor. ThreadLocalFinder gives
 * each thread its own copy, made through recompile. For Finder and both wrappers, toString,
 * hashCode, equals and compareTo come from the expression string, reached through delegation in
 * the wrappers.
 */
package com.google.common.xml;

import com.google.common.annotations.GoogleInternal;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;

import java.util.AbstractList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.checkerframework.checker.nullness.qual.Nullable;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Factory class for {@link XPathFinder} instances. */
@GoogleInternal
@GwtIncompatible
public final class XPathFinders {

  private XPathFinders() {}

  /**
   * Wraps an {@link XPathExpression} derived from a default {@link XPathFactory} instance.
   */
  public static XPathFinder compile(String expression) {
    Preconditions.checkNotNull(expression);
    // A null XPath makes Finder create a fresh XPath from the default XPathFactory.
    return new Finder(expression, null);
  }

  /**
   * Wraps an {@link XPathExpression} derived from the given {@link XPath} implementation instance.
   */
  public static XPathFinder compile(String expression, XPath xpath) {
    Preconditions.checkNotNull(expression);
    Preconditions.checkNotNull(xpath);
    return new Finder(expression, xpath);
  }

  /**
   * Returns a synchronized XPathFinder backed by a given finder. It is imperative that each
   * invocation operate on the same XPathFinder instance in order for the synchronization to work
   * properly.
   */
  public static XPathFinder synchronizedFinder(XPathFinder finder) {
    Preconditions.checkNotNull(finder);
    // The lock is the new wrapper itself, not the delegate, so two wrappers built around the same
    // finder do not exclude each other.
    return new SynchronizedFinder(finder);
  }

  /**
   * Returns a "thread-safe" XPathFinder backed by a given finder. It is imperative that each
   * invocation operate on the same XPathFinder instance in order for this to work properly.
   */
  public static XPathFinder threadLocalFinder(XPathFinder finder) {
    Preconditions.checkNotNull(finder);
    return new ThreadLocalFinder(finder);
  }

  private static final class Finder implements XPathFinder {
    private final String string;
    private final XPathExpression expression;
    private final XPath xpath;

    /**
     * A syntax error in the expression surfaces here as an unchecked IllegalArgumentException
     * whose message is the expression text, so both compile methods throw it.
     */
    public Finder(String expression, @Nullable XPath xpath) {
      Preconditions.checkNotNull(expression);
      this.string = expression;
      this.xpath = xpath;
      try {
        // The XPath is kept in a field so recompile compiles again on the same XPath instance;
        // copies made by recompile therefore share that instance when one was supplied.
        this.expression = ((xpath == null) ? XPathFactory.newInstance().newXPath() : xpath)
            .compile(expression);
      } catch (XPathExpressionException e) {
        throw new IllegalArgumentException(expression, e);
      }
    }

    @Override
    public boolean find(Node node) throws XPathExpressionException {
      Preconditions.checkNotNull(node);
      // This uses XPath boolean conversion, so a node-set is true exactly when it is non-empty;
      // "//a" on a document with no a elements gives false.
      return (Boolean) expression.evaluate(node, XPathConstants.BOOLEAN);
    }

    @Override
    public String findString(Node node) throws XPathExpressionException {
      Preconditions.checkNotNull(node);
      // This gives the string value of the first matching node in document order, or an empty
      // string when nothing matches.
      return (String) expression.evaluate(node, XPathConstants.STRING);
    }

    @Override
    public List<String> findStrings(Node node) throws XPathExpressionException {
      Preconditions.checkNotNull(node);
      // If the expression does not yield a node-set, as "count(//a)" does not, evaluation throws
      // XPathExpressionException instead of returning a list.
      final NodeList list = (NodeList) expression.evaluate(node, XPathConstants.NODESET);
      // The list is a read-only view over the NodeList, and text content is read again on each get
      // call.
      return new AbstractList<String>() {
        @Override public int size() {
          return list.getLength();
        }
        @Override public String get(int index) {
          return list.item(index).getTextContent();
        }
      };
    }

    @Override
    public Node findNode(Node node) throws XPathExpressionException {
      Preconditions.checkNotNull(node);
      // This gives the first matching node in document order, or null when nothing matches.
      return (Node) expression.evaluate(node, XPathConstants.NODE);
    }

    @Override
    public List<Node> findNodes(Node node) throws XPathExpressionException {
      Preconditions.checkNotNull(node);
      final NodeList list = (NodeList) expression.evaluate(node, XPathConstants.NODESET);
      return new AbstractList<Node>() {
        @Override public int size() {
          return list.getLength();
        }
        @Override public Node get(int index) {
          // NodeList.item returns null for an index outside 0 to size minus 1, and that null is
          // passed straight through.
          return list.item(index);
        }
      };
    }

    @Override
    public Finder recompile() {
      // The copy has the same string, so it is equal to this finder and has the same hash code.
      return new Finder(string, xpath);
    }

    @Override
    public String toString() {
      return string;
    }

    @Override
    public int hashCode() {
      return string.hashCode();
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      } else if (!(o instanceof XPathFinder)) {
        return false;
      } else {
        // Any XPathFinder whose toString returns the same expression is equal, and that includes
        // the wrappers below, which delegate toString.
        return this.string.equals(o.toString());
      }
    }

    @Override
    public int compareTo(XPathFinder o) {
      // This is String ordering on the expression text; "/a" sorts before "/b".
      return string.compareTo(o.toString());
    }
  }

  private static final class SynchronizedFinder implements XPathFinder {
    private final XPathFinder delegate;

    public SynchronizedFinder(XPathFinder delegate) {
      Preconditions.checkNotNull(delegate);
      this.delegate = delegate;
    }

    @Override
    public synchronized boolean find(Node node) throws XPathExpressionException {
      return delegate.find(node);
    }

    @Override
    public synchronized String findString(Node node) throws XPathExpressionException {
      return delegate.findString(node);
    }

    @Override
    public synchronized List<String> findStrings(Node node) throws XPathExpressionException {
      return delegate.findStrings(node);
    }

    @Override
    public synchronized Node findNode(Node node) throws XPathExpressionException {
      return delegate.findNode(node);
    }

    @Override
    public synchronized List<Node> findNodes(Node node) throws XPathExpressionException {
      return delegate.findNodes(node);
    }

    @Override
    public String toString() {
      return delegate.toString();
    }

    @Override
    public int hashCode() {
      return delegate.hashCode();
    }

    @Override
    public boolean equals(Object o) {
      return delegate.equals(o);
    }

    @Override
    public SynchronizedFinder recompile() {
      // This returns the same wrapper, so a ThreadLocalFinder built over a SynchronizedFinder
      // gives every thread the one shared, locked delegate.
      return this;
    }

    @Override
    public int compareTo(XPathFinder o) {
      return delegate.compareTo(o);
    }
  }

  private static final class ThreadLocalFinder implements XPathFinder {
    private final ThreadLocal<XPathFinder> delegates;
    public ThreadLocalFinder(final XPathFinder delegate) {
      Preconditions.checkNotNull(delegate);
      this.delegates = new ThreadLocal<XPathFinder>() {
        // This runs on the first get in any thread other than the constructing one. The lock keeps
        // concurrent first calls from recompiling the shared delegate at the same time.
        @Override protected synchronized XPathFinder initialValue() {
          return delegate.recompile();
        }
      };
      // The constructing thread uses the finder it was given, and no recompile happens for it.
      this.delegates.set(delegate);
    }

    @Override
    public boolean find(Node node) throws XPathExpressionException {
      return delegates.get().find(node);
    }

    @Override
    public String findString(Node node) throws XPathExpressionException {
      return delegates.get().findString(node);
    }

    @Override
    public List<String> findStrings(Node node) throws XPathExpressionException {
      return delegates.get().findStrings(node);
    }

    @Override
    public Node findNode(Node node) throws XPathExpressionException {
      return delegates.get().findNode(node);
    }

    @Override
    public List<Node> findNodes(Node node) throws XPathExpressionException {
      return delegates.get().findNodes(node);
    }

    @Override
    public String toString() {
      // The identity methods also go through the calling thread's copy. Copies made by
      // Finder.recompile keep the same string, so results match across threads.
      return delegates.get().toString();
    }

    @Override
    public int hashCode() {
      return delegates.get().hashCode();
    }

    @Override
    public boolean equals(Object o) {
      return delegates.get().equals(o);
    }

    @Override
    public ThreadLocalFinder recompile() {
      return this;
    }

    @Override
    public int compareTo(XPathFinder o) {
      return delegates.get().compareTo(o);
    }
  }
}
