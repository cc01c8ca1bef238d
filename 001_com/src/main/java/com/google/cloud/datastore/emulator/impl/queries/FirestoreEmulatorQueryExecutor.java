package com.google.cloud.datastore.emulator.impl.queries;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.emulator.impl.queries.rep.IndexEntry;
import com.google.cloud.datastore.emulator.impl.queries.rep.IndexEntryRange;
import com.google.common.collect.AbstractIterator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Optional;

/**
 * Steps needed to execute Firestore emulator queries: materializing index tables and performing
 * index table scans over them.
 */
public final class FirestoreEmulatorQueryExecutor {
  private FirestoreEmulatorQueryExecutor() {}

  /**
   * We perform index scans using {@link java.util.NavigableSet#subSet} over an index table
   * defined here.
   */
  @AutoValue
  public abstract static class IndexTableScan {
    /**
     * The index table for the subset of {@link IndexEntry entries} that share the kind and
     * ancestor of interest.
     */
    public abstract NavigableSet<IndexEntry> indexTable();

    /** The {@link IndexEntryRange} of interest in {@link #indexTable()}. */
    public abstract IndexEntryRange range();

    /** Constructs an IndexTableScan for use in {@link #performScans}. */
    public static IndexTableScan of(NavigableSet<IndexEntry> table, IndexEntryRange range) {
      return new AutoValue_FirestoreEmulatorQueryExecutor_IndexTableScan(table, range);
    }
  }

  /**
   * Performs a set of {@link IndexTableScan}s and merges their results in {@code
   * postfixComparator} order, dropping adjacent entries that compare equal, then applies the offset
   * and the optional limit.
   */
  static ImmutableList<IndexEntry> performScans(
      ImmutableList<IndexTableScan> tableScans,
      Comparator<IndexEntry> postfixComparator,
      int offset,
      Optional<Integer> limit) {

    List<Iterator<IndexEntry>> indexEntryScanners = new ArrayList<>();

    // Each scan yields a sorted view of its own table; the union below merges them in
    // postfixComparator order.
    for (var tableScan : tableScans) {
      IndexEntryRange range = tableScan.range();
      // A bound whose before() is true means the range starts or ends just before that value, so
      // lo is inclusive and hi exclusive in that case.
      indexEntryScanners.add(
          tableScan
              .indexTable()
              .subSet(
                  tableScan.range().lo().value(),
                  tableScan.range().lo().before(),
                  tableScan.range().hi().value(),
                  /*toInclusive=*/ !range.hi().before())
              .iterator());
    }

    // Entries from different scans that compare equal are emitted only once.
    Iterator<IndexEntry> union = new UnionIterator<>(indexEntryScanners, postfixComparator);
    // Offset is applied after merging and dedup, so skipped entries are counted once even if
    // several scans produced them.
    Iterators.advance(union, offset);
    // An absent limit means no limit; Integer.MAX_VALUE stands in for unbounded.
    union = Iterators.limit(union, limit.orElse(Integer.MAX_VALUE));
    // Copies eagerly, so the scans are fully consumed here.
    return ImmutableList.copyOf(union);
  }

  /**
   * Merges sorted iterators into one sorted iterator, skipping each element that compares equal to
   * the element returned before it.
   */
  private static class UnionIterator<T> extends AbstractIterator<T> {
    final Iterator<T> iterator;
    final Comparator<? super T> cmp;
    T lastSeen;

    UnionIterator(Iterable<Iterator<T>> iterator, Comparator<? super T> cmp) {
      this.lastSeen = null;
      // Each input must already be sorted by cmp, otherwise the merge order and the dedup are
      // wrong.
      this.iterator = Iterators.mergeSorted(iterator, cmp);
      this.cmp = cmp;
    }

    @Override
    protected T computeNext() {
      while (iterator.hasNext()) {
        T next = iterator.next();
        // dedup on-the-fly; just the simple thing
        if (lastSeen == null || cmp.compare(lastSeen, next) != 0) {
          lastSeen = next;
          return next;
        }
      }
      // Cleared at end so the reference to the last entry is not retained.
      lastSeen = null;
      return endOfData();
    }
  }

  /**
   * Builds the sorted index table for {@code indexDef} from the entities whose kind the index
   * applies to and that match the index's ancestor constraint relative to {@code parent}.
   */
  static NavigableSet<IndexEntry> materializeIndexTable(
      List<Entity> entities, IndexDef indexDef, EntityRef parent) {
    // Entries are ordered by the index's comparator; entries that compare equal collapse to one.
    return entities.stream()
        .filter(e -> indexDef.appliesToKind(e.ref().collectionId()))
        .filter(e -> matchesIndexAncestor(indexDef.indexAncestor(), e.ref(), parent))
        .flatMap(e -> IndexEntry.createForIndex(e, indexDef))
        .collect(ImmutableSortedSet.toImmutableSortedSet(IndexEntry.Comparator.forIndexDef(indexDef)));
  }

  private static boolean matchesIndexAncestor(
      IndexDef.IndexAncestor indexAncestor, EntityRef ref, EntityRef target) {
    return switch (indexAncestor) {
      case ANCESTOR -> hasAncestor(ref, target);
      case PARENT -> target.equals(ref.parent());
      // NONE must have been rewritten by the caller before materializing; it is rejected here.
      case NONE -> throw new UnsupportedOperationException(
          "IndexAncestor should always be ANCESTOR or PARENT");
      default -> throw new AssertionError("unreachable");
    };
  }

  private static boolean hasAncestor(EntityRef ref, EntityRef target) {
    // Starts at the parent, so an entity is never its own ancestor.
    do {
      ref = ref.parent();
      if (ref.equals(target)) {
        return true;
      }
    } while (!ref.path().isEmpty());
    return false;
  }
}
