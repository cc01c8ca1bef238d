package com.google.cloud.datastore.emulator.impl.queries.rep;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.index.firestore.FirestoreIndexValueComparator;
import com.google.cloud.datastore.core.index.firestore.ValueToFirestoreIndexValueConverter;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.Value;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

/** An index which can be generated from an entity. */
@AutoValue
public abstract class IndexEntry {

  /** Returns the entityRef of the entity for which the index was generated. */
  public abstract EntityRef entityRef();

  /** Returns the value array of this index. */
  public abstract List<IndexValue> indexValues();

  public static IndexEntry of(EntityRef ref, List<IndexValue> indexValues) {
    return new AutoValue_IndexEntry(ref, indexValues);
  }

  /** Helper to build IndexEntries for multi-value properties. */
  private static final class MultiValueBuilder {
    private final EntityRef ref;
    /**
     * Always holds at least one list, each of the same length, so addValue has something to append
     * to from the start.
     */
    private List<List<IndexValue>> indexEntries; // the index entries under construction

    MultiValueBuilder(EntityRef ref) {
      this.ref = ref;
      this.indexEntries = new ArrayList<>();
      indexEntries.add(new ArrayList<>());
    }

    /** Adds the index value to the IndexEntries being constructed. */
    void addValue(IndexValue value) {
      for (List<IndexValue> entries : indexEntries) {
        entries.add(value);
      }
    }

    /** Forks the values so that all existing IndexEntries are formed into a set of new IndexEntries. */
    void forkValues(Collection<IndexValue> values) {
      // Cross product: each existing entry is copied once per value. For example, 2 entries and 3
      // values give 6 entries. An empty collection would leave no entries at all.
      List<List<IndexValue>> newIndexEntries = new ArrayList<>(indexEntries.size() * values.size());
      for (List<IndexValue> oldEntry : indexEntries) {
        for (IndexValue value: values) {
          List<IndexValue> newEntry = new ArrayList<>(oldEntry);
          newEntry.add(value);
          newIndexEntries.add(newEntry);
        }
      }
      this.indexEntries = newIndexEntries;
    }

    Stream<IndexEntry> build() {
      return indexEntries.stream().map(values -> of(ref, values));
    }
  }

  /** Generates an index for the given entity based on the provided index definition. */
  public static Stream<IndexEntry> createForIndex(Entity entity, IndexDef indexDef) {
    MultiValueBuilder builder = new MultiValueBuilder(entity.ref());
    for (IndexDef.PropertyDef p: indexDef.propertyDefs()) {
      if (p.path().isKey()) {
        // The key is converted without the threshold, while other property values are truncated
        // when they exceed it.
        builder.addValue(ValueToFirestoreIndexValueConverter.DEFAULT.convertEntityRefIgnoreThreshold(entity.ref()));
      } else if (p.path().isArrayElements()) {
        Value value = entity.get(p.path().dropLastPathSegment());
        // A missing, non-array or empty array property yields no entries, so the entity is left
        // out of this index.
        if (value == null || value.type() != Value.Type.ARRAY || value.asArray().isEmpty()) {
          return Stream.empty();
        }
        Collection<IndexValue> indexValues = value.asArray().stream()
            .map(ValueToFirestoreIndexValueConverter.DEFAULT::convertValueTruncateIfThresholdExceeded)
            .collect(ImmutableList.toImmutableList());
        // Each array property multiplies the entry count. Arrays of 2 and 3 elements give 6
        // entries for the one entity.
        builder.forkValues(indexValues);
      } else {
        Value value = entity.get(p.path());
        // A missing property means the entity has no entry in this index.
        if (value == null) {
          return Stream.empty();
        }
        builder.addValue(ValueToFirestoreIndexValueConverter.DEFAULT.convertValueTruncateIfThresholdExceeded(value));
      }
    }
    return builder.build();
  }

  /**
   * A comparator for comparing IndexEntries which only evaluates a 'postfix' of the index values in the IndexEntry.
   * This is used to compare IndexEntries which have an equal prefix of index values.
   */
  public static class Comparator implements java.util.Comparator<IndexEntry> {
    private final ImmutableList<Direction> postfixDirections;

    private Comparator(Iterable<Direction> postfixDirections) {
      this.postfixDirections = ImmutableList.copyOf(postfixDirections);
    }

    /** Creates a comparator which will compare the entire index (prefix & postfix). */
    public static Comparator forIndexDef(IndexDef indexDef) {
      return new Comparator(indexDef
          .propertyDefs()
          .stream()
          .map(IndexDef.PropertyDef::direction)
          .collect(ImmutableList.toImmutableList()));
    }

    /** Creates a comparator which will only compare the postfix of the index. */
    public static Comparator forPostfix(ImmutableList<IndexDef.PropertyDef> postfixDef) {
      return new Comparator(postfixDef
          .stream()
          .map(IndexDef.PropertyDef::direction)
          .collect(ImmutableList.toImmutableList()));
    }

    @Override
    public int compare(IndexEntry left, IndexEntry right) {
      // Each entry needs at least one value per compared direction, or the offsets below would go
      // negative.
      Preconditions.checkArgument(left.indexValues().size() >= this.postfixDirections.size() &&
          right.indexValues().size() >= this.postfixDirections.size(),
          "IndexEntries must have one index value for every property def in its corresponding perfect " +
          "index definition.");
      // Aligns the postfix with the end of each value list. With 5 values and 2 directions,
      // positions 3 and 4 are compared.
      int leftPos = left.indexValues().size() - this.postfixDirections.size();
      int rightPos = right.indexValues().size() - this.postfixDirections.size();
      for (int i = 0; i < this.postfixDirections.size(); i++, leftPos++, rightPos++) {
        int comparisonResult = FirestoreIndexValueComparator.INSTANCE
            .compare(left.indexValues().get(leftPos), (right.indexValues().get(rightPos)));
        if (comparisonResult != 0) {
          // A descending property reverses the sign of the value comparison.
          return this.postfixDirections.get(i).equals(Direction.DESCENDING)
              ? -comparisonResult : comparisonResult;
        }
      }
      // Entries with equal postfixes compare as 0 even if their prefixes differ.
      return 0;
    }
  }
}
