/*
 * Translates between the proto ExpressionValue and the runtime Value by switching on the value's
 * kind. Scalars map one to one, lists, sets and maps recurse element by element, and paths, map
 * diffs, constraints and undefined values are handed to their own converters, one of which calls
 * back here for constraint values. Backward runs the same cases in reverse and builds protos
 * through the ExpressionValueUtils helpers. A kind that is not covered throws AssertionError in
 * either direction.
 */
package com.google.firebase.rules.runtime.impl.types.value.converter;

import static com.google.firebase.rules.runtime.utils.ExpressionValueUtils.NULL;
import static com.google.firebase.rules.runtime.utils.ExpressionValueUtils.createValue;

import com.google.common.base.Converter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.impl.types.value.ConstraintValueInternal;
import com.google.firebase.rules.runtime.impl.types.value.SimpleConstraintValue;
import com.google.firebase.rules.runtime.impl.types.value.Value;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionSetValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Converts a {@link ExpressionValue} to a {@link Value} and vice versa.
 */
public class ValueConverter extends Converter<ExpressionValue, Value> {
  public static final ValueConverter INSTANCE = new ValueConverter();

  @Override
  protected Value doForward(ExpressionValue expressionValue) {
    // The default branch catches an unset oneof and any case not listed here.
    switch (expressionValue.getKindCase()) {
      case NULL_VALUE:
        return Value.NIL;
      case BOOL_VALUE:
        return Value.create(expressionValue.getBoolValue());
      case INT_VALUE:
        return Value.create(expressionValue.getIntValue());
      case FLOAT_VALUE:
        return Value.create(expressionValue.getFloatValue());
      case STRING_VALUE:
        return Value.create(expressionValue.getStringValue());
      case BYTES_VALUE:
        return Value.create(expressionValue.getBytesValue());
      case LATLNG_VALUE:
        return Value.create(expressionValue.getLatlngValue());
      case TIMESTAMP_VALUE:
        return Value.create(expressionValue.getTimestampValue());
      case DURATION_VALUE:
        return Value.create(expressionValue.getDurationValue());
      case LIST_VALUE:
        final ExpressionListValue listValue = expressionValue.getListValue();
        // Elements are converted with doForward directly, which keeps list order and duplicates,
        // and nested lists recurse to any depth.
        return Value.create(listValue.getValuesList().stream()
            .map(this::doForward)
            .collect(ImmutableList.toImmutableList())
        );
      case SET_VALUE:
        final ExpressionSetValue setValue = expressionValue.getSetValue();
        // ImmutableSet keeps first-seen order and drops elements that convert to equal Values, so
        // the result can be smaller than the proto's list of values.
        return Value.create(setValue.getValuesList().stream()
            .map(this::doForward)
            .collect(ImmutableSet.toImmutableSet())
        );
      case MAP_VALUE:
        final Map<String, ExpressionValue> fieldsMap =
            expressionValue.getMapValue().getFieldsMap();
        final ImmutableMap.Builder<String, Value> mapBuilder = ImmutableMap.builder();
        // Entries are added in the proto map's iteration order; buildOrThrow would throw on a
        // repeated key, which a Map cannot supply.
        fieldsMap.forEach((k, v) -> mapBuilder.put(k, INSTANCE.convert(v)));
        return Value.create(mapBuilder.buildOrThrow());
      case PATH_VALUE:
        return Value.create(
            PathValueConverter.INSTANCE.convert(expressionValue.getPathValue()));
      case MAP_DIFF_VALUE:
        return Value.create(
            MapDiffValueConverter.INSTANCE.convert(expressionValue.getMapDiffValue()));
      case CONSTRAINT_VALUE:
        // Each simple constraint converts its own value back through this class, so a constraint
        // holding a list or map recurses here.
        final ImmutableList<SimpleConstraintValue> simpleConstraintValues = expressionValue
            .getConstraintValue()
            .getSimpleConstraintsList()
            .stream()
            .map(SimpleConstraintValueConverter.INSTANCE::convert)
            .collect(ImmutableList.toImmutableList());
        return Value.create(ConstraintValueInternal.create(simpleConstraintValues));
      case UNDEFINED:
        return Value.create(
            UndefinedValueConverter.INSTANCE.convert(expressionValue.getUndefined()));
      default:
        throw new AssertionError("No more enum types!");
    }
  }

  @Override
  protected ExpressionValue doBackward(Value value) {
    // There is no default branch, so a Kind without a case leaves the switch and reaches the
    // AssertionError after it.
    switch (value.getKind()) {
      case NIL:
        return NULL;
      case BOOL:
        return createValue(value.bool());
      case INTEGER:
        return createValue(value.integer());
      case DECIMAL:
        return createValue(value.decimal());
      case STRING:
        return createValue(value.string());
      case BYTES:
        return createValue(value.bytes());
      case LATLNG:
        return createValue(value.latlng());
      case TIMESTAMP:
        return createValue(value.timestamp());
      case DURATION:
        return createValue(value.duration());
      case LIST:
        final List<Value> listValues = value.list();
        // Lists and sets are rebuilt with doBackward per element, and the set path again collapses
        // elements whose ExpressionValues are equal.
        return createValue(listValues.stream().map(this::doBackward)
            .collect(ImmutableList.toImmutableList()));
      case SET:
        final Set<Value> setValues = value.set();
        return createValue(setValues.stream().map(this::doBackward)
            .collect(ImmutableSet.toImmutableSet()));
      case MAP:
        final Map<String, Value> valueMap = value.map();
        // LinkedHashMap keeps the iteration order of value.map(), so keys come out in the same
        // order they are read.
        final Map<String, ExpressionValue> exprValMap = new LinkedHashMap<>();
        valueMap.forEach((k, v) -> exprValMap.put(k, INSTANCE.reverse().convert(v)));
        return createValue(exprValMap);
      case PATH:
        return createValue(PathValueConverter.INSTANCE.reverse().convert(value.path()));
      case MAP_DIFF:
        // REVERSE_INSTANCE is INSTANCE.reverse() taken once at class load, equivalent to the
        // reverse() calls used here for paths and constraints.
        return createValue(MapDiffValueConverter.REVERSE_INSTANCE.convert(value.mapDiff()));
      case CONSTRAINT:
        final List<SimpleConstraint> simpleConstraintValues =
            value.constraint().simpleConstraintValues().stream()
                .map(SimpleConstraintValueConverter.INSTANCE.reverse()::convert)
                .collect(Collectors.toList());
        // The order of the simple constraints is kept, since each is converted in turn and
        // collected into a list.
        return createValue(ConstraintValue.newBuilder()
            .addAllSimpleConstraints(simpleConstraintValues).build());
      case UNDEFINED:
        // This case builds the ExpressionValue directly with setUndefined instead of a createValue
        // helper.
        return ExpressionValue.newBuilder()
            .setUndefined(
                UndefinedValueConverter.INSTANCE.reverse().convert(value.undefined()))
            .build();
    }
    throw new AssertionError("No more enum types!");
  }
}
