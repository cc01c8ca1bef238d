/*
 * Immutable condition comparing the property at a path against a value using an operator. The
 * constructor checks op, then path, then value for null and throws on the first one missing.
 * equals, hashCode and toString cover all three fields.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_PropertyValueCondition extends PropertyValueCondition {

  private final Condition.Op op;

  private final PropertyPath propertyPath;

  private final Value value;

  AutoValue_PropertyValueCondition(
      Condition.Op op,
      PropertyPath propertyPath,
      Value value) {
    if (op == null) {
      throw new NullPointerException("Null op");
    }
    this.op = op;
    if (propertyPath == null) {
      throw new NullPointerException("Null propertyPath");
    }
    this.propertyPath = propertyPath;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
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
  public Value value() {
    return value;
  }

  @Override
  public String toString() {
    return "PropertyValueCondition{"
        + "op=" + op + ", "
        + "propertyPath=" + propertyPath + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PropertyValueCondition) {
      PropertyValueCondition that = (PropertyValueCondition) o;
      return this.op.equals(that.op())
          && this.propertyPath.equals(that.propertyPath())
          && this.value.equals(that.value());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Three rounds of multiply-by-1000003 then XOR, in the order op, path, value. After the first
    // round the running value is 1000003 XOR op's hash, and overflow wraps silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= op.hashCode();
    h$ *= 1000003;
    h$ ^= propertyPath.hashCode();
    h$ *= 1000003;
    h$ ^= value.hashCode();
    return h$;
  }

}
