/*
 * Matches event contexts against a fixed list of flows. The constructor compiles each flow's
 * resource into a PathMatcher stored under the flow's name. A single-context evaluate keeps only
 * flows whose event type the context lists, and emits one EventRuleMatch for each matcher that
 * accepts the context's resource. The batch overload runs that per context into a multimap. All
 * state is set once in the constructor and not changed afterwards.
 */
package com.google.firebase.rules.eventflow.client;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.google.firebase.rules.eventflow.client.path.PathMatcher;
import com.google.firebase.rules.eventflow.client.path.PathParser;
import com.google.firebase.rules.eventflow.client.path.PathPattern;
import com.google.firebase.rules.runtime.evaluators.EventRuleEvaluator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Implementation of {@link EventRuleEvaluator} interface.
 */
@ThreadSafe
public class EventRuleEvaluatorImpl implements EventRuleEvaluator {
  /**
   * Holds no flows, so evaluate always yields an empty result and hasNoFlows returns true.
   */
  public static final EventRuleEvaluator EMPTY_FLOW_EVALUATOR =
      new EventRuleEvaluatorImpl(
          "projects/no_project/rulesets/no_ruleset", ImmutableList.of(), PathParser.URL_SEGMENT_DECODER);

  private final String rulesetName;
  private final List<EventRuleEvaluator.Flow> eventRuleFlows;
  /**
   * A multimap, so flows that share a name keep every matcher compiled for them.
   */
  private final ImmutableMultimap<String, PathMatcher> flowPatterns;

  public EventRuleEvaluatorImpl(
      String rulesetName,
      List<EventRuleEvaluator.Flow> eventRuleFlows,
      Function<String, String> pathDecoder) {
    // Defaults allowNonWords to false, so resources are compiled with PathPattern.compile.
    this(rulesetName, eventRuleFlows, pathDecoder, false);
  }

  public EventRuleEvaluatorImpl(
      String rulesetName,
      List<EventRuleEvaluator.Flow> eventRuleFlows,
      Function<String, String> pathDecoder,
      boolean allowNonWords) {
    this.rulesetName = rulesetName;
    // Copied so that later changes to the caller's list cannot alter evaluation.
    this.eventRuleFlows = ImmutableList.copyOf(eventRuleFlows);
    ImmutableMultimap.Builder<String, PathMatcher> patternClauseBuilder =
        ImmutableMultimap.builder();
    this.eventRuleFlows.forEach(
        s ->
            patternClauseBuilder.put(
                s.getName(),
                allowNonWords
                    ? PathPattern.compileAllowWhitespaces(s.getResource(), pathDecoder)
                    : PathPattern.compile(s.getResource(), pathDecoder)));
    this.flowPatterns = patternClauseBuilder.build();
  }

  @Override
  public List<EventRuleMatch> evaluate(final EventRuleContext context) {
    // Results follow flow order, and within a flow, matcher order.
    return eventRuleFlows.stream()
        .flatMap(flow -> matches(context, flow).stream())
        .filter(Objects::nonNull)
        .collect(Collectors.toList());
  }

  @Override
  public Multimap<EventRuleContext, EventRuleMatch> evaluate(List<EventRuleContext> contexts) {
    Multimap<EventRuleContext, EventRuleMatch> eventRuleMultimap = HashMultimap.create();
    // HashMultimap drops duplicate equal matches for one context, and a context with no matches
    // gets no entry.
    contexts.forEach(context -> eventRuleMultimap.putAll(context, evaluate(context)));
    return eventRuleMultimap;
  }

  @Override
  public String getRulesetName() {
    return rulesetName;
  }

  @Override
  public boolean hasNoFlows() {
    return eventRuleFlows.isEmpty();
  }

  private Collection<EventRuleMatch> matches(EventRuleContext context, EventRuleEvaluator.Flow flow) {
    List<EventRuleMatch> ruleMatches = new ArrayList<>();
    if (context.eventTypes().contains(flow.getEventType())) {
      // Looked up by name, so a flow also picks up the matchers of any other flow with the same
      // name.
      Collection<PathMatcher> pathMatchers = flowPatterns.get(flow.getName());
      for (PathMatcher pathMatcher : pathMatchers) {
        PathMatcher.PathMatch pathMatch = pathMatcher.matches(context.resource());
        // A null PathMatch means the resource did not fit this pattern.
        if (pathMatch != null) {
          ruleMatches.add(EventRuleMatch.create(flow, pathMatch));
        }
      }
    }
    return ruleMatches;
  }
}
