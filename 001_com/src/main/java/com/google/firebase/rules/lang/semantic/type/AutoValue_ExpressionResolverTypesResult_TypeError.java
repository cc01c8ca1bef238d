/*
 * Records a type error as a name and a source position, both required. The constructor checks name
 * before position and throws NullPointerException naming the first null. Equality and hashing use
 * both values, so the same name reported at two positions gives two distinct errors.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.firebase.rules.v1.SourcePosition;
import org.jspecify.nullness.Nullable;

final class AutoValue_ExpressionResolverTypesResult_TypeError extends ExpressionResolverTypesResult.TypeError {

  private final String name;

  private final SourcePosition position;

  AutoValue_ExpressionResolverTypesResult_TypeError(
      String name,
      SourcePosition position) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (position == null) {
      throw new NullPointerException("Null position");
    }
    this.position = position;
  }

  @Override
  protected String name() {
    return name;
  }

  @Override
  protected SourcePosition position() {
    return position;
  }

  @Override
  public String toString() {
    return "TypeError{"
        + "name=" + name + ", "
        + "position=" + position
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExpressionResolverTypesResult.TypeError) {
      ExpressionResolverTypesResult.TypeError that = (ExpressionResolverTypesResult.TypeError) o;
      return this.name.equals(that.name())
          && this.position.equals(that.position());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // For a name hash n and a position hash p, the result is ((1000003 ^ n) * 1000003) ^ p in int
    // arithmetic.
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= position.hashCode();
    return h$;
  }

}
