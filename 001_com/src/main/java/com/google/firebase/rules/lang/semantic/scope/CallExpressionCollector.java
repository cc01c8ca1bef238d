package com.google.firebase.rules.lang.semantic.scope;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.common.CallExpressionUtils;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.utils.AbstractAstVisitor;

import java.util.function.Consumer;

/**
 * The visitor to collect all the CallExpressions in a particular scope.
 *
 * <p>This is specifically to detect all the function calls done within a function, and for those
 * functions to inherit all of the permissions inherited by the calling function.
 */
public class CallExpressionCollector extends AbstractAstVisitor {
  private final Consumer<String> collector;

  private CallExpressionCollector(Consumer<String> collector) {
    this.collector = collector;
  }

  /**
   * Returns each distinct qualified function name called anywhere in the expression, nested calls
   * included; repeated calls collapse to one entry, and an expression with no calls yields an
   * empty set.
   */
  public static ImmutableSet<String> collect(Expression expression) {
    ImmutableSet.Builder<String> collector = ImmutableSet.builder();
    CallExpressionCollector resolver = new CallExpressionCollector(collector::add);
    resolver.visitExpression(expression);
    return collector.build();
  }

  @Override
  protected void visitCall(CallExpression callExpression) {
    // Records the name before descending, so both f and g are collected from f(g(x)).
    collector.accept(CallExpressionUtils.functionNameWithPackage(callExpression));
    // Without this super call, calls nested inside the arguments would be missed.
    super.visitCall(callExpression);
  }
}
