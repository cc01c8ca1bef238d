package com.google.common.labs.collect;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.Map;
import java.util.Queue;

/**
 * A Trie designed for finding all the first longest substrings in a given
 * string. Not for use in indexing strings (use {@link StringTrie}).
 */
@GwtIncompatible
public class SubstringTrie<T> {
  private final StringTrie<T> root;

  private SubstringTrie(StringTrie<T> root) {
    this.root = root;
    resolveRetryLinks();
  }

  public static <T> SubstringTrie<T> newInstance(Map<? extends CharSequence, ? extends T> map) {
    StringTrie<T> trie = new StringTrie<T>();
    for (Map.Entry<? extends CharSequence, ? extends T> entry : map.entrySet()) {
      Preconditions.checkNotNull(entry.getKey());
      Preconditions.checkNotNull(entry.getValue());
      // Empty keys are rejected because the root cannot carry a value.
      Preconditions.checkArgument(entry.getKey().length() > 0);
      trie.putSuffixEntry(entry.getKey(), entry.getValue());
    }
    return new SubstringTrie<T>(trie);
  }

  public static final class Result<V> {
    private int end;
    private StringTrie<V> match;

    private Result(int end, StringTrie<V> match) {
      this.end = end;
      this.match = match;
    }

    public int getLength() {
      // The match length is counted in chars, not codepoints, so start and end index into the
      // CharSequence directly.
      return (match == null) ? 0 : match.getPrefixCharCount();
    }

    public int getStart() {
      return end - getLength();
    }

    public int getEnd() {
      return end;
    }

    public V getValue() {
      return (match == null) ? null : match.getValue();
    }

    public CharSequence getKey() {
      if (match == null) {
        return null;
      }
      StringBuilder key = new StringBuilder(getLength());
      match.appendKeyPrefix(key);
      return key;
    }
  }

  /**
   * Find the first, longest substring in sequence.
   */
  public Result<T> findFirstSubstring(CharSequence sequence) {
    Result<T> longestMatch = null;
    StringTrie<T> currentPrefix = root;
    // Go through the whole string!
    int position = 0;
    for (; position < sequence.length(); ) {
      int codepoint = Character.codePointAt(sequence, position);
      StringTrie<T> nextPrefix = currentPrefix.getSuffixTrie(codepoint);
      // If there was nothing to find, then follow the retry links until one
      // of them can be extended by this codepoint.
      while (nextPrefix == null && currentPrefix != null) {
        // Okay, we hit a dead end, just return the result.
        if (longestMatch != null
            && (currentPrefix == longestMatch.match || longestMatch.getEnd() != position)) {
          return longestMatch;
        }
        currentPrefix = currentPrefix.getRetry();
        if (currentPrefix != null) {
          nextPrefix = currentPrefix.getSuffixTrie(codepoint);
        }
      }
      position += Character.charCount(codepoint);

      if (nextPrefix != null) {
        if (nextPrefix.getValue() != null) {
          // a key ending here is the longest match so far
          longestMatch = new Result<T>(position, nextPrefix);
        } else {
          // TODO: this may be a performance issue: this traverses every retry link.
          for (StringTrie<T> potentialMatch = nextPrefix.getRetry();
              potentialMatch != null
                  && (longestMatch == null || longestMatch.getLength() < potentialMatch
                      .getPrefixLength());
              potentialMatch = potentialMatch.getRetry()) {
            if (potentialMatch.getValue() != null) {
              longestMatch = new Result<T>(position, potentialMatch);
            }
          }
        }
      }
      // If we couldn't move further down, then start again from the root
      currentPrefix = nextPrefix;
      if (currentPrefix == null) {
        currentPrefix = root;
      }
    }
    // If the successful substring is null, then just return the end.
    // TODO: Probably best to indicate an absense value.
    return (longestMatch == null) ? new Result<T>(position, null) : longestMatch;
  }

  /**
   * This function triggers out on the first longest substring, and continues
   * forward. It does not search for substrings inside substrings.
   */
  public CharSequence replaceAll(CharSequence in) {
    StringBuilder out = new StringBuilder(in.length());
    for (int position = 0; position < in.length(); ) {
      Result<T> nextMatch = findFirstSubstring(in.subSequence(position, in.length()));
      out.append(in.subSequence(position, position + nextMatch.getStart()));
      if (nextMatch.getValue() != null) {
        out.append(nextMatch.getValue().toString());
      }
      // getEnd is relative to the subsequence, so it advances position past the match, or to the
      // end when there was none.
      position += nextMatch.getEnd();
    }
    return out;
  }

  /**
   * Setup a cache in the STT for fast forwarding words. Instead re-spidering the
   * tree continually, this establishes pointers forward to speed up exploration.
   */
  private void resolveRetryLinks() {
    /*
     * Setup a Queue for breadth-first iteration of the suffixes.
     */
    Queue<StringTrie<T>> prefixes = Lists.newLinkedList(root.getSuffixTries());
    for (StringTrie<T> prefix = prefixes.poll(); prefix != null; prefix = prefixes.poll()) {
      prefixes.addAll(prefix.getSuffixTries());

      /*
       * Follow the parent's retry links until one of them has a child with this
       * node's codepoint, and link this node's retry to that child. If there is
       * none, link it to the root.
       */
      StringTrie<T> parent = prefix.getParent();
      for (StringTrie<T> ancestorRetry = parent.getRetry();
          ancestorRetry != null && prefix.getRetry() == null;
          ancestorRetry = ancestorRetry.getRetry()) {
        // setRetry may receive null here, which makes the loop try the next ancestor retry.
        prefix.setRetry(ancestorRetry.getSuffixTrie(prefix.getCodepoint()));
      }
      if (prefix.getRetry() == null) {
        prefix.setRetry(root);
      }
    }
  }
}
