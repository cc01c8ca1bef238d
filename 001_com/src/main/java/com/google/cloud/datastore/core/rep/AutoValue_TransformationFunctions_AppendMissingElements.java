/*
 * Immutable value pairing a ValueOrder with an operand Value for the AppendMissingElements
 * transformation, with value-based equals, hashCode and toString. Both parts are checked non-null
 * in the constructor. The accessors are package-private, so only code in this package reads the
 * two parts.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_TransformationFunctions_AppendMissingElements extends TransformationFunctions.AppendMissingElements {

  private final ValueOrder valueOrder;

  private final Value operand;

  AutoValue_TransformationFunctions_AppendMissingElements(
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
    return "AppendMissingElements{"
        + "valueOrder=" + valueOrder + ", "
        + "operand=" + operand
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any AppendMissingElements with an equal order and operand is equal, whatever its concrete
    // class. Neither field can be null after construction, so both comparisons call equals
    // directly.
    if (o instanceof TransformationFunctions.AppendMissingElements) {
      TransformationFunctions.AppendMissingElements that = (TransformationFunctions.AppendMissingElements) o;
      return this.valueOrder.equals(that.valueOrder())
          && this.operand.equals(that.operand());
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
