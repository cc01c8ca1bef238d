/*
 * A ValueOrder that compares rep Values by converting each to its Firestore index value, ignoring
 * the size threshold, and comparing those; every comparison converts both values again. The single
 * INSTANCE serves both as the comparator and as the factory for ValueSets backed by a TreeSet
 * under this order.
 */
package com.google.cloud.datastore.core.order;

import com.google.cloud.datastore.core.index.firestore.FirestoreIndexValueComparator;
import com.google.cloud.datastore.core.index.firestore.ValueToFirestoreIndexValueConverter;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.ValueOrder;
import com.google.cloud.datastore.core.rep.ValueSet;
import java.util.TreeSet;

/**
 * Orders Values as Firestore indexes do: by their untruncated index values, so that 1 and 1.0
 * are equal, NaN sorts before the other numbers, and types sort by {@link IndexValue.Type}.
 */
public final class FirestoreValueOrder extends ValueOrder {

  public static final FirestoreValueOrder INSTANCE = new FirestoreValueOrder();

  private FirestoreValueOrder() {}

  private static IndexValue toIndexValue(Value value) {
    // Ignoring the threshold keeps long values whole, so values that differ only past a truncation
    // point still compare unequal.
    return ValueToFirestoreIndexValueConverter.DEFAULT.convertValueIgnoreThreshold(value);
  }

  @Override
  public int compare(Value left, Value right) {
    return FirestoreIndexValueComparator.INSTANCE.compare(toIndexValue(left), toIndexValue(right));
  }

  /** Values of one type compare; all numbers are one type. */
  @Override
  public boolean areValuesComparableForRelOp(Value first, Value second) {
    return toIndexValue(first).type() == toIndexValue(second).type();
  }

  @Override
  public ValueSet createValueSet() {
    // Membership goes by compare, not equals, so 1 and 1.0 are one element: adding 1.0 after 1
    // returns false.
    TreeSet<Value> values = new TreeSet<>(this);
    return new ValueSet() {
      @Override
      public boolean add(Value value) {
        return values.add(value);
      }

      @Override
      public boolean contains(Value value) {
        return values.contains(value);
      }
    };
  }

  @Override
  public String toString() {
    return "FirestoreValueOrder";
  }
}
