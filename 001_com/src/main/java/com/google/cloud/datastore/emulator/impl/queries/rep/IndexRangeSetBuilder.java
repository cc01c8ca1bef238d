/*
 * Turns a query's constraints on one index into the index entry ranges to scan. The public builder
 * collects equality values for leading properties, at most one inequality property with its range
 * set, trailing properties and optional start and end cursors. build() makes one IndexRangeBuilder
 * per range in the inequality set, or one if there is none, and feeds each the same prefix, its
 * own range, the same padding and the same cursors in that fixed order.
 */
package com.google.cloud.datastore.emulator.impl.queries.rep;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.IndexValueRangeSet;
import com.google.common.base.Preconditions;
import com.google.common.collect.BoundType;
import com.google.common.collect.Comparators;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class IndexRangeSetBuilder {

  /**
   * Holds the start and end value lists of a single range; startInclusive and endInclusive begin
   * true and are only ever narrowed by ANDing in bound types.
   */
  private static class IndexRangeBuilder {
    private final Comparator<IndexEntryRange.IndexEntryBound> comparator;
    private final List<IndexValue> start;
    private final List<IndexValue> end;
    private boolean startInclusive;
    private boolean endInclusive;
    private IndexEntryRange.IndexEntryBound startCursor;
    private IndexEntryRange.IndexEntryBound endCursor;

    IndexRangeBuilder(Comparator<IndexEntryRange.IndexEntryBound> comparator) {
      this.start = new ArrayList<>();
      this.end = new ArrayList<>();
      this.startInclusive = true;
      this.endInclusive = true;
      this.startCursor = null;
      this.endCursor = null;
      this.comparator = comparator;
    }

    void addPrefix(IndexValue indexValue) {
      start.add(indexValue);
      end.add(indexValue);
    }

    /**
     * For a descending property the upper endpoint leads the scan, so it goes to start; e.g. 3 < x
     * <= 9 descending gives start 9 inclusive and end 3 exclusive.
     */
    void addPostfix(IndexDef.PropertyDef propertyDef, Range<IndexValueRangeSet.OrderedIndexValue> range) {
      switch (propertyDef.direction()) {
        case ASCENDING:
          start.add(range.lowerEndpoint().indexValue());
          startInclusive &= range.lowerBoundType().equals(BoundType.CLOSED);
          end.add(range.upperEndpoint().indexValue());
          endInclusive &= range.upperBoundType().equals(BoundType.CLOSED);
          break;
        case DESCENDING:
          start.add(range.upperEndpoint().indexValue());
          startInclusive &= range.upperBoundType().equals(BoundType.CLOSED);
          end.add(range.lowerEndpoint().indexValue());
          endInclusive &= range.lowerBoundType().equals(BoundType.CLOSED);
          break;
      }
    }

    /**
     * Reads the inclusivity settled by addPostfix(range), so it must run after it; e.g. ascending
     * with both ends inclusive pads start with ABSENT and end with null, while descending swaps
     * them.
     */
    void addPostFix(IndexDef.PropertyDef propertyDef) {
      // Pads each bound with ABSENT or null depending on its inclusiveness and the property's direction.
      if (startInclusive == propertyDef.direction().equals(Direction.ASCENDING)) {
        start.add(IndexValue.ABSENT);
      } else {
        start.add(null);
      }
      if (endInclusive != propertyDef.direction().equals(Direction.ASCENDING)) {
        end.add(IndexValue.ABSENT);
      } else {
        end.add(null);
      }
    }

    void setStart(IndexEntryRange.IndexEntryBound start) {
      this.startCursor = start;
    }

    void setEnd(IndexEntryRange.IndexEntryBound end) {
      this.endCursor = end;
    }

    /**
     * The lower bound's before flag equals startInclusive and the upper's is !endInclusive; a
     * cursor replaces a bound only when the comparator ranks it tighter, as the larger for the
     * start and the smaller for the end.
     */
    IndexEntryRange build() {
      IndexEntry lowerEntry = IndexEntry.of(EntityRef.EMPTY, start);
      IndexEntry upperEntry = IndexEntry.of(EntityRef.EMPTY, end);
      IndexEntryRange.IndexEntryBound lowerBound =
          IndexEntryRange.IndexEntryBound.of(lowerEntry, startInclusive);
      IndexEntryRange.IndexEntryBound upperBound =
          IndexEntryRange.IndexEntryBound.of(upperEntry, !endInclusive);
      if (startCursor != null) {
        lowerBound = Comparators.max(lowerBound, startCursor, comparator);
      }
      if (endCursor != null) {
        upperBound = Comparators.min(upperBound, endCursor, comparator);
      }

      return IndexEntryRange.of(lowerBound, upperBound);
    }
  }

  private final List<IndexValue> prefixEqualities;
  private final List<IndexDef.PropertyDef> postfix;
  private IndexDef.PropertyDef inequalityProperty;
  private IndexValueRangeSet inequalityRangeSet;
  private IndexEntryRange.IndexEntryBound start;
  private IndexEntryRange.IndexEntryBound end;
  /**
   * Orders IndexEntryBound values; only the range builders use it, to clamp their bounds against
   * the cursors.
   */
  private final Comparator<IndexEntryRange.IndexEntryBound> comparator;

  public IndexRangeSetBuilder(Comparator<IndexEntryRange.IndexEntryBound> comparator) {
    prefixEqualities = new ArrayList<>();
    postfix = new ArrayList<>();
    inequalityProperty = null;
    inequalityRangeSet = null;
    start = null;
    end = null;
    this.comparator = comparator;
  }

  public void addPrefix(IndexValue indexValue) {
    this.prefixEqualities.add(indexValue);
  }

  /**
   * The set may hold several disjoint ranges, each later becoming its own IndexEntryRange; a
   * second inequality property fails validation.
   */
  public void addPostfix(IndexDef.PropertyDef propertyDef, IndexValueRangeSet rangeSet)
      throws ValidationException {
    Preconditions.checkArgument(!rangeSet.isEmpty(), "The given range set cannot be empty");
    ValidationException.validateAssertion(
        this.inequalityProperty == null, "Cannot have inequality filters on multiple properties");
    this.inequalityProperty = propertyDef;
    this.inequalityRangeSet = rangeSet;
  }

  public void addPostfix(IndexDef.PropertyDef propertyDef) {
    postfix.add(propertyDef);
  }

  public void setStartCursor(IndexEntryRange.IndexEntryBound cursor) {
    this.start = cursor;
  }

  public void setEndCursor(IndexEntryRange.IndexEntryBound cursor) {
    this.end = cursor;
  }

  /**
   * Example: prefix a, ascending x with 1 <= x < 3 or 7 < x <= 9, and one trailing property give
   * two ranges, both starting with a, one from 1 to 3 and one from 7 to 9, each padded for the
   * trailing property.
   */
  public ImmutableList<IndexEntryRange> build() {
    ImmutableSet<Range<IndexValueRangeSet.OrderedIndexValue>> inequalityRanges;
    ImmutableList<IndexRangeBuilder> rangeBuilders;

    if (inequalityRangeSet == null) {
      inequalityRanges = ImmutableSet.of();
      rangeBuilders = ImmutableList.of(new IndexRangeBuilder(comparator));
    } else {
      inequalityRanges = this.inequalityRangeSet.ranges().asRanges();
      ImmutableList.Builder<IndexRangeBuilder> builder = ImmutableList.builder();
      for (int i = 0; i < inequalityRanges.size(); i++) {
        builder.add(new IndexRangeBuilder(comparator));
      }
      rangeBuilders = builder.build();
    }

    for (IndexValue prefix : prefixEqualities) {
      rangeBuilders.forEach(rangeBuilder -> rangeBuilder.addPrefix(prefix));
    }

    int offset = 0;
    // offset pairs the i-th range, in the set's iteration order, with the i-th builder, since
    // exactly that many builders were made.
    for (var inequalityRange : inequalityRanges) {
      rangeBuilders.get(offset++).addPostfix(this.inequalityProperty, inequalityRange);
    }

    // Padding runs after the inequality so it sees each builder's final inclusivity; every range
    // gets the same cursors.
    for (var postfixProperty : postfix) {
      rangeBuilders.forEach(rangeBuilder -> rangeBuilder.addPostFix(postfixProperty));
    }

    if (start != null) {
      rangeBuilders.forEach(rangeBuilder -> rangeBuilder.setStart(start));
    }
    if (end != null) {
      rangeBuilders.forEach(rangeBuilder -> rangeBuilder.setEnd(end));
    }

    return rangeBuilders.stream().map(IndexRangeBuilder::build).collect(ImmutableList.toImmutableList());
  }
}
