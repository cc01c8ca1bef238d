/*
 * Stores string keys in a tree with one node per prefix, where each step down follows one code
 * point. Children are kept in a TreeMap so iteration follows code point order. putSuffixEntry
 * creates nodes along a key, and getPrefixedTrie follows a key without creating any. Each node
 * keeps its parent, so its prefix can be rebuilt, along with the prefix's length in code points
 * and in chars. The retry link is only stored and read here, through setRetry and getRetry.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtIncompatible;

import java.util.Collection;
import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.annotation.Nullable;

/**
 * A node of a trie over the code points of strings: the node of a prefix, with its children by
 * next code point (in code point order), the value of the key that ends here ({@code null} if
 * none), and a retry link that {@link SubstringTrie} and {@link StringCompletionTrie} set.
 */
@GwtIncompatible
final class StringTrie<T> {
  /**
   * The code point leading into this node from its parent; -1 for the root.
   */
  private final int codepoint;
  @Nullable private final StringTrie<T> parent;
  private final int prefixLength;
  /**
   * Prefix length in chars, where a supplementary code point counts two. "a" followed by U+1F600
   * gives prefixLength 2 and prefixCharCount 3.
   */
  private final int prefixCharCount;
  private final SortedMap<Integer, StringTrie<T>> children = new TreeMap<>();
  @Nullable private T value;
  @Nullable private StringTrie<T> retry;

  /** The root: the node of the empty prefix. */
  StringTrie() {
    this.codepoint = -1;
    this.parent = null;
    this.prefixLength = 0;
    this.prefixCharCount = 0;
  }

  /**
   * The node of {@code parent}'s prefix followed by {@code codepoint}; it is not added to the
   * parent's children. {@code expectedChildren} is a sizing hint.
   */
  StringTrie(int codepoint, StringTrie<T> parent, int expectedChildren) {
    this.codepoint = codepoint;
    this.parent = parent;
    // Both lengths add one step to the parent's, so each node knows its depth without walking up.
    this.prefixLength = parent.prefixLength + 1;
    this.prefixCharCount = parent.prefixCharCount + Character.charCount(codepoint);
  }

  /** Adds the path of {@code key} below this node and sets {@code value} at its end. */
  void putSuffixEntry(CharSequence key, T value) {
    StringTrie<T> node = this;
    // Steps by code point rather than char, so a surrogate pair makes one node and i advances by 1
    // or 2.
    for (int i = 0; i < key.length(); ) {
      int cp = Character.codePointAt(key, i);
      StringTrie<T> child = node.children.get(cp);
      if (child == null) {
        child = new StringTrie<T>(cp, node, 0);
        node.children.put(cp, child);
      }
      node = child;
      i += Character.charCount(cp);
    }
    // An existing value at the end node is replaced. An empty key sets the value on this node
    // itself.
    node.value = value;
  }

  /** The node of this prefix followed by {@code suffix}, or null if the trie has none. */
  @Nullable
  StringTrie<T> getPrefixedTrie(CharSequence suffix) {
    StringTrie<T> node = this;
    // Returns null as soon as a code point has no child. An empty suffix returns this node.
    for (int i = 0; i < suffix.length() && node != null; ) {
      int cp = Character.codePointAt(suffix, i);
      node = node.children.get(cp);
      i += Character.charCount(cp);
    }
    return node;
  }

  @Nullable
  StringTrie<T> getSuffixTrie(int codepoint) {
    return children.get(codepoint);
  }

  Collection<StringTrie<T>> getSuffixTries() {
    // A read-only view in ascending code point order that reflects later puts.
    return Collections.unmodifiableCollection(children.values());
  }

  @Nullable
  StringTrie<T> getParent() {
    return parent;
  }

  int getCodepoint() {
    return codepoint;
  }

  /** The length of this node's prefix in code points. */
  int getPrefixLength() {
    return prefixLength;
  }

  /** The length of this node's prefix in chars. */
  int getPrefixCharCount() {
    return prefixCharCount;
  }

  String getPrefix() {
    // Sized by the char count so the builder need not grow.
    StringBuilder prefix = new StringBuilder(prefixCharCount);
    appendKeyPrefix(prefix);
    return prefix.toString();
  }

  /** Appends this node's prefix to {@code out}. */
  void appendKeyPrefix(StringBuilder out) {
    // Recurses to the root first so code points are appended in order; the root itself adds
    // nothing.
    if (parent != null) {
      parent.appendKeyPrefix(out);
      out.appendCodePoint(codepoint);
    }
  }

  @Nullable
  T getValue() {
    return value;
  }

  @Nullable
  StringTrie<T> getRetry() {
    return retry;
  }

  void setRetry(@Nullable StringTrie<T> retry) {
    this.retry = retry;
  }
}
