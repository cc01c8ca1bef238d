package com.google.cloud.datastore.core.rep.size;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexEntry;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.MultiValueIndexEntry;
import com.google.cloud.datastore.core.rep.ServingIndex;

/**
 * Provides sizing functions for various limits.
 *
 * <p>It operates similar to BillingSizer but differs in border details.
 */
public final class LimitSizer {
  private final NaturalSizer naturalSizer;
  private final int entityRefSize;
  /**
   * Computed once, because every entry sized by this instance shares the same ref.
   */
  private final int kindAndNamespaceSize;

  public LimitSizer(EntityRef ref) {
    this.naturalSizer = new NaturalSizer(ref);
    this.entityRefSize = NaturalSizer.entityRefSize(ref);
    this.kindAndNamespaceSize = NaturalSizer.stringSize(ref.collectionId())
        + NaturalSizer.stringSize(ref.partitionRef().namespace());
  }

  /**
   * Limits use only the key size, without any suffix.
   */
  public int indexEntrySize(IndexEntry indexEntry) {
    return indexEntryKeySize(indexEntry);
  }

  public int indexEntrySize(MultiValueIndexEntry indexEntry) {
    return indexEntryKeySize(indexEntry);
  }

  /**
   * Natural size of index entry key, excluding suffix.
   */
  public int indexEntryKeySize(IndexEntry indexEntry) {
    // Ignored index types add 0 toward limits.
    if (ignoredForLimits(indexEntry.index())) {
      return 0;
    }
    int indexKeySize = naturalSizer.indexEntryKeySize(indexEntry);

    // Built-in Firestore single-property entries also count the kind and namespace sizes.
    if (indexEntry.index().definition().isBuiltinFirestoreCollectionGroupSingleProperty()
        || indexEntry.index().definition().isBuiltinFirestoreCollectionSingleProperty()) {
          indexKeySize += kindAndNamespaceSize;
      // With two property definitions, the entity ref size is added as well.
      if (indexEntry.index().definition().propertyDefs().size() == 2) {
        indexKeySize += entityRefSize;
      }
    }

    return indexKeySize;
  }

  /**
   * Natural size of index entry key, excluding suffix.
   */
  public int indexEntryKeySize(MultiValueIndexEntry indexEntry) {
    if (ignoredForLimits(indexEntry.index())) {
      return 0;
    }
    int indexKeySize = naturalSizer.indexEntryKeySize(indexEntry);

    // TODO: Move this logic into utility library and reuse for both billing and
    // limits.
    if (indexEntry.index().definition().isBuiltinFirestoreCollectionGroupSingleProperty()
        || indexEntry.index().definition().isBuiltinFirestoreCollectionSingleProperty()) {
      // Scaled by count, so each value in the entry pays the overhead. With count 3 and
      // kindAndNamespaceSize 20 this adds 60.
      indexKeySize += kindAndNamespaceSize * indexEntry.count();
      if (indexEntry.index().definition().propertyDefs().size() == 2) {
        indexKeySize += entityRefSize * indexEntry.count();
      }
    }

    return indexKeySize;
  }

  /**
   * Formatted natural size of index entry key, excluding suffix.
   *
   * @deprecated This method serves an legacy purpose and should not be used.  The entries are not
   *     formatted by the application when they are sent across the wire.  Use indexEntryKeySize()
   *     instead.  This method serves an important purpose for legacy tests which is why its
   *     maintained.
   */
  @Deprecated
  public static int formattedIndexEntryKeySize(IndexEntry entry) {
    // A null ancestor adds 0 to the size.
    int size = entry.ancestorValue() == null ? 0 : entry.ancestorValue().naturalSize();
    for (IndexValue indexValue : entry.values()) {
      size += indexValue.naturalSize();
    }

    return size;
  }

  /**
   * Returns true if the index should be omitted when computing limits.
   */
  public static boolean ignoredForLimits(ServingIndex index) {
    // Same as the billing rule, except kind-and-key-ascending indexes are also ignored here.
    if (index.definition().isKeyAscending()
        || index.definition().isKindAndKeyAscending()
        || index.definition().isKindAndParentAscending()
        || index.definition().isKindlessScatter()) {
      // These index types never exist in production.
      return true;
    } else if (index.definition().containsOnlyScatterProperty()
        && (index.definition().isBuiltinSingleProperty() || index.isAcrossNamespace())) {
      // /g/:__scatter__ and /g/ indexes don't exist in production
      return true;
    }
    return false;
  }
}
