/*
 * Wraps one required canonical value, and the constructor throws NullPointerException on null.
 * Equality and hashing rest on that value alone, so two classes with equal canonical values count
 * as the same in sets and maps.
 */
package com.google.firebase.rules.runtime.impl.comparison;

import com.google.firebase.rules.runtime.impl.types.value.Value;
import org.jspecify.nullness.Nullable;

final class AutoValue_EquivalenceClass extends EquivalenceClass {

  private final Value canonicalValue;

  AutoValue_EquivalenceClass(
      Value canonicalValue) {
    if (canonicalValue == null) {
      throw new NullPointerException("Null canonicalValue");
    }
    this.canonicalValue = canonicalValue;
  }

  @Override
  protected Value canonicalValue() {
    return canonicalValue;
  }

  @Override
  public String toString() {
    return "EquivalenceClass{"
        + "canonicalValue=" + canonicalValue
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EquivalenceClass) {
      EquivalenceClass that = (EquivalenceClass) o;
      return this.canonicalValue.equals(that.canonicalValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= canonicalValue.hashCode();
    return h$;
  }

}
