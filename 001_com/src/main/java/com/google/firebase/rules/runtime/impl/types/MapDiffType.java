/*
 * Exposes functions that return sets of keys from a map-diff value, chosen by the status each key
 * has in the diff's key-status map. Each of the five functions reads the operand's map-diff value
 * and passes keysWithStatus a predicate on KeyStatus. Four of them match one status exactly, and
 * affectedKeys matches every status other than UNCHANGED. keysWithStatus filters the map entries
 * and collects the matching keys into an ImmutableSet, which createValue wraps for the response.
 */
package com.google.firebase.rules.runtime.impl.types;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionMapDiffValue;

import java.util.Map;
import java.util.function.Predicate;

/** Provider for MapDiff type functions. */
public class MapDiffType extends AbstractTypeProvider {

  /**
   * Passes the MAP_DIFF kind to AbstractTypeProvider; each function below also declares MAP_DIFF
   * as its operand kind.
   */
  public MapDiffType() {
    super(ExpectedExpressionKind.MAP_DIFF);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> builder) {
    // Keys are the MapDiffMembers function names; ImmutableMap.Builder fails at build time on a
    // repeated key, so each name must be distinct.
    builder.put(FunctionTemplate.MapDiffMembers.ADDED_KEYS.getFunctionName(), new GetAddedKeys());
    builder.put(
        FunctionTemplate.MapDiffMembers.AFFECTED_KEYS.getFunctionName(), new GetAffectedKeys());
    builder.put(
        FunctionTemplate.MapDiffMembers.CHANGED_KEYS.getFunctionName(), new GetChangedKeys());
    builder.put(
        FunctionTemplate.MapDiffMembers.REMOVED_KEYS.getFunctionName(), new GetRemovedKeys());
    builder.put(
        FunctionTemplate.MapDiffMembers.UNCHANGED_KEYS.getFunctionName(), new GetUnchangedKeys());
  }

  /** Function called on a MapDiff expression to retrieve the keys which were added. */
  @FunctionExpects(output = ExpectedExpressionKind.SET)
  public static class GetAddedKeys extends GuardedRuntimeFunction {
    public GetAddedKeys() {
      super(FunctionTemplate.MapDiffMembers.ADDED_KEYS, ExpectedExpressionKind.MAP_DIFF);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionMapDiffValue mapDiffValue = request.getOperand().getMapDiffValue();
      // Selects keys whose status is ADDED, so statuses {a: ADDED, b: CHANGED} give {a}.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              keysWithStatus(mapDiffValue, s -> s == ExpressionMapDiffValue.KeyStatus.ADDED)));
    }
  }

  /** Function called on a MapDiff expression to retrieve the keys which were removed. */
  @FunctionExpects(output = ExpectedExpressionKind.SET)
  public static class GetRemovedKeys extends GuardedRuntimeFunction {
    public GetRemovedKeys() {
      super(FunctionTemplate.MapDiffMembers.REMOVED_KEYS, ExpectedExpressionKind.MAP_DIFF);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionMapDiffValue mapDiffValue = request.getOperand().getMapDiffValue();
      // Selects exactly REMOVED, so keys whose status is ADDED, CHANGED or UNCHANGED are left out.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              keysWithStatus(mapDiffValue, s -> s == ExpressionMapDiffValue.KeyStatus.REMOVED)));
    }
  }

  /** Function called on a MapDiff expression to retrieve the keys which were changed. */
  @FunctionExpects(output = ExpectedExpressionKind.SET)
  public static class GetChangedKeys extends GuardedRuntimeFunction {
    public GetChangedKeys() {
      super(FunctionTemplate.MapDiffMembers.CHANGED_KEYS, ExpectedExpressionKind.MAP_DIFF);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionMapDiffValue mapDiffValue = request.getOperand().getMapDiffValue();
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              keysWithStatus(mapDiffValue, s -> s == ExpressionMapDiffValue.KeyStatus.CHANGED)));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.SET)
  /** Function called on a MapDiff expression to retrieve the keys which were unchanged. */
  public static class GetUnchangedKeys extends GuardedRuntimeFunction {
    public GetUnchangedKeys() {
      super(FunctionTemplate.MapDiffMembers.UNCHANGED_KEYS, ExpectedExpressionKind.MAP_DIFF);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionMapDiffValue mapDiffValue = request.getOperand().getMapDiffValue();
      // Only UNCHANGED keys are returned; this predicate is the exact complement of the one in
      // GetAffectedKeys, so each key of the diff lands in exactly one of those two sets.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              keysWithStatus(mapDiffValue, s -> s == ExpressionMapDiffValue.KeyStatus.UNCHANGED)));
    }
  }

  /** Function called on a MapDiff expression to retrieve the keys which were affected. */
  @FunctionExpects(output = ExpectedExpressionKind.SET)
  public static class GetAffectedKeys extends GuardedRuntimeFunction {
    public GetAffectedKeys() {
      super(FunctionTemplate.MapDiffMembers.AFFECTED_KEYS, ExpectedExpressionKind.MAP_DIFF);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      ExpressionMapDiffValue mapDiffValue = request.getOperand().getMapDiffValue();
      // Selects by exclusion, so ADDED, REMOVED, CHANGED and any other non-UNCHANGED status all
      // count: statuses {a: ADDED, b: UNCHANGED, c: REMOVED, d: CHANGED} give {a, c, d}.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              keysWithStatus(mapDiffValue, s -> s != ExpressionMapDiffValue.KeyStatus.UNCHANGED)));
    }
  }

  /** Finds all keys with a given status in a map diff. */
  private static ImmutableSet<String> keysWithStatus(
      ExpressionMapDiffValue mapDiffValue,
      Predicate<ExpressionMapDiffValue.KeyStatus> predicateForStatus) {
    // Each entry is tested on its status value and only the keys are kept. Map keys are already
    // distinct, so the set has one element per matching entry, and an empty status map or no match
    // yields an empty set.
    return mapDiffValue
        .getKeyStatusesMap()
        .entrySet()
        .stream()
        .filter(e -> predicateForStatus.test(e.getValue()))
        .map(Map.Entry::getKey)
        .collect(ImmutableSet.toImmutableSet());
  }
}
