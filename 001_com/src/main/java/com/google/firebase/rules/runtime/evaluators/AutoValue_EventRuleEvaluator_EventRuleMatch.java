/*
 * Immutable pair of a matched Flow and the PathMatch that selected it. Both are required:
 * construction throws NullPointerException for either null, and equals and hashCode compare both.
 */
package com.google.firebase.rules.runtime.evaluators;

import com.google.firebase.rules.eventflow.client.path.PathMatcher;

import org.jspecify.nullness.Nullable;

final class AutoValue_EventRuleEvaluator_EventRuleMatch extends EventRuleEvaluator.EventRuleMatch {

  private final EventRuleEvaluator.Flow flow;

  private final PathMatcher.PathMatch pathMatch;

  AutoValue_EventRuleEvaluator_EventRuleMatch(
      EventRuleEvaluator.Flow flow,
      PathMatcher.PathMatch pathMatch) {
    if (flow == null) {
      throw new NullPointerException("Null flow");
    }
    this.flow = flow;
    if (pathMatch == null) {
      throw new NullPointerException("Null pathMatch");
    }
    this.pathMatch = pathMatch;
  }

  @Override
  public EventRuleEvaluator.Flow flow() {
    return flow;
  }

  @Override
  public PathMatcher.PathMatch pathMatch() {
    return pathMatch;
  }

  @Override
  public String toString() {
    return "EventRuleMatch{"
        + "flow=" + flow + ", "
        + "pathMatch=" + pathMatch
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventRuleEvaluator.EventRuleMatch) {
      // Compares through the accessors of any EventRuleMatch implementation, so matches are equal
      // when both the flow and the path match are equal.
      EventRuleEvaluator.EventRuleMatch that = (EventRuleEvaluator.EventRuleMatch) o;
      return flow.equals(that.flow())
          && pathMatch.equals(that.pathMatch());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= flow.hashCode();
    h$ *= 1000003;
    h$ ^= pathMatch.hashCode();
    return h$;
  }

}
