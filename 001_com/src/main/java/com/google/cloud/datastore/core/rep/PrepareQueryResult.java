/*
 * Immutable pairing of the serving indexes a prepared query reads with the numeric handle the
 * query is later run by.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

/** A prepared query: the indexes it reads and the handle to run it by. */
@AutoValue
public abstract class PrepareQueryResult {
  public abstract ImmutableList<ServingIndex> indexes();

  public abstract long handle();
}
