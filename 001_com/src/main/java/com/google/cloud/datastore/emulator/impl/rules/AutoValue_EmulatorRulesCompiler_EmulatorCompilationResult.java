/*
 * Immutable outcome of compiling a ruleset: the release id, an optional authorizer, the issues
 * found and the rules source. The constructor rejects null for every field except the authorizer.
 * Equals, hashCode and toString cover all four fields, and the authorizer is compared and hashed
 * in a null-tolerant way.
 */
package com.google.cloud.datastore.emulator.impl.rules;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.v1.Issue;
import com.google.firebase.rules.v1.Source;

import javax.annotation.Nullable;

final class AutoValue_EmulatorRulesCompiler_EmulatorCompilationResult extends EmulatorRulesCompiler.EmulatorCompilationResult {

  private final String releaseId;

  private final EmulatorRulesAuthorizer authorizer;

  private final ImmutableList<Issue> issues;

  private final Source source;

  AutoValue_EmulatorRulesCompiler_EmulatorCompilationResult(
      String releaseId,
      @Nullable EmulatorRulesAuthorizer authorizer,
      ImmutableList<Issue> issues,
      Source source) {
    if (releaseId == null) {
      throw new NullPointerException("Null releaseId");
    }
    this.releaseId = releaseId;
    // Only the authorizer is stored without a null check, which is why equals and hashCode give it
    // a null branch.
    this.authorizer = authorizer;
    if (issues == null) {
      throw new NullPointerException("Null issues");
    }
    this.issues = issues;
    if (source == null) {
      throw new NullPointerException("Null source");
    }
    this.source = source;
  }

  @Override
  public String releaseId() {
    return releaseId;
  }

  @Override
  @Nullable EmulatorRulesAuthorizer authorizer() {
    return authorizer;
  }

  @Override
  public ImmutableList<Issue> issues() {
    return issues;
  }

  @Override
  public Source source() {
    return source;
  }

  @Override
  public String toString() {
    return "EmulatorCompilationResult{"
        + "releaseId=" + releaseId + ", "
        + "authorizer=" + authorizer + ", "
        + "issues=" + issues + ", "
        + "source=" + source
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EmulatorRulesCompiler.EmulatorCompilationResult) {
      EmulatorRulesCompiler.EmulatorCompilationResult that = (EmulatorRulesCompiler.EmulatorCompilationResult) o;
      // Accepts any EmulatorCompilationResult and reads the other side through its accessors, so
      // another implementation with equal fields is equal.
      return this.releaseId.equals(that.releaseId())
          && (this.authorizer == null ? that.authorizer() == null : this.authorizer.equals(that.authorizer()))
          && this.issues.equals(that.issues())
          && this.source.equals(that.source());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XORing its hash, so field order
    // changes the result. A null authorizer contributes 0 at its step.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.releaseId.hashCode();
    h$ *= 1000003;
    h$ ^= (authorizer == null) ? 0 : this.authorizer.hashCode();
    h$ *= 1000003;
    h$ ^= this.issues.hashCode();
    h$ *= 1000003;
    h$ ^= this.source.hashCode();
    return h$;
  }

}
