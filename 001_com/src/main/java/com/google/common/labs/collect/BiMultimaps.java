package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.ForwardingSetMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.SharedMutexMultimaps;

import java.io.Serializable;

/** Utility methods for {@link BiMultimap} and {@link Multimap}. */
@GwtCompatible
public final class BiMultimaps {
  private BiMultimaps() {}

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // BiMultimap
  ///////////////////////////////////////////////////////////////////////////////////////////////

  /** Creates an empty {@code HashBiMultimap}. */
  public static <K, V> HashBiMultimap<K, V> newHashBiMultimap() {
    return HashBiMultimap.create();
  }

  /**
   * Returns a general {@code BiMultimap} with no internal consistency guarantees for given forward
   * and inverse input {@code Map}s. Guarantees between inverse views are also not honored so be
   * careful not to attempt mutations directly on either backing multimap.
   */
  public static <K, V> BiMultimap<K, V> newBiMultimap(
      Multimap<K, V> forward, Multimap<V, K> backward) {
    return new StandardBiMultimap<>(forward, backward);
  }

  public static <K, V> SetBiMultimap<K, V> newSetBiMultimap(
      SetMultimap<K, V> forward, SetMultimap<V, K> backward) {
    return new StandardSetBiMultimap<>(forward, backward);
  }

  public static <K, V> ListBiMultimap<K, V> newListBiMultimap(
      ListMultimap<K, V> forward, ListMultimap<V, K> backward) {
    return new StandardListBiMultimap<>(forward, backward);
  }

  public static <K, V> BiMultimap<K, V> synchronizedBiMultimap(BiMultimap<K, V> bimultimap) {
    return new SynchronizedBiMultimap<>(bimultimap);
  }

  public static <K, V> SetBiMultimap<K, V> synchronizedSetBiMultimap(SetBiMultimap<K, V> bimultimap) {
    return new SynchronizedSetBiMultimap<>(bimultimap);
  }

  /**
   * Each direction is a synchronized view that locks on the forward wrapper, so writes through
   * either direction exclude each other; each view's inverse is the other view.
   */
  private static class SynchronizedBiMultimap<K, V>
      extends ForwardingMultimap<K, V> implements BiMultimap<K, V>, Serializable {
    final Multimap<K, V> delegate;
    final BiMultimap<V, K> inverse;

    SynchronizedBiMultimap(BiMultimap<K, V> original) {
      delegate = SharedMutexMultimaps.multimap(original, this);
      inverse = new SynchronizedBiMultimap<V, K>(original, this);
    }

    // constructor for inverse
    SynchronizedBiMultimap(BiMultimap<V, K> original, BiMultimap<V, K> forward) {
      // This wraps the inverse of the original. Inverting twice then returns the forward object
      // instead of a new wrapper.
      delegate =
          SharedMutexMultimaps.multimap(original.inverse(), forward);
      inverse = forward;
    }

    @Override public Multimap<K, V> delegate() {
      return delegate;
    }

    @Override public BiMultimap<V, K> inverse() {
      return inverse;
    }

    private static final long serialVersionUID = 0;
  }

  private static class SynchronizedSetBiMultimap<K, V>
      extends ForwardingSetMultimap<K, V> implements SetBiMultimap<K, V>, Serializable {
    final SetMultimap<K, V> delegate;
    final SetBiMultimap<V, K> inverse;

    /**
     * This follows the same paired layout as SynchronizedBiMultimap, with the set-typed multimap
     * wrappers.
     */
    SynchronizedSetBiMultimap(SetBiMultimap<K, V> original) {
      delegate = SharedMutexMultimaps.setMultimap(original, this);
      inverse = new SynchronizedSetBiMultimap<>(original, this);
    }

    // constructor for inverse
    SynchronizedSetBiMultimap(SetBiMultimap<V, K> original, SetBiMultimap<V, K> forward) {
      delegate =
          SharedMutexMultimaps.setMultimap(original.inverse(), forward);
      inverse = forward;
    }

    @Override public SetMultimap<K, V> delegate() {
      return delegate;
    }

    @Override public SetBiMultimap<V, K> inverse() {
      return inverse;
    }

    private static final long serialVersionUID = 0;
  }

}
