/*
 * Caches six index multisets derived for one subset of a kind's index group: composite, Firestore
 * composite, Firestore, Datastore composite, Datastore and stbti. Each accessor calls the
 * superclass once, stores the result and serves it on later calls. The constructor only forwards
 * its eight arguments to the superclass.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.concurrent.LazyInit;

final class AutoValue_KindIndexGroupSubset extends $AutoValue_KindIndexGroupSubset {

  /**
   * Transient, so these caches are not serialized and are filled again on first use after
   * deserialization; volatile, so a value stored by one thread is seen by others.
   */
  @LazyInit private transient volatile ImmutableMultiset<CompositeIndex> compositeIndexes;
  @LazyInit private transient volatile ImmutableMultiset<CompositeIndex> firestoreCompositeIndexes;
  @LazyInit private transient volatile ImmutableMultiset<ServingIndex> firestoreIndexes;
  @LazyInit private transient volatile ImmutableMultiset<CompositeIndex> datastoreCompositeIndexes;
  @LazyInit private transient volatile ImmutableMultiset<ServingIndex> datastoreIndexes;
  @LazyInit private transient volatile ImmutableMultiset<CompositeIndex> stbtiIndexes;

  AutoValue_KindIndexGroupSubset(
      String kind,
      ImmutableMultiset<SingleFieldIndexingRule> singleFieldIndexingRules,
      ImmutableList<ExpirationRule> expirationRules,
      KindIndexGroupSubset.TrieNode singleFieldIndexingTrie,
      Iterable<PropertyPath> indexedSubtrees,
      ImmutableSet<PropertyPath> unindexedSubtrees,
      ImmutableSet<DatastoreBuiltinIndex.Mode> datastoreBuiltins,
      ImmutableMultiset<CompositeIndex> compositeAndStbtiIndexes) {
    super(
        kind,
        singleFieldIndexingRules,
        expirationRules,
        singleFieldIndexingTrie,
        indexedSubtrees,
        unindexedSubtrees,
        datastoreBuiltins,
        compositeAndStbtiIndexes);
  }

  @Override
  public ImmutableMultiset<CompositeIndex> compositeIndexes() {
    // Null marks "not yet computed"; this works because a null result is rejected below instead of
    // being cached. The lock is taken only while the value is missing.
    if (compositeIndexes == null) {
      synchronized (this) {
        if (compositeIndexes == null) {
          compositeIndexes = super.compositeIndexes();
          // The field was just assigned null, so a later call runs the superclass method again.
          if (compositeIndexes == null) {
            throw new NullPointerException(
              "compositeIndexes() cannot return null");
          }
        }
      }
    }
    return compositeIndexes;
  }

  @Override
  public ImmutableMultiset<CompositeIndex> firestoreCompositeIndexes() {
    // Same pattern as compositeIndexes. All six caches lock on this, so a slow first computation
    // in one accessor delays first calls to the others.
    if (firestoreCompositeIndexes == null) {
      synchronized (this) {
        if (firestoreCompositeIndexes == null) {
          firestoreCompositeIndexes = super.firestoreCompositeIndexes();
          if (firestoreCompositeIndexes == null) {
            throw new NullPointerException(
              "firestoreCompositeIndexes() cannot return null");
          }
        }
      }
    }
    return firestoreCompositeIndexes;
  }

  @Override
  public ImmutableMultiset<ServingIndex> firestoreIndexes() {
    // A null result throws and leaves the cache empty, so the next call retries.
    if (firestoreIndexes == null) {
      synchronized (this) {
        if (firestoreIndexes == null) {
          firestoreIndexes = super.firestoreIndexes();
          if (firestoreIndexes == null) {
            throw new NullPointerException(
              "firestoreIndexes() cannot return null");
          }
        }
      }
    }
    return firestoreIndexes;
  }

  @Override
  public ImmutableMultiset<CompositeIndex> datastoreCompositeIndexes() {
    // Rechecked inside the lock so that two threads racing past the first check still call the
    // superclass only once.
    if (datastoreCompositeIndexes == null) {
      synchronized (this) {
        if (datastoreCompositeIndexes == null) {
          datastoreCompositeIndexes = super.datastoreCompositeIndexes();
          if (datastoreCompositeIndexes == null) {
            throw new NullPointerException(
              "datastoreCompositeIndexes() cannot return null");
          }
        }
      }
    }
    return datastoreCompositeIndexes;
  }

  @Override
  public ImmutableMultiset<ServingIndex> datastoreIndexes() {
    // Once the cache is filled, calls return it without taking the lock.
    if (datastoreIndexes == null) {
      synchronized (this) {
        if (datastoreIndexes == null) {
          datastoreIndexes = super.datastoreIndexes();
          if (datastoreIndexes == null) {
            throw new NullPointerException(
              "datastoreIndexes() cannot return null");
          }
        }
      }
    }
    return datastoreIndexes;
  }

  @Override
  public ImmutableMultiset<CompositeIndex> stbtiIndexes() {
    // Same pattern: compute under the lock on the first call, reject null and return the stored
    // multiset afterwards.
    if (stbtiIndexes == null) {
      synchronized (this) {
        if (stbtiIndexes == null) {
          stbtiIndexes = super.stbtiIndexes();
          if (stbtiIndexes == null) {
            throw new NullPointerException(
              "stbtiIndexes() cannot return null");
          }
        }
      }
    }
    return stbtiIndexes;
  }

}
