/*
 * Three-argument function returning R whose apply may throw checked Exceptions.
 */
package com.google.cloud.datastore.computation;

public interface CTriFunction<A, B, C, R> {
  R apply(A arg1, B arg2, C arg3) throws Exception;
}
