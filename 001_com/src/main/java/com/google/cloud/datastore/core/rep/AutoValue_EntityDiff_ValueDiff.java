/*
 * Pairs an optional value from before a change with an optional value from after it, and either
 * may be null. Equality compares through the accessors of any ValueDiff, so another ValueDiff
 * holding the same pair is equal to this one.
 */
package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

@SuppressWarnings("nullness")
final class AutoValue_EntityDiff_ValueDiff extends EntityDiff.ValueDiff {

  private final @Nullable Value before;

  private final @Nullable Value after;

  AutoValue_EntityDiff_ValueDiff(
      @Nullable Value before,
      @Nullable Value after) {
    this.before = before;
    this.after = after;
  }

  @Nullable
  @Override
  public Value before() {
    return before;
  }

  @Nullable
  @Override
  public Value after() {
    return after;
  }

  @Override
  public String toString() {
    return "ValueDiff{"
        + "before=" + before + ", "
        + "after=" + after
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityDiff.ValueDiff) {
      EntityDiff.ValueDiff that = (EntityDiff.ValueDiff) o;
      // A null field matches only a null accessor result; otherwise the comparison goes to
      // Value.equals.
      return (this.before == null ? that.before() == null : this.before.equals(that.before()))
           && (this.after == null ? that.after() == null : this.after.equals(that.after()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, with 0 for
    // null, so swapping before and after generally changes the hash.
    h$ ^= (before == null) ? 0 : this.before.hashCode();
    h$ *= 1000003;
    h$ ^= (after == null) ? 0 : this.after.hashCode();
    return h$;
  }

}
