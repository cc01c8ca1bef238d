/*
 * Immutable state of a write stream: its ref, whose version is the stream's current version; the
 * version it was created at; responses keyed by the version they were stored at; and the versions
 * where resumes began. Each change returns a new instance through create, so callers must keep the
 * returned value.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

@AutoValue
public abstract class WriteStream {

  public abstract WriteStreamRef ref();

  /**
   * The version that this stream was created at.
  */
  public abstract long createdVersion();

  public abstract ImmutableMap<Long, WriteResponse> writeResults();

  /**
   * A list of versions that a resume was started at.
  */
  public abstract ImmutableSet<Long> resumeVersions();

  public static WriteStream create(WriteStreamRef ref, long createdVersion,
      Map<Long, WriteResponse> results, Set<Long> resumeVersions) {
    return new AutoValue_WriteStream(ref, createdVersion,
        ImmutableMap.copyOf(results), ImmutableSet.copyOf(resumeVersions));
  }

  public boolean hasVersion(long version) {
    // True if the version is the current one, has a stored response, or is a resume point.
    return ref().version() == version
        || writeResults().containsKey(version)
        || resumeVersions().contains(version);
  }

  /**
   * Drops responses and resume versions below ackVersion and keeps those at or above it. With
   * responses at 3, 4 and 5, acknowledge(4) keeps 4 and 5.
   */
  public WriteStream acknowledge(long ackVersion) {
    ImmutableMap.Builder<Long, WriteResponse> unackResults = ImmutableMap.builder();
    for (Map.Entry<Long, WriteResponse> result : writeResults().entrySet()) {
      if (result.getKey() >= ackVersion) {
        unackResults.put(result);
      }
    }

    ImmutableSet.Builder<Long> unackResumeVersions = ImmutableSet.builder();
    for (Long resumeVersion : resumeVersions()) {
      if (resumeVersion >= ackVersion) {
        unackResumeVersions.add(resumeVersion);
      }
    }

    return create(ref(), createdVersion(), unackResults.buildOrThrow(), unackResumeVersions.build());
  }

  public WriteStream add(WriteResponse response) {
    ImmutableMap.Builder<Long, WriteResponse> builder = ImmutableMap.builder();
    builder.putAll(writeResults());
    // Stores the response under the current ref version. buildOrThrow throws
    // IllegalArgumentException if a response already exists at that version, so atVersion must
    // move the ref before a second add.
    builder.put(ref().version(), response);
    return create(ref(), createdVersion(), builder.buildOrThrow(), resumeVersions());
  }

  public WriteStream markResume() {
    ImmutableSet.Builder<Long> resumeVersionsBuilder = ImmutableSet.builder();
    resumeVersionsBuilder.addAll(resumeVersions());
    // The set builder drops duplicates, so marking a resume twice at one version leaves a single
    // entry.
    resumeVersionsBuilder.add(ref().version());
    return create(ref(), createdVersion(), writeResults(), resumeVersionsBuilder.build());
  }

  public WriteStream atVersion(long version) {
    // Only the ref's version changes; stored responses and resume versions carry over.
    return create(ref().atVersion(version), createdVersion(), writeResults(), resumeVersions());
  }
}
