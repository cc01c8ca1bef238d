package com.google.cloud.datastore.core.util;

import com.google.cloud.datastore.core.exception.DatastoreException;

/**
 * A function with checked {@link DatastoreException}.
 *
 * <p>Members should specify the documented exceptions in their documentation.
 */
@FunctionalInterface
public interface DatastoreFunction<T, R> {

  /**
   * Implementations report failure through the checked DatastoreException.
   */
  R apply(T input) throws DatastoreException;
}
