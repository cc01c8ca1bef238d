/*
 * Describes an immutable change to one index: its reference, the state to move it to and an
 * optional state it is expected to be in. Instances come from the nested Builder, whose build
 * requires indexRef and newState but leaves expectedState optional. equals, hashCode and toString
 * cover all three fields, treating a null expectedState as a value of its own.
 */
package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

final class AutoValue_IndexUpdate extends IndexUpdate {

  private final IndexRef indexRef;

  private final SchemaChangeState newState;

  /**
   * Null means no expected state was given; toString prints it as "null".
   */
  private final @Nullable SchemaChangeState expectedState;

  private AutoValue_IndexUpdate(
      IndexRef indexRef,
      SchemaChangeState newState,
      @Nullable SchemaChangeState expectedState) {
    this.indexRef = indexRef;
    this.newState = newState;
    this.expectedState = expectedState;
  }

  @Override
  public IndexRef indexRef() {
    return indexRef;
  }

  @Override
  public SchemaChangeState newState() {
    return newState;
  }

  @Override
  public @Nullable SchemaChangeState expectedState() {
    return expectedState;
  }

  @Override
  public String toString() {
    return "IndexUpdate{"
        + "indexRef=" + indexRef + ", "
        + "newState=" + newState + ", "
        + "expectedState=" + expectedState
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexUpdate) {
      IndexUpdate that = (IndexUpdate) o;
      // Accepts any IndexUpdate implementation through its accessors; two null expectedStates
      // compare equal, while a null and a non-null do not.
      return this.indexRef.equals(that.indexRef())
          && this.newState.equals(that.newState())
          && (this.expectedState == null ? that.expectedState() == null : this.expectedState.equals(that.expectedState()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.indexRef.hashCode();
    h$ *= 1000003;
    h$ ^= this.newState.hashCode();
    h$ *= 1000003;
    h$ ^= (expectedState == null) ? 0 : this.expectedState.hashCode();
    return h$;
  }

  static final class Builder extends IndexUpdate.Builder {
    private IndexRef indexRef;
    private SchemaChangeState newState;
    private @Nullable SchemaChangeState expectedState;
    Builder() {
    }
    @Override
    public IndexUpdate.Builder indexRef(IndexRef indexRef) {
      if (indexRef == null) {
        throw new NullPointerException("Null indexRef");
      }
      this.indexRef = indexRef;
      return this;
    }
    @Override
    public IndexUpdate.Builder newState(SchemaChangeState newState) {
      if (newState == null) {
        throw new NullPointerException("Null newState");
      }
      this.newState = newState;
      return this;
    }
    /**
     * No null check here: passing null, or never calling this setter, leaves expectedState null,
     * and build still succeeds.
     */
    @Override
    public IndexUpdate.Builder expectedState(@Nullable SchemaChangeState expectedState) {
      this.expectedState = expectedState;
      return this;
    }
    @Override
    public IndexUpdate build() {
      // Only the two required references are checked; e.g. a Builder with just newState set throws
      // "Missing required properties: indexRef".
      if (this.indexRef == null
          || this.newState == null) {
        StringBuilder missing = new StringBuilder();
        if (this.indexRef == null) {
          missing.append(" indexRef");
        }
        if (this.newState == null) {
          missing.append(" newState");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_IndexUpdate(
          this.indexRef,
          this.newState,
          this.expectedState);
    }
  }

}
