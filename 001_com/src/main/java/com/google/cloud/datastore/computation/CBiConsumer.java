/*
 * Two-argument consumer whose accept may throw any checked Exception.
 */
package com.google.cloud.datastore.computation;

public interface CBiConsumer<A, B> {
  void accept(A arg1, B arg2) throws Exception;
}
