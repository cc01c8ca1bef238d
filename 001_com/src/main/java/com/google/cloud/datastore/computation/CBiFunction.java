/*
 * Two-argument function whose apply may throw any checked Exception.
 */
package com.google.cloud.datastore.computation;

public interface CBiFunction<A, B, C> {
  C apply(A arg1, B arg2) throws Exception;
}
