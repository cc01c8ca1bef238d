package com.google.cloud.datastore.core.rep;

/**
 * ValueSet
 * <p/>
 * A Set of Values.
 *
 */
public interface ValueSet {

  /**
   * Adds value to the set.
   * <p/>
   * Returns {@code true} if value was not part of the set, {@code false} otherwise.
   */
  public boolean add(Value value);

  /**
   * add(value) returns the opposite of what this returns just before that add.
   */
  boolean contains(Value value);

}
