package com.google.cloud.datastore.core.rep;

import java.time.Instant;
import javax.annotation.Nullable;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_DatastoreBuiltinIndex extends DatastoreBuiltinIndex {

  private final SchemaChangeState state;

  @Nullable
  private final Instant updateTime;

  private final DatastoreBuiltinIndex.Mode mode;

  private AutoValue_DatastoreBuiltinIndex(
      SchemaChangeState state,
      @Nullable Instant updateTime,
      DatastoreBuiltinIndex.Mode mode) {
    this.state = state;
    this.updateTime = updateTime;
    this.mode = mode;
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
  public DatastoreBuiltinIndex.Mode mode() {
    return mode;
  }

  @Override
  public String toString() {
    return "DatastoreBuiltinIndex{"
        + "state=" + state + ", "
        + "updateTime=" + updateTime + ", "
        + "mode=" + mode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DatastoreBuiltinIndex) {
      DatastoreBuiltinIndex that = (DatastoreBuiltinIndex) o;
      return this.state.equals(that.state())
          && (this.updateTime == null ? that.updateTime() == null : this.updateTime.equals(that.updateTime()))
          && this.mode.equals(that.mode());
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
    h$ ^= mode.hashCode();
    return h$;
  }

  @Override
  public DatastoreBuiltinIndex.Builder toBuilder() {
    return new AutoValue_DatastoreBuiltinIndex.Builder(this);
  }

  static final class Builder extends DatastoreBuiltinIndex.Builder {
    private SchemaChangeState state;
    private Instant updateTime;
    private DatastoreBuiltinIndex.Mode mode;
    Builder() {
    }
    Builder(DatastoreBuiltinIndex source) {
      this.state = source.state();
      this.updateTime = source.updateTime();
      this.mode = source.mode();
    }
    @Override
    public DatastoreBuiltinIndex.Builder state(SchemaChangeState state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public DatastoreBuiltinIndex.Builder updateTime(@Nullable Instant updateTime) {
      this.updateTime = updateTime;
      return this;
    }
    @Override
    public DatastoreBuiltinIndex.Builder mode(DatastoreBuiltinIndex.Mode mode) {
      if (mode == null) {
        throw new NullPointerException("Null mode");
      }
      this.mode = mode;
      return this;
    }
    @Override
    public DatastoreBuiltinIndex build() {
      if (this.state == null
          || this.mode == null) {
        StringBuilder missing = new StringBuilder();
        if (this.state == null) {
          missing.append(" state");
        }
        if (this.mode == null) {
          missing.append(" mode");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_DatastoreBuiltinIndex(
          this.state,
          this.updateTime,
          this.mode);
    }
  }

}
