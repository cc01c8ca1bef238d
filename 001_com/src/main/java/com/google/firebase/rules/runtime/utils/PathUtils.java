/*
 * Converts between slash-separated path strings and ExpressionPathValue messages made of simple,
 * capture and glob segments. Parsing strips one leading slash, splits on '/', rejects an empty
 * path or an empty segment, can URL-decode each segment, and then feeds the segments to Builder.
 * Printing reverses this: simple segments are URL-encoded, captures print as * and globs as **.
 * Bad input is reported as IllegalArgumentException, which the isValid checks turn into false.
 */
package com.google.firebase.rules.runtime.utils;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.firebase.rules.lang.common.UrlEncoder;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;

import javax.annotation.Nullable;

/**
 * A utility library to manipulate path values.
 *
 * <p>This set of helper methods take and return instances of {@link ExpressionPathValue}.
 */
public final class PathUtils {

  @VisibleForTesting
  public static ExpressionPathValue parseForTesting(String pathString) {
    // Unlike parse, this always URL-decodes and treats a bare * or ** segment as a capture or a
    // glob. The switch matches the raw segment before decoding.
    pathString = sanitizePath(pathString);

    Builder builder = new Builder();
    for (String segment : SEGMENT_SPLITTER.split(pathString)) {
      // For example "/a//b" splits into a, an empty string and b, and the empty middle segment
      // fails here; a trailing slash fails the same way.
      Preconditions.checkArgument(!Strings.isNullOrEmpty(segment), "Path segment cannot be empty");

      switch (segment) {
        // Check which kind of segment this is.
        case "*":
          builder.appendCapture();
          break;
        case "**":
          builder.appendGlob();
          break;
        // Everything else is simple.
        default:
          try {
            builder.appendSegment(UrlEncoder.decode(segment));
          } catch (UrlEncoder.UrlDecodingException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
          }
          break;
      }
    }
    return builder.build();
  }

  public static boolean isValidNonEncodedPathString(String pathString) {
    return isValidPathString(pathString, false);
  }

  public static boolean isValidEncodedPathString(String pathString) {
    return isValidPathString(pathString, true);
  }

  /**
   * Valid means parse returns normally. A null string makes checkNotNull throw
   * NullPointerException, which is not caught here.
   */
  private static boolean isValidPathString(String pathString, boolean urlDecode) {
    try {
      PathUtils.parse(pathString, urlDecode);
    } catch (IllegalArgumentException e) {
      return false;
    }
    return true;
  }

  public static ExpressionPathValue parseRaw(String pathString) {
    return parse(pathString, false);
  }

  public static ExpressionPathValue parse(String pathString) {
    return parse(pathString, true);
  }

  /**
   * With urlDecode false the raw segment text is kept. Either way every segment becomes simple, so
   * * and ** are not read as captures here.
   */
  public static ExpressionPathValue parse(String pathString, boolean urlDecode) {
    pathString = sanitizePath(Preconditions.checkNotNull(pathString));

    Builder builder = new Builder();
    for (String pathSegment : SEGMENT_SPLITTER.split(pathString)) {
      Preconditions.checkArgument(!Strings.isNullOrEmpty(pathSegment), "Path segment cannot be empty");
      if (urlDecode) {
        try {
          pathSegment = UrlEncoder.decode(pathSegment);
        } catch (UrlEncoder.UrlDecodingException e) {
          // Rewrapping as IllegalArgumentException lets isValidPathString catch one exception type
          // for empty paths and badly encoded ones alike.
          throw new IllegalArgumentException(e.getMessage(), e);
        }
      }
      builder.appendSegment(pathSegment);
    }
    return builder.build();
  }

  /**
   * Utility method for printing a path.
   */
  @Nullable
  public static String toString(@Nullable ExpressionPathValue path) {
    if (path == null) {
      return null;
    }
    // Every result starts with a slash, so a path with no segments prints as "/", a string that
    // parse rejects as empty.
    return SLASH + SEGMENT_JOINER.join(
        Iterables.transform(path.getSegmentsList(), TRANSFORM_SEGMENT));
  }

  /**
   * Utility method for printing a path segment.
   */
  @Nullable
  public static String toString(@Nullable ExpressionPathSegmentValue segmentValue) {
    if (segmentValue == null) {
      return null;
    }
    switch (segmentValue.getKindCase()) {
      case SIMPLE:
        // URL-encoding here mirrors the decoding done in parse.
        return UrlEncoder.encode(segmentValue.getSimple());
      case CAPTURE:
        return CAPTURE_PATTERN;
      case GLOB_CAPTURE:
        return GLOB_PATTERN;
      default:
    }
    return null;
  }

  /**
   * Returns a fluent builder for creating new paths.
   */
  public static Builder pathBuilder() {
    return new Builder();
  }

  /**
   * Returns a fluent builder for deriving new path values from an existing path.
   */
  public static Builder pathBuilder(ExpressionPathValue pathValue) {
    return new Builder(pathValue);
  }

  public static ExpressionPathValue removeNonSimpleSegments(ExpressionPathValue pathValue) {
    Builder pathBuilder = pathBuilder();
    pathValue.getSegmentsList().stream()
        .filter(it -> it.getKindCase().equals(ExpressionPathSegmentValue.KindCase.SIMPLE))
        .forEach(it -> pathBuilder.appendSegment(it.getSimple()));
    return pathBuilder.build();
  }

  /**
   * Strips a leading forward slash from the path string and checks that the rest is non-empty.
   *
   * <p>For example, this method will translate:
   * <li>/some/path => some/path
   * <li>some/other/path => some/other/path
   */
  private static String sanitizePath(String pathString) {
    // Only one leading slash is removed, so "//a" leaves "/a", whose first segment is empty and is
    // rejected later by the segment check.
    if (pathString.startsWith(SLASH)) {
      pathString = pathString.substring(SLASH.length());
    }
    Preconditions.checkArgument(!Strings.isNullOrEmpty(pathString), "Path cannot be empty");
    return pathString;
  }

  public static final String SLASH = "/";

  private static final String CAPTURE_PATTERN = "*";
  private static final String GLOB_PATTERN = "**";

  private static final ExpressionPathSegmentValue CAPTURE =
      ExpressionPathSegmentValue.newBuilder()
          .setCapture(ExpressionPathSegmentValue.Capture
              .getDefaultInstance())
          .build();

  private static final ExpressionPathSegmentValue GLOB =
      ExpressionPathSegmentValue.newBuilder()
          .setGlobCapture(ExpressionPathSegmentValue.GlobCapture
              .getDefaultInstance())
          .build();

  private static final TransformPathSegment TRANSFORM_SEGMENT = new TransformPathSegment();

  private static final Splitter SEGMENT_SPLITTER = Splitter.on('/');

  private static final Joiner SEGMENT_JOINER = Joiner.on('/');

  /**
   * A Guava transformer for turning {@link ExpressionPathSegmentValue} instances into strings.
   */
  private static class TransformPathSegment
      implements Function<ExpressionPathSegmentValue, String> {

    @Override
    @Nullable
    public String apply(@Nullable ExpressionPathSegmentValue input) {
      return PathUtils.toString(input);
    }
  }

  /**
   * A fluent builder for generating {@link ExpressionPathValue} instances.
   */
  public static class Builder {

    private final ImmutableList.Builder<ExpressionPathSegmentValue> parts =
        ImmutableList.builder();
    private boolean globAdded;

    private Builder() {
    }

    /**
     * Copying through append means the glob rule also covers the copied segments and any appended
     * later.
     */
    private Builder(ExpressionPathValue pathValue) {
      for (ExpressionPathSegmentValue segmentValue : pathValue.getSegmentsList()) {
        append(segmentValue);
      }
    }

    public Builder appendCapture() {
      return append(CAPTURE);
    }

    public Builder appendGlob() {
      return append(GLOB);
    }

    public Builder appendSegment(String part) {
      return append(ExpressionPathSegmentValue.newBuilder()
          .setSimple(part)
          .build());
    }

    private Builder append(ExpressionPathSegmentValue part) {
      // The check runs before the flag is set, so the first glob passes and a second glob throws
      // IllegalArgumentException.
      if (part.hasGlobCapture()) {
        checkContainsGlobSegment();
        globAdded = true;
      }
      parts.add(part);
      return this;
    }

    private void checkContainsGlobSegment() {
      Preconditions.checkArgument(!globAdded, "Cannot add a path segment after a glob (**) match.");
    }

    /**
     * Build the desired {@link ExpressionPathValue} instance.
     */
    public ExpressionPathValue build() {
      // parts.build() takes a snapshot of the segments so far, so the builder can still be
      // appended to and built again.
      return ExpressionPathValue.newBuilder()
          .addAllSegments(parts.build())
          .build();
    }
  }

  private PathUtils() {
  }
}
