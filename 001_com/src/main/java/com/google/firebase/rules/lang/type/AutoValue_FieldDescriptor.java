/*
 * Holds a field's name and expected kind, built through the nested Builder. The constructor is
 * private and does no null checks, and build() is the only caller shown. The Builder setters
 * reject nulls and build() rejects unset values, so both values are non-null in every built
 * instance. Equality and hashing use both values.
 */
package com.google.firebase.rules.lang.type;

import org.jspecify.nullness.Nullable;

final class AutoValue_FieldDescriptor extends FieldDescriptor {

  private final String name;

  private final ExpectedExpressionKind type;

  private AutoValue_FieldDescriptor(
      String name,
      ExpectedExpressionKind type) {
    this.name = name;
    this.type = type;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public ExpectedExpressionKind type() {
    return type;
  }

  @Override
  public String toString() {
    return "FieldDescriptor{"
        + "name=" + name + ", "
        + "type=" + type
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FieldDescriptor) {
      FieldDescriptor that = (FieldDescriptor) o;
      return this.name.equals(that.name())
          && this.type.equals(that.type());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    return h$;
  }

  /**
   * build() reads the current values without clearing them, so a builder can be changed and built
   * again to get another descriptor.
   */
  static final class Builder extends FieldDescriptor.Builder {
    private String name;
    private ExpectedExpressionKind type;
    Builder() {
    }
    @Override
    public FieldDescriptor.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public FieldDescriptor.Builder type(ExpectedExpressionKind type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public FieldDescriptor build() {
      // Reports every missing property, not just the first. With neither set, the message is
      // "Missing required properties: name type".
      if (this.name == null
          || this.type == null) {
        StringBuilder missing = new StringBuilder();
        if (this.name == null) {
          missing.append(" name");
        }
        if (this.type == null) {
          missing.append(" type");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_FieldDescriptor(
          this.name,
          this.type);
    }
  }

}
