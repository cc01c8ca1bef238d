/*
 * Paired with CUnthrottler by mutually bounded type parameters; spawn takes a body from CU.
 */
package com.google.cloud.datastore.computation;

public interface CThrottler<CU extends CUnthrottler<CU, CT>, CT extends CThrottler<CU, CT>> {
  public <T> Remainder<T> spawn(CFunction<? super CU, Remainder<T>> body);
}
