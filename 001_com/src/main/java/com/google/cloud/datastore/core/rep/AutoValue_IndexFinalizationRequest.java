/*
 * Carries an immutable request to finalize indexes for one kind: the kind name, a list of
 * composite indexes, a minimum start time and an error flag. Values are gathered on the nested
 * Builder, checked in build and passed to the private constructor. equals, hashCode and toString
 * all use the four fields.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import java.time.Instant;

import org.jspecify.nullness.Nullable;

final class AutoValue_IndexFinalizationRequest extends IndexFinalizationRequest {

  private final String kind;

  private final ImmutableList<CompositeIndex> indexes;

  private final Instant minStartTime;

  /**
   * A primitive with no null to mark it unset, so the Builder tracks separately whether it was
   * given.
   */
  private final boolean isError;

  private AutoValue_IndexFinalizationRequest(
      String kind,
      ImmutableList<CompositeIndex> indexes,
      Instant minStartTime,
      boolean isError) {
    this.kind = kind;
    this.indexes = indexes;
    this.minStartTime = minStartTime;
    this.isError = isError;
  }

  @Override
  public String kind() {
    return kind;
  }

  @Override
  public ImmutableList<CompositeIndex> indexes() {
    return indexes;
  }

  @Override
  public Instant minStartTime() {
    return minStartTime;
  }

  @Override
  public boolean isError() {
    return isError;
  }

  @Override
  public String toString() {
    return "IndexFinalizationRequest{"
        + "kind=" + kind + ", "
        + "indexes=" + indexes + ", "
        + "minStartTime=" + minStartTime + ", "
        + "isError=" + isError
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexFinalizationRequest) {
      IndexFinalizationRequest that = (IndexFinalizationRequest) o;
      return this.kind.equals(that.kind())
          && this.indexes.equals(that.indexes())
          && this.minStartTime.equals(that.minStartTime())
          && this.isError == that.isError();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.kind.hashCode();
    h$ *= 1000003;
    h$ ^= this.indexes.hashCode();
    h$ *= 1000003;
    h$ ^= this.minStartTime.hashCode();
    h$ *= 1000003;
    // Booleans hash to 1231 for true and 1237 for false, the same constants Boolean.hashCode uses.
    h$ ^= this.isError ? 1231 : 1237;
    return h$;
  }

  static final class Builder extends IndexFinalizationRequest.Builder {
    private String kind;
    private ImmutableList<CompositeIndex> indexes;
    private Instant minStartTime;
    private boolean isError;
    /**
     * Bit 0 records that isError was called; without it, a default false could not be told apart
     * from an explicit false.
     */
    private byte set$0;
    Builder() {
    }
    @Override
    public IndexFinalizationRequest.Builder kind(String kind) {
      if (kind == null) {
        throw new NullPointerException("Null kind");
      }
      this.kind = kind;
      return this;
    }
    @Override
    public IndexFinalizationRequest.Builder indexes(ImmutableList<CompositeIndex> indexes) {
      if (indexes == null) {
        throw new NullPointerException("Null indexes");
      }
      this.indexes = indexes;
      return this;
    }
    @Override
    public IndexFinalizationRequest.Builder minStartTime(Instant minStartTime) {
      if (minStartTime == null) {
        throw new NullPointerException("Null minStartTime");
      }
      this.minStartTime = minStartTime;
      return this;
    }
    @Override
    public IndexFinalizationRequest.Builder isError(boolean isError) {
      this.isError = isError;
      // Sets the bit even when the value passed is false, so an explicit isError(false) satisfies
      // build.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public IndexFinalizationRequest build() {
      // Requires the set bit plus three non-null references; e.g. a Builder given kind, indexes
      // and minStartTime but never isError fails with "Missing required properties: isError".
      if (set$0 != 1
          || this.kind == null
          || this.indexes == null
          || this.minStartTime == null) {
        StringBuilder missing = new StringBuilder();
        if (this.kind == null) {
          missing.append(" kind");
        }
        if (this.indexes == null) {
          missing.append(" indexes");
        }
        if (this.minStartTime == null) {
          missing.append(" minStartTime");
        }
        // Tests the bit rather than the flag's value, so a stored false is not reported as
        // missing.
        if ((set$0 & 1) == 0) {
          missing.append(" isError");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_IndexFinalizationRequest(
          this.kind,
          this.indexes,
          this.minStartTime,
          this.isError);
    }
  }

}
