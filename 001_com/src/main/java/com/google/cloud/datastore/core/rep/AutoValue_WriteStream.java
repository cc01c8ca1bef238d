/*
 * Immutable value pairing a WriteStreamRef with a created version, a map from long keys to
 * WriteResponse results, and a set of resume versions. The constructor rejects null for each of
 * the three reference fields with a NullPointerException naming that field, while the primitive
 * createdVersion needs no check. equals and hashCode cover all four fields, and equals accepts any
 * WriteStream through its accessors.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import org.jspecify.nullness.Nullable;

final class AutoValue_WriteStream extends WriteStream {

  private final WriteStreamRef ref;

  private final long createdVersion;

  private final ImmutableMap<Long, WriteResponse> writeResults;

  private final ImmutableSet<Long> resumeVersions;

  AutoValue_WriteStream(
      WriteStreamRef ref,
      long createdVersion,
      ImmutableMap<Long, WriteResponse> writeResults,
      ImmutableSet<Long> resumeVersions) {
    // A failed check throws before the constructor returns, so no half-filled instance escapes
    // even though ref is assigned before the later checks run.
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    this.createdVersion = createdVersion;
    if (writeResults == null) {
      throw new NullPointerException("Null writeResults");
    }
    this.writeResults = writeResults;
    if (resumeVersions == null) {
      throw new NullPointerException("Null resumeVersions");
    }
    this.resumeVersions = resumeVersions;
  }

  @Override
  public WriteStreamRef ref() {
    return ref;
  }

  @Override
  public long createdVersion() {
    return createdVersion;
  }

  @Override
  public ImmutableMap<Long, WriteResponse> writeResults() {
    return writeResults;
  }

  @Override
  public ImmutableSet<Long> resumeVersions() {
    return resumeVersions;
  }

  @Override
  public String toString() {
    return "WriteStream{"
        + "ref=" + ref + ", "
        + "createdVersion=" + createdVersion + ", "
        + "writeResults=" + writeResults + ", "
        + "resumeVersions=" + resumeVersions
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WriteStream) {
      WriteStream that = (WriteStream) o;
      return this.ref.equals(that.ref())
          && this.createdVersion == that.createdVersion()
          && this.writeResults.equals(that.writeResults())
          && this.resumeVersions.equals(that.resumeVersions());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    // The long version is folded to an int by XORing its high and low halves before being mixed
    // in.
    h$ ^= (int) ((createdVersion >>> 32) ^ createdVersion);
    h$ *= 1000003;
    h$ ^= writeResults.hashCode();
    h$ *= 1000003;
    h$ ^= resumeVersions.hashCode();
    return h$;
  }

}
