/*
 * Immutable pair of a CompositeIndex and a protobuf Timestamp for a minimum initialize time;
 * create() passes both straight to the value constructor.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.protobuf.Timestamp;

@AutoValue
public abstract class BackendUpdateIndexResponse {
  public abstract CompositeIndex index();

  public abstract Timestamp minInitializeTime();

  public static BackendUpdateIndexResponse create(
      CompositeIndex index, Timestamp minInitializeTime) {
    return new AutoValue_BackendUpdateIndexResponse(index, minInitializeTime);
  }
}
