package com.google.cloud.datastore.core.util;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.base.Suppliers;
import com.google.common.base.Throwables;

import java.util.function.Supplier;

/** Similar to {@link Supplier} but with function that can throw {@link DatastoreException}. */
public interface DatastoreSupplier<T> {

  /**
   * Returns a object value of type {@code T}. The returned function may return different results
   * independently of order of invocation.
   *
   * @throws DatastoreException if the cannot build the object.
   */
  T get() throws DatastoreException;

  /** Creates a {@link DatastoreSupplier} that always supplies the same value. */
  static <T> DatastoreSupplier<T> ofInstance(T value) {
    // Every call returns the same captured reference, which may be null.
    return () -> value;
  }

  /**
   * Like {@link Suppliers#memoize(Supplier)}, but a {@link DatastoreException} from the delegate is
   * rethrown as is.
   */
  static <T> DatastoreSupplier<T> memoize(DatastoreSupplier<T> delegate) {
    Supplier<T> memoized =
        Suppliers.memoize(
            () -> {
              try {
                return delegate.get();
              } catch (DatastoreException e) {
                // Guava's Supplier cannot throw checked exceptions, so the failure travels inside
                // a RuntimeException.
                throw new RuntimeException(e);
              }
            });
    return () -> {
      try {
        return memoized.get();
      } catch (RuntimeException ex) {
        // Unwrap a DatastoreException thrown by the delegate.
        Throwables.propagateIfPossible(ex.getCause(), DatastoreException.class);
        throw ex;
      }
    };
  }
}
