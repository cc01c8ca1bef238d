/*
 * Supplier of T whose get may throw checked Exceptions.
 */
package com.google.cloud.datastore.computation;

@FunctionalInterface
public interface CSupplier<T> {
  T get() throws Exception;
}
