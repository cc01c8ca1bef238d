/*
 * Immutable holder of the ValueOrder and operand Value for a RemoveAllFromArray transformation;
 * the constructor refuses null for either field, and equals, hashCode and toString read only these
 * two.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

@SuppressWarnings("unchecked")
final class AutoValue_TransformationFunctions_RemoveAllFromArray extends TransformationFunctions.RemoveAllFromArray {

  private final ValueOrder valueOrder;

  private final Value operand;

  AutoValue_TransformationFunctions_RemoveAllFromArray(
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
    return "RemoveAllFromArray{"
         + "valueOrder=" + valueOrder + ", "
         + "operand=" + operand
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Matches any RemoveAllFromArray, not only this class, so equality does not depend on which
    // implementation produced the object.
    if (o instanceof TransformationFunctions.RemoveAllFromArray) {
      TransformationFunctions.RemoveAllFromArray that = (TransformationFunctions.RemoveAllFromArray) o;
      return (this.valueOrder.equals(that.valueOrder()))
           && (this.operand.equals(that.operand()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in declaration order as h = ((1 * 1000003) ^ valueOrder.hashCode()) *
    // 1000003 ^ operand.hashCode(), with int overflow wrapping silently; swapping the order would
    // change every hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= valueOrder.hashCode();
    h$ *= 1000003;
    h$ ^= operand.hashCode();
    return h$;
  }

}
