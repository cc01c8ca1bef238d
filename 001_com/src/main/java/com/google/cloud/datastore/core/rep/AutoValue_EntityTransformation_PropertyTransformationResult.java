/*
 * Pairs the value to store in the property with a separate value reported as the write result.
 * Both are required; newPropertyValue is checked first, so its name appears in the exception when
 * both are null. writeResultValue() is package-private, while newPropertyValue() is public.
 * Results with the same stored value but different reported values are distinct.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

@SuppressWarnings("nullness")
final class AutoValue_EntityTransformation_PropertyTransformationResult extends EntityTransformation.PropertyTransformationResult {

  private final Value newPropertyValue;

  private final Value writeResultValue;

  AutoValue_EntityTransformation_PropertyTransformationResult(
      Value newPropertyValue,
      Value writeResultValue) {
    if (newPropertyValue == null) {
      throw new NullPointerException("Null newPropertyValue");
    }
    this.newPropertyValue = newPropertyValue;
    if (writeResultValue == null) {
      throw new NullPointerException("Null writeResultValue");
    }
    this.writeResultValue = writeResultValue;
  }

  @Override
  public Value newPropertyValue() {
    return newPropertyValue;
  }

  @Override
  Value writeResultValue() {
    return writeResultValue;
  }

  @Override
  public String toString() {
    return "PropertyTransformationResult{"
        + "newPropertyValue=" + newPropertyValue + ", "
        + "writeResultValue=" + writeResultValue
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityTransformation.PropertyTransformationResult) {
      EntityTransformation.PropertyTransformationResult that = (EntityTransformation.PropertyTransformationResult) o;
      return this.newPropertyValue.equals(that.newPropertyValue())
           && this.writeResultValue.equals(that.writeResultValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds newPropertyValue first and writeResultValue second, so swapping the two values
    // generally changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.newPropertyValue.hashCode();
    h$ *= 1000003;
    h$ ^= this.writeResultValue.hashCode();
    return h$;
  }

}
