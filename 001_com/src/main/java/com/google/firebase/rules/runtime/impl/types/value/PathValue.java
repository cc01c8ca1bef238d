package com.google.firebase.rules.runtime.impl.types.value;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

/**
 * A {@code Value} that represents a path object.
 */
@AutoValue
public abstract class PathValue {
  // Returns the list of {@link PathSegmentValue} of the represented path.
  public abstract ImmutableList<PathSegmentValue> segments();

  /**
   * An empty list is allowed and gives a path whose size is zero in the sizer.
   */
  public static PathValue create(ImmutableList<PathSegmentValue> segmentValues) {
    return new AutoValue_PathValue(segmentValues);
  }
}
