package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.Immutable;

import javax.annotation.Nullable;

/** A single segment in a {@link PropertyPath} that indicates the member field or array index. */
@Immutable
public abstract class PropertyPathSegment implements Comparable<PropertyPathSegment> {

  /**
   * Segment kinds that don't apply to an array yield no value instead of throwing.
   */
  @Nullable
  Value getFrom(ImmutableList<Value> array) {
    return null;
  }

  /**
   * Segment kinds that don't apply to a map yield no value instead of throwing.
   */
  @Nullable
  Value getFrom(ImmutableMap<String, Value> map) {
    return null;
  }

  /**
   * @see PropertyPath#special()
   * @see SpecialPropertyDescriptor
   */
  public SpecialPropertyDescriptor special() {
    return SpecialPropertyDescriptor.NOT_SPECIAL;
  }

  abstract void appendAsString(boolean isFirst, StringBuilder stringBuilder);

  /**
   * Arbitrary ordering of the different classes of {@link PropertyPathSegment}. The actual ordering
   * doesn't matter, as long as it is consistent and ensure that classes cannot be mistaken for
   * other classes.
   */
  private enum ClassOrder {
    /**
     * Ordinal order sets cross-kind ordering: AllArrayElements < Index < Member. Reordering these
     * constants changes how every path sorts.
     */
    NONE,
    ALL_ARRAY_ELEMENTS,
    INDEX,
    MEMBER,
  }

  @Override
  public int compareTo(PropertyPathSegment other) {
    // Ordinals are small, so the subtraction cannot overflow. The result is reduced to -1, 0 or 1.
    int classOrderDiff = classOrder().ordinal() - other.classOrder().ordinal();
    if (classOrderDiff < 0) {
      return -1;
    } else if (classOrderDiff > 0) {
      return 1;
    }

    // This call is safe because `other` and `this` have the same class and same class order
    return compareToSameClass(other);
  }

  protected abstract ClassOrder classOrder();

  /**
   * Compare `this` to another {@link PropertyPathSegment} of the same class. Subclasses of {@link
   * PropertyPathSegment} should override this method with a comparator appropriate to that
   * subclass's content.
   */
  protected abstract int compareToSameClass(PropertyPathSegment other);

  /** Occurs when a stored array should be matched against a condition. */
  public static final class AllArrayElements extends PropertyPathSegment {

    // Use `create()` instead
    private AllArrayElements() {}

    // Use singleton pattern because this class has no content.
    private static final AllArrayElements INSTANCE = new AllArrayElements();

    /**
     * Every caller gets the one instance, so reference equality and equal comparison coincide.
     */
    public static AllArrayElements create() {
      return INSTANCE;
    }

    @Override
    void appendAsString(boolean isFirst, StringBuilder stringBuilder) {
      stringBuilder.append("[*]");
    }

    @Override
    protected ClassOrder classOrder() {
      return ClassOrder.ALL_ARRAY_ELEMENTS;
    }

    @Override
    protected int compareToSameClass(PropertyPathSegment other) {
      // This class has no state, so all other instances of the class will compare equal.
      return 0;
    }
  }

  /** A member field or entry, given a name. */
  @AutoValue
  public abstract static class Member extends PropertyPathSegment {

    public abstract PropertyName name();

    public static Member create(PropertyName name) {
      return new AutoValue_PropertyPathSegment_Member(name);
    }

    @Override
    @Nullable
    Value getFrom(ImmutableMap<String, Value> map) {
      // Member looks only in maps. On an array it gets null from the base class.
      return map.get(name().string());
    }

    @Override
    public SpecialPropertyDescriptor special() {
      return name().special();
    }

    @Override
    protected ClassOrder classOrder() {
      return ClassOrder.MEMBER;
    }

    @Override
    protected int compareToSameClass(PropertyPathSegment other) {
      Member otherMemberSegment = (Member) other;
      return name().compareTo(otherMemberSegment.name());
    }

    @Override
    void appendAsString(boolean isFirst, StringBuilder stringBuilder) {
      // Any member after the first gets a dot, including one after an index: "a[0].b".
      if (!isFirst) {
        stringBuilder.append('.');
      }

      stringBuilder.append(name().string());
    }
  }

  /** An index which represents a position in an array. */
  @AutoValue
  public abstract static class Index extends PropertyPathSegment {

    public abstract int index();

    public static Index create(int index) {
      return new AutoValue_PropertyPathSegment_Index(index);
    }

    @Override
    @Nullable
    Value getFrom(ImmutableList<Value> array) {
      // An index at or past the end yields null rather than throwing.
      if (index() >= array.size()) {
        return null;
      }
      return array.get(index());
    }

    @Override
    protected ClassOrder classOrder() {
      return ClassOrder.INDEX;
    }

    @Override
    protected int compareToSameClass(PropertyPathSegment other) {
      Index otherIndexSegment = (Index) other;
      return Integer.compare(this.index(), otherIndexSegment.index());
    }

    @Override
    void appendAsString(boolean isFirst, StringBuilder stringBuilder) {
      // An 'Index' represents an element of an array, printed in square brackets.
      stringBuilder.append('[');
      // Index adds no dot, so "a" then index 3 prints "a[3]".
      stringBuilder.append(this.index());
      stringBuilder.append(']');
    }
  }
}
