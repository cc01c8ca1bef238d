package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.Serializable;
import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * An element of a union-find (disjoint-set) structure. Two partitions are equal iff they have been
 * merged, directly or transitively.
 *
 * <p>The class uses union by rank and path compression to efficiently amortize over repeated calls
 * to {@code merge}.
 */
@GwtCompatible
public final class Partition implements Serializable {
  private Partition parent;
  private int rank = 0; // Upper bound on the height of the tree rooted here.

  public Partition() {
    parent = this;
  }

  /** Merges this partition with the Partition {@code p}. */
  @CanIgnoreReturnValue
  public boolean merge(Partition p) {
    // Both roots are found first, so merging already-joined partitions returns false without
    // changing anything.
    Partition its = p.find();
    Partition mine = find();
    if (mine == its) {
      return false;
    }
    // Union by rank: the shallower tree goes under the deeper one; only equal ranks grow the
    // height, by one.
    if (mine.rank < its.rank) {
      mine.parent = its;
    } else if (mine.rank > its.rank) {
      its.parent = mine;
    } else {
      its.parent = mine;
      mine.rank++;
    }
    return true;
  }

  /** Returns true iff the obj is an equivalent Partition. */
  @Override
  public boolean equals(@Nullable Object obj) {
    if (obj instanceof Partition) {
      // Equal exactly when both have the same root, so equality changes after merge.
      return find() == ((Partition) obj).find();
    } else {
      return false;
    }
  }

  /**
   * Find function, using path compression (see
   * "https://en.wikipedia.org/wiki/Disjoint-set_data_structure#Path_compression").
   */
  private Partition find() {
    Partition current = this;
    Partition last = this;
    while (current.parent != current) {
      // Path halving: each visited node is pointed at its grandparent, which shortens later finds.
      last.parent = current.parent;
      last = current;
      current = current.parent;
    }
    return current;
  }

  /** Partition hashCode is the identity hash code of the representative partition. */
  @Override
  public int hashCode() {
    // The hash follows the root, so merging two partitions can change the hash of either; do not
    // keep them in hash-based collections across merges.
    return System.identityHashCode(find());
  }

  @Override
  public String toString() {
    return "[Partition #" + Integer.toHexString(hashCode()) + "]";
  }

  /** Constructs a map from elements to partitions (aka disjoint-sets). */
  public static <K> ImmutableMap<K, Partition> makePartitionMap(Iterable<K> elements) {
    ImmutableMap.Builder<K, Partition> builder = ImmutableMap.builder();
    for (K element : elements) {
      builder.put(element, new Partition());
    }
    // buildOrThrow rejects duplicate elements with IllegalArgumentException.
    return builder.buildOrThrow();
  }

  /** Constructs a map from elements to partitions (aka disjoint-sets). */
  public static <K> ImmutableMap<K, Partition> makePartitionMap(K... elements) {
    return makePartitionMap(Arrays.asList(elements));
  }

  private static final long serialVersionUID = 0L;
}
