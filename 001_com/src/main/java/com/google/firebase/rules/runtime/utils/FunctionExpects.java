package com.google.firebase.rules.runtime.utils;

import com.google.firebase.rules.lang.type.ExpectedExpressionKind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation describes the {@link ExpectedExpressionKind} associated with the
 * function arguments and output. It is used by {@link FunctionGuard} class to verify that
 * the arguments provided by the calling ExecutionRequest are valid.
 * Typical usage:
 *  <pre><code>
 *  @FunctionExpects(
 *      arguments = {
 *        ExpectedExpressionKind.ANY
 *      },
 *      output = ExpectedExpressionKind.NULL)
 *  public static class DebugFunction implements RuntimeFunction {
 *      ...
 *  }
 *  </code></pre>
 *  This annotation is required to be present for {@link RuntimeFunction}s wrapped
 *  by {@link FunctionGuard}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FunctionExpects {
  /**
   * The array length is the arity. FunctionGuard requires every overload to declare the same
   * length.
   */
  ExpectedExpressionKind[] arguments() default {};
  /**
   * This is used only for function descriptors. FunctionGuard does not check it at call time.
   */
  ExpectedExpressionKind output();
}
