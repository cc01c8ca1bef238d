/*
 * Binds a property path to a function that maps a Value to a PropertyTransformationResult. Both
 * are required, and the constructor checks the path before the function. function() is
 * package-private, so only code in this package can obtain and apply the function. Equality
 * includes the function object, and for lambdas that is identity, so two transformations built
 * from separate but identical lambdas are unequal.
 */
package com.google.cloud.datastore.core.rep;

import java.util.function.Function;

import org.jspecify.nullness.Nullable;

@SuppressWarnings("nullness")
final class AutoValue_EntityTransformation_PropertyTransformation extends EntityTransformation.PropertyTransformation {

  private final PropertyPath propertyPath;

  private final Function<Value, EntityTransformation.PropertyTransformationResult> function;

  AutoValue_EntityTransformation_PropertyTransformation(
      PropertyPath propertyPath,
      Function<Value, EntityTransformation.PropertyTransformationResult> function) {
    if (propertyPath == null) {
      throw new NullPointerException("Null propertyPath");
    }
    this.propertyPath = propertyPath;
    if (function == null) {
      throw new NullPointerException("Null function");
    }
    this.function = function;
  }

  @Override
  public PropertyPath propertyPath() {
    return propertyPath;
  }

  @Override
  Function<Value, EntityTransformation.PropertyTransformationResult> function() {
    return function;
  }

  @Override
  public String toString() {
    // The function is printed through its own toString, which for a lambda describes its class and
    // identity rather than its logic.
    return "PropertyTransformation{"
        + "propertyPath=" + propertyPath + ", "
        + "function=" + function
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityTransformation.PropertyTransformation) {
      EntityTransformation.PropertyTransformation that = (EntityTransformation.PropertyTransformation) o;
      return this.propertyPath.equals(that.propertyPath())
           && this.function.equals(that.function());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.propertyPath.hashCode();
    h$ *= 1000003;
    h$ ^= this.function.hashCode();
    return h$;
  }

}
