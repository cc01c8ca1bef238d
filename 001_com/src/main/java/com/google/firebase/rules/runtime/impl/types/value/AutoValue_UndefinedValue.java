/*
 * Holds an immutable undefined result with a required source position and a required cause
 * message, compared and hashed by both fields. The nested Builder rejects null in each setter, and
 * build throws if either field was never set. So an instance never has a null field, which lets
 * equals and hashCode dereference both fields without checks.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import com.google.firebase.rules.v1.SourcePosition;

import org.jspecify.nullness.Nullable;

final class AutoValue_UndefinedValue extends UndefinedValue {

  private final SourcePosition sourcePosition;

  private final String causeMessage;

  private AutoValue_UndefinedValue(
      SourcePosition sourcePosition,
      String causeMessage) {
    this.sourcePosition = sourcePosition;
    this.causeMessage = causeMessage;
  }

  @Override
  public SourcePosition sourcePosition() {
    return sourcePosition;
  }

  @Override
  public String causeMessage() {
    return causeMessage;
  }

  @Override
  public String toString() {
    return "UndefinedValue{"
        + "sourcePosition=" + sourcePosition + ", "
        + "causeMessage=" + causeMessage
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UndefinedValue) {
      UndefinedValue that = (UndefinedValue) o;
      // Matches any UndefinedValue by comparing both fields through its accessors; no null checks
      // are needed because the builder forbids nulls.
      return this.sourcePosition.equals(that.sourcePosition())
          && this.causeMessage.equals(that.causeMessage());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Uses the same multiply-then-XOR scheme over both fields, so values that are equal by equals
    // also hash equally.
    h$ *= 1000003;
    h$ ^= this.sourcePosition.hashCode();
    h$ *= 1000003;
    h$ ^= this.causeMessage.hashCode();
    return h$;
  }

  static final class Builder extends UndefinedValue.Builder {
    private SourcePosition sourcePosition;
    private String causeMessage;
    Builder() {
    }
    @Override
    public UndefinedValue.Builder setSourcePosition(SourcePosition sourcePosition) {
      if (sourcePosition == null) {
        throw new NullPointerException("Null sourcePosition");
      }
      this.sourcePosition = sourcePosition;
      return this;
    }
    @Override
    public UndefinedValue.Builder setCauseMessage(String causeMessage) {
      if (causeMessage == null) {
        throw new NullPointerException("Null causeMessage");
      }
      this.causeMessage = causeMessage;
      return this;
    }
    @Override
    public UndefinedValue build() {
      // Collects every missing field name before throwing; with neither field set, the message
      // reads "Missing required properties: sourcePosition causeMessage".
      if (this.sourcePosition == null || this.causeMessage == null) {
        StringBuilder missing = new StringBuilder();
        if (this.sourcePosition == null) {
          missing.append(" sourcePosition");
        }
        if (this.causeMessage == null) {
          missing.append(" causeMessage");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_UndefinedValue(
          this.sourcePosition,
          this.causeMessage);
    }
  }

}
