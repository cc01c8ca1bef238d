/*
 * Holds a capture segment's required variable name and optional bound value. The private
 * constructor means instances come only from the nested Builder, which rejects a null name at set
 * time and a missing name at build time. Equality and hashing treat two null bound values as
 * matching.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import javax.annotation.Nullable;

final class AutoValue_PathSegmentValue_CaptureValue extends PathSegmentValue.CaptureValue {

  private final String variableName;

  private final @Nullable String boundValue;

  private AutoValue_PathSegmentValue_CaptureValue(
      String variableName,
      @Nullable String boundValue) {
    this.variableName = variableName;
    this.boundValue = boundValue;
  }

  @Override
  public String variableName() {
    return variableName;
  }

  @Override
  @Nullable public String boundValue() {
    return boundValue;
  }

  @Override
  public String toString() {
    return "CaptureValue{"
        + "variableName=" + variableName + ", "
        + "boundValue=" + boundValue
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PathSegmentValue.CaptureValue) {
      PathSegmentValue.CaptureValue that = (PathSegmentValue.CaptureValue) o;
      // Bound values match when both are null or both are equal strings, so an unbound capture
      // never equals a bound one with the same name.
      return this.variableName.equals(that.variableName())
          && (this.boundValue == null ? that.boundValue() == null : this.boundValue.equals(that.boundValue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= variableName.hashCode();
    h$ *= 1000003;
    // A null bound value contributes 0, keeping the hash consistent with the null-aware equality
    // above.
    h$ ^= (boundValue == null) ? 0 : boundValue.hashCode();
    return h$;
  }

  static final class Builder extends PathSegmentValue.CaptureValue.Builder {
    private String variableName;
    private @Nullable String boundValue;
    Builder() {
    }
    @Override
    public PathSegmentValue.CaptureValue.Builder setVariableName(String variableName) {
      if (variableName == null) {
        throw new NullPointerException("Null variableName");
      }
      this.variableName = variableName;
      return this;
    }
    @Override
    public PathSegmentValue.CaptureValue.Builder setBoundValue(String boundValue) {
      this.boundValue = boundValue;
      return this;
    }
    @Override
    public PathSegmentValue.CaptureValue build() {
      // Calling build() without setVariableName throws IllegalStateException("Missing required
      // properties: variableName").
      if (this.variableName == null) {
        String missing = " variableName";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PathSegmentValue_CaptureValue(
          this.variableName,
          this.boundValue);
    }
  }

}
