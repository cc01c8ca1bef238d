package com.google.cloud.datastore.core.rep;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.Immutable;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A path is an immutable singly linked list of segments, head first. Member a, Member b, Index 2
 * prints as "a.b[2]".
 */
@Immutable
public class PropertyPath implements Comparable<PropertyPath> {

  /** @see SpecialPropertyDescriptor#KEY */
  public static final PropertyPath KEY =
      createFromMemberName(SpecialPropertyDescriptor.KEY.asString());

  /** @see SpecialPropertyDescriptor#KIND */
  public static final PropertyPath KIND =
      createFromMemberName(SpecialPropertyDescriptor.KIND.asString());

  /** @see SpecialPropertyDescriptor#SCATTER */
  public static final PropertyPath SCATTER =
      createFromMemberName(SpecialPropertyDescriptor.SCATTER.asString());

  /** @see SpecialPropertyDescriptor#SPLITS */
  public static final PropertyPath SPLITS =
      createFromMemberName(SpecialPropertyDescriptor.SPLITS.asString());

  public static final PropertyPath UNAPPLIED_LOG_TIMESTAMP_US =
      createFromMemberName(SpecialPropertyDescriptor.UNAPPLIED_LOG_TIMESTAMP_US.asString());

  private final PropertyPathSegment segment;
  @Nullable private final PropertyPath next;
  private final SpecialPropertyDescriptor specialPropertyDescriptor;

  private PropertyPath(PropertyPathSegment segment, @Nullable PropertyPath next) {
    this.segment = Preconditions.checkNotNull(segment);
    this.next = next;
    // Only a single-segment path carries a special descriptor. A longer path whose first member
    // has a special name is NOT_SPECIAL.
    this.specialPropertyDescriptor =
        (next == null) ? segment.special() : SpecialPropertyDescriptor.NOT_SPECIAL;
  }

  /**
   * Null sorts first, so a path sorts before any longer path it prefixes: "a" < "a.b".
   */
  public static int compare(@Nullable PropertyPath left, @Nullable PropertyPath right) {
    if (left == null) {
      return (right == null) ? 0 : -1;
    }
    if (right == null) {
      return 1;
    }
    int segmentComparison = left.segment().compareTo(right.segment());
    if (segmentComparison != 0) {
      return segmentComparison;
    }

    return compare(left.next(), right.next());
  }

  /** Create a PropertyPath from a list of PropertyPathSegments, starting with the first one. */
  @Nullable
  public static PropertyPath createFromSegments(List<PropertyPathSegment> segments) {
    // Built back to front so each node can take its finished tail. An empty list returns null.
    @Nullable PropertyPath end = null;
    for (int i = segments.size() - 1; i >= 0; i--) {
      PropertyPathSegment segment = segments.get(i);

      end = PropertyPath.create(segment, end);
    }
    return end;
  }

  public static PropertyPath createFromMemberName(String memberName) {
    return create(PropertyPathSegment.Member.create(PropertyName.create(memberName)), null);
  }

  /**
   * Creates a new PropertyPath object.
   *
   * <p>This method should only be called if the caller knows that at least one {@link
   * PropertyPathSegment} is present. Use {@link #create(PropertyPath, PropertyPathSegment)} to
   * allow for the prefix to be null.
   */
  public static PropertyPath create(PropertyPathSegment segment, @Nullable PropertyPath next) {
    return new PropertyPath(segment, next);
  }

  /** Returns a new path made of the prefix followed by 'end'. */
  public static PropertyPath create(@Nullable PropertyPath prefix, PropertyPathSegment end) {
    if (prefix == null) {
      return PropertyPath.create(end, null);
    }

    // Copies every node of the prefix, so appending to an n-segment path allocates n + 1 nodes.
    // The prefix itself is left unchanged.
    return PropertyPath.create(
        prefix.segment(),
        prefix.next() == null
            ? PropertyPath.create(end, null)
            : PropertyPath.create(prefix.next(), end));
  }

  /**
   * Creates a single-member property path from a possibly dot-separated path string, without
   * splitting it. This only handles member fields, not entries in an array.
   */
  public static PropertyPath createFromAmbiguousPathString(String pathString) {
    // Dots stay inside one name, so "a.b" becomes one member segment, not two.
    PropertyName propertyName = PropertyName.create(pathString);
    return create(PropertyPathSegment.Member.create(propertyName), null);
  }

  /**
   * Null for a single-segment path. Otherwise returns a copy of every segment but the last.
   */
  @Nullable
  public PropertyPath dropLastPathSegment() {
    if (next() == null) {
      return null;
    }
    return create(segment(), next().dropLastPathSegment());
  }

  /** @see SpecialPropertyDescriptor#KEY */
  public boolean isKey() {
    return specialPropertyDescriptor == SpecialPropertyDescriptor.KEY;
  }

  /** Returns true if the current PropertyPath ends with an AllArrayElements node. */
  public boolean isArrayElements() {
    return lastSegment() instanceof PropertyPathSegment.AllArrayElements;
  }

  /** Returns true if this path is a prefix of other. */
  public boolean isPrefix(PropertyPath other) {
    // Segment by segment. A path counts as a prefix of itself.
    if (!segment().equals(other.segment())) {
      return false;
    }

    if (next() == null) {
      return true;
    }
    if (other.next() == null) {
      return false;
    }
    return next().isPrefix(other.next());
  }

  public PropertyPathSegment segment() {
    return segment;
  }

  /** Returns the name of the first segment, which must be a member segment. */
  public String memberName() {
    // Throws ClassCastException if the first segment is not a Member.
    PropertyPathSegment.Member member = (PropertyPathSegment.Member) segment();
    return member.name().string();
  }

  /** @return the last segment, or this one if there is no "next" segment */
  public PropertyPathSegment lastSegment() {
    return (next() == null) ? segment() : next().lastSegment();
  }

  /**
   * Returns the next PropertyPath element.
   *
   * <p>Returns null if this is the last segment.
   */
  @Nullable
  public PropertyPath next() {
    return next;
  }

  /**
   * Null if the first segment finds nothing in the array. Otherwise the rest of the path is
   * resolved against that element.
   */
  @Nullable
  Value getFrom(ImmutableList<Value> array) {
    Value subValue = segment().getFrom(array);
    if (subValue == null) {
      return null;
    }

    if (next() == null) {
      return subValue;
    }

    return subValue.get(next());
  }

  /**
   * Same as the array form, but the first segment is looked up in a map.
   */
  @Nullable
  Value getFrom(ImmutableMap<String, Value> map) {
    Value subValue = segment().getFrom(map);
    if (subValue == null) {
      return null;
    }

    if (next() == null) {
      return subValue;
    }

    return subValue.get(next());
  }

  /** Returns {@link SpecialPropertyDescriptor#NOT_SPECIAL} for most cases. */
  public SpecialPropertyDescriptor special() {
    return specialPropertyDescriptor;
  }

  public PropertyName asPropertyNameWithDelimiterAmbiguity() {
    // Throws IllegalStateException unless the path is exactly one member segment.
    Preconditions.checkState(next() == null);
    Preconditions.checkState(segment() instanceof PropertyPathSegment.Member);
    return ((PropertyPathSegment.Member) segment()).name();
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    boolean isFirst = true;
    // Only the first segment is told it is first, so a leading member prints without a dot.
    for (PropertyPath p = this; p != null; p = p.next()) {
      p.segment().appendAsString(isFirst, stringBuilder);
      isFirst = false;
    }
    return stringBuilder.toString();
  }

  @Override
  public int compareTo(@Nullable PropertyPath other) {
    return compare(this, other);
  }

  @Override
  public boolean equals(Object otherObject) {
    if (!(otherObject instanceof PropertyPath)) {
      return false;
    }
    PropertyPath otherPropertyPath = (PropertyPath) otherObject;
    // Equality follows the ordering, so equal paths sort together.
    return this.compareTo(otherPropertyPath) == 0;
  }

  @Override
  public int hashCode() {
    // Equal paths have equal segments, so this agrees with equals. The same segments in another
    // order share a hash.
    int result = segment().hashCode();
    if (next() != null) {
      result ^= next().hashCode();
    }
    return result;
  }

  /** A human readable String for debugging and logging. */
  public String asStringLossy() {
    return this.toString();
  }
}
