/*
 * Gives the path-template type its runtime behaviour: binding values into capture and glob-capture
 * segments, reading a bound variable by name or a segment by position, slicing a path by an index
 * range, and listing its segments. register maps language function names to these implementations,
 * and the index and range lookups are groups of overloads whose annotations declare the argument
 * kinds each accepts. Index and range lookups first pass the path through flattenGlobs, so
 * positions count segments of the fully expanded path and every capture must already be bound.
 * Range bounds are resolved and checked by RangeCheckUtils.
 */
package com.google.firebase.rules.runtime.impl.types;

import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.ANY;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.INT;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.MAP;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.NULL;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.PATH_TEMPLATE;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.STRING;
import static com.google.firebase.rules.runtime.impl.types.RangeCheckUtils.checkRange;
import static com.google.firebase.rules.runtime.impl.types.RangeCheckUtils.getFromIndex;
import static com.google.firebase.rules.runtime.impl.types.RangeCheckUtils.getToIndex;
import static com.google.firebase.rules.runtime.utils.ExpressionValueUtils.getPathSegments;
import static com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase.PATH_VALUE;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInIndexFunction;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInRangeFunction;
import com.google.firebase.rules.lang.common.FunctionTemplate.PathMembers;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.impl.functions.ToString;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue.Capture;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue.GlobCapture;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValueOrBuilder;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.Map;
import java.util.Set;

/**
 * Firebase path type.
 */
public class PathType extends AbstractTypeProvider {

  public PathType() {
    super(PATH_TEMPLATE);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> builtinFunctionBuilder) {
    // Keys come from the language's function templates, so the names a rule calls (bind, index,
    // range, segments) resolve to the implementations below.
    builtinFunctionBuilder.put(PathMembers.BIND.getFunctionName(), new Bind());
    builtinFunctionBuilder.put(BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(),
        new PathBindingAtIndex());
    builtinFunctionBuilder.put(BuiltInRangeFunction.LOOKUP_RANGE.getFunctionName(),
        new PathLookupRange());
    builtinFunctionBuilder.put(PathMembers.SEGMENTS.getFunctionName(), new Segments());
  }

  /**
   * Implement path binding operator `[]`.
   */
  public static class PathBindingAtIndex extends OverloadedRuntimeFunction {
    /**
     * A string argument looks a variable up by name; an integer argument picks a segment by
     * position.
     */
    public PathBindingAtIndex() {
      super(BuiltInIndexFunction.LOOKUP_INDEX, PATH_TEMPLATE,
          new PathBindingAtStringIndex(), new PathBindingAtIntIndex());
    }
  }

  @FunctionExpects(arguments = STRING, output = ANY)
  private static class PathBindingAtStringIndex implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Output is ANY because a named capture yields a string while a named glob capture yields a
      // path.
      return ExpressionValueUtils.createResponse(
          getPathBoundVariable(
              request.getOperand().getPathValue(),
              request.getArguments(0).getStringValue(),
              request.getSourcePosition())
      );
    }
  }

  @FunctionExpects(arguments = INT, output = STRING)
  private static class PathBindingAtIntIndex implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // The index counts segments of the glob-flattened path, not of the template as written.
      return ExpressionValueUtils.createResponse(
          getPathIndexValue(
              request.getOperand().getPathValue(),
              request.getArguments(0).getIntValue(),
              request.getSourcePosition())
      );
    }
  }

  @FunctionExpects(arguments = MAP, output = PATH_TEMPLATE)
  public static class Bind extends GuardedRuntimeFunction {
    public Bind() {
      super(PathMembers.BIND, PATH_TEMPLATE);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Builds a new path by copying each segment in order and filling in bound values for
      // captures whose variable names appear in the map. For example, segments [docs, {uid}] with
      // bindings {"uid": "u1"} give [docs, {uid=u1}]. If a name occurs twice in the template, both
      // occurrences are bound.
      ExpressionPathValue inputPath = request.getOperand().getPathValue();
      ExpressionPathValue.Builder outputPath = ExpressionPathValue.newBuilder();
      Map<String, ExpressionValue> bindings = request.getArguments(0).getMapValue().getFieldsMap();
      // Tracks map keys that have not matched any segment yet; whatever is left after the loop is
      // reported as an error.
      Set<String> remainingKeys = Sets.newHashSet(bindings.keySet());
      for (ExpressionPathSegmentValue segment : inputPath.getSegmentsList()) {
        switch (segment.getKindCase()) {
          case CAPTURE: {
            Capture capture = segment.getCapture();
            String variableName = capture.getVariableName();
            if (bindings.containsKey(variableName)) {
              // For simple captures an empty string means unbound, so a non-empty value here means
              // a second binding was attempted.
              if (!capture.getBoundValue().isEmpty()) {
                throw EvaluationException.makeAlreadyBoundError(
                    request.getSourcePosition(), variableName);
              }
              // The bound value is stored as a string; an empty result is rejected because it
              // could not be told apart from an unbound capture.
              String boundValue = ToString.stringify(
                  request.getSourcePosition(), bindings.get(variableName));
              if (Strings.isNullOrEmpty(boundValue)) {
                throw EvaluationException.makeEmptyBindError(
                    request.getSourcePosition(), variableName);
              }
              outputPath.addSegments(
                  ExpressionPathSegmentValue.newBuilder().setCapture(
                      capture.toBuilder().setBoundValue(boundValue)
                  )
              );
              remainingKeys.remove(variableName);
            } else {
              outputPath.addSegments(segment);
            }
            break;
          }
          case GLOB_CAPTURE: {
            GlobCapture globCapture = segment.getGlobCapture();
            String variableName = globCapture.getVariableName();
            if (bindings.containsKey(variableName)) {
              // Glob captures hold a nested path, so presence of the field, not emptiness, marks
              // them as bound.
              if (globCapture.hasBoundValue()) {
                throw EvaluationException.makeAlreadyBoundError(
                    request.getSourcePosition(), variableName);
              }
              ExpressionValue boundValue = bindings.get(variableName);
              // Only a path value can fill a glob capture; any other kind is a type error naming
              // the kind received.
              if (!ExpressionValueUtils.isPath(boundValue)) {
                throw EvaluationException.makeTypeError(
                    request.getSourcePosition(), boundValue.getKindCase(), PATH_VALUE
                );
              }
              // Check that the input can be converted to a valid set of path segments,
              // especially path bindings.
              getPathSegments(request.getSourcePosition(), boundValue.getPathValue());
              // The whole path is kept as the glob's bound value; it is expanded into separate
              // segments only later, by flattenGlobs.
              outputPath.addSegments(
                  ExpressionPathSegmentValue.newBuilder().setGlobCapture(
                      globCapture.toBuilder().setBoundValue(boundValue.getPathValue())
                  )
              );
              remainingKeys.remove(variableName);
            } else {
              outputPath.addSegments(segment);
            }
            break;
          }

          case SIMPLE:
            outputPath.addSegments(segment);
            break;

          default:
            // An unexpected segment kind raises a plain RuntimeException rather than an
            // EvaluationException carrying a source position.
            throw new RuntimeException("Unknown path template segment: " + segment.getKindCase());
        }
      }
      // Keys that named no variable in the template fail the call; they are listed
      // comma-separated, in HashSet iteration order.
      if (!remainingKeys.isEmpty()) {
        throw EvaluationException.makeUnknownBindError(request.getSourcePosition(),
            Joiner.on(",").join(remainingKeys));
      }
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(outputPath.build())
      );
    }
  }

  @FunctionExpects(output = PATH_TEMPLATE)
  public static class Segments extends GuardedRuntimeFunction {
    public Segments() {
      super(PathMembers.SEGMENTS, PATH_TEMPLATE);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // The conversion to a segment list is done entirely by getPathSegments, given the source
      // position for error reporting.
      ExpressionPathValue inputPath = request.getOperand().getPathValue();
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              getPathSegments(request.getSourcePosition(), inputPath)
          )
      );
    }
  }

  /**
   * Given the key, find the corresponding segment and get the bound variable.
   */
  public static ExpressionValue getPathBoundVariable(
      ExpressionPathValueOrBuilder pathValue,
      String key,
      SourcePosition sourcePosition)
      throws EvaluationException {
    // Scans segments in order and returns the first variable whose name matches: a string for a
    // capture, a path for a glob capture. A matching but unbound variable throws at once instead
    // of continuing the scan, and no match at all is an undefined-property error.
    for (ExpressionPathSegmentValue segment : pathValue.getSegmentsList()) {
      switch (segment.getKindCase()) {
        case CAPTURE:
          Capture capture = segment.getCapture();
          String variableName = capture.getVariableName();
          if (variableName.equals(key)) {
            if (capture.getBoundValue().isEmpty()) {
              throw EvaluationException.makeUnboundVariableError(sourcePosition, key);
            }
            return ExpressionValueUtils.createValue(capture.getBoundValue());
          }
          break;
        case GLOB_CAPTURE:
          GlobCapture globCapture = segment.getGlobCapture();
          variableName = globCapture.getVariableName();
          if (variableName.equals(key)) {
            if (!globCapture.hasBoundValue()) {
              throw EvaluationException.makeUnboundVariableError(sourcePosition, key);
            }
            return ExpressionValueUtils.createValue(
                globCapture.getBoundValue()
            );
          }
          break;
        default:
          break;
      }
    }
    throw EvaluationException.makeUndefinedPropertyError(sourcePosition, key);
  }

  /**
   * Given the index, find the corresponding variable or raw value.
   */
  private static ExpressionValue getPathIndexValue(
      ExpressionPathValueOrBuilder pathValue,
      Long index,
      SourcePosition sourcePosition)
      throws EvaluationException {
    // Flattening first makes globs count as their expanded segments. For example, [a, {rest=[b,
    // c]}] flattens to [a, b, c], so index 2 gives "c" and index 3 is out of bounds for size 3.
    ImmutableList<ExpressionPathSegmentValue> flattenedPathValue =
        flattenGlobs(pathValue, sourcePosition);
    int size = flattenedPathValue.size();
    // The check is done on the long before intValue narrows it, so a huge or negative index cannot
    // wrap into range.
    if (index < 0 || index >= size) {
      throw EvaluationException.makeIndexOutOfBoundError(sourcePosition, index, size);
    }
    ExpressionPathSegmentValue segment = flattenedPathValue.get(index.intValue());
    // After flattening, a capture returns its bound string and a simple segment returns its text.
    switch (segment.getKindCase()) {
      case CAPTURE:
        Capture capture = segment.getCapture();

        String boundValue = capture.getBoundValue();
        if (Strings.isNullOrEmpty(boundValue)) {
          throw EvaluationException.makeUnboundVariableError(
              sourcePosition, capture.getVariableName());
        }
        return ExpressionValueUtils.createValue(boundValue);

      case SIMPLE:
        return ExpressionValueUtils.createValue(segment.getSimple());

      default:
        throw new AssertionError("unreachable");
    }
  }

  /**
   * Flattens glob variables inside an expression path value.
   */
  public static ImmutableList<ExpressionPathSegmentValue> flattenGlobs(
      ExpressionPathValueOrBuilder pathValue,
      SourcePosition sourcePosition)
      throws EvaluationException {
    // Every capture and glob capture in the path must be bound, even those outside the positions a
    // caller later reads; otherwise an unbound-variable error is thrown.
    ImmutableList.Builder<ExpressionPathSegmentValue> flattenedPathValues =
        ImmutableList.builder();
    for (ExpressionPathSegmentValue segment : pathValue.getSegmentsList()) {
      switch (segment.getKindCase()) {
        case CAPTURE:
          Capture capture = segment.getCapture();
          String boundValue = capture.getBoundValue();
          if (Strings.isNullOrEmpty(boundValue)) {
            throw EvaluationException.makeUnboundVariableError(
                sourcePosition, capture.getVariableName());
          }
          flattenedPathValues.add(segment);
          break;

        case GLOB_CAPTURE:
          GlobCapture globCapture = segment.getGlobCapture();
          if (!globCapture.hasBoundValue()) {
            throw EvaluationException.makeUnboundVariableError(
                sourcePosition, globCapture.getVariableName());
          }
          // Recursing into the bound path expands globs nested inside globs, and the same bound
          // checks apply at every level.
          flattenedPathValues.addAll(flattenGlobs(globCapture.getBoundValue(), sourcePosition));
          break;

        default:
          flattenedPathValues.add(segment);
      }
    }
    return flattenedPathValues.build();
  }

  public static class PathLookupRange extends OverloadedRuntimeFunction {
    public PathLookupRange() {
      // The four overloads cover each null/int combination of the two bounds; [null, null] returns
      // the operand without flattening it.
      super(BuiltInRangeFunction.LOOKUP_RANGE, PATH_TEMPLATE,
          new PathReference(), new PathRangeIntInt(), new PathRangeIntNull(), new PathRangeNullInt());
    }
  }

  private abstract static class PathRange implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Shared by the three overloads that take at least one integer bound; a null start becomes 0
      // and a null end becomes the flattened length.
      ImmutableList<ExpressionPathSegmentValue> flattened =
          flattenGlobs(request.getOperand().getPathValue(), request.getSourcePosition());
      int pathLength = flattened.size();

      ExpressionValue rangeStart = request.getArguments(0);
      ExpressionValue rangeEnd = request.getArguments(1);

      int fromIndex = getFromIndex(request, rangeStart, pathLength);
      int toIndex = getToIndex(request, rangeEnd, pathLength);

      // The upper bound is exclusive, so both fromIndex and toIndex - 1
      // must fall within the [0, size - 1] range.
      checkRange(request, fromIndex, pathLength);
      // With size 3, [1, 3] checks indices 1 and 2 and returns segments 1 and 2. Equal bounds such
      // as [0, 0] fail because toIndex - 1 is -1, and on an empty path every bounded range fails
      // since no index lies in [0, -1].
      checkRange(request, toIndex - 1, pathLength);

      // Both bounds can pass the checks and still be reversed: with size 3, [2, 1] checks 2 and 0,
      // then fails here.
      if (toIndex < fromIndex) {
        throw EvaluationException.makeIllegalRangeError(
            request.getSourcePosition(), fromIndex, toIndex);
      }
      // The result is a new path built from flattened segments, so any glob inside the range
      // appears as its expanded segments.
      ExpressionPathValue.Builder rangeList = ExpressionPathValue.newBuilder();

      for (int i = fromIndex; i < toIndex; i++) {
        rangeList.addSegments(flattened.get(i));
      }

      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(rangeList.build())
      );
    }
  }

  /**
   * Implements the operator [null, to].
   */
  @FunctionExpects(arguments = {NULL, INT}, output = PATH_TEMPLATE)
  private static class PathRangeNullInt extends PathRange {
    // The PathRange subclasses differ only in the argument kinds their annotation declares;
    // execute is inherited unchanged.
    private PathRangeNullInt() {
    }
  } 

  /**
   * Implements the operator [from, null].
   */
  @FunctionExpects(arguments = {INT, NULL}, output = PATH_TEMPLATE)
  private static class PathRangeIntNull extends PathRange {
    private PathRangeIntNull() {
    }
  }

  /**
   * Implements the operator [from, to].
   */
  @FunctionExpects(arguments = {INT, INT}, output = PATH_TEMPLATE)
  private static class PathRangeIntInt extends PathRange {
    private PathRangeIntInt() {}
  }

  /**
   * Implements the operator [null, null], that returns the input.
   */
  @FunctionExpects(arguments = {NULL, NULL}, output = PATH_TEMPLATE)
  private static class PathReference implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // The operand is returned as is, so glob captures stay unexpanded and unbound captures cause
      // no error.
      return ExpressionValueUtils.createResponse(request.getOperand());
    }
  }
}
