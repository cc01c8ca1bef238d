/*
 * Immutable holder of the list of function names that CycleAndDepthGuard exposes as its call
 * stack; equality, hashing and text all come from that list.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableList;
import org.jspecify.nullness.Nullable;

final class AutoValue_CycleAndDepthGuard extends CycleAndDepthGuard {

  private final ImmutableList<String> functionCallStack;

  AutoValue_CycleAndDepthGuard(
      ImmutableList<String> functionCallStack) {
    // A null stack is refused here, so the accessor never returns null.
    if (functionCallStack == null) {
      throw new NullPointerException("Null functionCallStack");
    }
    this.functionCallStack = functionCallStack;
  }

  @Override
  protected ImmutableList<String> functionCallStack() {
    return functionCallStack;
  }

  @Override
  public String toString() {
    return "CycleAndDepthGuard{"
        + "functionCallStack=" + functionCallStack
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CycleAndDepthGuard) {
      CycleAndDepthGuard that = (CycleAndDepthGuard) o;
      // ImmutableList equality is element by element in order, so two guards match only when their
      // stacks list the same names in the same order.
      return this.functionCallStack.equals(that.functionCallStack());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= functionCallStack.hashCode();
    return h$;
  }

}
