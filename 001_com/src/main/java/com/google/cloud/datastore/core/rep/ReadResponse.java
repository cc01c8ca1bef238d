package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Results of a batch read and the time they were read at. inOrder says whether results line up
 * with the request's keys by position.
 */
@AutoValue
public abstract class ReadResponse {

  @Nullable
  public abstract Instant readTime();

  public abstract ImmutableList<ReadResult> results();

  public abstract boolean inOrder();

  /**
   * Returns an ordered ReadResponse which means the user can rely on the results are read in
   * the same order of the keys.
   */
  public static ReadResponse createInOrder(
      @Nullable Instant readTime, List<ReadResult> results) {
    // Only this factory sets inOrder. A caller may then pair results[i] with keys[i].
    return new AutoValue_ReadResponse(
        readTime, ImmutableList.copyOf(results), true);
  }

  /**
   * Returns an unordered ReadResponse the user will need to reorder the results based on the
   * original array of keys in the Read request.
   */
  public static ReadResponse create(
      @Nullable Instant readTime, List<ReadResult> results) {
    // Results may come in any order. Match them to keys through ReadResult.entityRef().
    return new AutoValue_ReadResponse(
        readTime, ImmutableList.copyOf(results), false);
  }

  /**
   * Creates a new unordered read response.
   */
  public static ReadResponse create(Instant readTime, ReadResult... results) {
    // Same as the list overload, with the results given inline.
    return new AutoValue_ReadResponse(readTime, ImmutableList.copyOf(results), false);
  }
}
