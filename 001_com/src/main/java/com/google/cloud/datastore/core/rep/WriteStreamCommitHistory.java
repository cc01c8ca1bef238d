/*
 * Pairs a write stream ref with an ordered, immutable copy of its write responses. create copies
 * the given list, so later changes to it are not seen.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import java.util.List;

@AutoValue
public abstract class WriteStreamCommitHistory {

  public abstract WriteStreamRef ref();

  public abstract ImmutableList<WriteResponse> writeResults();

  public static WriteStreamCommitHistory create(WriteStreamRef ref,
      List<WriteResponse> writeResults) {
    return new AutoValue_WriteStreamCommitHistory(ref, ImmutableList.copyOf(writeResults));
  }
}
