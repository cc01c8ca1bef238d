/*
 * Converts Java, protobuf and JSON values into the rules runtime's ExpressionValue messages,
 * unwraps them again, builds path values from segments and tests value kinds during evaluation.
 * The public createValue(Object) dispatches on the runtime type to private typed overloads, and
 * the collection overloads call back into it, so nested lists, sets, maps and protobuf Struct or
 * Value trees become nested ExpressionValues. Small integers, booleans and null come from shared
 * prebuilt instances. getPathSegments flattens a path value into plain strings and fails on
 * unbound captures; segmentsToPathExpressions builds a path from plain strings.
 */
package com.google.firebase.rules.runtime.utils;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapDiffValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionSetValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.Undefined;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.gson.JsonElement;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;
import com.google.protobuf.ListValue;
import com.google.protobuf.NullValue;
import com.google.protobuf.Struct;
import com.google.protobuf.Timestamp;
import com.google.protobuf.Value;
import com.google.type.LatLng;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Utility methods for constructing {@link ExpressionValue} values.
 */
public class ExpressionValueUtils {

  /**
   * Undefined value with no source position or cause message set, so an EvaluationException built
   * from it by propagateUndefined carries default field values.
   */
  public static final ExpressionValue UNSATISFIED_CONSTRAINT = ExpressionValue.newBuilder()
      .setUndefined(Undefined.getDefaultInstance()).build();
  public static final ExpressionValue NULL =
      ExpressionValue.newBuilder().setNullValue(NullValue.NULL_VALUE).build();

  public static final ExpressionValue TRUE =
      ExpressionValue.newBuilder().setBoolValue(true).build();

  public static final ExpressionValue FALSE =
      ExpressionValue.newBuilder().setBoolValue(false).build();

  /** Pre-built integer values for the range [LOW, HIGH]. */
  private static class IntegerCache {

    static final int LOW = -128;
    static final int HIGH = 127;

    /**
     * Index k holds the int value LOW + k, which gives 256 entries: index 0 is -128, index 128 is
     * 0 and index 255 is 127.
     */
    static final ExpressionValue[] cache = new ExpressionValue[HIGH - LOW + 1];

    static {
      // j starts at LOW and rises in step with k, so the array is filled in ascending value order.
      int j = LOW;
      for (int k = 0; k < cache.length; k++) {
        cache[k] = ExpressionValue.newBuilder().setIntValue(j++).build();
      }
    }
  }

  /**
   * Values in [-128, 127] return a shared instance, which works because built protobuf messages
   * are immutable; any other value gets a freshly built message.
   */
  public static ExpressionValue createValue(long value) {
    // Update IntegerCache changes accordingly.
    if (value >= IntegerCache.LOW && value <= IntegerCache.HIGH) {
      // Offsets by -LOW (128) to turn the value into an array index, e.g. -5 maps to 123 and 127
      // maps to 255.
      return IntegerCache.cache[(int) value + (-IntegerCache.LOW)];
    }
    return ExpressionValue.newBuilder().setIntValue(value).build();
  }

  public static ExpressionValue createValue(double value) {
    return ExpressionValue.newBuilder().setFloatValue(value).build();
  }

  public static ExpressionValue createValue(boolean value) {
    // Always returns one of the two shared constants, so a boolean never allocates a message.
    return value ? TRUE : FALSE;
  }

  private static ExpressionValue createValue(String value) {
    return ExpressionValue.newBuilder().setStringValue(value).build();
  }

  private static ExpressionValue createValue(ByteString value) {
    return ExpressionValue.newBuilder().setBytesValue(value).build();
  }

  private static ExpressionValue createValue(Duration value) {
    return ExpressionValue.newBuilder().setDurationValue(value).build();
  }

  private static ExpressionValue createValue(LatLng value) {
    return ExpressionValue.newBuilder().setLatlngValue(value).build();
  }

  private static ExpressionValue createValue(Timestamp value) {
    return ExpressionValue.newBuilder().setTimestampValue(value).build();
  }

  /**
   * Each element goes back through createValue(Object), so elements of any supported type convert,
   * and one unsupported element throws IllegalArgumentException and abandons the whole list.
   */
  private static ExpressionValue createValue(List<?> value) {
    ExpressionListValue.Builder listBuilder = ExpressionListValue.newBuilder();
    for (Object v : value) {
      listBuilder.addValues(createValue(v));
    }
    return ExpressionValue.newBuilder().setListValue(listBuilder).build();
  }

  /**
   * Values are added in the set's iteration order, which becomes the order of the repeated field.
   */
  private static ExpressionValue createValue(Set<?> value) {
    ExpressionSetValue.Builder setBuilder = ExpressionSetValue.newBuilder();
    for (Object v : value) {
      setBuilder.addValues(createValue(v));
    }
    return ExpressionValue.newBuilder().setSetValue(setBuilder).build();
  }

  /**
   * Keys are stringified with toString before insertion, so keys such as Integer 1 and String "1"
   * collide, and the entry iterated last wins because HashMap.put overwrites.
   */
  private static ExpressionValue createValue(Map<?, ?> valueMap) {
    Map<String, ExpressionValue> exprValueMap = Maps.newHashMap();
    for (Map.Entry<?, ?> value : valueMap.entrySet()) {
      // Keys are converted to their string form.
      Object key = value.getKey();
      if (key != null) {
        key = key.toString();
      }
      exprValueMap.put((String) key, createValue(value.getValue()));
    }

    ExpressionMapValue.Builder mapBuilder = ExpressionMapValue.newBuilder();
    mapBuilder.putAllFields(exprValueMap);
    return ExpressionValue.newBuilder().setMapValue(mapBuilder).build();
  }

  /**
   * Converts a protobuf Struct Value; the default branch covers any kind with no case here, such
   * as a Value with no kind set.
   */
  private static ExpressionValue createValue(Value value) {
    switch (value.getKindCase()) {
      case BOOL_VALUE:
        return createValue(value.getBoolValue());
      case LIST_VALUE:
        return createValue(value.getListValue());
      case NUMBER_VALUE:
        // Struct numbers are always doubles, so a number equal to itself after a round trip
        // through long becomes an int: 3.0 gives int 3, while 3.5 gives 3, which differs, so it
        // stays float; NaN and infinity also stay float.
        boolean isIntLike = value.getNumberValue() == (long) value.getNumberValue();
        if (isIntLike) {
          return createValue((long) value.getNumberValue());
        } else {
          return createValue(value.getNumberValue());
        }
      case STRING_VALUE:
        return createValue(value.getStringValue());
      case STRUCT_VALUE:
        return createValue(value.getStructValue());
      case NULL_VALUE:
        return NULL;
      default:
        throw new IllegalArgumentException(
            "Parameter 'value' cannot be converted to an ExpressionValue.");
    }
  }

  /**
   * Delegates to the List overload, which converts each element Value.
   */
  private static ExpressionValue createValue(ListValue value) {
    return createValue(value.getValuesList());
  }

  /**
   * Struct field keys are already strings, so the Map overload keeps them unchanged.
   */
  private static ExpressionValue createValue(Struct value) {
    return createValue(value.getFieldsMap());
  }

  /**
   * Creates an {@link ExpressionValue} object based on the data type of the parameter. This method
   * only supports the basic data types in Firebase Rules and protos.
   *
   * @param value the object to convert. It should be a subtype of one of the {@code values} in
   *     {@link ExpressionValue.KindCase}, or a simple primitive type
   * @return an {@link ExpressionValue} what the parameter represents
   * @throws IllegalArgumentException iff parameter {@code value}'s data type does not map to a
   *     {@code values} in {@link ExpressionValue.KindCase}, or a simple primitive type
   */
  public static ExpressionValue createValue(Object value) {
    // An existing ExpressionValue is returned as is, not copied or rewrapped.
    if (value instanceof ExpressionValue) {
      return (ExpressionValue) value;
    }

    // Double and Float are tested before the general Number case so they stay floating point;
    // every other Number goes through longValue, so a BigDecimal of 2.7 becomes int 2.
    if (value instanceof Double || value instanceof Float) {
      return createValue(((Number) value).doubleValue());
    }

    if (value instanceof Number) {
      return createValue(((Number) value).longValue());
    }

    // Any CharSequence, such as a StringBuilder, is stored as its toString text.
    if (value instanceof CharSequence) {
      return createValue(value.toString());
    }

    if (value instanceof ByteString) {
      return createValue((ByteString) value);
    }

    if (value instanceof Boolean) {
      return createValue(((Boolean) value).booleanValue());
    }

    if (value instanceof Duration) {
      return createValue((Duration) value);
    }

    if (value instanceof Timestamp) {
      return createValue((Timestamp) value);
    }

    if (value instanceof LatLng) {
      return createValue((LatLng) value);
    }

    // Payload message types that are already built are wrapped directly into the matching field
    // without converting their contents.
    if (value instanceof ExpressionListValue) {
      return ExpressionValue.newBuilder().setListValue((ExpressionListValue) value).build();
    }

    if (value instanceof ExpressionPathValue) {
      return ExpressionValue.newBuilder().setPathValue((ExpressionPathValue) value).build();
    }

    if (value instanceof ExpressionMapValue) {
      return ExpressionValue.newBuilder().setMapValue((ExpressionMapValue) value).build();
    }

    if (value instanceof ExpressionMapDiffValue) {
      return ExpressionValue.newBuilder().setMapDiffValue((ExpressionMapDiffValue) value).build();
    }

    // Raw-typed casts route plain Java collections to the recursive overloads above.
    if (value instanceof List) {
      return createValue((List) value);
    }

    if (value instanceof Set) {
      return createValue((Set) value);
    }

    if (value instanceof Map) {
      return createValue((Map) value);
    }

    // Special cases for protobuf in Struct.java and JSON object mapping on a plain map.
    if (value instanceof Value) {
      return createValue((Value) value);
    }
    if (value instanceof ListValue) {
      return createValue((ListValue) value);
    }
    if (value instanceof Struct) {
      return createValue((Struct) value);
    }

    if (value instanceof ConstraintValue) {
      return ExpressionValue.newBuilder().setConstraintValue((ConstraintValue) value).build();
    }

    // null reaches this point because every instanceof test above is false for null; the protobuf
    // NullValue enum also maps to the shared NULL constant.
    if (value == null || value instanceof NullValue) {
      return NULL;
    }

    if (value instanceof JsonElement) {
      return JsonUtils.getExpressionValue((JsonElement) value);
    }

    // The message embeds the value's toString to show which input failed.
    throw new IllegalArgumentException(
        String.format("Parameter '%s' cannot be converted to an ExpressionValue.", value));
  }

  public static ExecutionResponse createResponse(ExpressionValue value) {
    return ExecutionResponse.newBuilder().setValue(value).build();
  }

  /**
   * Segments are appended in iteration order, and that order is the path order.
   */
  public static ExpressionValue path(Iterable<? extends ExpressionPathSegmentValue> segments) {
    return ExpressionValue.newBuilder().setPathValue(
        ExpressionPathValue.newBuilder().addAllSegments(segments)).build();
  }

  /**
   * Copies the varargs into an ImmutableList, which rejects null elements with a
   * NullPointerException.
   */
  public static ExpressionValue path(ExpressionPathSegmentValue... segments) {
    return path(ImmutableList.copyOf(segments));
  }

  public static ExpressionPathSegmentValue simpleSegment(String value) {
    return ExpressionPathSegmentValue.newBuilder().setSimple(value).build();
  }

  /**
   * Sets only the variable name, so getPathSegments reports this segment as an unbound variable.
   */
  public static ExpressionPathSegmentValue unboundCaptureSegment(String variableName) {
    return ExpressionPathSegmentValue.newBuilder()
        .setCapture(ExpressionPathSegmentValue.Capture.newBuilder()
            .setVariableName(variableName)).build();
  }

  /**
   * getPathSegments emits the bound string as exactly one segment.
   */
  public static ExpressionPathSegmentValue boundCaptureSegment(
      String variableName, String boundValue) {
    return ExpressionPathSegmentValue.newBuilder()
        .setCapture(ExpressionPathSegmentValue.Capture.newBuilder()
            .setVariableName(variableName).setBoundValue(boundValue)).build();
  }

  /**
   * With no bound path, getPathSegments throws an unbound-variable error for this segment.
   */
  public static ExpressionPathSegmentValue unboundGlobSegment(String variableName) {
    return ExpressionPathSegmentValue.newBuilder()
        .setGlobCapture(ExpressionPathSegmentValue.GlobCapture.newBuilder()
            .setVariableName(variableName)).build();
  }

  /**
   * The bound path may hold many segments; getPathSegments splices all of them in place of this
   * one.
   */
  public static ExpressionPathSegmentValue boundGlobSegment(
      String variableName, ExpressionPathValue boundValue) {
    return ExpressionPathSegmentValue.newBuilder()
        .setGlobCapture(ExpressionPathSegmentValue.GlobCapture.newBuilder()
            .setVariableName(variableName).setBoundValue(boundValue)).build();
  }

  /**
   * Takes the path payload of a value such as one built by path(...) and binds it.
   */
  public static ExpressionPathSegmentValue boundGlobSegment(
      String variableName, ExpressionValue boundValue) {
    return boundGlobSegment(variableName, boundValue.getPathValue());
  }

  /**
   * Iterables.transform is a lazy view; addAllValues consumes it here, so the transformer runs
   * once per element during this call.
   */
  public static <T> ExpressionValue transformList(List<T> list,
      Function<T, ExpressionValue> transformer) {
    ExpressionListValue.Builder listValueBuilder = ExpressionListValue.newBuilder();
    listValueBuilder.addAllValues(Iterables.transform(list, transformer));
    return ExpressionValue.newBuilder().setListValue(listValueBuilder).build();
  }


  /**
   * Extracts a native Java object from its type-erased ExpressionValue.
   */
  @Nullable
  public static Object getObjectValue(ExpressionValue value) {
    // Numeric kinds come back boxed as Long or Double, collection kinds as their payload messages
    // rather than Java collections, and NULL_VALUE as Java null; any kind without a case here,
    // such as path, constraint or undefined, returns the ExpressionValue itself.
    switch (value.getKindCase()) {
      case BOOL_VALUE:
        return value.getBoolValue();
      case DURATION_VALUE:
        return value.getDurationValue();
      case FLOAT_VALUE:
        return value.getFloatValue();
      case INT_VALUE:
        return value.getIntValue();
      case LATLNG_VALUE:
        return value.getLatlngValue();
      case LIST_VALUE:
        return value.getListValue();
      case MAP_VALUE:
        return value.getMapValue();
      case SET_VALUE:
        return value.getSetValue();
      case MAP_DIFF_VALUE:
        return value.getMapDiffValue();
      case NULL_VALUE:
        return null;
      case STRING_VALUE:
        return value.getStringValue();
      case BYTES_VALUE:
        return value.getBytesValue();
      case TIMESTAMP_VALUE:
        return value.getTimestampValue();
      default:
        return value;
    }
  }

  /**
   * Unlike the other kind checks, this one accepts a Java null and treats it as null; the others
   * dereference their argument.
   */
  public static boolean isNull(ExpressionValue value) {
    return value == null || value.getKindCase() == ExpressionValue.KindCase.NULL_VALUE;
  }

  public static boolean isFloat(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.FLOAT_VALUE;
  }

  public static boolean isInt(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.INT_VALUE;
  }

  public static boolean isList(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.LIST_VALUE;
  }

  public static boolean isPath(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.PATH_VALUE;
  }

  public static boolean isMap(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.MAP_VALUE;
  }

  public static boolean isConstraint(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.CONSTRAINT_VALUE;
  }

  public static boolean isString(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.STRING_VALUE;
  }

  public static boolean isBool(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.BOOL_VALUE;
  }

  public static boolean isUndefined(ExpressionValue value) {
    return value.getKindCase() == ExpressionValue.KindCase.UNDEFINED;
  }

  /**
   * Builds the exception but does not throw it; the caller must throw the result.
   */
  public static EvaluationException propagateUndefined(ExpressionValue value) {
    return propagateUndefined(value, null);
  }

  public static EvaluationException propagateUndefined(ExpressionValue value, @Nullable
      Throwable cause) {
    // The value must be of the UNDEFINED kind, otherwise this throws IllegalArgumentException.
    Preconditions.checkArgument(isUndefined(value));
    // The source position and message stored in the Undefined value are moved into the exception,
    // so the error points at where the undefined value first arose.
    Undefined undefined = value.getUndefined();
    return new EvaluationException(
        undefined.getSourcePosition(), undefined.getCauseMessage(), cause);
  }

  /**
   * Extracts simple segment values from an {@link ExpressionPathValue}.
   */
  public static ImmutableList<String> getPathSegments(
      SourcePosition sourcePosition, ExpressionPathValue pathValue) throws EvaluationException {
    // Simple segments are copied as they are; captures must be bound, and each capture contributes
    // its bound segments in order.
    ImmutableList.Builder<String> segments = ImmutableList.builder();
    for (ExpressionPathSegmentValue segmentValue : pathValue.getSegmentsList()) {
      switch (segmentValue.getKindCase()) {
        case SIMPLE:
          segments.add(segmentValue.getSimple());
          break;
        case CAPTURE:
          ExpressionPathSegmentValue.Capture capture = segmentValue.getCapture();
          // A capture counts as bound only when its bound string is not empty; otherwise
          // evaluation fails naming the capture variable.
          if (!capture.getBoundValue().isEmpty()) {
            segments.add(capture.getBoundValue());
          } else {
            throw EvaluationException.makeUnboundVariableError(
                sourcePosition, capture.getVariableName());
          }
          break;
        case GLOB_CAPTURE:
          ExpressionPathSegmentValue.GlobCapture globCapture = segmentValue.getGlobCapture();
          // Glob binding is detected by message presence rather than by content.
          if (globCapture.hasBoundValue()) {
            // Recurses because a bound glob path may itself contain captures; for example, simple
            // "a" followed by a glob bound to path [simple "b", simple "c"] yields ["a", "b",
            // "c"].
            segments.addAll(getPathSegments(sourcePosition, globCapture.getBoundValue()));
          } else {
            throw EvaluationException.makeUnboundVariableError(
                sourcePosition, globCapture.getVariableName());
          }
          break;
        default:
          // Covers a segment with no kind set and any kind without a case above.
          throw new RuntimeException(
              "Unknown path template segment: " + segmentValue.getKindCase());
      }
    }

    return segments.build();
  }

  /**
   * Wraps the segments as {@link ExpressionValue}s. Currently this method uses "Simple" constant
   * values.
   *
   * @param segments Segments to wrap
   * @return Segments wrapped
   */
  public static ExpressionValue segmentsToPathExpressions(Iterable<String> segments) {
    // Wraps every string as a simple segment, so getPathSegments on the result returns the same
    // strings.
    ExpressionPathValue.Builder builder = ExpressionPathValue.newBuilder();
    for (String segment : segments) {
      builder.addSegments(ExpressionPathSegmentValue.newBuilder().setSimple(segment));
    }
    return ExpressionValue.newBuilder().setPathValue(builder).build();
  }

  /**
   * Swaps the arguments in the given execution request. This method assumes the number of argument
   * expressions is two.
   *
   * @param executionRequest the execution request whose arguments to be swapped
   * @return another execution request with the arguments reversed
   */
  public static ExecutionRequest swapArguments(ExecutionRequest executionRequest) {
    // Throws IllegalArgumentException unless the request has exactly two arguments.
    Preconditions.checkArgument(executionRequest.getArgumentsCount() == 2);
    // toBuilder keeps the operand, source position and other fields, and only the argument list is
    // rebuilt, e.g. arguments [x, y] become [y, x].
    return executionRequest.toBuilder().clearArguments()
        .addArguments(executionRequest.getArguments(1))
        .addArguments(executionRequest.getArguments(0))
        .build();
  }
  // ////////////////////////////////////////////////////////////////////////////
  // Cannot instantiate.
  // ////////////////////////////////////////////////////////////////////////////

  private ExpressionValueUtils() {
  }
}
