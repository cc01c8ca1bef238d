/*
 * Condition that compares the property at a path against one fixed value using the given operator.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class PropertyValueCondition extends PropertyCondition {

  public static PropertyValueCondition create(
      Condition.Op operator, PropertyPath propertyPath, Value value) {
    return new AutoValue_PropertyValueCondition(operator, propertyPath, value);
  }

  public abstract Value value();
}
