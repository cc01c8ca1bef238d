/*
 * Holds an immutable single-field indexing rule: a schema change state, a field ref and a map from
 * index mode to SingleFieldIndex, all required, plus an optional update time and id, with
 * value-based equals, hashCode and toString. The nested Builder is filled field by field or from
 * an existing rule through toBuilder. build verifies the required fields before handing them to
 * the AutoValue_SingleFieldIndexingRule constructor. The setters and the constructor throw
 * NullPointerException for a null state, ref or indexes, so a finished rule holds none of them as
 * null.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;

import java.time.Instant;

import javax.annotation.Nullable;

abstract class $AutoValue_SingleFieldIndexingRule extends SingleFieldIndexingRule {

  private final SchemaChangeState state;

  private final @Nullable Instant updateTime;

  private final SingleFieldRef ref;

  private final @Nullable Long id;

  /**
   * Keyed by mode, so the map holds at most one SingleFieldIndex per mode.
   */
  private final ImmutableMap<SingleFieldIndex.Mode, SingleFieldIndex> indexes;

  $AutoValue_SingleFieldIndexingRule(
      SchemaChangeState state,
      @Nullable Instant updateTime,
      SingleFieldRef ref,
      @Nullable Long id,
      ImmutableMap<SingleFieldIndex.Mode, SingleFieldIndex> indexes) {
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    this.updateTime = updateTime;
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    this.id = id;
    // Only null is rejected; an empty map is accepted.
    if (indexes == null) {
      throw new NullPointerException("Null indexes");
    }
    this.indexes = indexes;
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
  public SingleFieldRef ref() {
    return ref;
  }

  @Override
  public @Nullable Long id() {
    return id;
  }

  @Override
  public ImmutableMap<SingleFieldIndex.Mode, SingleFieldIndex> indexes() {
    return indexes;
  }

  @Override
  public String toString() {
    return "SingleFieldIndexingRule{"
        + "state=" + state + ", "
        + "updateTime=" + updateTime + ", "
        + "ref=" + ref + ", "
        + "id=" + id + ", "
        + "indexes=" + indexes
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SingleFieldIndexingRule) {
      SingleFieldIndexingRule that = (SingleFieldIndexingRule) o;
      // Compares the indexes maps by content through Map equality, so entry order does not matter.
      // The nullable updateTime and id match when both are null.
      return this.state.equals(that.state())
          && (this.updateTime == null ? that.updateTime() == null : this.updateTime.equals(that.updateTime()))
          && this.ref.equals(that.ref())
          && (this.id == null ? that.id() == null : this.id.equals(that.id()))
          && this.indexes.equals(that.indexes());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines the fields in declaration order by multiplying by 1000003 and XORing in each hash.
    // The map's hash follows the Map contract, so maps with equal content hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= (updateTime == null) ? 0 : updateTime.hashCode();
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= indexes.hashCode();
    return h$;
  }

  @Override
  public SingleFieldIndexingRule.Builder toBuilder() {
    return new $AutoValue_SingleFieldIndexingRule.Builder(this);
  }

  static class Builder extends SingleFieldIndexingRule.Builder {
    private SchemaChangeState state;
    private @Nullable Instant updateTime;
    private SingleFieldRef ref;
    private @Nullable Long id;
    private ImmutableMap<SingleFieldIndex.Mode, SingleFieldIndex> indexes;
    Builder() {
    }
    /**
     * Takes the source's map reference directly. Because it is an ImmutableMap, sharing it between
     * the source and the new rule cannot let either one change the other.
     */
    private Builder(SingleFieldIndexingRule source) {
      this.state = source.state();
      this.updateTime = source.updateTime();
      this.ref = source.ref();
      this.id = source.id();
      this.indexes = source.indexes();
    }
    @Override
    public SingleFieldIndexingRule.Builder state(SchemaChangeState state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public SingleFieldIndexingRule.Builder updateTime(@Nullable Instant updateTime) {
      this.updateTime = updateTime;
      return this;
    }
    @Override
    public SingleFieldIndexingRule.Builder ref(SingleFieldRef ref) {
      if (ref == null) {
        throw new NullPointerException("Null ref");
      }
      this.ref = ref;
      return this;
    }
    @Override
    public SingleFieldIndexingRule.Builder id(@Nullable Long id) {
      this.id = id;
      return this;
    }
    @Override
    public SingleFieldIndexingRule.Builder indexes(ImmutableMap<SingleFieldIndex.Mode, SingleFieldIndex> indexes) {
      if (indexes == null) {
        throw new NullPointerException("Null indexes");
      }
      this.indexes = indexes;
      return this;
    }
    @Override
    public SingleFieldIndexingRule build() {
      // Reports every missing required field at once. For example, a builder with only ref set
      // fails with Missing required properties: state indexes.
      if (this.state == null
          || this.ref == null
          || this.indexes == null) {
        StringBuilder missing = new StringBuilder();
        if (this.state == null) {
          missing.append(" state");
        }
        if (this.ref == null) {
          missing.append(" ref");
        }
        if (this.indexes == null) {
          missing.append(" indexes");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SingleFieldIndexingRule(
          this.state,
          this.updateTime,
          this.ref,
          this.id,
          this.indexes);
    }
  }

}
