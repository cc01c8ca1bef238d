package com.google.firebase.rules.runtime.impl.types.value;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

/** A {@code Value} that represents a path segment. */
@AutoOneOf(PathSegmentValue.Kind.class)
public abstract class PathSegmentValue {
  /**
   * Exactly one of simple, capture or globCapture is set, matching the kind.
   */
  public enum Kind {
    SIMPLE,
    CAPTURE,
    GLOB_CAPTURE
  }

  public abstract Kind getKind();

  /**
   * Valid only when the kind is SIMPLE; the other accessors likewise match their own kind.
   */
  public abstract String simple();

  public abstract CaptureValue capture();

  public abstract GlobCaptureValue globCapture();

  public static PathSegmentValue createSimpleSegment(String simplePath) {
    return AutoOneOf_PathSegmentValue.simple(simplePath);
  }

  public static PathSegmentValue createCaptureSegment(CaptureValue captureValue) {
    return AutoOneOf_PathSegmentValue.capture(captureValue);
  }

  public static PathSegmentValue createGlobCaptureSegment(GlobCaptureValue globCaptureValue) {
    return AutoOneOf_PathSegmentValue.globCapture(globCaptureValue);
  }

  /**
   * A path segment value that represents a capture binding.
   *
   * It has a variable name for the capture and also an optional bound
   * value of the capture.
   */
  @AutoValue
  public abstract static class CaptureValue {
    public abstract String variableName();
    /**
     * Null while the capture is unbound.
     */
    @Nullable public abstract String boundValue();

    public static Builder builder() {
      return new AutoValue_PathSegmentValue_CaptureValue.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setVariableName(String variableName);
      /**
       * Passing null leaves the capture unbound.
       */
      public abstract Builder setBoundValue(String val);
      public abstract CaptureValue build();
    }
  }

  /**
   * A path segment value that represents a recursive capture binding.
   *
   * It has a variable name for the capture and also an optional bound
   * value of the capture.
   */
  @AutoValue
  public abstract static class GlobCaptureValue {
    public abstract String variableName();
    /**
     * A glob capture binds to a whole sub-path, not one string, so it may cover several segments;
     * null while unbound.
     */
    @Nullable public abstract PathValue boundValue();

    public static Builder builder() {
      return new AutoValue_PathSegmentValue_GlobCaptureValue.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setVariableName(String variableName);
      public abstract Builder setBoundValue(PathValue val);
      public abstract GlobCaptureValue build();
    }
  }
}
