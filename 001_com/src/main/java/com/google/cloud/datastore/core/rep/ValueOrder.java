package com.google.cloud.datastore.core.rep;

import java.util.Comparator;

/**
 * Orders Values, decides which pairs relational operators may compare, and creates ValueSet
 * instances.
 */
public abstract class ValueOrder implements Comparator<Value> {

  /**
   * Returns whether two values can be compared for RelOps.
   */
  public abstract boolean areValuesComparableForRelOp(Value first, Value second);

  public abstract ValueSet createValueSet();

}
