/*
 * Immutable leaf condition holding only a comparison operator and the property path it applies to.
 * Both must be non-null at construction, and equality, hashing and the AutoValueLeaf{...} string
 * use both.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_PropertyCondition_AutoValueLeaf extends PropertyCondition.AutoValueLeaf {

  private final Condition.Op op;

  private final PropertyPath propertyPath;

  AutoValue_PropertyCondition_AutoValueLeaf(
      Condition.Op op,
      PropertyPath propertyPath) {
    if (op == null) {
      throw new NullPointerException("Null op");
    }
    this.op = op;
    if (propertyPath == null) {
      throw new NullPointerException("Null propertyPath");
    }
    this.propertyPath = propertyPath;
  }

  @Override
  public Condition.Op op() {
    return op;
  }

  @Override
  public PropertyPath propertyPath() {
    return propertyPath;
  }

  @Override
  public String toString() {
    return "AutoValueLeaf{"
        + "op=" + op + ", "
        + "propertyPath=" + propertyPath
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PropertyCondition.AutoValueLeaf) {
      PropertyCondition.AutoValueLeaf that = (PropertyCondition.AutoValueLeaf) o;
      // Reads the other object through its accessors, so any PropertyCondition.AutoValueLeaf with
      // the same op and path counts as equal, whatever its concrete class.
      return this.op.equals(that.op())
          && this.propertyPath.equals(that.propertyPath());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= op.hashCode();
    h$ *= 1000003;
    h$ ^= propertyPath.hashCode();
    return h$;
  }

}
