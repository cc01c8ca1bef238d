/*
 * Supplies the runtime built-in functions for map values: size, index lookup, getOrDefault, the in
 * operator, keys, values and diff. MapType registers one function object per member name in a
 * builder given to it by AbstractTypeProvider. Each function reads the map from the request's
 * operand and its parameters from the request's argument list, then wraps its result with
 * ExpressionValueUtils.createResponse. Most functions extend GuardedRuntimeFunction and implement
 * doExecute. getOrDefault is instead an OverloadedRuntimeFunction with two plain RuntimeFunction
 * variants. Failures are raised as EvaluationException carrying the request's source position.
 */
package com.google.firebase.rules.runtime.impl.types;

import static com.google.firebase.rules.lang.common.FunctionTemplate.IN;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.ANY;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.BOOL;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.INT;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.LIST;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.MAP;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.MAP_DIFF;
import static com.google.firebase.rules.lang.type.ExpectedExpressionKind.STRING;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FunctionTemplate.BuiltInIndexFunction;
import com.google.firebase.rules.lang.common.FunctionTemplate.MapMembers;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.common.UnicodeComparator;
import com.google.firebase.rules.runtime.impl.comparison.Comparison;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapDiffValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;

import java.util.List;
import java.util.Map;

public class MapType extends AbstractTypeProvider {
    public MapType() {
        super(MAP);
    }

    @Override
    protected void register(ImmutableMap.Builder<String, BuiltinFunction> builder) {
        builder.put(MapMembers.SIZE.getFunctionName(),
                new MapSize());

        builder.put(BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName(),
                new MapItemAtIndex());

        builder.put(MapMembers.GET_OR_DEFAULT.getFunctionName(),
                new GetOrDefault());

        builder.put(IN.getFunctionName(),
                new In());

        builder.put(MapMembers.KEYS.getFunctionName(),
                new MapKeys());

        builder.put(MapMembers.VALUES.getFunctionName(),
                new MapValues());

        builder.put(MapMembers.DIFF.getFunctionName(),
                new MapDiff());
    }

    @FunctionExpects(output = INT)
    public static class MapSize extends GuardedRuntimeFunction {
        public MapSize() {
            super(MapMembers.SIZE, MAP);
        }

        @Override
        public ExecutionResponse doExecute(ExecutionRequest request)
                throws EvaluationException {
            // Counts only top-level entries, so a nested map counts as one: {a: 1, b: {c: 2}}
            // gives 2.
            ExpressionMapValue mapValue = request.getOperand().getMapValue();
            return ExpressionValueUtils.createResponse(
                    ExpressionValueUtils.createValue(mapValue.getFieldsMap().size()));
        }
    }

    @FunctionExpects(arguments = STRING, output = ANY)
    public static class MapItemAtIndex extends GuardedRuntimeFunction {
        public MapItemAtIndex() {
            super(BuiltInIndexFunction.LOOKUP_INDEX, MAP);
        }

        @Override
        public ExecutionResponse doExecute(ExecutionRequest request)
                throws EvaluationException {
            String key = request.getArguments(0).getStringValue();
            Map<String, ExpressionValue> values = request.getOperand().getMapValue().getFieldsMap();
            // The explicit check makes a missing key raise an undefined-property error instead of
            // letting the null from get reach createResponse; for example, {a: 1}['b'] fails here,
            // while {a: 1}['a'] returns 1.
            if (!values.containsKey(key)) {
                throw EvaluationException.makeUndefinedPropertyError(
                    request.getSourcePosition(), key);
            }
            return ExpressionValueUtils.createResponse(values.get(key));
        }
    }

    /**
     * The two variants declare different first-argument kinds in their FunctionExpects
     * annotations, STRING for a single key and LIST for a path of keys.
     */
    public static class GetOrDefault extends OverloadedRuntimeFunction {
        public GetOrDefault() {
            super(MapMembers.GET_OR_DEFAULT, MAP, new GetSingleOrDefault(), new GetListOrDefault());
        }
    }

    @FunctionExpects(arguments = {STRING, ANY}, output = ANY)
    private static class GetSingleOrDefault implements RuntimeFunction {

        @Override
        public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
            Map<String, ExpressionValue> map = request.getOperand().getMapValue().getFieldsMap();
            String key = request.getArguments(0).getStringValue();
            ExpressionValue defaultValue
                 = request.getArguments(1);
            // The default is used only when the key is absent; a present key returns its stored
            // value, so {a: 1}.getOrDefault('b', 0) gives 0 and {a: 1}.getOrDefault('a', 0) gives
            // 1.
            return ExpressionValueUtils.createResponse(map.getOrDefault(key, defaultValue));
        }
    }

    @FunctionExpects(arguments = {LIST, ANY}, output = ANY)
    private static class GetListOrDefault implements RuntimeFunction {
        @Override
        public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
            List<ExpressionValue> keyList = request.getArguments(0).getListValue().getValuesList();
            // Every key is checked before any lookup, so a non-string anywhere in the path raises
            // a type error even when an earlier key would already be missing.
            for (ExpressionValue key : keyList) {
                if (!key.getKindCase().equals(KindCase.STRING_VALUE)) {
                    throw EvaluationException.makeTypeError(request.getSourcePosition(),
                        key.getKindCase(), KindCase.STRING_VALUE);
                }
            }

            ExpressionValue defaultValue
                = request.getArguments(1);
            // The result starts at the operand and goes down one level per key, so an empty key
            // list returns the operand map itself.
            ExpressionValue result = request.getOperand();

            for (ExpressionValue key : keyList) {
                // If the current value is not a map, the protobuf getter returns an empty default
                // map, so the lookup yields null and the default is returned; for example, ['a',
                // 'b'] on {a: 1} gives the default, while on {a: {b: 5}} it gives 5.
                result = result
                    .getMapValue()
                    .getFieldsMap()
                    .get(key.getStringValue());

                // The walk stops at the first missing key, and the keys after it are not looked
                // up.
                if (result == null) {
                    return ExpressionValueUtils.createResponse(defaultValue);
                }
            }

            return ExpressionValueUtils.createResponse(result);
        }
    }

    @FunctionExpects(arguments = STRING, output = BOOL)
    private static class In extends GuardedRuntimeFunction {
        public In() {
            super(IN, MAP);
        }

        @Override
        public ExecutionResponse doExecute(ExecutionRequest request)
            throws EvaluationException {
            String key = request.getArguments(0).getStringValue();
            Map<String, ExpressionValue> map = request.getOperand().getMapValue().getFieldsMap();
            // Only keys are tested, never values, so 1 in {a: 1} style checks on values give
            // false.
            return ExpressionValueUtils.createResponse(
                ExpressionValueUtils.createValue(map.containsKey(key)));
        }
    }

    @FunctionExpects(output = LIST)
    public static class MapKeys extends GuardedRuntimeFunction {
        public MapKeys() {
            super(MapMembers.KEYS, MAP);
        }

        @Override
        public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
            // The keys are sorted with UnicodeComparator, so the list order does not depend on the
            // map's iteration order.
            ImmutableList<String> keys = ImmutableList.sortedCopyOf(
                UnicodeComparator.INSTANCE,
                request.getOperand().getMapValue().getFieldsMap().keySet());
            return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(keys));
        }
    }

    @FunctionExpects(output = LIST)
    public static class MapValues extends GuardedRuntimeFunction {
        public MapValues() {
            super(MapMembers.VALUES, MAP);
        }

        @Override
        public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
            ExpressionListValue.Builder result = ExpressionListValue.newBuilder();
            ExpressionMapValue mapValue = request.getOperand().getMapValue();
            // Values are added in the map's entry iteration order with no sort, unlike keys(), so
            // positions in the two lists are not matched by this code.
            for (Map.Entry<String, ExpressionValue> entry : mapValue.getFieldsMap().entrySet()) {
                result.addValues(entry.getValue());
            }
            return ExpressionValueUtils.createResponse(
                    ExpressionValueUtils.createValue(result.build()));
        }
    }

    /**
     * Finds the difference between two maps.
     *
     * <p>isolated_map.diff(other_map) compares isolated_map to other_map
     * and returns a {@link ExpressionMapDiffValue}
     * with each key's change represented as an enum.
     */
    @FunctionExpects(arguments = MAP, output = MAP_DIFF)
    public static class MapDiff extends GuardedRuntimeFunction {
        public MapDiff() {
            super(MapMembers.DIFF, MAP);
        }

        @Override
        public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
            // The operand is the after state and the argument the before state: {a: 1, b:
            // 2}.diff({a: 1, c: 3}) marks a UNCHANGED, c REMOVED and b ADDED.
            ExpressionMapValue after = request.getOperand()
                .getMapValue();
            ExpressionMapValue before = request.getArguments(0)
                .getMapValue();
            ExpressionMapDiffValue.Builder result = ExpressionMapDiffValue.newBuilder();
            for (Map.Entry<String, ExpressionValue> entry : before.getFieldsMap().entrySet()) {
                String key = entry.getKey();
                // Protobuf map values cannot be null, so a null here means only that the key is
                // absent from the operand.
                ExpressionValue afterValue = after.getFieldsMap().getOrDefault(key, null);
                if (afterValue == null) {
                    result.putKeyStatuses(key, ExpressionMapDiffValue.KeyStatus.REMOVED);
                } else {
                    try {
                        // When Comparison.equal cannot compare the two values, its
                        // UnsupportedEqualityException is turned into an EvaluationException at
                        // this call's source position, which ends the whole diff.
                        boolean isValueEqual = Comparison.equal(entry.getValue(), afterValue);
                        result.putKeyStatuses(key, isValueEqual
                            ? ExpressionMapDiffValue.KeyStatus.UNCHANGED
                            : ExpressionMapDiffValue.KeyStatus.CHANGED);
                    } catch (Comparison.UnsupportedEqualityException e) {
                        throw e.asEvaluationException(request.getSourcePosition());
                    }
                }
            }
            // The first loop already gave a status to every key of the before map, so this pass
            // adds only keys new to the operand, and each key ends up with exactly one status.
            for (String key : after.getFieldsMap().keySet()) {
                if (!before.containsFields(key)) {
                    result.putKeyStatuses(key, ExpressionMapDiffValue.KeyStatus.ADDED);
                }
            }
            return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(
                result.build()));
        }
    }
}
