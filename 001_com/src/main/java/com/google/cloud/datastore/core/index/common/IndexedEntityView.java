package com.google.cloud.datastore.core.index.common;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.UnmodifiableIterator;

import java.util.NoSuchElementException;

/**
 * View of an entity from which all relevant index values can be retrieved.
 */
public interface IndexedEntityView extends Iterable<PropertyPath> {
  /**
   * Reference of the entity to which this view corresponds.
   */
  EntityRef ref();

  /**
   * Returns an iterator for iterating over the Property paths within an entity for which there are
   * corresponding indices.
   */
  @Override
  PropertyPathIterator iterator();

  /** Whether the property exists. */
  boolean exists(PropertyPath propertyPath);

  boolean hasNormallyIndexedProperty();

  /** Returns all values for a property. */
  ImmutableSet<IndexValue> indexValues(PropertyPath propertyPath);

  /** Returns the parent, if there is one. */
  IndexValue parent();

  /**
   * Returns all ancestors of an entity from the entity to the top of the hierarchy.
   */
  ImmutableSet<IndexValue> ancestors();

  /** Property paths of an entity view. */
  public abstract static class PropertyPathIterator extends UnmodifiableIterator<PropertyPath> {

    /**
     * Advances to the next property without processing the sub properties under the current
     * property.
     */
    public abstract PropertyPath nextSkippingSubPaths();

    /**
     * Whether there is a next property that's not a sub path of the current property.
     */
    public abstract boolean hasNextSkippingSubPaths();

    /**
     * Returns one shared instance. It holds no state, so every caller can receive the same object.
     */
    public static PropertyPathIterator emptyIterator() {
      return EMPTY;
    }

    /**
     * Both next methods throw NoSuchElementException because neither hasNext method ever returns
     * true.
     */
    private static final PropertyPathIterator EMPTY =
        new PropertyPathIterator() {
          @Override
          public PropertyPath nextSkippingSubPaths() {
            throw new NoSuchElementException();
          }

          @Override
          public boolean hasNextSkippingSubPaths() {
            return false;
          }

          @Override
          public boolean hasNext() {
            return false;
          }

          @Override
          public PropertyPath next() {
            throw new NoSuchElementException();
          }
        };
  }

}
