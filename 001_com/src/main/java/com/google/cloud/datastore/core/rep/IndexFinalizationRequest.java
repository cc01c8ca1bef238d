/*
 * Describes a request to finalize a list of composite indexes for one kind, no earlier than a
 * given start time, assembled through its builder.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import java.time.Instant;

@AutoValue
public abstract class IndexFinalizationRequest {

  public abstract String kind();
  
  public abstract ImmutableList<CompositeIndex> indexes();

  public abstract Instant minStartTime();

  public abstract boolean isError();

  public static Builder builder() {
    // isError defaults to false, so only error requests need to set it; kind, indexes and
    // minStartTime have no default, and build() throws if any is unset.
    return new AutoValue_IndexFinalizationRequest.Builder().isError(false);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder kind(String kind);
    public abstract Builder indexes(ImmutableList<CompositeIndex> indexes);
    public abstract Builder minStartTime(Instant minStartTime);
    public abstract Builder isError(boolean isError);
    public abstract IndexFinalizationRequest build();
  }
}
