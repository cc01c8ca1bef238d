/*
 * Implements the one-of type AggregationSpec: each static factory rejects null and wraps its
 * argument in a private subclass that carries exactly one kind of aggregation. The shared parent
 * makes every accessor throw UnsupportedOperationException naming the active kind. Each subclass
 * overrides only its own accessor plus type(), equals, hashCode and toString, so a caller must
 * check type() before calling an accessor or get that exception.
 */
package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.core.rep.Aggregation.AggregationSpec;
import com.google.cloud.datastore.core.rep.Aggregation.CountAllAggregation;
import com.google.cloud.datastore.core.rep.Aggregation.CountUpToAggregation;
import com.google.cloud.datastore.core.rep.Aggregation.FirstAggregation;
import org.jspecify.nullness.Nullable;

final class AutoOneOf_Aggregation_AggregationSpec {
  private AutoOneOf_Aggregation_AggregationSpec() {}

  /**
   * Null is refused here, which lets the subclass's equals and hashCode dereference the field
   * without further checks; the other two factories do the same.
   */
  static AggregationSpec countAll(CountAllAggregation countAll) {
    if (countAll == null) {
      throw new NullPointerException();
    }
    return new Impl_countAll(countAll);
  }

  static AggregationSpec countUpTo(CountUpToAggregation countUpTo) {
    if (countUpTo == null) {
      throw new NullPointerException();
    }
    return new Impl_countUpTo(countUpTo);
  }

  static AggregationSpec first(FirstAggregation first) {
    if (first == null) {
      throw new NullPointerException();
    }
    return new Impl_first(first);
  }

  /**
   * Default for every accessor: the exception message is the active type, e.g. calling first() on
   * a count-up-to spec reports COUNT_UP_TO.
   */
  private abstract static class Parent_ extends AggregationSpec {
    @Override
    public CountAllAggregation countAll() {
      throw new UnsupportedOperationException(type().toString());
    }

    @Override
    public CountUpToAggregation countUpTo() {
      throw new UnsupportedOperationException(type().toString());
    }

    @Override
    public FirstAggregation first() {
      throw new UnsupportedOperationException(type().toString());
    }
  }

  private static final class Impl_countAll extends AutoOneOf_Aggregation_AggregationSpec.Parent_ {
    private final CountAllAggregation countAll;

    Impl_countAll(CountAllAggregation countAll) {
      this.countAll = countAll;
    }

    @Override
    public CountAllAggregation countAll() {
      return countAll;
    }

    @Override
    public String toString() {
      return "AggregationSpec{"
          + "countAll="
          + countAll
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Comparing type() first makes && stop before that.countAll() is called on a spec of another
      // kind, which would throw; e.g. a countAll spec compared with a first spec returns false
      // without an exception.
      if (x instanceof AggregationSpec) {
        AggregationSpec that = (AggregationSpec) x;
        return this.type() == that.type()
            && this.countAll.equals(that.countAll());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Only the payload is hashed, not the type; equal specs share both type and payload, so
      // equal objects still get equal hashes.
      return countAll.hashCode();
    }

    @Override
    public Type type() {
      return Type.COUNT_ALL;
    }
  }

  private static final class Impl_countUpTo extends AutoOneOf_Aggregation_AggregationSpec.Parent_ {
    private final CountUpToAggregation countUpTo;

    Impl_countUpTo(CountUpToAggregation countUpTo) {
      this.countUpTo = countUpTo;
    }

    @Override
    public CountUpToAggregation countUpTo() {
      return countUpTo;
    }

    @Override
    public String toString() {
      return "AggregationSpec{"
          + "countUpTo="
          + countUpTo
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof AggregationSpec) {
        AggregationSpec that = (AggregationSpec) x;
        // Same guard as the count-all case: the type check must precede that.countUpTo() so
        // mismatched kinds yield false instead of an exception.
        return this.type() == that.type()
            && this.countUpTo.equals(that.countUpTo());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return countUpTo.hashCode();
    }

    @Override
    public Type type() {
      return Type.COUNT_UP_TO;
    }
  }

  private static final class Impl_first extends AutoOneOf_Aggregation_AggregationSpec.Parent_ {
    private final FirstAggregation first;

    Impl_first(FirstAggregation first) {
      this.first = first;
    }

    @Override
    public FirstAggregation first() {
      return first;
    }

    @Override
    public String toString() {
      return "AggregationSpec{"
          + "first="
          + first
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof AggregationSpec) {
        AggregationSpec that = (AggregationSpec) x;
        // Type is checked first, then the wrapped FirstAggregation is compared with its own
        // equals.
        return this.type() == that.type()
            && this.first.equals(that.first());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return first.hashCode();
    }

    @Override
    public Type type() {
      return Type.FIRST;
    }
  }

}
