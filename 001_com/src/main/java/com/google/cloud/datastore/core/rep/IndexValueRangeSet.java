package com.google.cloud.datastore.core.rep;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.auto.value.AutoValue;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.BoundType;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.Range;
import com.google.errorprone.annotations.Immutable;

import java.util.Optional;
import java.util.StringJoiner;

import javax.annotation.Nullable;

/**
 * ValueSet which is comprised of IndexValue ranges with respect to a particular IndexValueOrder.
 */
@Immutable
@AutoValue
public abstract class IndexValueRangeSet {
  /**
   * An {@link OrderedIndexValue} is an indexValue together with the IndexValueOrder it is
   * compared by. A range of an IndexValueRangeSet is specified by a lower and upper bound of
   * these OrderedIndexValues.
   */
  @Immutable
  @AutoValue
  public abstract static class OrderedIndexValue
      implements Comparable<IndexValueRangeSet.OrderedIndexValue> {
    /**
     * The indexValue wrapped by this {@link OrderedIndexValue}; null stands for the maximum value.
     */
    @Nullable
    public abstract IndexValue indexValue();

    abstract IndexValueOrder order();

    public static OrderedIndexValue create(IndexValue indexValue, IndexValueOrder order) {
      return new AutoValue_IndexValueRangeSet_OrderedIndexValue(indexValue, order);
    }

    @Override
    public int compareTo(IndexValueRangeSet.OrderedIndexValue o) {
      // Both sides are compared with this value's order; the other value's order is not consulted,
      // so ranges should only hold values built with one order.
      return order().compare(indexValue(), o.indexValue());
    }

    @Override
    public final String toString() {
      // The maximum value, held as null, prints as "null".
      return String.valueOf(indexValue());
    }
  }

  /**
   * Builds an IndexValueRangeSet with a single closed range from the minimum IndexValue to the
   * maximum IndexValue as defined by the IndexValueOrder.
   */
  public static IndexValueRangeSet all(IndexValueOrder order) {
    checkNotNull(order);
    // A null upper endpoint stands for the maximum value, so closing it includes the maximum.
    return IndexValueRangeSet.create(
        order.minValue(),
        BoundType.CLOSED,
        null,
        BoundType.CLOSED,
        order);
  }

  /**
   * Builds an empty IndexValueRangeSet with the given order.
   */
  public static IndexValueRangeSet empty(IndexValueOrder order) {
    // The range (null ... null] shares one endpoint with one open bound, so Guava treats it as
    // empty and the resulting set holds no ranges.
    return IndexValueRangeSet.create(
        null,
        BoundType.OPEN,
        null,
        BoundType.CLOSED,
        order);
  }

  /**
   * Builds an IndexValueRangeSet containing a single {@link IndexValue} with the
   * provided order.
   *
   * @param order     the ordering value that will define the result's range boundaries
   * @param indexValue the single value base for the ValueSet
   * @throws NullPointerException if {@code order} or {@code indexValue} is null
   */
  public static IndexValueRangeSet of(IndexValueOrder order, IndexValue indexValue) {
    // A null value would mean the maximum here, so it is rejected rather than silently building
    // [max ... max].
    checkNotNull(indexValue, "Index values cannot be null.");
    return IndexValueRangeSet.create(
        indexValue,
        BoundType.CLOSED,
        indexValue,
        BoundType.CLOSED,
        order);
  }

  /**
   * Builds an IndexValueRangeSet containing the provided {@link IndexValue} values by the provided
   * IndexValueOrder. The resulting IndexValueRangeSet will be composed of Ranges which are the
   * exact provided values.
   */
  public static IndexValueRangeSet of(IndexValueOrder order, IndexValue... indexValues) {
    // Each value becomes a point range [v ... v], and adjacent points are not merged because only
    // equal endpoints touch. No values gives an empty set. Null elements are not rejected and
    // become the maximum-value point.
    ImmutableRangeSet.Builder<OrderedIndexValue> rangeSetBuilder =
        ImmutableRangeSet.builder();
    for (IndexValue indexValue : indexValues) {
      OrderedIndexValue orderedIndexValue = OrderedIndexValue.create(indexValue, order);
      // A repeated value adds an identical, overlapping range, which Guava's builder rejects with
      // IllegalArgumentException at build().
      rangeSetBuilder.add(Range.closed(orderedIndexValue, orderedIndexValue));
    }

    return new AutoValue_IndexValueRangeSet(rangeSetBuilder.build(), order);
  }

  /**
   * Builds an IndexValueRangeSet which is the inverse of {@link IndexValueRangeSet#of(IndexValueOrder, IndexValue)},
   * as computed by the provided IndexValueOrder.
   */
  public static IndexValueRangeSet notEqual(IndexValueOrder order, IndexValue indexValue) {
    checkNotNull(indexValue, "Index values cannot be null.");
    // The complement is computed by the order, since only the order knows the category boundaries
    // around the value.
    return order.invert(indexValue);
  }

  /**
   * Builds an IndexValueRangeSet containing a single range which is less than the provided
   * value, starting at the minimum value of the value's category.
   */
  public static IndexValueRangeSet lessThan(IndexValueOrder order, IndexValue indexValue) {
    checkNotNull(order);
    checkNotNull(indexValue);

    // The range starts at the value's category minimum rather than the global minimum, so values
    // of other categories are never matched. For example, lessThan(v) is [minOfCategory(v) ... v).
    IndexValue lowerBound = order.minValueOfCategory(indexValue);
    return IndexValueRangeSet.create(
        lowerBound,
        BoundType.CLOSED,
        indexValue,
        BoundType.OPEN,
        order);
  }

  /**
   * Builds an IndexValueRangeSet containing a single range which is less than or equal to the
   * provided value, starting at the minimum value of the value's category.
   */
  public static IndexValueRangeSet lessThanOrEqual(IndexValueOrder order, IndexValue indexValue) {
    checkNotNull(order);
    checkNotNull(indexValue);

    IndexValue lowerBound = order.minValueOfCategory(indexValue);
    return IndexValueRangeSet.create(
        lowerBound,
        BoundType.CLOSED,
        indexValue,
        BoundType.CLOSED,
        order);
  }

  /**
   * Builds an IndexValueRangeSet containing a single range which is greater than the provided
   * value. The range ends open at the minimum value of the next category, or closed at the
   * maximum value if there is no next category.
   */
  public static IndexValueRangeSet greaterThan(IndexValueOrder order, IndexValue indexValue) {
    checkNotNull(order);
    checkNotNull(indexValue);

    IndexValue endValue = order.minValueOfNextCategory(indexValue);
    // A null next-category minimum means this is the last category. The range then runs to the
    // maximum (null) and must be closed to include it.
    BoundType endBound = endValue == null ? BoundType.CLOSED : BoundType.OPEN;
    return IndexValueRangeSet.create(
        indexValue,
        BoundType.OPEN,
        endValue,
        endBound,
        order);
  }

  /**
   * Builds an IndexValueRangeSet containing a single range which is greater than or equal to the
   * provided value. The range ends open at the minimum value of the next category, or closed at
   * the maximum value if there is no next category.
   */
  public static IndexValueRangeSet greaterThanOrEqual(
      IndexValueOrder order,
      IndexValue indexValue) {
    checkNotNull(order);
    checkNotNull(indexValue);

    IndexValue endValue = order.minValueOfNextCategory(indexValue);
    BoundType endBound = endValue == null ? BoundType.CLOSED : BoundType.OPEN;
    return IndexValueRangeSet.create(
        indexValue,
        BoundType.CLOSED,
        endValue,
        endBound,
        order);
  }

  /**
   * Constructs an IndexValueRangeSet from the provided IndexValues specifying a range and bounds
   * with respect to the order.
   */
  @VisibleForTesting
  static IndexValueRangeSet create(
      IndexValue lowerValue, BoundType lowerBoundType,
      IndexValue upperValue, BoundType upperBoundType,
      IndexValueOrder order) {
    // Range.range throws IllegalArgumentException if the lower endpoint orders after the upper. A
    // range that is empty but valid collapses to an empty set.
    return new AutoValue_IndexValueRangeSet(
        ImmutableRangeSet.of(Range.range(
            OrderedIndexValue.create(lowerValue, order),
            lowerBoundType,
            OrderedIndexValue.create(upperValue, order),
            upperBoundType)),
        order);
  }

  public abstract ImmutableRangeSet<
      OrderedIndexValue> ranges();

  public abstract IndexValueOrder order();

  public boolean isEmpty() {
    return ranges().isEmpty();
  }

  public boolean isAll() {
    // This is true only if a single stored range covers [min ... max] with both ends closed.
    return ranges().encloses(
        Range.closed(
            OrderedIndexValue.create(order().minValue(), order()),
            OrderedIndexValue.create(null, order()))
    );
  }

  public boolean isSingleton() {
    if (isEmpty()) {
      return false;
    }

    Range<OrderedIndexValue> span = ranges().span();
    // Using the span means a set of several ranges is never a singleton, because its span has
    // distinct endpoints.
    return order().compare(span.lowerEndpoint().indexValue(), span.upperEndpoint().indexValue()) == 0
        && span.lowerBoundType().equals(BoundType.CLOSED)
        && span.upperBoundType().equals(BoundType.CLOSED);
  }

  public boolean contains(IndexValue indexValue) {
    return ranges().contains(OrderedIndexValue.create(indexValue, order()));
  }

  public Optional<IndexValue> singletonValue() {
    if (!isSingleton()) {
      return Optional.empty();
    }
    // A singleton holds exactly one range [v ... v], so its lower endpoint is the value.
    return Optional.of(ranges().asRanges().iterator().next().lowerEndpoint().indexValue());
  }

  public IndexValueRangeSet union(IndexValueRangeSet other) {
    // Orders are compared by reference, so an equal but distinct order instance fails with
    // IllegalArgumentException.
    checkArgument(other.order() == this.order());
    return new AutoValue_IndexValueRangeSet(
        ranges().union(other.ranges()),
        order());
  }

  public IndexValueRangeSet intersection(IndexValueRangeSet other) {
    checkArgument(other.order() == this.order());
    return new AutoValue_IndexValueRangeSet(
        ranges().intersection(other.ranges()),
        order());
  }


  public IndexValueRangeSet difference(IndexValueRangeSet other) {
    checkArgument(other.order() == this.order());
    return new AutoValue_IndexValueRangeSet(
        ranges().difference(other.ranges()),
        order());
  }


  // String conversions

  private static String rangeString(Range<OrderedIndexValue> range) {
    IndexValue lowValue = range.lowerEndpoint().indexValue();
    IndexValue highValue = range.upperEndpoint().indexValue();
    // For example, a closed lower and open upper bound render as "[a ... b)".
    return (range.lowerBoundType().equals(BoundType.CLOSED) ? "[" : "(")
        + (lowValue == null ? "<min value>" : lowValue.toString())
        + " ... "
        + (highValue == null ? "<max value>" : highValue.toString())
        + (range.upperBoundType().equals(BoundType.CLOSED) ? "]" : ")");
  }

  @Override
  public final String toString() {
    if (isEmpty()) {
      return "{ }";
    }

    // The ranges are joined with the union sign, giving for example "{ [a ... a] ⋃ [b ... b] }".
    String unionString = " \u22c3 ";
    StringJoiner stringJoiner = new StringJoiner(unionString);
    for (Range<OrderedIndexValue> range : ranges().asRanges()) {
      stringJoiner.add(rangeString(range));
    }

    return "{ " + stringJoiner + " }";
  }
}
