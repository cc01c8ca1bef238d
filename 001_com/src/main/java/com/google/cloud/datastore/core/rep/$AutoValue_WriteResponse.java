/*
 * Holds an immutable write result: a commit time, a list of collapsed mutation results, a list of
 * original mutation infos and write stats, with value-based equals, hashCode and toString. All
 * four properties are required, and both the constructor and the builder setters reject null. The
 * nested Builder is filled by its setters or by toBuilder from an existing response. build lists
 * any properties still missing in an IllegalStateException before calling the
 * AutoValue_WriteResponse constructor.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import java.time.Instant;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_WriteResponse extends WriteResponse {

  private final Instant commitTime;

  private final ImmutableList<MutationResult> collapsedMutationResults;

  private final ImmutableList<OriginalMutationInfo> originalMutationInfos;

  private final WriteStats stats;

  /**
   * Checks the arguments in declaration order, so when several are null the exception names the
   * first of them, starting with commitTime.
   */
  $AutoValue_WriteResponse(
      Instant commitTime,
      ImmutableList<MutationResult> collapsedMutationResults,
      ImmutableList<OriginalMutationInfo> originalMutationInfos,
      WriteStats stats) {
    if (commitTime == null) {
      throw new NullPointerException("Null commitTime");
    }
    this.commitTime = commitTime;
    if (collapsedMutationResults == null) {
      throw new NullPointerException("Null collapsedMutationResults");
    }
    this.collapsedMutationResults = collapsedMutationResults;
    if (originalMutationInfos == null) {
      throw new NullPointerException("Null originalMutationInfos");
    }
    this.originalMutationInfos = originalMutationInfos;
    if (stats == null) {
      throw new NullPointerException("Null stats");
    }
    this.stats = stats;
  }

  @Override
  public Instant commitTime() {
    return commitTime;
  }

  @Override
  public ImmutableList<MutationResult> collapsedMutationResults() {
    return collapsedMutationResults;
  }

  @Override
  public ImmutableList<OriginalMutationInfo> originalMutationInfos() {
    return originalMutationInfos;
  }

  @Override
  public WriteStats stats() {
    return stats;
  }

  @Override
  public String toString() {
    return "WriteResponse{"
        + "commitTime=" + commitTime + ", "
        + "collapsedMutationResults=" + collapsedMutationResults + ", "
        + "originalMutationInfos=" + originalMutationInfos + ", "
        + "stats=" + stats
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WriteResponse) {
      WriteResponse that = (WriteResponse) o;
      // Accepts any WriteResponse and compares through its accessors. The two lists compare
      // element by element in order, so the same results in a different order are not equal.
      return this.commitTime.equals(that.commitTime())
          && this.collapsedMutationResults.equals(that.collapsedMutationResults())
          && this.originalMutationInfos.equals(that.originalMutationInfos())
          && this.stats.equals(that.stats());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the four hashes in declaration order, multiplying by 1000003 before each XOR. None of
    // these fields can be null, so no null branches are needed.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= commitTime.hashCode();
    h$ *= 1000003;
    h$ ^= collapsedMutationResults.hashCode();
    h$ *= 1000003;
    h$ ^= originalMutationInfos.hashCode();
    h$ *= 1000003;
    h$ ^= stats.hashCode();
    return h$;
  }

  @Override
  public WriteResponse.Builder toBuilder() {
    return new $AutoValue_WriteResponse.Builder(this);
  }

  static class Builder extends WriteResponse.Builder {
    private Instant commitTime;
    private ImmutableList<MutationResult> collapsedMutationResults;
    private ImmutableList<OriginalMutationInfo> originalMutationInfos;
    private WriteStats stats;
    Builder() {
    }
    /**
     * Copies all four references. The lists are immutable, so the builder and the source can share
     * them.
     */
    private Builder(WriteResponse source) {
      this.commitTime = source.commitTime();
      this.collapsedMutationResults = source.collapsedMutationResults();
      this.originalMutationInfos = source.originalMutationInfos();
      this.stats = source.stats();
    }
    @Override
    public WriteResponse.Builder commitTime(Instant commitTime) {
      if (commitTime == null) {
        throw new NullPointerException("Null commitTime");
      }
      this.commitTime = commitTime;
      return this;
    }
    @Override
    public WriteResponse.Builder collapsedMutationResults(Iterable<MutationResult> collapsedMutationResults) {
      // Makes an immutable copy of any Iterable, so later edits to the caller's collection do not
      // show up. A null argument or a null element fails immediately rather than at build.
      this.collapsedMutationResults = ImmutableList.copyOf(collapsedMutationResults);
      return this;
    }
    @Override
    public WriteResponse.Builder originalMutationInfos(ImmutableList<OriginalMutationInfo> originalMutationInfos) {
      if (originalMutationInfos == null) {
        throw new NullPointerException("Null originalMutationInfos");
      }
      this.originalMutationInfos = originalMutationInfos;
      return this;
    }
    @Override
    public WriteResponse.Builder stats(WriteStats stats) {
      if (stats == null) {
        throw new NullPointerException("Null stats");
      }
      this.stats = stats;
      return this;
    }
    @Override
    public WriteResponse build() {
      // Collects every missing name before throwing. A builder with only commitTime and stats set
      // fails with Missing required properties: collapsedMutationResults originalMutationInfos.
      if (this.commitTime == null
          || this.collapsedMutationResults == null
          || this.originalMutationInfos == null
          || this.stats == null) {
        StringBuilder missing = new StringBuilder();
        if (this.commitTime == null) {
          missing.append(" commitTime");
        }
        if (this.collapsedMutationResults == null) {
          missing.append(" collapsedMutationResults");
        }
        if (this.originalMutationInfos == null) {
          missing.append(" originalMutationInfos");
        }
        if (this.stats == null) {
          missing.append(" stats");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_WriteResponse(
          this.commitTime,
          this.collapsedMutationResults,
          this.originalMutationInfos,
          this.stats);
    }
  }

}
