package com.google.common.labs.collect;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableIterator;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Immutable;

import java.util.NoSuchElementException;

/** List of strings supporting autocomplete functionality. */
@Immutable
@GwtIncompatible
public final class StringCompletionTrie {
  private static enum Dummy { VALUE }

  private final StringTrie<Dummy> root;

  private StringCompletionTrie(StringTrie<Dummy> root) {
    this.root = root;
  }

  /**
   * Recurses throughout the trie, setting each node's retry link to the next
   * node in pre-order: its first child, or otherwise the next sibling of the
   * node or of its nearest ancestor that has one, or finally the root.
   *
   * @return the first child of {@code trie}, or null if it has none
   */
  @CanIgnoreReturnValue
  private static StringTrie<Dummy> setIterationLinks(
      StringTrie<Dummy> trie, StringTrie<Dummy> nextNonDescendant) {
    // This link is provisional; when the node has children it is replaced below by its first
    // child.
    trie.setRetry(nextNonDescendant);
    StringTrie<Dummy> firstDescendant = null;
    StringTrie<Dummy> previousChild = null;
    for (StringTrie<Dummy> child : trie.getSuffixTries()) {
      if (firstDescendant == null) {
        firstDescendant = child;
      }
      if (previousChild != null) {
        /*
         * Link the previous child's subtree so that it continues with this
         * child.
         */
        StringTrie<Dummy> lastFirstDescendant =
            setIterationLinks(previousChild, child);
        // firstDescendant is already set by the first child, so this branch never assigns.
        if (firstDescendant == null) {
          firstDescendant = lastFirstDescendant;
        }
      }
      previousChild = child;
    }

    /* Set the last child shortcut link. */
    if (previousChild != null) {
      // The last child's subtree continues with whatever follows this node, since it has no later
      // sibling.
      setIterationLinks(previousChild, nextNonDescendant);
    }

    if (firstDescendant != null) {
      trie.setRetry(firstDescendant);
    }
    return firstDescendant;
  }

  /**
   * Returns an immutable List for the given set of Strings.
   */
  public static StringCompletionTrie newInstance(Iterable<? extends CharSequence> strings) {
    Preconditions.checkNotNull(strings);
    StringTrie<Dummy> root = new StringTrie<Dummy>();
    for (CharSequence string : strings) {
      Preconditions.checkNotNull(string);
      root.putSuffixEntry(string, Dummy.VALUE);
    }

    /*
     * Guarantees a single iteration will return in order.
     */
    setIterationLinks(root, root);

    return new StringCompletionTrie(root);
  }

  /**
   * Returns an immutable list of all of the Strings which start with this String.
   */
  public ImmutableList<String> findCompletions(CharSequence prefix) {
    return ImmutableList.copyOf(getCompletionIterator(prefix));
  }

  public UnmodifiableIterator<String> getCompletionIterator(CharSequence prefix) {
    StringTrie<Dummy> trie = root.getPrefixedTrie(prefix);
    return new CompletionIterator(trie);
  }

  public InteractiveCompleter createInteractiveCompleter() {
    return new InteractiveCompleter();
  }

  /**
   * An interactive completer, which lets you append string and backup until a
   * valid list of completions is found. Not thread-safe, if using one Completer
   * for multiple threads, access through synchronize().
   */
  public final class InteractiveCompleter implements Iterable<String> {
    /**
     * Volatile only makes each new prefix visible across threads; append and backUp are still not
     * atomic.
     */
    private volatile StringTrie<Dummy> currentPrefix;

    private InteractiveCompleter() {
      this.currentPrefix = root;
    }

    /**
     * Returns an iterator of all the possible completions.
     */
    @Override
    public UnmodifiableIterator<String> iterator() {
      return new CompletionIterator(currentPrefix);
    }

    /**
     * Appends additional letters to this string, returning true only if this
     * string is a valid prefix in the completion trie;
     */
    @CanIgnoreReturnValue
    public boolean append(CharSequence characters) {
      StringTrie<Dummy> nextPrefix = currentPrefix.getPrefixedTrie(characters);
      boolean inTrie = nextPrefix != null;
      if (inTrie) {
        currentPrefix = nextPrefix;
      } else {
        // The existing prefix should never change; we insert a new symbol
        // beyond that, chained with a retry link.
        for (int position = 0; position < characters.length();) {
          int codepoint = Character.codePointAt(characters, position);
          nextPrefix = currentPrefix.getSuffixTrie(codepoint);
          if (nextPrefix == null) {
            // An unmatched codepoint gets a new node hanging off the current prefix, retry linked
            // to the root, so completion iteration from it ends at once.
            nextPrefix = new StringTrie<Dummy>(codepoint, currentPrefix, 0);
            nextPrefix.setRetry(root);
          }
          currentPrefix = nextPrefix;
          position += Character.charCount(codepoint);
        }
      }
      return inTrie;
    }

    /**
     * Backs up the prefix by {@code howMany} characters.
     */
    public boolean backUp(int howMany) {
      for (int i = 0; (i < howMany) && currentPrefix.getParent() != null; i++) {
        currentPrefix = currentPrefix.getParent();
      }
      // Returns false once backing up reaches the root, whose prefix length is 0.
      return currentPrefix.getPrefixLength() != 0;
    }

    /**
     * Returns the current prefix for the search.
     */
    public String getCurrentPrefix() {
      return currentPrefix.getPrefix();
    }

    /**
     * Go back to the beginning of the list.
     */
    public void reset() {
      currentPrefix = root;
    }
  }

  /**
   * Iterates over all possible completions available from this trie start node.
   * Starting position and the next autocompletion is stored in the start node.
   */
  private static class CompletionIterator extends UnmodifiableIterator<String> {
    private final int prefixLength;
    private StringTrie<Dummy> nextCompletion;

    private CompletionIterator(StringTrie<Dummy> prefix) {
      // A null prefix has no completions.
      this.prefixLength = (prefix == null) ? -1 : prefix.getPrefixLength();
      // A start node holding no value is not itself a completion, so iteration begins at the next
      // node that holds one.
      this.nextCompletion = (prefix != null && prefix.getValue() == null)
          ? findNextCompletion(prefix)
          : prefix;
    }

    private StringTrie<Dummy> findNextCompletion(StringTrie<Dummy> trie) {
      do {
        trie = trie.getRetry();
        // Retry links follow pre-order, so the first node no deeper than the start prefix marks
        // the end of its subtree.
        if (trie.getPrefixLength() <= prefixLength) {
          return null;
        }
      } while (trie.getValue() == null);

      return trie;
    }

    @Override
    public boolean hasNext() {
      return nextCompletion != null;
    }

    @Override
    public String next() {
      if (nextCompletion == null) {
        throw new NoSuchElementException();
      }
      String result = nextCompletion.getPrefix();
      nextCompletion = findNextCompletion(nextCompletion);
      return result;
    }
  }
}
