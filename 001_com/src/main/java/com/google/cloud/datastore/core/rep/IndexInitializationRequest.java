/*
 * Records a kind and the earliest time its index initialization may begin.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

import java.time.Instant;

/**
 * Metadata that identifies when index initialization should begin.
 */
@AutoValue
public abstract class IndexInitializationRequest {

  public abstract String kind();
  public abstract Instant minInitializeTime();

  public static IndexInitializationRequest create(String kind, Instant minInitializeTime) {
    // Rejects the epoch itself and any earlier instant with IllegalArgumentException; a null time
    // throws NullPointerException here.
    Preconditions.checkArgument(minInitializeTime.isAfter(Instant.EPOCH), "invalid minInitializeTime");
    return new AutoValue_IndexInitializationRequest(kind, minInitializeTime);
  }
}
