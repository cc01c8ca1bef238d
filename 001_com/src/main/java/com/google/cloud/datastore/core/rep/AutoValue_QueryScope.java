/*
 * Holds an immutable description of where and how a query reads: a required namespace, two
 * required consistency flags, and optional replica names, read time and batch size. The builder
 * requires the namespace to be non-null. It records the two flags in a bitmask, since a boolean
 * field cannot show whether it was ever set. Replica names arrive as any Iterable and are frozen
 * into an ImmutableList. The equals and hashCode methods cover all six fields, with null-aware
 * checks for the optional ones.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

final class AutoValue_QueryScope extends QueryScope {

  private final String namespace;

  /**
   * Null means no replica names were given, which differs from an empty list in equals and
   * hashCode.
   */
  private final @Nullable ImmutableList<String> safeReplicaNames;

  private final @Nullable ReadTime readTime;

  private final boolean isStrong;

  private final boolean isVeryInconsistent;

  /**
   * A boxed Integer so that null can stand for no batch size; it is compared with equals, not by
   * reference.
   */
  private final @Nullable Integer batchSize;

  private AutoValue_QueryScope(
      String namespace,
      @Nullable ImmutableList<String> safeReplicaNames,
      @Nullable ReadTime readTime,
      boolean isStrong,
      boolean isVeryInconsistent,
      @Nullable Integer batchSize) {
    this.namespace = namespace;
    this.safeReplicaNames = safeReplicaNames;
    this.readTime = readTime;
    this.isStrong = isStrong;
    this.isVeryInconsistent = isVeryInconsistent;
    this.batchSize = batchSize;
  }

  @Override
  public String namespace() {
    return namespace;
  }

  @Override
  public @Nullable ImmutableList<String> safeReplicaNames() {
    return safeReplicaNames;
  }

  @Override
  public @Nullable ReadTime readTime() {
    return readTime;
  }

  @Override
  public boolean isStrong() {
    return isStrong;
  }

  @Override
  public boolean isVeryInconsistent() {
    return isVeryInconsistent;
  }

  @Override
  public @Nullable Integer batchSize() {
    return batchSize;
  }

  @Override
  public String toString() {
    return "QueryScope{"
        + "namespace=" + namespace + ", "
        + "safeReplicaNames=" + safeReplicaNames + ", "
        + "readTime=" + readTime + ", "
        + "isStrong=" + isStrong + ", "
        + "isVeryInconsistent=" + isVeryInconsistent + ", "
        + "batchSize=" + batchSize
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof QueryScope) {
      QueryScope that = (QueryScope) o;
      // Every field must match; the three nullable ones match only when both are null or both are
      // equal.
      return this.namespace.equals(that.namespace())
          && (this.safeReplicaNames == null ? that.safeReplicaNames() == null : this.safeReplicaNames.equals(that.safeReplicaNames()))
          && (this.readTime == null ? that.readTime() == null : this.readTime.equals(that.readTime()))
          && this.isStrong == that.isStrong()
          && this.isVeryInconsistent == that.isVeryInconsistent()
          && (this.batchSize == null ? that.batchSize() == null : this.batchSize.equals(that.batchSize()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.namespace.hashCode();
    h$ *= 1000003;
    h$ ^= (safeReplicaNames == null) ? 0 : this.safeReplicaNames.hashCode();
    h$ *= 1000003;
    h$ ^= (readTime == null) ? 0 : this.readTime.hashCode();
    h$ *= 1000003;
    // The flags contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses.
    h$ ^= this.isStrong ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.isVeryInconsistent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (batchSize == null) ? 0 : this.batchSize.hashCode();
    return h$;
  }

  @Override
  public QueryScope.Builder toBuilder() {
    return new AutoValue_QueryScope.Builder(this);
  }

  static final class Builder extends QueryScope.Builder {
    private String namespace;
    private @Nullable ImmutableList<String> safeReplicaNames;
    private @Nullable ReadTime readTime;
    private boolean isStrong;
    private boolean isVeryInconsistent;
    private @Nullable Integer batchSize;
    /**
     * Bit 1 marks isStrong as set and bit 2 marks isVeryInconsistent, so passing false still
     * counts as set.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(QueryScope source) {
      this.namespace = source.namespace();
      this.safeReplicaNames = source.safeReplicaNames();
      this.readTime = source.readTime();
      this.isStrong = source.isStrong();
      this.isVeryInconsistent = source.isVeryInconsistent();
      this.batchSize = source.batchSize();
      // A source instance always has both flags, so both bits start set.
      set$0 = (byte) 3;
    }
    @Override
    public QueryScope.Builder namespace(String namespace) {
      if (namespace == null) {
        throw new NullPointerException("Null namespace");
      }
      this.namespace = namespace;
      return this;
    }
    @Override
    public QueryScope.Builder safeReplicaNames(@Nullable Iterable<String> safeReplicaNames) {
      // ImmutableList.copyOf takes a snapshot, so later changes to the caller's collection do not
      // reach the built scope; it throws if any element is null.
      this.safeReplicaNames = safeReplicaNames == null ? null : ImmutableList.copyOf(safeReplicaNames);
      return this;
    }
    @Override
    public QueryScope.Builder readTime(@Nullable ReadTime readTime) {
      this.readTime = readTime;
      return this;
    }
    @Override
    public QueryScope.Builder isStrong(boolean isStrong) {
      this.isStrong = isStrong;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public QueryScope.Builder isVeryInconsistent(boolean isVeryInconsistent) {
      this.isVeryInconsistent = isVeryInconsistent;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public QueryScope.Builder batchSize(@Nullable Integer batchSize) {
      this.batchSize = batchSize;
      return this;
    }
    @Override
    public QueryScope build() {
      // The flags are never inferred from each other; for example, setting only namespace and
      // isStrong fails with " isVeryInconsistent".
      if (set$0 != (byte) 3
          || this.namespace == null) {
        StringBuilder missing = new StringBuilder();
        if (this.namespace == null) {
          missing.append(" namespace");
        }
        if ((set$0 & (byte) 1) == 0) {
          missing.append(" isStrong");
        }
        if ((set$0 & (byte) 2) == 0) {
          missing.append(" isVeryInconsistent");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Optional fields left unset pass through as null.
      return new AutoValue_QueryScope(
          this.namespace,
          this.safeReplicaNames,
          this.readTime,
          this.isStrong,
          this.isVeryInconsistent,
          this.batchSize);
    }
  }

}
