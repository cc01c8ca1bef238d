/*
 * Concrete immutable Path that holds only its segment list. The nested Builder gathers segments in
 * a list builder that is created on first use, and build() freezes that builder into the value.
 * Equality and hashing depend only on the segments, so instances built in different ways compare
 * equal when their segment lists match.
 */
package com.google.firebase.rules.eventflow.client.path;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

final class AutoValue_Path extends Path {

  private final ImmutableList<CharSequence> segments;

  private AutoValue_Path(ImmutableList<CharSequence> segments) {
    this.segments = segments;
  }

  @Override
  public ImmutableList<CharSequence> segments() {
    return segments;
  }

  @Override
  public String toString() {
    return "Path{"
        + "segments=" + segments
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Path) {
      Path that = (Path) o;
      // Each element is compared with its own CharSequence equals, so a String and a StringBuilder
      // holding the same characters do not count as equal segments.
      return
          segments.equals(that.segments());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // For the empty list, whose hash is 1, the result is 1000003 ^ 1 = 1000002.
    h ^= segments.hashCode();
    return h;
  }

  static final class Builder extends Path.Builder {

    private ImmutableList.Builder<CharSequence> segments$builder;
    private ImmutableList<CharSequence> segments;

    @Override
    public ImmutableList.Builder<CharSequence> segmentsBuilder() {
      if (segments$builder == null) {
        segments$builder = ImmutableList.builder();
      }
      return segments$builder;
    }

    @Override
    public Path build() {
      // If segmentsBuilder() was never called, the path gets an empty list, so
      // Path.builder().build() yields a path with no segments.
      if (segments$builder != null) {
        segments = segments$builder.build();
      } else if (segments == null) {
        segments = ImmutableList.of();
      }
      return new AutoValue_Path(segments);
    }
  }
}
