/*
 * Five-argument function returning R whose apply may throw checked Exceptions.
 */
package com.google.cloud.datastore.computation;

public interface CFunction5<A, B, C, D, E, R> {
  R apply(A arg1, B arg2, C arg3, D arg4, E arg5) throws Exception;
}
