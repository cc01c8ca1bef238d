package com.google.firebase.rules.eventflow.client.path;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * Utility class for compiling a pattern for a specific Path. A PathPattern comprises a sequence of
 * SegmentPattern objects. A PathPattern may match an Event's Path only if that Path has the same
 * number, and type, of segments as the PathPattern has segment patterns. For example, the
 * PathPattern:
 *
 * <pre>
 *     /foo/{key1}/bar/{key2}
 * </pre>
 *
 * consists of two SegmentEquals ({@code foo} and {@code bar}) and two SegmentCaptures ({@code
 * key1} and {@code key2}.)
 *
 * <p>The PathPattern shown above may match the Event Path {@code "/foo/.json/bar/x"} but will not
 * match either {@code "foo/.json/foo/bar"} or {@code "foo/x/bar/x/x"} because those do not have
 * matching Paths. It will not match {@code "foo/.json"} because that does not have enough segments.
 *
 * <p>Use of a PathCapture allows for accessing portions of the Event Path by an identifier.
 * Captured variables are accessible in the response to an Event within the system that matches the
 * requested eventPath. In the example above, if the eventPath is "/foo/123/bar/456" then {@code
 * key1} will contain the value "123" and {@code key2} will contain the value "456".
 *
 * <p>This class can also compile PathPatterns that contain a single multi-segment capture, such as
 * {@code /{path=**}/foo/{key}}, which captures any number of segments between the segments matched
 * by the patterns before and after it.
 */
public final class PathPattern {
  /**
   * Only static factory methods are exposed; instances are never created.
   */
  private PathPattern() {}

  /**
   * Compiles a pattern and returns a PathMatcher.
   *
   * <p>Throws {@code IllegalArgumentException} if {@code pattern} is invalid.
   */
  public static PathMatcher compile(
      CharSequence pattern, Function<String, String> segmentDecoder) {
    return compileInternal(pattern, segmentDecoder, /* whitespacesAllowed= */ false);
  }

  /**
   * Compiles a pattern that can include whitespace, and returns a PathMatcher.
   *
   * <p>Throws {@code IllegalArgumentException} if {@code pattern} is invalid.
   */
  public static PathMatcher compileAllowWhitespaces(
      CharSequence pattern, Function<String, String> segmentDecoder) {
    return compileInternal(pattern, segmentDecoder, /* whitespacesAllowed= */ true);
  }

  private static PathMatcher compileInternal(
      CharSequence pattern, Function<String, String> segmentDecoder, boolean whitespacesAllowed) {
    // Rejecting an empty pattern here means the parser is never handed a zero-length input.
    Preconditions.checkArgument(
        pattern.length() > 0, "Invalid pattern. Reason: pattern must not be empty string");

    PathParser.ParseResult parseResult =
        whitespacesAllowed
            ? PathParser.parseWithWhitespaces(pattern, segmentDecoder)
            : PathParser.parse(pattern, segmentDecoder);

    // Every parse error is folded into one IllegalArgumentException message, so callers see all
    // reasons at once.
    Preconditions.checkArgument(
        parseResult.errors().isEmpty(),
        "Invalid pattern. Reason: " + parseResult.errorMessage());

    List<PathParser.PathNode> pathNodes = parseResult.pathNodes();

    Iterator<PathParser.PathNode> pathNodeIterator = pathNodes.iterator();
    List<SegmentMatcher> patterns = new ArrayList<>();

    // First parse any segments in the path prior to any multi-segment capture.
    PathParser.PathNode multiSegmentNode = compileSingleSegmentPattern(pathNodeIterator, patterns);

    // Stays -1 when there is no multi-segment capture, which selects SingleSegmentMatcher below.
    int multiSegmentPatternIndex = -1;
    if (multiSegmentNode != null) {
      // The capture's index equals the number of head patterns added so far, e.g. /a/b/{p=**}/c
      // gives index 2.
      multiSegmentPatternIndex = patterns.size();
      // Now add the multi-segment capture and scan the rest of the pattern.
      SegmentCapture segmentCapture =
          new SegmentCapture(multiSegmentNode.text(), /* multiSegment= */ true);
      patterns.add(segmentCapture);

      // A trailing multi-segment capture leaves no tail, so the second scan is skipped.
      if (pathNodeIterator.hasNext()) {
        // Now continue parsing the rest of the pattern.
        compileSingleSegmentPattern(pathNodeIterator, patterns);
      }
    }

    // If a second multi-segment capture were returned by the tail scan, the iterator would still
    // hold nodes and compilation fails here, so at most one such capture is allowed.
    Preconditions.checkState(!pathNodeIterator.hasNext(), "Could not compile path");

    return multiSegmentPatternIndex >= 0
        ? new MultiSegmentMatcher(patterns, multiSegmentPatternIndex)
        : new SingleSegmentMatcher(patterns);
  }

  /**
   * Parses a {@code pattern} that may contain single segment matchers and returns the first
   * multi-segment node encountered, if any.
   *
   * <p>The parsing state is managed through the parameters, thus this method may be used
   * sequentially on several patterns.
   */
  @Nullable
  private static PathParser.PathNode compileSingleSegmentPattern(
      Iterator<PathParser.PathNode> pathNodeIterator, List<SegmentMatcher> patterns) {
    // Stops early at the first multi-segment capture, leaving the iterator positioned just after
    // it for the caller to resume.
    while (pathNodeIterator.hasNext()) {
      PathParser.PathNode node = pathNodeIterator.next();
      if (node instanceof PathParser.SegmentNode) {
        patterns.add(new SegmentEquals(node.text()));
      } else {
        // Any node that is not a SegmentNode is treated as a CaptureNode; another node type would
        // fail this cast.
        PathParser.CaptureNode capture = (PathParser.CaptureNode) node;
        if (capture.multiSegment()) {
          return capture;
        }
        patterns.add(new SegmentCapture(node.text()));
      }
    }
    return null;
  }

  /** Returns a PathMatch object only if {@code segments} matches all of the {@code patterns}. */
  @Nullable
  private static PathMatcher.PathMatch matches(
      int segmentOffset, List<CharSequence> segments, List<SegmentMatcher> patterns) {
    // Lengths must match exactly; no segment is ever skipped or repeated.
    if (segments.size() != patterns.size()) {
      return null;
    }

    List<PathMatcher.Variable> variables = new ArrayList<>();
    for (int i = 0; i < segments.size(); ++i) {
      CharSequence segment = segments.get(i);
      SegmentMatcher pattern = patterns.get(i);
      if (!pattern.matches(segment)) {
        return null;
      }
      if (pattern.variableId() != null) {
        // Each variable records its absolute position in the full path, so tail matches pass their
        // starting offset, e.g. offset 5 for a two-pattern tail on a seven-segment path.
        variables.add(
            PathMatcher.Variable.create(
                pattern.variableId(), segmentOffset + i, Path.segment(segment)));
      }
    }

    PathMatcher.PathMatch.Builder pathMatch = PathMatcher.PathMatch.builder();
    pathMatch.variablesBuilder().addAll(variables);
    return pathMatch.build();
  }

  /** A {@code PathMatcher} for patterns without a multi-segment capture. */
  private static class SingleSegmentMatcher implements PathMatcher {

    private final List<SegmentMatcher> patterns;

    private SingleSegmentMatcher(List<SegmentMatcher> patterns) {
      this.patterns = patterns;
    }

    @Override
    @Nullable
    public PathMatch matches(Path path) {
      return PathPattern.matches(/* segmentOffset= */ 0, path.segments(), patterns);
    }
  }

  /** A {@code PathMatcher} for patterns with one multi-segment capture. */
  private static class MultiSegmentMatcher implements PathMatcher {
    private final List<SegmentMatcher> headPatterns;
    private final List<SegmentMatcher> tailPatterns;
    private final SegmentMatcher multiSegmentMatcher;
    private final List<SegmentMatcher> patterns;
    private final int multiSegmentPatternIndex;

    /**
     * The head and tail lists are views over segmentMatchers, so that list must not be modified
     * after construction.
     */
    private MultiSegmentMatcher(List<SegmentMatcher> segmentMatchers, int multiSegmentPatternIndex) {
      this.patterns = segmentMatchers;
      this.headPatterns = segmentMatchers.subList(0, multiSegmentPatternIndex);
      this.tailPatterns = segmentMatchers.subList(multiSegmentPatternIndex + 1,
          segmentMatchers.size());
      this.multiSegmentMatcher = segmentMatchers.get(multiSegmentPatternIndex);
      this.multiSegmentPatternIndex = multiSegmentPatternIndex;
    }

    @Override
    @Nullable
    public PathMatch matches(Path path) {
      List<CharSequence> segments = path.segments();
      int segmentCount = segments.size();

      int headPatternCount = headPatterns.size();
      int tailPatternCount = tailPatterns.size();

      // The multi-segment capture may take zero segments, so the path only needs as many segments
      // as the head and tail patterns together.
      if (segmentCount < headPatternCount + tailPatternCount) {
        return null;
      }

      // multiSegmentPatternIndex equals headPatternCount, so this takes exactly the head-length
      // prefix.
      PathMatch headMatch = PathPattern.matches(
          /* segmentOffset= */ 0,
          segments.subList(0, multiSegmentPatternIndex),
          headPatterns);
      if (headMatch == null) {
        return null;
      }

      PathMatch tailMatch = PathPattern.matches(
          /* segmentOffset= */ segmentCount - tailPatternCount,
          segments.subList(segmentCount - tailPatternCount, segmentCount),
          tailPatterns);
      if (tailMatch == null) {
        return null;
      }

      // The middle holds whatever lies between head and tail and may be empty, e.g. 3 segments
      // with 1 head and 2 tail patterns gives none.
      List<CharSequence> midSegments = segments.subList(headPatternCount,
          segmentCount - tailPatternCount);
      Variable midSegmentMatch = Variable.create(
          multiSegmentMatcher.variableId(), headPatternCount, Path.segments(midSegments));

      PathMatch.Builder pathMatch = PathMatch.builder();
      // Variables are ordered head, middle, tail, which follows their order in the path.
      pathMatch.variablesBuilder().addAll(headMatch.variables())
          .add(midSegmentMatch)
          .addAll(tailMatch.variables());

      return pathMatch.build();
    }

    @Override
    public String toString() {
      // Each matcher prints with a leading slash, so joining with no separator rebuilds the
      // pattern text.
      return patterns.stream().map(pattern -> pattern.toString()).collect(Collectors.joining());
    }
  }

  /**
   * An object matching a single path Segment, which may either be an exact string match or a
   * wildcard matcher (which matches every Segment).
   */
  interface SegmentMatcher {

    /** Returns name if this matches any Segment and 'null' otherwise. */
    @Nullable
    String variableId();

    /**
     * Returns true if {@code segment} matches the pattern.
     */
    boolean matches(CharSequence segment);
  }

  /** Matches any segment that is equal to the given {@code segment} String. */
  static class SegmentEquals implements SegmentMatcher {
    private final String segment;

    SegmentEquals(CharSequence segment) {
      this.segment = segment.toString();
    }

    @Override
    @Nullable
    public String variableId() {
      return null;
    }

    @Override
    public boolean matches(CharSequence inputSegment) {
      // Comparison is exact and case-sensitive against the already decoded segment text.
      return segment.contentEquals(inputSegment);
    }

    @Override
    public String toString() {
      return "/" + segment;
    }
  }

  /**
   * Matches any Segment.
   *
   * <p>This matcher may bind the matched value to a variable
   * ({@code segment capture}.) The name of that variable is variable ID passed into its
   * constructor.
   */
  static class SegmentCapture implements SegmentMatcher {

    private final String variableId;
    private final boolean multiSegment;

    SegmentCapture(CharSequence variableId) {
      this(variableId, /* multiSegment= */ false);
    }

    SegmentCapture(CharSequence variableId, boolean multiSegment) {
      this.variableId = variableId.toString();
      this.multiSegment = multiSegment;
    }

    @Override
    public String variableId() {
      return variableId;
    }

    @Override
    public boolean matches(CharSequence segment) {
      // Accepts every segment, including an empty one; only the segment count limits a match.
      return true;
    }

    @Override
    public String toString() {
      return multiSegment ? "/{" + variableId() + "=**}" : "/{" + variableId() + "}";
    }
  }
}
