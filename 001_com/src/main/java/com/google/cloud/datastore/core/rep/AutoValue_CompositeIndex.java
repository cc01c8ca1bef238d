/*
 * Holds an immutable composite index: its schema change state, an optional update time, the index
 * definition and a long id. Instances are made through the nested Builder, whose build() checks
 * that state, definition and id were supplied before it calls the private constructor. toBuilder()
 * seeds a builder from an existing index so callers can change one field, such as state, and build
 * a new index. Equality and hashing cover all four fields, and a missing update time matches only
 * another missing one.
 */
package com.google.cloud.datastore.core.rep;

import java.time.Instant;

import javax.annotation.Nullable;

final class AutoValue_CompositeIndex extends CompositeIndex {

  private final SchemaChangeState state;

  private final Instant updateTime;

  private final IndexDef definition;

  private final long id;

  private AutoValue_CompositeIndex(
      SchemaChangeState state,
      @Nullable Instant updateTime,
      IndexDef definition,
      long id) {
    this.state = state;
    this.updateTime = updateTime;
    this.definition = definition;
    this.id = id;
  }

  @Override
  public SchemaChangeState state() {
    return state;
  }

  @Nullable
  @Override
  public Instant updateTime() {
    return updateTime;
  }

  @Override
  public IndexDef definition() {
    return definition;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public String toString() {
    return "CompositeIndex{"
        + "state=" + state + ", "
        + "updateTime=" + updateTime + ", "
        + "definition=" + definition + ", "
        + "id=" + id
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CompositeIndex) {
      CompositeIndex that = (CompositeIndex) o;
      // updateTime is the only nullable field, so it alone gets a null-safe comparison; id is a
      // primitive long and is compared with ==.
      return this.state.equals(that.state())
          && (this.updateTime == null ? that.updateTime() == null : this.updateTime.equals(that.updateTime()))
          && this.definition.equals(that.definition())
          && this.id == that.id();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= (updateTime == null) ? 0 : updateTime.hashCode();
    h$ *= 1000003;
    h$ ^= definition.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high half into its low half. For example, id
    // 5 gives 5, while id 4294967297 (2^32 + 1) gives 1 ^ 4294967297 = 4294967296, which truncates
    // to 0.
    h$ ^= (int) ((id >>> 32) ^ id);
    return h$;
  }

  @Override
  public CompositeIndex.Builder toBuilder() {
    return new AutoValue_CompositeIndex.Builder(this);
  }

  static final class Builder extends CompositeIndex.Builder {
    private SchemaChangeState state;
    private Instant updateTime;
    private IndexDef definition;
    private long id;
    /**
     * Bit 1 marks that id was set, since a primitive long has no null to show absence; id(0) still
     * counts as set.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(CompositeIndex source) {
      this.state = source.state();
      this.updateTime = source.updateTime();
      this.definition = source.definition();
      this.id = source.id();
      // The copied id counts as set, so build() on an unchanged copy passes.
      set$0 = (byte) 1;
    }
    @Override
    public CompositeIndex.Builder state(SchemaChangeState state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public CompositeIndex.Builder updateTime(@Nullable Instant updateTime) {
      // Accepts null, which leaves the index with no update time.
      this.updateTime = updateTime;
      return this;
    }
    @Override
    public CompositeIndex.Builder definition(IndexDef definition) {
      if (definition == null) {
        throw new NullPointerException("Null definition");
      }
      this.definition = definition;
      return this;
    }
    @Override
    public CompositeIndex.Builder id(long id) {
      this.id = id;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public CompositeIndex build() {
      if (set$0 != 1
          || this.state == null
          || this.definition == null) {
        StringBuilder missing = new StringBuilder();
        if (this.state == null) {
          missing.append(" state");
        }
        if (this.definition == null) {
          missing.append(" definition");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" id");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_CompositeIndex(
          this.state,
          this.updateTime,
          this.definition,
          this.id);
    }
  }

}
