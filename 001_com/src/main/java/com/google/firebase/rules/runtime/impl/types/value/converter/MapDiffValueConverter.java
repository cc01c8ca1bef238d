/*
 * Converts a map diff between its proto form and MapDiffValue by copying each key unchanged and
 * translating its status through a fixed two-way enum table. Forward uses the table and backward
 * uses its inverse, so the four statuses round-trip exactly; ValueConverter reaches this class
 * through INSTANCE and REVERSE_INSTANCE.
 */
package com.google.firebase.rules.runtime.impl.types.value.converter;

import com.google.common.base.Converter;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.runtime.impl.types.value.MapDiffValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapDiffValue;

import java.util.Map;

/** Converts from a {@link ExpressionMapDiffValue} to a {@link MapDiffValue} and vice versa. */
public class MapDiffValueConverter extends Converter<ExpressionMapDiffValue, MapDiffValue> {
  public static final MapDiffValueConverter INSTANCE = new MapDiffValueConverter();
  /**
   * This must stay declared after INSTANCE, because static fields initialize in textual order and
   * reverse() is called on INSTANCE here.
   */
  public static final Converter<MapDiffValue, ExpressionMapDiffValue> REVERSE_INSTANCE =
      INSTANCE.reverse();

  private static final BiMap<ExpressionMapDiffValue.KeyStatus, MapDiffValue.KeyStatus> enumMapping =
      getEnumMapping();
  private static final BiMap<MapDiffValue.KeyStatus, ExpressionMapDiffValue.KeyStatus>
      reverseEnumMapping = enumMapping.inverse();

  @Override
  protected MapDiffValue doForward(ExpressionMapDiffValue mapDiff) {
    // A status missing from enumMapping yields null, which toImmutableMap rejects by throwing, and
    // keys keep the source map's iteration order.
    return MapDiffValue.create(
        mapDiff.getKeyStatusesMap().entrySet().stream()
            .collect(
                ImmutableMap.toImmutableMap(Map.Entry::getKey, e -> enumMapping.get(e.getValue()))));
  }

  @Override
  protected ExpressionMapDiffValue doBackward(MapDiffValue mapDiff) {
    return ExpressionMapDiffValue.newBuilder()
        .putAllKeyStatuses(
            mapDiff.keyStatuses().entrySet().stream()
                .collect(
                    ImmutableMap.toImmutableMap(
                        Map.Entry::getKey, e -> reverseEnumMapping.get(e.getValue()))))
        .build();
  }

  private static BiMap<ExpressionMapDiffValue.KeyStatus, MapDiffValue.KeyStatus> getEnumMapping() {
    // HashBiMap refuses a second key bound to the same value, so each target status may appear
    // only once or class initialization fails.
    BiMap<ExpressionMapDiffValue.KeyStatus, MapDiffValue.KeyStatus> biMap = HashBiMap.create();
    biMap.put(ExpressionMapDiffValue.KeyStatus.ADDED, MapDiffValue.KeyStatus.ADDED);
    biMap.put(ExpressionMapDiffValue.KeyStatus.CHANGED, MapDiffValue.KeyStatus.CHANGED);
    biMap.put(ExpressionMapDiffValue.KeyStatus.REMOVED, MapDiffValue.KeyStatus.REMOVED);
    biMap.put(ExpressionMapDiffValue.KeyStatus.UNCHANGED, MapDiffValue.KeyStatus.UNCHANGED);
    return biMap;
  }
}
