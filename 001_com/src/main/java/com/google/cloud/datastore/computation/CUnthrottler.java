/*
 * Counterpart of CThrottler; unthrottle takes a body mapping CT to Remainder<T>.
 */
package com.google.cloud.datastore.computation;

public interface CUnthrottler<CU extends CUnthrottler<CU, CT>, CT extends CThrottler<CU, CT>> {
  public <T> Remainder<T> unthrottle(CFunction<? super CT, Remainder<T>> body);
}
