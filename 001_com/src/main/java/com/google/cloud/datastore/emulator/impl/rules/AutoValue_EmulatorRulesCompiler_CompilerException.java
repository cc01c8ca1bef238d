/*
 * Carries the rule issues behind a compile failure and refuses a null list. Equality and hashing
 * use only that list, so two exceptions with equal issue lists compare equal whatever their
 * messages or stack traces.
 */
package com.google.cloud.datastore.emulator.impl.rules;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.v1.Issue;

import org.jspecify.nullness.Nullable;

final class AutoValue_EmulatorRulesCompiler_CompilerException extends EmulatorRulesCompiler.CompilerException {

  private final ImmutableList<Issue> issues;

  AutoValue_EmulatorRulesCompiler_CompilerException(
      ImmutableList<Issue> issues) {
    if (issues == null) {
      throw new NullPointerException("Null issues");
    }
    this.issues = issues;
  }

  @Override
  public ImmutableList<Issue> issues() {
    return issues;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EmulatorRulesCompiler.CompilerException) {
      EmulatorRulesCompiler.CompilerException that = (EmulatorRulesCompiler.CompilerException) o;
      return this.issues.equals(that.issues());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1, is multiplied by 1000003 and is then XORed with the issues hash. For
    // example, an issues hash of 0 gives 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.issues.hashCode();
    return h$;
  }

}
