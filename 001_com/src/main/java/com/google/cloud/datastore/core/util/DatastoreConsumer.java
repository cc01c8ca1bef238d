package com.google.cloud.datastore.core.util;

import com.google.cloud.datastore.core.exception.DatastoreException;

/**
 * Represents an operation that accepts a single input argument and may throw a {@link
 * DatastoreException}.
 */
@FunctionalInterface
public interface DatastoreConsumer<I> {

  /** Performs the operation on the input, throwing a {@link DatastoreException} if needed. */
  void accept(I input) throws DatastoreException;
}
