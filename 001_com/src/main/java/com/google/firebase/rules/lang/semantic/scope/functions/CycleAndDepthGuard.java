/*
 * Tracks the chain of function names called from a root, and reports recursion, call cycles and
 * excessive depth when another call is about to be made. Guards are immutable: create starts a
 * chain, and child returns a new guard with one more name appended, so sibling calls each extend
 * their own copy. issuesForCall inspects the current chain and returns errors grouped by the
 * function name they should be reported against.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.auto.value.AutoValue;
import com.google.common.base.Pair;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.common.collect.Streams;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.validations.FirebaseRulesMessages;

import java.util.HashMap;
import java.util.Locale;
import java.util.stream.Collectors;

/** Provides methods and types to limit function call cycles and depth. */
@Immutable
@AutoValue
abstract class CycleAndDepthGuard {

  /**
   * The depth error fires only when the stack holds more names than this, so 21 names is the first
   * failing size.
   */
  private static final int MAX_FUNCTION_CALL_DEPTH = 20;

  /** The stack of function calls to arrive at the current function. */
  protected abstract ImmutableList<String> functionCallStack();

  /** Creates a base call guard to be used at the root level. */
  public static CycleAndDepthGuard create() {
    return new AutoValue_CycleAndDepthGuard(ImmutableList.of());
  }

  /** Creates a new guard for the provided function. */
  public static CycleAndDepthGuard create(Function f) {
    return new AutoValue_CycleAndDepthGuard(ImmutableList.of(f.getId().getName()));
  }

  /** Creates a child CycleAndDepthGuard. */
  public CycleAndDepthGuard child(Function f) {
    // Copies the existing stack and appends the callee's name, leaving this guard unchanged for
    // other branches.
    return new AutoValue_CycleAndDepthGuard(
        ImmutableList.<String>builder().addAll(functionCallStack()).add(f.getId().getName()).build());
  }

  /**
   * Returns a map of errors (one set per function) for calling the provided function. Format:
   * {@code <function name -> <issue 1, issue 2, ...>>}
   */
  ImmutableMap<String, ImmutableSet<String>> issuesForCall(String functionName) {
    HashMap<String, ImmutableSet<String>> issues = Maps.newHashMap();

    // Direct recursion is when the callee is already on top of the stack. It is checked first, so
    // such a call is reported as recursion rather than as a cycle.
    if (functionCallStack().contains(functionName)
        && Iterables.getLast(functionCallStack()).equals(functionName)) {
      String errorMessage =
          FirebaseRulesMessages.ERROR_RECURSIVE_CALL_NOT_ALLOWED
              .getMessage(Locale.ENGLISH)
              .toString();
      addPendingIssue(issues, functionName, errorMessage);
    } else if (functionCallStack().contains(functionName)) {
      // For an indirect cycle, the message lists the stack from the callee's first occurrence to
      // the top. Example: stack [a, b, c] calling b gives originalIndex 1 and the path "b,c".
      int originalIndex = functionCallStack().indexOf(functionName);

      String errorMessage =
          FirebaseRulesMessages.ERROR_CALL_CYCLE_DETECTED
              .getMessage(Locale.ENGLISH)
              .toString(
                  Streams.mapWithIndex(functionCallStack().stream(), (t, i) -> Pair.of(t, i))
                      .filter(pair -> pair.getSecond() >= originalIndex)
                      .map(Pair::getFirst)
                      .collect(Collectors.joining(",")));
      addPendingIssue(issues, functionName, errorMessage);
    }

    // The depth check ignores functionName and looks only at the stack size. The error is filed
    // under the root function at index 0 and shows the whole path joined with "->".
    if (functionCallStack().size() > MAX_FUNCTION_CALL_DEPTH) {
      String errorMessage =
          FirebaseRulesMessages.ERROR_REACHED_MAX_ALLOWED_FUNCTION_CALL_DEPTH
              .getMessage(Locale.ENGLISH)
              .toString(
                  Long.toString(MAX_FUNCTION_CALL_DEPTH),
                  String.join("->", functionCallStack()));
      addPendingIssue(issues, functionCallStack().get(0), errorMessage);
    }

    // An empty map means the call raised no issues.
    return ImmutableMap.copyOf(issues);
  }

  private static void addPendingIssue(
      HashMap<String, ImmutableSet<String>> issues, String functionName, String error) {
    // Merges errors for the same function into one set, so a root that is both the callee of a
    // cycle and over the depth limit gets both messages.
    issues.compute(
        functionName,
        (key, existingIssues) ->
            existingIssues != null
                ? ImmutableSet.<String>builder().addAll(existingIssues).add(error).build()
                : ImmutableSet.of(error));
  }
}
