/*
 * Immutable value pairing a ValueOrder with an operand Value for the Minimum transformation. Both
 * are required, so the constructor rejects null for either with a NullPointerException naming the
 * field, and equality, hashing and toString are all derived from exactly these two fields.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

@SuppressWarnings("unchecked")
final class AutoValue_TransformationFunctions_Minimum extends TransformationFunctions.Minimum {

  private final ValueOrder valueOrder;

  private final Value operand;

  AutoValue_TransformationFunctions_Minimum(
      ValueOrder valueOrder,
      Value operand) {
    if (valueOrder == null) {
      throw new NullPointerException("Null valueOrder");
    }
    this.valueOrder = valueOrder;
    if (operand == null) {
      throw new NullPointerException("Null operand");
    }
    this.operand = operand;
  }

  @Override
   ValueOrder valueOrder() {
    return valueOrder;
  }

  @Override
   Value operand() {
    return operand;
  }

  @Override
  public String toString() {
    return "Minimum{"
         + "valueOrder=" + valueOrder + ", "
         + "operand=" + operand
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any Minimum through its accessors rather than this class's fields, so
    // another implementation with equal valueOrder and operand is equal.
    if (o instanceof TransformationFunctions.Minimum) {
      TransformationFunctions.Minimum that = (TransformationFunctions.Minimum) o;
      return (this.valueOrder.equals(that.valueOrder()))
           && (this.operand.equals(that.operand()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= valueOrder.hashCode();
    h$ *= 1000003;
    h$ ^= operand.hashCode();
    return h$;
  }

}
