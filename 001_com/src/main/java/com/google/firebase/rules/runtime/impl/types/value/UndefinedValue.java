/*
 * Declares an undefined result: where it arose in source and a message giving the cause.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import com.google.auto.value.AutoValue;
import com.google.firebase.rules.v1.SourcePosition;

@AutoValue
public abstract class UndefinedValue {
  public abstract SourcePosition sourcePosition();

  public abstract String causeMessage();

  /**
   * Each call returns a fresh builder, and both setters must be called before build or it throws.
   */
  public static UndefinedValue.Builder builder() {
    return new AutoValue_UndefinedValue.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract UndefinedValue.Builder setSourcePosition(SourcePosition sourcePosition);

    public abstract UndefinedValue.Builder setCauseMessage(String causeMessage);

    public abstract UndefinedValue build();
  }
}
