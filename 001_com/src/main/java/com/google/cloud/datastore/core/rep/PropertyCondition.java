/*
 * Abstract condition naming one property path. create builds the operator-and-path-only variant
 * through the AutoValue leaf subclass, whose generated constructor takes the operator and the
 * path.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

/** A condition on one property. */
public abstract class PropertyCondition extends Condition {

  public abstract PropertyPath propertyPath();

  /** A condition with an operator and property only, such as EXISTS. */
  public static PropertyCondition create(Condition.Op op, PropertyPath propertyPath) {
    return new AutoValue_PropertyCondition_AutoValueLeaf(op, propertyPath);
  }

  @AutoValue
  abstract static class AutoValueLeaf extends PropertyCondition {}
}
