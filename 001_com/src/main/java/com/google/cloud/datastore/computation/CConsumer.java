/*
 * Single-argument consumer whose accept may throw checked Exceptions.
 */
package com.google.cloud.datastore.computation;

@FunctionalInterface
public interface CConsumer<A> {
  void accept(A arg) throws Exception;
}
