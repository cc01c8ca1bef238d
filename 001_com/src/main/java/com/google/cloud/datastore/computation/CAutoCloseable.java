/*
 * Closeable resource whose close returns a Remainder that completes when closing finishes.
 */
package com.google.cloud.datastore.computation;

@FunctionalInterface
public interface CAutoCloseable {
  Remainder<Void> close() throws Exception;
}
