package com.google.common.xml;

import com.google.common.annotations.GoogleInternal;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.DoNotMock;

import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

/**
 * Encapsulates an {@link javax.xml.xpath.XPathExpression}, and provides a useful toString(),
 * hashCode(), equals(), and compareTo(). There are two ways to create an
 * XPathFinder. The first is to call {@link XPathFinders#compile(String)}. The
 * other is to call {@link XPathFinders#compile(String, javax.xml.xpath.XPath)}, with an XPath
 * instance that you got from {@link javax.xml.xpath.XPathFactory}. The first XPathFinder method
 * should suffice for most cases.
 *
 * <p><i>Instances of this type are not thread-safe.</i> If you need several
 * threads to access the same instance, wrap your finder with {@link
 * XPathFinders#synchronizedFinder}. Alternatively, if you need each thread to
 * use its own instance use {@link XPathFinders#threadLocalFinder}.
 */
@DoNotMock("Use XPathFinders.compile")
@GoogleInternal
@GwtIncompatible
public interface XPathFinder extends Comparable<XPathFinder> {

  /** Returns true if the {@code xPathString} is found in {@code node}. */
  boolean find(Node node) throws XPathExpressionException;

  /** Returns the first String match for {@code xPathString} in {@code node}. */
  String findString(Node node) throws XPathExpressionException;

  /**
   * Returns all the String matches for {@code xPathString} in
   * {@code node}.
   */
  List<String> findStrings(Node node) throws XPathExpressionException;

  /** Returns the first Node match for {@code xPathString} in {@code node}. */
  Node findNode(Node node) throws XPathExpressionException;

  /**
   * Returns all the Node matches for {@code xPathString} in {@code node}.
   */
  List<Node> findNodes(Node node) throws XPathExpressionException;

  /** Returns the string that was used to create this pattern. */
  @Override String toString();

  /**
   * Returns the hash code for this pattern. The hash code for a xpath string
   * is the hash code of the string, same as {@code String.hashCode}.
   */
  @Override int hashCode();

  /**
   * Returns true if {@code obj} is an {@code XPathFinder} whose expression
   * string is equal to this object's. Implementations that provide their own
   * {@code equals} methods should make sure that equal XPathFinders compare as equal.
   */
  @Override boolean equals(Object obj);

  /**
   * In the implementations from XPathFinders, ordering compares the expression string with
   * other.toString(), so it agrees with equals and hashCode. The synchronized and thread-local
   * wrappers pass the comparison to the finder they hold, so a wrapper orders the same as the
   * finder it wraps.
   */
  @Override int compareTo(XPathFinder other);

  /**
   * Returns a newly compiled but otherwise identical instance of
   * this XPathFinder.
   */
  XPathFinder recompile();
}
