/*
 * Immutable result of an index configuration change: the resulting configuration plus an optional
 * propagation time.
 */
package com.google.cloud.datastore.core.rep;

import java.time.Instant;

import javax.annotation.Nullable;

final class AutoValue_IndexConfigurationChangeResponse extends IndexConfigurationChangeResponse {

  private final Instant propagationTime;

  private final IndexConfiguration indexConfiguration;

  /**
   * propagationTime may be null and is stored as is; indexConfiguration is required, and a null
   * throws during construction.
   */
  AutoValue_IndexConfigurationChangeResponse(
      @Nullable Instant propagationTime,
      IndexConfiguration indexConfiguration) {
    this.propagationTime = propagationTime;
    if (indexConfiguration == null) {
      throw new NullPointerException("Null indexConfiguration");
    }
    this.indexConfiguration = indexConfiguration;
  }

  @Nullable
  @Override
  public Instant propagationTime() {
    return propagationTime;
  }

  @Override
  public IndexConfiguration indexConfiguration() {
    return indexConfiguration;
  }

  @Override
  public String toString() {
    return "IndexConfigurationChangeResponse{"
        + "propagationTime=" + propagationTime + ", "
        + "indexConfiguration=" + indexConfiguration
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexConfigurationChangeResponse) {
      IndexConfigurationChangeResponse that = (IndexConfigurationChangeResponse) o;
      // Two responses are equal only when their propagation times are both null or equal instants,
      // and their configurations are equal.
      return (this.propagationTime == null ? that.propagationTime() == null : this.propagationTime.equals(that.propagationTime()))
          && this.indexConfiguration.equals(that.indexConfiguration());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null propagation time contributes 0 to the hash, consistent with equals treating two nulls
    // as equal.
    h$ ^= (propagationTime == null) ? 0 : this.propagationTime.hashCode();
    h$ *= 1000003;
    h$ ^= this.indexConfiguration.hashCode();
    return h$;
  }

}
