package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_TransformationFunctions_SetToConstant extends TransformationFunctions.SetToConstant {

  private final Value operand;

  AutoValue_TransformationFunctions_SetToConstant(
      Value operand) {
    if (operand == null) {
      throw new NullPointerException("Null operand");
    }
    this.operand = operand;
  }

  @Override
  Value operand() {
    return operand;
  }

  @Override
  public String toString() {
    return "SetToConstant{"
        + "operand=" + operand
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TransformationFunctions.SetToConstant) {
      TransformationFunctions.SetToConstant that = (TransformationFunctions.SetToConstant) o;
      return this.operand.equals(that.operand());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= operand.hashCode();
    return h$;
  }

}
