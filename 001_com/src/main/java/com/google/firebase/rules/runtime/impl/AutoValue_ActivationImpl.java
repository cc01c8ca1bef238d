/*
 * Holds ActivationImpl's parent and execution context, and bases toString, equals and hashCode on
 * those two only. The function provider and local-function map therefore never affect equality.
 * The builder rejects a null context and allows a null parent, which marks the root.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.firebase.rules.runtime.common.ExecutionContext;

import javax.annotation.Nullable;

final class AutoValue_ActivationImpl extends ActivationImpl {

  private final Activation parent;
  private final ExecutionContext value;

  private AutoValue_ActivationImpl(
      @Nullable Activation parent,
      ExecutionContext value) {
    this.parent = parent;
    this.value = value;
  }

  @Override
  @Nullable
  public Activation parent() {
    return parent;
  }

  @Override
  public ExecutionContext value() {
    return value;
  }

  @Override
  public String toString() {
    // Prints the parent recursively, so the text grows with the depth of the chain.
    return "ActivationImpl{"
         + "parent=" + parent() + ", "
         + "value=" + value()
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ActivationImpl) {
      ActivationImpl that = (ActivationImpl) o;
      // Parent equality recurses, so two nodes are equal only if their whole ancestor chains
      // match.
      return (this.parent() == null ? that.parent() == null : this.parent().equals(that.parent()))
           && this.value().equals(that.value());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the two fields with the multiplier 1000003; a null parent contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (parent() == null) ? 0 : this.parent().hashCode();
    h$ *= 1000003;
    h$ ^= value().hashCode();
    return h$;
  }

  static final class Builder extends ActivationImpl.Builder {

    private Activation parent;
    private ExecutionContext value;
    Builder() {
    }
    @Override
    public Builder parent(@Nullable Activation parent) {
      this.parent = parent;
      return this;
    }
    @Override
    public Builder value(ExecutionContext value) {
      // A null context is rejected when set, not at build time.
      if (value == null) {
        throw new NullPointerException("Null value");
      }
      this.value = value;
      return this;
    }
    @Override
    public ActivationImpl build() {
      // Reached when value(...) was never called; parent may stay unset.
      if (this.value == null) {
        String missing = " value";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ActivationImpl(
          this.parent,
          this.value);
    }
  }

}
