package com.google.firebase.rules.eventflow.client.path;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Representation of a path (ex. /foo/bar).
 */
@AutoValue
public abstract class Path {
  /** Path segments. */
  public abstract ImmutableList<CharSequence> segments();

  /** Encodes each segment with the given encoder and joins them with '/'. */
  public String toPath(Function<String, String> segmentEncoder) {
    // An empty path becomes the empty string, with no leading '/'; a path of segments a and b
    // gives "a/b".
    return segments().stream()
        .map(segment -> segment.toString())
        .map(segmentEncoder)
        .collect(Collectors.joining("/"));
  }

  /** Returns an empty {@link Builder} for the {@link Path} type. */
  public static Builder builder() {
    return new AutoValue_Path.Builder();
  }

  /** Returns a path with one segment; equivalent to {@link Path#segments(Iterable)} for list of size 1. */
  public static Path segment(CharSequence segment) {
    Builder builder = builder();
    builder.segmentsBuilder().add(segment);
    return builder.build();
  }

  /** Returns a path with the given segments; equivalent to {@link Path#segment(CharSequence)} for list of size 1. */
  public static Path segments(Iterable<? extends CharSequence> segments) {
    Builder builder = builder();
    builder.segmentsBuilder().addAll(segments);
    return builder.build();
  }

  /** Constructs a path by parsing a URL path using the given segment decoder. */
  public static Path parse(CharSequence urlPath, Function<String, String> segmentDecoder) {
    return parseInternal(urlPath, segmentDecoder, /* whitespacesAllowed= */ false);
  }

  /**
   * Constructs a path by parsing a URL path using the given segment decoder. Permits whitespaces
   * as part of the path.
   */
  public static Path parseWithWhitespaces(CharSequence urlPath, Function<String, String> segmentDecoder) {
    return parseInternal(urlPath, segmentDecoder, /* whitespacesAllowed= */ true);
  }

  private static Path parseInternal(CharSequence urlPath, Function<String, String> segmentDecoder, boolean whitespacesAllowed) {
    PathParser.ParseResult parseResult = whitespacesAllowed ?
        PathParser.parseWithWhitespaces(urlPath, segmentDecoder) :
        PathParser.parse(urlPath, segmentDecoder);
    // Fails for any capture such as {id}, even when parsing reported no other errors.
    Preconditions.checkArgument(!parseResult.isMatcher(), "Match expressions are not permitted within path values.");
    // Every collected error is included in the exception message, one per line.
    Preconditions.checkArgument(parseResult.errors().isEmpty(), "Errors parsing path:\n" + parseResult.errorMessage());
    Builder path = builder();
    // Stores the decoded node text; if decoding fails, the raw segment text is stored but the
    // error check above has already rejected the path.
    parseResult.pathNodes().stream().forEach(node -> path.segmentsBuilder().add(node.text()));
    return path.build();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    /**
     * Path segments.
     *
     * <p>A {@link Builder} of {@link ImmutableList} is automatically generated for it.
     */
    public abstract ImmutableList.Builder<CharSequence> segmentsBuilder();

    /** Builds an instance of {@link Path}. */
    public abstract Path build();
  }
}
