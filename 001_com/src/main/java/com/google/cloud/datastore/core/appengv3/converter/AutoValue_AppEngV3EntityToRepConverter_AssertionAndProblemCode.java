/*
 * Immutable value pairing a boolean assertion with an optional ProblemCode, implementing
 * AppEngV3EntityToRepConverter.AssertionAndProblemCode with field-based equality, hashing and
 * string form.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.cloud.datastore.logs.ProblemCode;

import javax.annotation.Nullable;

final class AutoValue_AppEngV3EntityToRepConverter_AssertionAndProblemCode extends AppEngV3EntityToRepConverter.AssertionAndProblemCode {

  private final boolean assertion;

  private final @Nullable ProblemCode problemCode;

  AutoValue_AppEngV3EntityToRepConverter_AssertionAndProblemCode(
      boolean assertion,
      @Nullable ProblemCode problemCode) {
    this.assertion = assertion;
    this.problemCode = problemCode;
  }

  @Override
  public boolean assertion() {
    return assertion;
  }

  @Override
  public @Nullable ProblemCode problemCode() {
    return problemCode;
  }

  @Override
  public String toString() {
    return "AssertionAndProblemCode{"
        + "assertion=" + assertion + ", "
        + "problemCode=" + problemCode
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any AssertionAndProblemCode implementation can be equal, since fields are compared through
    // its accessors.
    if (o instanceof AppEngV3EntityToRepConverter.AssertionAndProblemCode) {
      AppEngV3EntityToRepConverter.AssertionAndProblemCode that = (AppEngV3EntityToRepConverter.AssertionAndProblemCode) o;
      return (this.assertion == that.assertion())
          && ((this.problemCode == null) ? (that.problemCode() == null) : this.problemCode.equals(that.problemCode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes fields with the multiplier 1000003; true adds 1231, false 1237, and a null problemCode
    // adds 0, so hashing agrees with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= assertion ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (problemCode == null) ? 0 : problemCode.hashCode();
    return h$;
  }

}
