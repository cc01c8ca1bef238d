package com.google.cloud.datastore.emulator.impl.queries.rep;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.index.firestore.FirestoreIndexValueComparator;
import com.google.cloud.datastore.core.rep.IndexValue;

import java.util.Comparator;

import javax.annotation.Nullable;

class IndexRange {

  private IndexRange() {
    // Not instantiable.
  }

  private static final FirestoreIndexValueComparator ORDERING = FirestoreIndexValueComparator.INSTANCE;

  /**
   * A bias is used to enable inclusive and exclusive ranges. You can think of a bias as adding some amount of "jitter"
   * to an {@link IndexValue}. When there is a tie between two values the one with the lowest bias will be considered
   * to be "less than" the other.
   */
  enum Bias {
    /**
     * Declaration order matters: enum comparison makes LOW sort before HIGH when values tie.
     */
    LOW,
    HIGH;
  }

  @AutoValue
  abstract static class ValueBound {
    /** This is the index value, or `null` with {@link Bias#HIGH} which represents plus infinity. */
    @Nullable
    abstract IndexValue value();

    abstract Bias bias();

    private static ValueBound of(IndexValue value, Bias bias) {
      return new AutoValue_IndexRange_ValueBound(value, bias);
    }

    static ValueBound below(IndexValue value) {
      return of(value, Bias.LOW);
    }

    static ValueBound above(IndexValue value) {
      return of(value, Bias.HIGH);
    }

    static final ValueBound MIN = below(IndexValue.ABSENT);

    /**
     * A null value with HIGH bias stands for plus infinity.
     */
    static final ValueBound MAX = above(null);

    /**
     * Ties on value are broken by bias. For equal values, below(v) sorts before above(v).
     */
    static final Comparator<ValueBound> INSTANCE =
        Comparator.comparing(ValueBound::value, ORDERING).thenComparing(ValueBound::bias);
  }

  @AutoValue
  abstract static class ValueRange {

    abstract ValueBound lo();

    abstract ValueBound hi();

    static ValueRange between(ValueBound lo, ValueBound hi) {
      return new AutoValue_IndexRange_ValueRange(lo, hi);
    }

    /**
     * Spans every value, from just below ABSENT up to plus infinity.
     */
    static final ValueRange OPEN = between(ValueBound.MIN, ValueBound.MAX);
  }
}
