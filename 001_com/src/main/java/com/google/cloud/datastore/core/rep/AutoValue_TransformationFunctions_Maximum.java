/*
 * Immutable value pairing a ValueOrder with an operand Value for the Maximum transformation, with
 * value-based equals, hashCode and toString. Both parts are rejected if null at construction, and
 * the accessors stay package-private.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_TransformationFunctions_Maximum extends TransformationFunctions.Maximum {

  private final ValueOrder valueOrder;

  private final Value operand;

  AutoValue_TransformationFunctions_Maximum(
      ValueOrder valueOrder,
      Value operand) {
    // The checks run in parameter order, so when both arguments are null the exception names
    // valueOrder.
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
    return "Maximum{"
        + "valueOrder=" + valueOrder + ", "
        + "operand=" + operand
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TransformationFunctions.Maximum) {
      TransformationFunctions.Maximum that = (TransformationFunctions.Maximum) o;
      return this.valueOrder.equals(that.valueOrder())
          && this.operand.equals(that.operand());
    }
    return false;
  }

  /**
   * Hashes the order and then the operand with the multiply-by-1000003-and-XOR fold, consistent
   * with equals comparing the same two fields.
   */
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
