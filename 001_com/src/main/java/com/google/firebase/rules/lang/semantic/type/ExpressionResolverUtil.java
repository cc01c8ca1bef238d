package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.utils.AbstractAstVisitor;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/** ExpressionResolverUtil provides utilities for expression resolver. */
public final class ExpressionResolverUtil {

  /** Modifiers to the expression resolver. */
  public enum ExpressionResolverModifier {
    /** No modifiers or normal modifiers. */
    NONE,

    /** Output types are shallow - function types will be treated as subcomponent types. */
    SHALLOW_TYPES,

    /**
     * Produce exact typing information. Used as output does not fall back to function overload
     * types when output type set is not precise enough.
     */
    EXACT_TYPES,

    /**
     * Forces the expression resolver to read exact types for dynamic function calls. This ensures
     * appropriate types are passed on to dynamic functions as arguments.
     */
    EXACT_TYPES_FOR_DYNAMIC_FUNCTIONS;
  }

  /**
   * Unchecked, so it can be thrown out of deep visitor or lambda code without declared throws; it
   * carries no message or cause.
   */
  public static final class TypeCheckInterruptedException extends RuntimeException {}

  /**
   * Every kind that ExpectedExpressionKind.ANY accepts; useful as the widest possible type set for
   * an expression.
   */
  public static final ImmutableSet<ExpressionValue.KindCase> ALL_TYPES =
      ExpectedExpressionKind.ANY.assignableKinds();

  /**
   * Limit on how long a chain of function calls may be; CycleDetectorAndDepth reports an error
   * once a call path holds more than this many functions.
   */
  public static final int MAX_ALLOWED_FUNCTION_DEPTH = 20;

  public static final int MAX_ALLOWED_BINDING_DEPTH = 10;

  // KindCase (primitives) that can be used in a function/binding expression.
  static final ImmutableSet<ExpressionValue.KindCase> EXPRESSION_IN_PATH_SEGMENT_TYPES =
      ImmutableSet.of(
          ExpressionValue.KindCase.PATH_VALUE,
          ExpressionValue.KindCase.NULL_VALUE,
          ExpressionValue.KindCase.INT_VALUE,
          ExpressionValue.KindCase.FLOAT_VALUE,
          ExpressionValue.KindCase.STRING_VALUE,
          ExpressionValue.KindCase.BOOL_VALUE);

  /**
   * Renders kinds in set iteration order, for example "[int, string]"; an empty set gives "[]".
   */
  public static String formatArgumentTypes(ImmutableSet<ExpressionValue.KindCase> types) {
    return types.stream()
        .map(KindCaseHelper::kindToString)
        .collect(Collectors.joining(", ", "[", "]"));
  }

  private ExpressionResolverUtil() {}

  /** Merge a list of maps. Values of latter maps overwrite values of former maps. */
  static <K, V> ImmutableMap<K, V> merge(ImmutableList<Map<K, V>> maps) {
    // A mutable map is needed because later maps overwrite earlier keys, which
    // ImmutableMap.Builder would reject as duplicates.
    HashMap<K, V> output = Maps.newHashMap();

    for (Map<K, V> map : maps) {
      output.putAll(map);
    }

    // An empty list yields an empty map. Null keys or values fail in copyOf.
    return ImmutableMap.copyOf(output);
  }

  /**
   * Collects bindings from the supplied expression. The return list is ordered based on usage order
   * of bindings in the expression.
   */
  static ImmutableSet<BindingExpression> collectBindings(Expression expression) {
    // Only the outermost bindings are returned; bindings nested inside a binding are not visited.
    return ShallowBindingCollector.collectBindings(expression);
  }

  /**
   * For traversing expressions, it is vital to avoid traversing bindings down towards leaf nodes.
   * To accomplish this, we override visitBinding and block traversal at binding nodes.
   */
  private static class ShallowBindingCollector extends AbstractAstVisitor {

    private final Consumer<BindingExpression> collector;

    private ShallowBindingCollector(Consumer<BindingExpression> collector) {
      this.collector = collector;
    }

    static ImmutableSet<BindingExpression> collectBindings(Expression expression) {
      // The ImmutableSet builder keeps first-seen order and drops repeated bindings.
      ImmutableSet.Builder<BindingExpression> bindings = ImmutableSet.builder();
      new ShallowBindingCollector(bindings::add).visitExpression(expression);
      return bindings.build();
    }

    /**
     * Not calling super here is what stops traversal from descending into the binding.
     */
    @Override
    protected void visitBinding(BindingExpression expr) {
      collector.accept(expr);
    }
  }
}
