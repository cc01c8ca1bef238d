/*
 * Parses a rules path string into an ExpressionPathValue made of segments. doExecute strips one
 * leading slash, splits the rest on slashes with each piece trimmed, and passes each piece to
 * makePathSegment. That method returns either a URL-decoded literal segment or a named capture
 * written as {name}, {name=*} or {name=**}. Capture names are checked by isValidIdentifier as each
 * segment is built; validatePath rejects a name bound twice only after every segment exists. Empty
 * input, empty segments, unclosed captures, bad names and decoding failures each raise an
 * EvaluationException at the request's source position.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.common.base.Splitter;
import com.google.common.collect.Sets;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.common.UrlEncoder;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValueOrBuilder;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.Set;

/**
 * Converts a string to a path, and also decodes escaped `/` characters into literal slashes.
 */
@FunctionExpects(arguments = ExpectedExpressionKind.STRING, output = ExpectedExpressionKind.PATH_TEMPLATE)
public class Path extends GuardedRuntimeFunction {
  /**
   * Trimming turns " a / b " into the segments "a" and "b"; a piece made only of spaces trims to
   * empty and is rejected as an empty segment.
   */
  private static final Splitter SLASH_SPLITTER = Splitter.on("/").trimResults();
  private static final String TEMPLATE_CAPTURE_START = "{";
  private static final String GLOB_CAPTURE_END = "=**}";
  private static final String CAPTURE_END = "=*}";
  private static final String SIMPLE_CAPTURE_END = "}";

  public Path() {
    super(FunctionTemplate.BuiltInTypeConversionFunction.PATH);
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    String pathTemplate = request.getArguments(0).getStringValue();
    // pathTemplate keeps the untouched input for error messages, while path loses its leading
    // slash below.
    String path = pathTemplate;

    if (path.isEmpty()) {
      throw EvaluationException.makeEmptyPathError(request.getSourcePosition());
    }

    // Note: splitting "/foo/bar":
    //  guava -> ["", "foo", "bar"]
    //  apache -> ["foo", "bar"]
    if (path.startsWith("/")) {
      // Only one slash is removed, so "//a" becomes "/a", which splits into an empty first piece
      // and fails as an empty segment; a trailing slash in "a/" fails the same way.
      path = path.substring("/".length());
    }

    ExpressionPathValue.Builder value = ExpressionPathValue.newBuilder();
    // Decoding runs per piece after the split, so a slash produced by decoding stays inside its
    // segment instead of starting a new one.
    for (String segment : SLASH_SPLITTER.split(path)) {
      try {
        value.addSegments(makePathSegment(pathTemplate, request.getSourcePosition(), segment));
      } catch (UrlEncoder.UrlDecodingException e) {
        // The error carries the trimmed segment that failed and the decoder's message.
        throw EvaluationException.makeUrlDecodeError(
            request.getSourcePosition(), segment, e.getMessage());
      }
    }

    // Runs only after every segment is built, so a malformed segment is reported before any
    // duplicate-name problem.
    validatePath(request.getSourcePosition(), value);

    return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(value.build()));
  }

  private ExpressionPathSegmentValue.Builder makePathSegment(
      String pathTemplate, SourcePosition sourcePosition, String segment)
      throws UrlEncoder.UrlDecodingException, EvaluationException {
    if (segment.isEmpty()) {
      throw EvaluationException.makeEmptyPathSegmentError(sourcePosition, pathTemplate);
    }

    // Anything not opening with "{" is a literal even if it holds "}" or "=*" later, so "a}" stays
    // the literal "a}".
    if (!segment.startsWith(TEMPLATE_CAPTURE_START)) {
      return ExpressionPathSegmentValue.newBuilder().setSimple(UrlEncoder.decode(segment));
    }

    boolean glob = false;
    String identifier;
    // "{x=*}" yields capture x here. "{x=**}" skips this branch because its last three characters
    // are "**}" and becomes glob x below. "{x}" falls through to the plain "}" case. The name
    // between the brace and the suffix is trimmed, so "{ x =*}" gives "x".
    if (segment.endsWith(CAPTURE_END)) {
      identifier =
          segment
              .substring(
                  TEMPLATE_CAPTURE_START.length(), segment.length() - CAPTURE_END.length())
              .trim();
    } else if (segment.endsWith(GLOB_CAPTURE_END)) {
      identifier =
          segment
              .substring(
                  TEMPLATE_CAPTURE_START.length(), segment.length() - GLOB_CAPTURE_END.length())
              .trim();
      glob = true;
    } else if (segment.endsWith(SIMPLE_CAPTURE_END)) {
      identifier =
          segment
              .substring(
                  TEMPLATE_CAPTURE_START.length(), segment.length() - SIMPLE_CAPTURE_END.length())
              .trim();
    } else {
      // Reached for "{x" or "{x=*", where no closing brace ends the segment.
      throw EvaluationException.makeUnclosedCaptureError(sourcePosition, pathTemplate);
    }

    // An empty name, as from "{}" or "{=**}", is rejected here as well.
    if (!isValidIdentifier(identifier)) {
      throw EvaluationException.makeInvalidIdentifierError(sourcePosition, pathTemplate, identifier);
    }

    if (glob) {
      return ExpressionPathSegmentValue.newBuilder()
          .setGlobCapture(
              ExpressionPathSegmentValue.GlobCapture.newBuilder().setVariableName(identifier));
    }
    return ExpressionPathSegmentValue.newBuilder()
        .setCapture(ExpressionPathSegmentValue.Capture.newBuilder().setVariableName(identifier));
  }

  /**
   * Checks whether an identifier is non-empty, consists entirely of word characters or '$', and
   * doesn't start with a digit.
   */
  private boolean isValidIdentifier(CharSequence charSequence) {
    if (charSequence.length() == 0) {
      return false;
    }
    for (int i = 0; i < charSequence.length(); i++) {
      char c = charSequence.charAt(i);
      if (i == 0 && c >= '0' && c <= '9') {
        // Identifiers cannot start with a digit.
        return false;
      }
      // Only ASCII letters, digits, '_' and '$' pass: "a1" and "$x" are valid, "1a" fails on its
      // first character and "a-b" fails at '-'.
      if ((c < '0' || c > '9') && (c < 'a' || c > 'z') && (c < 'A' || c > 'Z') 
          && c != '_' && c != '$') {
        return false;
      }
    }
    return true;
  }

  /**
   * Capture and glob-capture names share one set, so "{a}/{a=**}" fails on its second segment with
   * a redefinition error; literal segments are never compared.
   */
  public static void validatePath(SourcePosition sourcePosition, ExpressionPathValueOrBuilder value)
      throws EvaluationException {
    Set<String> captures = Sets.newHashSet();
    for (ExpressionPathSegmentValue segment : value.getSegmentsList()) {
      switch (segment.getKindCase()) {
        case CAPTURE:
          ensureUnique(sourcePosition, captures, segment.getCapture().getVariableName());
          break;
        case GLOB_CAPTURE:
          ensureUnique(sourcePosition, captures, segment.getGlobCapture().getVariableName());
          break;
        case KIND_NOT_SET:
          // A segment with no kind set is not a user error, so it escapes as an unchecked
          // exception rather than an EvaluationException.
          throw new RuntimeException("Invalid path segment " + segment.getKindCase());
        default:
          // Only fail on collisions
      }
    }
  }

  /**
   * Records the name on first sight and throws if it is already present; every segment of one path
   * must use the same set.
   */
  private static void ensureUnique(
      SourcePosition sourcePosition, Set<String> captures, String captureName)
      throws EvaluationException {
    if (captures.contains(captureName)) {
      throw EvaluationException.makeBindRedefinitionError(sourcePosition, captureName);
    }
    captures.add(captureName);
  }
}
