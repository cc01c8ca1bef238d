/*
 * Holds an immutable single-field index record: a schema change state, a field ref and a mode, all
 * required, plus an optional update time and id, with value-based equals, hashCode and toString.
 * The nested Builder gathers values one at a time or starts from an existing instance through
 * toBuilder. build checks the three required fields before calling the AutoValue_SingleFieldIndex
 * constructor. Both the builder setters and the constructor reject null for state, ref and mode,
 * so an instance never holds null for them.
 */
package com.google.cloud.datastore.core.rep;

import java.time.Instant;

import javax.annotation.Nullable;

abstract class $AutoValue_SingleFieldIndex extends SingleFieldIndex {

  private final SchemaChangeState state;

  private final @Nullable Instant updateTime;

  private final @Nullable Long id;

  private final SingleFieldRef ref;

  private final SingleFieldIndex.Mode mode;

  /**
   * Checks state, then ref, then mode, so the first null among them is the one named in the
   * NullPointerException. updateTime and id are stored as given.
   */
  $AutoValue_SingleFieldIndex(
      SchemaChangeState state,
      @Nullable Instant updateTime,
      @Nullable Long id,
      SingleFieldRef ref,
      SingleFieldIndex.Mode mode) {
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    this.updateTime = updateTime;
    this.id = id;
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    if (mode == null) {
      throw new NullPointerException("Null mode");
    }
    this.mode = mode;
  }

  @Override
  public SchemaChangeState state() {
    return state;
  }

  @Override
  public @Nullable Instant updateTime() {
    return updateTime;
  }

  @Override
  public @Nullable Long id() {
    return id;
  }

  @Override
  public SingleFieldRef ref() {
    return ref;
  }

  @Override
  public SingleFieldIndex.Mode mode() {
    return mode;
  }

  @Override
  public String toString() {
    return "SingleFieldIndex{"
        + "state=" + state + ", "
        + "updateTime=" + updateTime + ", "
        + "id=" + id + ", "
        + "ref=" + ref + ", "
        + "mode=" + mode
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SingleFieldIndex) {
      SingleFieldIndex that = (SingleFieldIndex) o;
      // Accepts any SingleFieldIndex and compares through its accessors. The nullable updateTime
      // and id match when both are null, and id compares boxed Long values with equals, not by
      // reference.
      return this.state.equals(that.state())
          && (this.updateTime == null ? that.updateTime() == null : this.updateTime.equals(that.updateTime()))
          && (this.id == null ? that.id() == null : this.id.equals(that.id()))
          && this.ref.equals(that.ref())
          && this.mode.equals(that.mode());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the five fields in declaration order, multiplying by 1000003 before each XOR, with a
    // null updateTime or id adding 0. Fields that are equal under equals therefore always hash
    // alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= (updateTime == null) ? 0 : updateTime.hashCode();
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= mode.hashCode();
    return h$;
  }

  @Override
  public SingleFieldIndex.Builder toBuilder() {
    return new $AutoValue_SingleFieldIndex.Builder(this);
  }

  static class Builder extends SingleFieldIndex.Builder {
    private SchemaChangeState state;
    private @Nullable Instant updateTime;
    private @Nullable Long id;
    private SingleFieldRef ref;
    private SingleFieldIndex.Mode mode;
    Builder() {
    }
    /**
     * Copies all five properties, so a caller can change one property and call build to get an
     * altered instance while the source stays unchanged.
     */
    private Builder(SingleFieldIndex source) {
      this.state = source.state();
      this.updateTime = source.updateTime();
      this.id = source.id();
      this.ref = source.ref();
      this.mode = source.mode();
    }
    @Override
    public SingleFieldIndex.Builder state(SchemaChangeState state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public SingleFieldIndex.Builder updateTime(@Nullable Instant updateTime) {
      this.updateTime = updateTime;
      return this;
    }
    @Override
    public SingleFieldIndex.Builder id(@Nullable Long id) {
      this.id = id;
      return this;
    }
    @Override
    public SingleFieldIndex.Builder ref(SingleFieldRef ref) {
      if (ref == null) {
        throw new NullPointerException("Null ref");
      }
      this.ref = ref;
      return this;
    }
    @Override
    public SingleFieldIndex.Builder mode(SingleFieldIndex.Mode mode) {
      if (mode == null) {
        throw new NullPointerException("Null mode");
      }
      this.mode = mode;
      return this;
    }
    @Override
    public SingleFieldIndex build() {
      // Every property here is an object, so null alone marks a property as unset and no bit flags
      // are needed. If state is set but ref and mode are not, the message reads Missing required
      // properties: ref mode.
      if (this.state == null
          || this.ref == null
          || this.mode == null) {
        StringBuilder missing = new StringBuilder();
        if (this.state == null) {
          missing.append(" state");
        }
        if (this.ref == null) {
          missing.append(" ref");
        }
        if (this.mode == null) {
          missing.append(" mode");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SingleFieldIndex(
          this.state,
          this.updateTime,
          this.id,
          this.ref,
          this.mode);
    }
  }

}
