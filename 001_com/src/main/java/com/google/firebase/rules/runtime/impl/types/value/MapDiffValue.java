package com.google.firebase.rules.runtime.impl.types.value;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * An internal {@code Value} that represents the difference between two maps.
 */
@AutoValue
public abstract class MapDiffValue {
  /** An enum representing the status of a key after a map has been changed. */
  public enum KeyStatus {
    UNCHANGED,
    ADDED,
    REMOVED,
    CHANGED,
  }

  /**
   * Keys are key names from the compared maps; each maps to exactly one status.
   */
  public abstract ImmutableMap<String, KeyStatus> keyStatuses();

  public static MapDiffValue create(Map<String, KeyStatus> keyStatuses) {
    // Copies the input, so later changes to the caller's map do not affect this value.
    return new AutoValue_MapDiffValue(ImmutableMap.copyOf(keyStatuses));
  }
}
