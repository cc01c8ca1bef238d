/*
 * Four-argument function returning R whose apply may throw checked Exceptions.
 */
package com.google.cloud.datastore.computation;

public interface CFunction4<A, B, C, D, R> {
  R apply(A arg1, B arg2, C arg3, D arg4) throws Exception;
}
