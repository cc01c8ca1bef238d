/*
 * Concrete immutable PathMatch that carries the ordered list of variables a matcher captured. The
 * nested Builder hands out one shared list builder, callers add Variable entries to it, and
 * build() freezes the entries into the match. Equality and hashing use only that list, so two
 * matches with the same variables in the same order are equal regardless of how they were built.
 */
package com.google.firebase.rules.eventflow.client.path;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

final class AutoValue_PathMatcher_PathMatch extends PathMatcher.PathMatch {

  private final ImmutableList<PathMatcher.Variable> variables;

  private AutoValue_PathMatcher_PathMatch(ImmutableList<PathMatcher.Variable> variables) {
    this.variables = variables;
  }

  @Override
  public ImmutableList<PathMatcher.Variable> variables() {
    return variables;
  }

  @Override
  public String toString() {
    return "PathMatch{"
        + "variables=" + variables
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PathMatcher.PathMatch) {
      PathMatcher.PathMatch that = (PathMatcher.PathMatch) o;
      // List equality depends on order, so the same variables captured in a different order make
      // unequal matches.
      return
          variables.equals(that.variables());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Multiplying 1 by 1000003 first means the result is always 1000003 XOR the list hash.
    h ^= variables.hashCode();
    return h;
  }

  static final class Builder extends PathMatcher.PathMatch.Builder {

    private ImmutableList.Builder<PathMatcher.Variable> variables$builder;
    private ImmutableList<PathMatcher.Variable> variables;

    @Override
    public ImmutableList.Builder<PathMatcher.Variable> variablesBuilder() {
      // The builder is created once and reused, so variables added across several
      // variablesBuilder() calls all end up in the same match.
      if (variables$builder == null) {
        variables$builder = ImmutableList.builder();
      }
      return variables$builder;
    }

    @Override
    public PathMatcher.PathMatch build() {
      if (variables$builder != null) {
        // With no builder ever requested, the match has zero variables instead of a null list.
        variables = variables$builder.build();
      } else if (variables == null) {
        variables = ImmutableList.of();
      }
      return new AutoValue_PathMatcher_PathMatch(variables);
    }
  }
}
