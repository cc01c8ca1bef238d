/*
 * Holds an immutable recursive-capture path segment made of a required variable name and an
 * optional bound sub-path, with equality and hashing based on both fields. Instances come only
 * from the nested Builder, whose build checks that a name was set before calling the private
 * constructor.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import javax.annotation.Nullable;

final class AutoValue_PathSegmentValue_GlobCaptureValue extends PathSegmentValue.GlobCaptureValue {

  private final String variableName;

  private final @Nullable PathValue boundValue;

  private AutoValue_PathSegmentValue_GlobCaptureValue(
      String variableName,
      @Nullable PathValue boundValue) {
    this.variableName = variableName;
    this.boundValue = boundValue;
  }

  @Override
  public String variableName() {
    return variableName;
  }

  @Override
  public @Nullable PathValue boundValue() {
    return boundValue;
  }

  @Override
  public String toString() {
    return "GlobCaptureValue{"
        + "variableName=" + variableName + ", "
        + "boundValue=" + boundValue
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PathSegmentValue.GlobCaptureValue) {
      PathSegmentValue.GlobCaptureValue that = (PathSegmentValue.GlobCaptureValue) o;
      // Compares against any GlobCaptureValue through its accessors; two null bound values count
      // as equal, while a null on only one side gives false.
      return this.variableName.equals(that.variableName())
          && (this.boundValue == null ? that.boundValue() == null : this.boundValue.equals(that.boundValue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplying by 1000003 before each XOR makes field order matter; a null bound value
    // contributes 0.
    h$ *= 1000003;
    h$ ^= this.variableName.hashCode();
    h$ *= 1000003;
    h$ ^= (boundValue == null) ? 0 : this.boundValue.hashCode();
    return h$;
  }

  static final class Builder extends PathSegmentValue.GlobCaptureValue.Builder {
    private String variableName;
    private PathValue boundValue;
    Builder() {
    }
    @Override
    public PathSegmentValue.GlobCaptureValue.Builder setVariableName(String variableName) {
      // Rejecting null here means build only has to check whether the name was ever set.
      if (variableName == null) {
        throw new NullPointerException("Null variableName");
      }
      this.variableName = variableName;
      return this;
    }
    @Override
    public PathSegmentValue.GlobCaptureValue.Builder setBoundValue(PathValue boundValue) {
      // There is no null check because an unbound capture is allowed and simply stays null.
      this.boundValue = boundValue;
      return this;
    }
    @Override
    public PathSegmentValue.GlobCaptureValue build() {
      if (this.variableName == null) {
        String missing = " variableName";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PathSegmentValue_GlobCaptureValue(
          this.variableName,
          this.boundValue);
    }
  }

}
