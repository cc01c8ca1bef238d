package com.google.firebase.rules.eventflow.client.path;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.net.UrlEscapers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Path parsing utility that splits a string-representation of a path into segment and capture
 * nodes.
 *
 * <p>Parses a path per the following BNF grammar:
 *
 * <pre>{@code
 *   identifier ::= [A-Za-z0-9_]+
 *   segment ::= ( idchar | pchar )+
 *   capture ::=  '{' identifier ( '=' ( '*' | '**' ) )? '}'
 *   path ::= '/'? ( segment | capture ) ( '/' ( segment | capture ) )*
 * }</pre>
 */
public final class PathParser {

  /** Default URLDecoder for {@link PathParser.Parser#segmentDecoder}. */
  public static final Function<String, String> URL_SEGMENT_DECODER = (input) -> {
    // Decoding uses form decoding, so '+' becomes a space; a malformed escape such as "%zz" throws
    // IllegalArgumentException, which the parser reports as an error.
    try {
      return URLDecoder.decode(input, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Wraps the checked exception, which UTF-8 should never raise, so the result can still be a
      // plain Function.
      throw new IllegalArgumentException(e);
    }
  };

  /** Default URL path segment encoder, e.g. for {@link Path#toPath(Function)}. */
  public static final Function<String, String> URL_SEGMENT_ENCODER =
      UrlEscapers.urlPathSegmentEscaper()::escape;

  private PathParser() {
  }

  /**
   * Parses a path string, returning a {@link ParseResult}.
   *
   * <p>The path is decoded a path segment at a time. Given input of {@code /foo%2Fbar/baz} the
   * parser will return two path segments for {@code foo/bar}, {@code baz}.
   */
  public static ParseResult parse(CharSequence path, Function<String, String> segmentDecoder) {
    return parseInternal(path, segmentDecoder, /* whitespacesAllowed= */ false);
  }

  /**
   * Parses a path string which supports whitespaces within segments.
   *
   * <p>see {@link PathParser#parse(CharSequence, Function)}
   */
  public static ParseResult parseWithWhitespaces(CharSequence path, Function<String, String> segmentDecoder) {
    return parseInternal(path, segmentDecoder, /* whitespacesAllowed= */ true);
  }

  private static ParseResult parseInternal(CharSequence path, Function<String, String> segmentDecoder, boolean whitespacesAllowed) {
    List<ParseError> parseErrors = new ArrayList<>();
    // The channel adds to a local list, so each parse collects its own errors and nothing is
    // shared between calls.
    ErrorChannel errorChannel = (errorMessage, parseText, offset) -> {
      parseErrors.add(ParseError.create(errorMessage, parseText, offset));
    };
    // The node list is built first; errors are copied only afterwards, because parsing fills the
    // list as it runs.
    ImmutableList<PathNode> pathNodes = new Parser(path, errorChannel, segmentDecoder, whitespacesAllowed).parse();
    ImmutableList<ParseError> immutableErrors = ImmutableList.copyOf(parseErrors);
    return ParseResult.create(pathNodes, immutableErrors);
  }

  /** Describes an error encountered while parsing. */
  @AutoValue
  public abstract static class ParseError {
    /**
     * Returns an instance of the {@link ParseError} class.
     *
     * @param errorMessage The error message describing the error.
     * @param parseText Text that caused the parse error.
     * @param offset Offset, in input characters from the beginning of the input string, at which
     *                 this parsing error occurred.
     */
    public static ParseError create(String errorMessage, CharSequence parseText, int offset) {
      // The parse text is converted to String so the stored error holds a copy, not a reference to
      // the input.
      return new AutoValue_PathParser_ParseError(errorMessage, parseText.toString(), offset);
    }

    /** The error message describing the error. */
    public abstract String errorMessage();

    /** Text that caused the parse error. */
    public abstract String parseText();

    /** Offset, in input characters from the beginning of the input string, at which this parse error occurred. */
    public abstract int offset();

    @Override
    public final String toString() {
      // Formats as "[offset:text] message", for example "[3:/] Empty path segments are not
      // permitted.".
      return String.format("[%d:%s] %s", offset(), parseText(), errorMessage());
    }
  }

  /** Result of calling {@link PathParser#parse(CharSequence, Function)}. */
  @AutoValue
  public abstract static class ParseResult {
    /**
     * Returns a ParseResult instance.
     *
     * @param pathNodes {@link PathNode}s produced by parsing the input url path into components.
     * @param parseErrors {@link ParseError}s encountered while parsing.
     */
    public static ParseResult create(ImmutableList<PathNode> pathNodes,
                                     ImmutableList<ParseError> parseErrors) {
      return new AutoValue_PathParser_ParseResult(pathNodes, parseErrors);
    }

    /** {@link PathNode}s produced by parsing the input url path into components. */
    public abstract ImmutableList<PathNode> pathNodes();

    /** {@link ParseError}s encountered while parsing. */
    public abstract ImmutableList<ParseError> errors();

    /** Returns true if any of the path nodes are variable capture expressions. */
    public boolean isMatcher() {
      return !matchVariables().isEmpty();
    }

    /** Returns the names of all match variables in path order. */
    public List<String> matchVariables() {
      // Keeps the order of capture nodes; a capture with a missing identifier adds an empty name
      // here.
      return pathNodes().stream()
          .filter(node -> node instanceof CaptureNode)
          .map(node -> node.text().toString())
          .collect(Collectors.toList());
    }

    /** Returns a string listing all the errors message with error offsets. */
    public String errorMessage() {
      return errors().stream()
          .map(ParseError::toString)
          .collect(Collectors.joining("\n"));
    }
  }

  /** Represents a path part. */
  public interface PathNode {
    /** Path part text. */
    abstract CharSequence text();

    /** Offset from beginning of input at which path part started. */
    abstract int offset();
  }

  @AutoValue
  abstract static class SegmentNode implements PathNode{
    @Override
    public abstract CharSequence text();

    @Override
    public abstract int offset();

    @Override
    public final String toString() {
      return String .format("(%d:SEGMENT %s)", offset(), text());
    }

    public static SegmentNode create(CharSequence text, int offset) {
      return new AutoValue_PathParser_SegmentNode(text, offset);
    }
  }

  @AutoValue
  abstract static class CaptureNode implements PathNode {
    @Override
    public abstract CharSequence text();

    @Override
    public abstract int offset();

    public abstract boolean multiSegment();

    @Override
    public final String toString() {
      return String.format(
          "(%d:MATCH_%s %s)", offset(), multiSegment() ? "MANY" : "ANY", text());
    }

    public static CaptureNode create(CharSequence text, int offset, boolean multiSegment) {
      return new AutoValue_PathParser_CaptureNode(text, offset, multiSegment);
    }
  }

  /**
   * Path parser implementation.
   *
   * <pre>
   * segment ::= pchar+
   * path ::= segment | capture
   * </pre>
   */
  static class Parser {

    // Characters of the path syntax.
    private static final char EQUALS = '=';
    private static final char STAR = '*';
    private static final char SLASH = '/';
    private static final char LBRACKET = '{';
    private static final char RBRACKET = '}';

    /**
     * Sorted once so that binary search works; the search result is wrong if the arrays are not
     * sorted.
     */
    private static final char[] SORTED_PCHARS = sortedChars("~@#$%&.,?:;+*='[]()-");
    /**
     * Same set as above with space and tab added, used only when whitespace is allowed.
     */
    private static final char[] SORTED_PCHARS_WITH_WHITESPACE =
        sortedChars("~@#$%&.,?:;+*='[]()- \t");

    private static char[] sortedChars(String cs) {
      char[] chars = cs.toCharArray();
      Arrays.sort(chars);
      return chars;
    }

    private static final CharMatcher PCHAR = (c) -> Arrays.binarySearch(SORTED_PCHARS, c) >= 0;

    private static final CharMatcher PCHAR_WITH_WHITESPACE =
        (c) -> Arrays.binarySearch(SORTED_PCHARS_WITH_WHITESPACE, c) >= 0;

    /**
     * ASCII only; letters outside ASCII are not id characters and stop a segment.
     */
    private static final CharMatcher ID_CHAR = (c) ->
        (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || c == '_';

    private final ErrorChannel errors;
    private final CharSequence input;
    private final Function<String, String> segmentDecoder;
    private final int inputLength;
    private final boolean whitespacesAllowed;
    private int position;

    Parser(CharSequence input, ErrorChannel errors, Function<String, String> segmentDecoder) {
      this(input, errors, segmentDecoder, false);
    }

    Parser(CharSequence input, ErrorChannel errors, Function<String, String> segmentDecoder, boolean whitespacesAllowed) {
      this.position = 0;
      this.input = input;
      this.inputLength = input.length();
      this.errors = errors;
      this.segmentDecoder = segmentDecoder;
      this.whitespacesAllowed = whitespacesAllowed;
    }

    @FunctionalInterface
    private interface CharMatcher {
      boolean matches(char c);
    }

    /** Executes the parser. */
    ImmutableList<PathNode> parse() {
      CharMatcher pchar = whitespacesAllowed ? PCHAR_WITH_WHITESPACE : PCHAR;
      ImmutableList.Builder<PathNode> pathNodes = ImmutableList.builder();
      long multiSegmentMatcherCount = 0;
      // A leading '/' is optional, since at position 0 the loop runs once without one. After that,
      // every node must be preceded by '/'.
      while (!eof() && (consumeChar(SLASH) || position == 0)) {

        // Peek-ahead to ensure that the next character will let us parse a segment or capture.
        if (eof()) {
          // Reached for a trailing slash, as in "/a/", with the offset at the end of the input.
          errors.reportError(
              "Unexpected end of input at start of path segment.", "<eof>", inputLength);
          break;
        } else if (matchesChar(SLASH)) {
          // The second '/' is not consumed here; the loop condition consumes it, so "a//b" reports
          // one error and still parses b.
          errors.reportError("Empty path segments are not permitted.", "" + SLASH, position);
          continue;
        } else if (consumeChar(LBRACKET)) {
          // The position after '{' is recorded, so error offsets point at the identifier, not the
          // bracket.
          int startPos = position;
          CaptureNode captureNode = capture();
          pathNodes.add(captureNode);

          // Validate that at most one multi-segment capture expression exists in path.
          if (captureNode.multiSegment() && (multiSegmentMatcherCount += 1) > 1) {
            errors.reportError(
                "Too many multi-segment captures expressions in path.",
                captureNode.text(),
                startPos);
          }
        } else if (matchesChar(ID_CHAR) || matchesChar(pchar)) {
          pathNodes.add(segment(whitespacesAllowed));
        } else {
          // Any other character ends the loop; the check below reports the rest of the input.
          break;
        }
      }

      // Also reached when parsing stops early on an unexpected character, for example "a/b!".
      if (!eof()) {
        errors.reportError(
            "Unrecognized character(s) at end of path.", input.subSequence(position, inputLength), position);
      }

      return pathNodes.build();
    }

    private SegmentNode segment(boolean whitespacesAllowed) {
      CharMatcher pchar = whitespacesAllowed ? PCHAR_WITH_WHITESPACE : PCHAR;
      int start = position;
      // A segment consist of either a valid Identifier characters or pchars.
      while (consumeChar(ID_CHAR) || consumeChar(pchar)) {}
      String predecode = input.subSequence(start, position).toString();
      String decoded = predecode;
      try {
        // A failed decode keeps the raw text as the segment, so parsing continues and reports
        // every bad segment.
        decoded  = segmentDecoder.apply(predecode);
      } catch (IllegalArgumentException e) {
        errors.reportError("Could not URL decode path segment.", predecode, start);
      }
      return SegmentNode.create(decoded, start);
    }

    // Called when we encounter an { character.
    private CaptureNode capture() {
      // Start is the first character after '{'; it is also the node's offset.
      int start = position;
      StringBuilder variableId = new StringBuilder();

      // capture-expression ::= '{' ( Identifier ) ( '=' ( '*' | '**' ) )? '}'

      // Parse capture identifier; a missing identifier is reported as an error.
      while (consumeChar(ID_CHAR)) {}
      // An empty identifier is reported but parsing continues with an empty name, so later errors
      // are still found.
      if (start != position) {
        variableId.append(input.subSequence(start, position));
      } else {
        errors.reportError(
            "Expected variable identifier at start of capture expression.",
            currCharOrEof(),
            position);
      }

      boolean multiSegment = false;
      // Parse capture expression, e.g. =** or =*.
      if (consumeChar(EQUALS)) {
        int startPattern = position;
        int captures = 0;
        while (consumeChar(STAR)) {
          ++captures;
        }
        // For example "=***" reports an error and counts as multi-segment; "=" followed by no star
        // reports an error and counts as single-segment.
        if (captures <= 0 || captures > 2) {
          errors.reportError(
              "Invalid capture expression, expected * or **.",
              startPattern < inputLength ? String.valueOf(input.charAt(startPattern)) : "<eof>",
              startPattern);
        }
        multiSegment = captures >= 2;
      }

      // Parse end of capture expression.
      if (!matchesChar(RBRACKET)) {
        errors.reportError("Expected '}' at end of capture expression.", currCharOrEof(), position);
      } else {
        ++position;
      }

      // The StringBuilder is passed directly as the node text, so the text is the builder itself,
      // not a String copy.
      return CaptureNode.create(variableId, start, multiSegment);
    }

    /** Consumes the input if the next character is a match. */
    private boolean consumeChar(CharMatcher charMatcher) {
      // Checks eof first so that currChar is never called past the end of the input.
      if (!eof() && charMatcher.matches(currChar())) {
        ++position;
        return true;
      } else {
        return false;
      }
    }

    /** Consumes the input if the next character matches {@code c}. */
    private boolean consumeChar(char c) {
      if (!eof() && c == currChar()) {
        ++position;
        return true;
      } else {
        return false;
      }
    }

    /** Returns true if the next input character is a match. */
    private boolean matchesChar(CharMatcher charMatcher) {
      return !eof() && charMatcher.matches(currChar());
    }

    /** Returns true if the next input character matches {@code c}. */
    private boolean matchesChar(char c) {
      return !eof() && c == currChar();
    }

    private String currCharOrEof() {
      return eof() ? "<eof>" : String.valueOf(currChar());
    }

    // Note: Calling this if eof() is true will throw.
    private char currChar() {
      return input.charAt(position);
    }

    /** Returns true if there is no more input characters. */
    private boolean eof() {
      return position == inputLength;
    }

  }

}
