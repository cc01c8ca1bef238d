/*
 * Describes an expiration setting: a schema change state, an optional update time and a
 * single-field reference, where state and ref are required. The constructor is private, so
 * instances are made by the nested Builder. The Builder exposes autoBuild() only within the
 * package rather than as a public build method. toBuilder() copies an existing rule into a Builder
 * for editing. Equality and hash cover all three fields, and a null update time matches only null.
 */
package com.google.cloud.datastore.core.rep;

import java.time.Instant;

import javax.annotation.Nullable;

@SuppressWarnings("nullness")
final class AutoValue_ExpirationRule extends ExpirationRule {

  private final SchemaChangeState state;

  private final @Nullable Instant updateTime;

  private final SingleFieldRef ref;

  private AutoValue_ExpirationRule(
      SchemaChangeState state,
      @Nullable Instant updateTime,
      SingleFieldRef ref) {
    this.state = state;
    this.updateTime = updateTime;
    this.ref = ref;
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
  public SingleFieldRef ref() {
    return ref;
  }

  @Override
  public String toString() {
    return "ExpirationRule{"
        + "state=" + state + ", "
        + "updateTime=" + updateTime + ", "
        + "ref=" + ref
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExpirationRule) {
      ExpirationRule that = (ExpirationRule) o;
      return this.state.equals(that.state())
           && (this.updateTime == null ? that.updateTime() == null : this.updateTime.equals(that.updateTime()))
           && this.ref.equals(that.ref());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.state.hashCode();
    h$ *= 1000003;
    h$ ^= (updateTime == null) ? 0 : this.updateTime.hashCode();
    h$ *= 1000003;
    h$ ^= this.ref.hashCode();
    return h$;
  }

  @Override
  public ExpirationRule.Builder toBuilder() {
    return new AutoValue_ExpirationRule.Builder(this);
  }

  /**
   * Unlike state and ref, updateTime can be set to null or never set, and either way the built
   * rule has a null update time.
   */
  static final class Builder extends ExpirationRule.Builder {
    private SchemaChangeState state;
    private @Nullable Instant updateTime;
    private SingleFieldRef ref;
    Builder() {
    }
    /**
     * A source rule always has a non-null state and ref, so a builder made by toBuilder() can call
     * autoBuild() without any further setters.
     */
    private Builder(ExpirationRule source) {
      this.state = source.state();
      this.updateTime = source.updateTime();
      this.ref = source.ref();
    }
    @Override
    public ExpirationRule.Builder state(SchemaChangeState state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public ExpirationRule.Builder updateTime(@Nullable Instant updateTime) {
      this.updateTime = updateTime;
      return this;
    }
    @Override
    public ExpirationRule.Builder ref(SingleFieldRef ref) {
      if (ref == null) {
        throw new NullPointerException("Null ref");
      }
      this.ref = ref;
      return this;
    }
    @Override
    ExpirationRule autoBuild() {
      // Missing names are listed state first, then ref. For example, a builder with only
      // updateTime set throws "Missing required properties: state ref".
      if (this.state == null
          || this.ref == null) {
        StringBuilder missing = new StringBuilder();
        if (this.state == null) {
          missing.append(" state");
        }
        if (this.ref == null) {
          missing.append(" ref");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ExpirationRule(
          this.state,
          this.updateTime,
          this.ref);
    }
  }

}
