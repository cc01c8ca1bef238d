/*
 * Single-argument function whose apply may throw checked Exceptions.
 */
package com.google.cloud.datastore.computation;

@FunctionalInterface
public interface CFunction<A, B> {
  B apply(A arg) throws Exception;
}
