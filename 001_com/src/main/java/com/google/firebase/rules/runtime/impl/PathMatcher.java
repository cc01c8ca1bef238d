/*
 * Matches a resource path, given as a list of segment values, against a tree of match rules and
 * collects child nodes for rules whose combined path consumes the whole resource path. The public
 * entry wraps the segments in a ListView and recurses depth-first. Each rule's segments consume a
 * prefix of the remaining path and bind capture names in a variable map. The leftover path then
 * goes to the rule's nested rules, with the new child node as their parent. Version 2 rulesets
 * handle a glob by trying every prefix length in matchAfterGlob; older versions bind a glob only
 * when the split's first part spans the whole remainder.
 */
package com.google.firebase.rules.runtime.impl;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.base.Pair;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.ParentPointer;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.ListView;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue.KindCase;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.runtime.v1.Path.PathSegment;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.RulesetAst.Version;

import java.util.List;
import java.util.function.Consumer;

public class PathMatcher {
  // Disallow construction
  private PathMatcher() {}

  /**
   * Returns matched nodes in the order they are found, or an empty list when nothing matches. An
   * unrecognized version throws IllegalArgumentException before any matching.
   */
  public static <T extends ParentPointer<ExecutionContext>> List<T> matchRules(
      ExpressionPathValue resourcePath,
      List<MatchRule> rulesToMatch,
      T parentNode,
      Version astVersion) {
    checkArgument(astVersion != RulesetAst.Version.UNRECOGNIZED, "unknown rules version");

    ImmutableList.Builder<T> collector = ImmutableList.builder();
    ListView<ExpressionPathSegmentValue> pathSegments =
        ListView.of(resourcePath.getSegmentsList());
    // Top-level rules start with globAlreadyMatched false, so a version 2 glob may appear at any
    // depth until one has matched.
    matchRules(pathSegments, rulesToMatch, parentNode, collector::add, astVersion, false);
    return collector.build();
  }

  /**
   * Tries each sibling rule independently against the same remaining path. The per-rule method
   * only reassigns its own copy of the resourcePath reference, so one rule's consumption never
   * affects the next sibling.
   */
  private static <T extends ParentPointer<ExecutionContext>> void matchRules(
      ListView<ExpressionPathSegmentValue> resourcePath,
      List<MatchRule> rulesToMatch,
      T parentNode,
      Consumer<T> collector,
      RulesetAst.Version version,
      boolean globAlreadyMatched) {
    for (MatchRule rule : rulesToMatch) {
      matchRules(
          resourcePath, parentNode, collector, rule, version, globAlreadyMatched);
    }
  }

  /**
   * Matches a single rule by walking its path segments left to right, consuming resource segments
   * and collecting captures. Any segment that cannot match returns early, and then nothing is
   * emitted for this rule or its nested rules.
   */
  private static <T extends ParentPointer<ExecutionContext>>
      void matchRules(
          ListView<ExpressionPathSegmentValue> resourcePath,
          T parentNode,
          Consumer<T> collector,
          MatchRule rule,
          RulesetAst.Version astVersion,
          boolean globAlreadyMatched) {
    Path rulePath = rule.getPath();

    // Cheap length test before any work. In version 2 a glob may consume zero segments, so the
    // rule may be one segment longer than the remaining path. A three-segment rule is skipped
    // against one remaining segment (3 - 1 > 1) but tried against two. The per-segment checks
    // below still reject rules that turn out too long.
    if (canShortCircuitMatching(resourcePath.size(), rulePath.getSegmentsCount(), astVersion)) {
      return;
    }

    // Guava's buildOrThrow rejects duplicate keys, so a rule path that binds the same name twice
    // fails with IllegalArgumentException when the map is built.
    ImmutableMap.Builder<String, ExpressionValue> variables = ImmutableMap.builder();
    // Compare the path against the match rule
    List<PathSegment> rulePathSegments = rulePath.getSegmentsList();
    for (int i = 0; i < rulePathSegments.size(); ++i) {
      PathSegment rulePathSegment = rulePathSegments.get(i);
      switch (rulePathSegment.getKindCase()) {
        case GLOB_CAPTURE:
          switch (astVersion) {
            case VERSION_2:
              {
                // A version 2 glob reached inside another glob's nested rules raises
                // IllegalStateException rather than counting as a failed match.
                checkState(
                    !globAlreadyMatched, "Nested glob rules are not allowed");

                // The glob segment and everything after it are handed over together with the
                // captures bound so far. The rest of this rule, including its nested rules, is
                // handled there, hence the return.
                matchAfterGlob(resourcePath,
                               ImmutableList.copyOf(rulePathSegments.subList(i, rulePathSegments.size())),
                               variables.buildOrThrow(),
                               parentNode,
                               collector, rule);
                return;
              }
            case VERSION_UNSPECIFIED:
            case VERSION_1:
              {
                String variableName = rulePathSegment.getGlobCapture().getName();
                // In older versions a glob needs at least one remaining segment; with none, the
                // rule does not match.
                if (resourcePath.isEmpty()) {
                  return;
                }
                // In these versions the glob must be the rule path's last segment, otherwise
                // IllegalArgumentException.
                checkArgument(i == rulePathSegments.size() - 1);

                // capture rest of segments and make into segment value
                Pair<ListView<ExpressionPathSegmentValue>,ListView<ExpressionPathSegmentValue>> split =
                        resourcePath.splitAt(s -> s.getKindCase() != KindCase.SIMPLE);

                // The variable is bound only when the split's first part spans the whole
                // remainder, and then it holds every remaining segment as one path value.
                // Otherwise the rule still matches but the name stays unbound.
                if (split.getFirst().size() == resourcePath.size()) {
                  // no glob prefix => real glob match
                  ExpressionValue value =
                          ExpressionValueUtils.createValue(
                                  ExpressionPathValue.newBuilder().addAllSegments(resourcePath).build());
                  variables.put(variableName, value);
                }

                // The split's second part, minus its head segment, is what nested rules receive;
                // an empty second part leaves nothing. Because the glob is last, continue ends the
                // segment loop.
                resourcePath = split.getSecond().isEmpty() ? ListView.empty() : split.getSecond().tail();
                continue;
              }
            case UNRECOGNIZED:
              throw new AssertionError("unreachable");
            default:
              continue;
          }
        case CAPTURE:
          {
            String variableName = rulePathSegment.getCapture().getName();
            if (resourcePath.isEmpty()) {
              return;
            }
            // A capture consumes exactly one resource segment.
            ExpressionPathSegmentValue resourcePathSegmentValue = resourcePath.head();
            resourcePath = resourcePath.tail();

            switch (resourcePathSegmentValue.getKindCase()) {
              case SIMPLE:
                variables.put(
                    variableName,
                    ExpressionValueUtils.createValue(resourcePathSegmentValue.getSimple()));
                break;
              // A resource segment that is itself a capture takes the position but binds nothing.
              case CAPTURE:
                break;
              case GLOB_CAPTURE:
                // Glob captures can't nest deeper in the tree
                return;
              default:
                throw new IllegalArgumentException(
                    "Unsupported path kind: " + resourcePathSegmentValue.getKindCase());
            }

            break;
          }
        case EXPRESSION:
          {
            // literalSegmentValue throws unless the segment is a string literal. It runs before
            // the empty check, so a malformed segment fails even when the path is already
            // exhausted.
            String matcherValue = literalSegmentValue(rulePathSegment);
            if (resourcePath.isEmpty()) {
              return;
            }
            ExpressionPathSegmentValue resourcePathSegmentValue = resourcePath.head();
            resourcePath = resourcePath.tail();
            // A literal matches only a simple segment whose string is exactly equal.
            if (resourcePathSegmentValue.getKindCase() != KindCase.SIMPLE
                || !matcherValue.equals(resourcePathSegmentValue.getSimple())) {
              return;
            }
            break;
          }
        default:
          throw new IllegalArgumentException("Invalid type for path part " + rulePathSegment);
      }
    }

    // Reached only when every rule segment matched. The child is made even when path segments
    // remain, because it becomes the parent of the nested rules.
    ExecutionContext executionContext =
        ExecutionContext.builder()
            .scopeAstElement(rule)
            .localVariables(variables.buildOrThrow())
            .build();

    T childActivation = (T) parentNode.makeChild(executionContext);
    // A fully consumed path is a match. Nested rules are still tried afterwards, since a version 2
    // glob or an empty rule path can match nothing more; inside a glob's nested rules the descent
    // stops here instead.
    if (resourcePath.isEmpty()) {
      collector.accept(childActivation);

      if (globAlreadyMatched) {
        return;
      }
    }

    matchRules(resourcePath, rule.getMatchRulesList(), childActivation, collector, astVersion, globAlreadyMatched);
  }

  /**
   * Matches a version 2 rule from its glob onward by trying glob lengths from zero upward.
   * Example: remaining path a/b/c against glob then {x} gives ruleSegments [x] and maxCaptureSize
   * 2. Lengths 0 and 1 bind x to a and b and only descend into nested rules. Length 2 binds the
   * glob to a/b and x to c, consumes the path, is emitted and ends the search.
   */
  private static <T extends ParentPointer<ExecutionContext>> void matchAfterGlob(
      ListView<ExpressionPathSegmentValue> resourcePath,
      ImmutableList<Path.PathSegment> globThenSegments,
      ImmutableMap<String, ExpressionValue> currentVariables,
      T parentNode,
      Consumer<T> collector,
      MatchRule ruleWithGlob) {

    checkArgument(!globThenSegments.isEmpty() && globThenSegments.get(0).hasGlobCapture());
    String globName = globThenSegments.get(0).getGlobCapture().getName();
    ImmutableList<Path.PathSegment> ruleSegments =
        globThenSegments.subList(1, globThenSegments.size());

    // Leave room for the remaining rule segments at the end of the resource path.
    int maxCaptureSize = resourcePath.size() - ruleSegments.size();
    // If the remaining path is shorter than the segments after the glob, maxCaptureSize is
    // negative and no length is tried.
    for (int globSegmentsCaptured = 0; globSegmentsCaptured <= maxCaptureSize; ++globSegmentsCaptured) {
      ListView<ExpressionPathSegmentValue> globCapture = resourcePath.take(globSegmentsCaptured);
      // A fresh builder per attempt keeps a failed attempt's partial captures out of the next one.
      // A glob name equal to an earlier capture makes buildOrThrow fail.
      ImmutableMap.Builder<String, ExpressionValue> variables = ImmutableMap.builder();

      // Add the glob variable
      variables.putAll(currentVariables).put(globName, makeV2PathExpression(globCapture));

      ListView<ExpressionPathSegmentValue> suffix = resourcePath.drop(globSegmentsCaptured);
      // suffix has at least ruleSegments.size() elements here, because the capture length never
      // exceeds maxCaptureSize.
      if (matchRuleSegments(suffix, ruleSegments, variables)) {
        ExecutionContext executionContext =
            ExecutionContext.builder()
                .scopeAstElement(ruleWithGlob)
                .localVariables(variables.buildOrThrow())
                .build();
        T childActivation = (T) parentNode.makeChild(executionContext);
        // Equal sizes occur only on the last iteration, where the glob took the longest allowed
        // prefix and the trailing segments consumed the rest.
        if (suffix.size() == ruleSegments.size()) {
          collector.accept(childActivation);
          return;
        }
        // Shorter captures leave segments for nested rules, which run with globAlreadyMatched
        // true. Another glob there throws, and they stop descending once they consume the path.
        matchRules(suffix, ruleWithGlob.getMatchRulesList(), childActivation, collector,
                RulesetAst.Version.VERSION_2, true);
      }
    }
  }

  /**
   * Checks the trailing rule segments by position against the first segments of resourcePath,
   * using the same capture and literal rules as the main loop. There is no length check; the
   * caller guarantees the path is long enough. Captures go into the caller's builder even when a
   * later segment fails.
   */
  private static boolean matchRuleSegments(
          ListView<ExpressionPathSegmentValue> resourcePath,
          ImmutableList<PathSegment> ruleSegments,
          ImmutableMap.Builder<String, ExpressionValue> variables) {
    for (int i = 0; i < ruleSegments.size(); ++i) {
      PathSegment rulePathSegment = ruleSegments.get(i);
      ExpressionPathSegmentValue resourcePathSegmentValue = resourcePath.get(i);

      switch (rulePathSegment.getKindCase()) {
        case CAPTURE:
          {
            String variableName = rulePathSegment.getCapture().getName();
            switch (resourcePathSegmentValue.getKindCase()) {
              case SIMPLE:
                variables.put(
                    variableName,
                    ExpressionValueUtils.createValue(resourcePathSegmentValue.getSimple()));
                break;
              case CAPTURE:
                break;
              case GLOB_CAPTURE:
                // Glob captures can't nest deeper in the tree
                return false;
              default:
                throw new IllegalArgumentException(
                    "Unsupported path kind: " + resourcePathSegmentValue.getKindCase());
            }

            break;
          }
        case EXPRESSION:
          {
            String matcherValue = literalSegmentValue(rulePathSegment);
            if (resourcePathSegmentValue.getKindCase() != KindCase.SIMPLE
                || !matcherValue.equals(resourcePathSegmentValue.getSimple())) {
              return false;
            }
            break;
          }
        default:
          throw new IllegalArgumentException("Invalid type for path part " + rulePathSegment);
      }
    }

    return true;
  }

  /**
   * Wraps the glob's segments, possibly none, in one path value.
   */
  private static ExpressionValue makeV2PathExpression(
          Iterable<ExpressionPathSegmentValue> globPathSegments) {
    return ExpressionValueUtils.createValue(
            ExpressionPathValue.newBuilder().addAllSegments(globPathSegments).build());
  }

  /**
   * Extracts the string of a literal segment. Any other form, including non-string literals,
   * throws IllegalArgumentException.
   */
  private static String literalSegmentValue(Path.PathSegment segment) {
    checkArgument(segment.hasExpression());

    Expression expr = segment.getExpression();

    checkArgument(
            expr.getExpressionCase() == Expression.ExpressionCase.LITERAL
                    && expr.getLiteral().getKindCase() == Literal.KindCase.STRING_VALUE,
            "Invalid type for path segment: %s",
            segment);

    return expr.getLiteral().getStringValue();
  }

  private static boolean canShortCircuitMatching(int remainingResourcePathSize,
                                                 int remainingRulePathSize,
                                                 Version astVersion) {
    switch (astVersion) {
    case VERSION_1:
    case VERSION_UNSPECIFIED:
      return remainingRulePathSize > remainingResourcePathSize;
    case VERSION_2:
      return remainingRulePathSize - 1 > remainingResourcePathSize;
    case UNRECOGNIZED:
    default:
      throw new IllegalArgumentException("Unknown rules version");
    }
  }
}
