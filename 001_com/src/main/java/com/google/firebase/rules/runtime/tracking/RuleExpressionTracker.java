package com.google.firebase.rules.runtime.tracking;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;
import com.google.common.collect.Table;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.Identifier;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.utils.AbstractAstVisitor;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link RuleExpressionTracker} tracks the outcomes of the {@link MatchRule MatchRules}
 * and {@link Expression Expressions} within a set of {@link RulesetAst rules}.
 *
 * The {@link #add} operation creates a mapping between an expression and
 * an integer whose value is the number of the times that expression evaluated to a particular
 * {@link ExpressionValue}.
 */
@ThreadSafe
public final class RuleExpressionTracker<ReportT> {

  /** Builds the externally defined report node for each of a set of `Expression`s and value map. */
  public interface ReportNodeBuilder<ReportT> {
    /**
     * Returning empty drops this node from its parent's children. The position may be null when no
     * spanning position was found for the expression.
     */
    Optional<ReportT> get(
        ImmutableSet<ReportT> children,
        @Nullable SourcePosition position,
        ImmutableMap<ExpressionValue, Integer> values);
  }

  private final ReportNodeBuilder<ReportT> nodeBuilder;

  /** Constructs a {@link RuleExpressionTracker}, injecting the `nodeBuilder` to build reports. */
  public RuleExpressionTracker(ReportNodeBuilder<ReportT> nodeBuilder) {
    this.nodeBuilder = nodeBuilder;
  }

  /**
   * A row for each {@link Expression}, where each column key of the row is a possible expression
   * value and the cell is the number of times that value occurred.
   */
  private final Table<Expression, ExpressionValue, Integer> underlying = HashBasedTable.create();

  /** Adds a list of results to this {@link RuleExpressionTracker}. */
  public void addResultsFrom(Iterable<PermissionTrace> traces) {
    for (PermissionTrace trace : traces) {
      addAll(trace.evaluationResults());
    }
  }

  /** Adds a list of results to this {@link RuleExpressionTracker}. */
  private void addAll(Multimap<Expression, ExpressionValue> expectedCounts) {
    // Every value of a multimap key counts separately, so duplicates increase the tally.
    expectedCounts.forEach(this::add);
  }

  /** Adds a single evaluation result to this {@link RuleExpressionTracker}. */
  @VisibleForTesting
  public void add(Expression key, ExpressionValue value) {
    // Only the value is checked; a null expression key would be rejected by HashBasedTable itself.
    Preconditions.checkNotNull(value);

    // All access to the table goes through this lock, because HashBasedTable is not thread-safe
    // and the class is marked @ThreadSafe.
    synchronized (underlying) {
      @Nullable Integer previousCount = underlying.get(key, value);
      // Read and increment happen under the same lock, so concurrent adds of the same cell are
      // never lost.
      underlying.put(key, value, previousCount == null ? 1 : previousCount + 1);
    }
  }

  /** Returns the number of outcomes tracked by this expression tracker. */
  @VisibleForTesting
  public int totalEvaluationCount() {
    synchronized (underlying) {
      return underlying.values().stream().mapToInt(Integer::intValue).sum();
    }
  }

  /** Returns the set of all unique results represented. */
  @VisibleForTesting
  public ImmutableSet<ExpressionValue> allEvaluationResults() {
    synchronized (underlying) {
      return ImmutableSet.copyOf(underlying.columnKeySet());
    }
  }

  /**
   * Retrieves the expression reports from this {@link RuleExpressionTracker}.
   */
  public ImmutableCollection<ReportT> expressionReports(RulesetAst rules) {
    // Only top-level expressions become roots; nested ones are reached through the recursion in
    // buildExpressionReports.
    ImmutableSet<Expression> rootExpressions = ShallowExpressionCollector.collectExpressions(rules);

    ImmutableMap<Expression, SourcePosition> positionReplacements =
        ReplacementCollector.collectReplacements(rules);

    ImmutableSet<ReportT> reports = buildExpressionReports(rootExpressions, positionReplacements);

    return reports;
  }

  /**
   * Recursively builds a report for each non-literal root expression in the given set. Only keeps
   * the reports for which the node builder returns a value.
   */
  private ImmutableSet<ReportT> buildExpressionReports(
      ImmutableSet<Expression> roots,
      ImmutableMap<Expression, SourcePosition> positionReplacements) {
    // Literal expressions are skipped along with their whole subtree. Children are built first, so
    // each parent receives its finished child reports.
    return roots.stream()
        .filter(child -> !child.hasLiteral())
        .map(
            expression -> {
              // Collect the expressions nested directly inside this expression.
              ImmutableSet<Expression> children = ShallowExpressionCollector.collectExpressions(expression);

              // Recursively build any expressionReports for these children.
              ImmutableSet<ReportT> childReports = buildExpressionReports(children, positionReplacements);

              return nodeBuilder.get(childReports,
                  positionReplacements.get(expression),
                  collectExpressionValues(expression));
            })
        .filter(Optional::isPresent)
        .map(Optional::get)
        .collect(ImmutableSet.toImmutableSet());
  }

  /**
   * Collects the results for the given {@link Expression} into a {@link ImmutableMap} from {@link
   * ExpressionValue} to {@link Integer} occurrence counts.
   */
  private ImmutableMap<ExpressionValue, Integer> collectExpressionValues(Expression expression) {
    synchronized (underlying) {
      // Copied under the lock so the row view is not read while another thread modifies it. An
      // expression that was never evaluated yields an empty map.
      return ImmutableMap.copyOf(underlying.row(expression));
    }
  }

  /**
   * A {@link PositionCollector PositionCollector} that collects mappings of expressions to their
   * spanning positions.
   */
  static class ReplacementCollector extends PositionCollector {

    private ReplacementCollector() {
      super();
    }

    public static ImmutableMap<Expression, SourcePosition> collectReplacements(RulesetAst ast) {
      ReplacementCollector collector = new ReplacementCollector();
      collector.visitAst(ast);
      return ImmutableMap.copyOf(collector.replacements);
    }

    private static Optional<SourcePosition> spanningPosition(
        ImmutableCollection<SourcePosition> allPositions) {
      // The span runs from the smallest current offset to the largest end offset. For example,
      // positions 5–8 and 10–14 give a span starting at the position with offset 5 and ending at
      // 14. An empty collection yields an empty Optional.
      return allPositions.stream()
        .min(Comparator.comparing(SourcePosition::getCurrentOffset))
        .map(
          start -> {
            int end = allPositions.stream().mapToInt(SourcePosition::getEndOffset).max().getAsInt();
            return start.toBuilder().setEndOffset(end).build();
          });
    }

    private final Map<Expression, SourcePosition> replacements = new HashMap<>();

    @Override
    protected void visitExpression(Expression expression) {
      // New visitor in order to collect all spanning positions for this expression.
      ReplacementCollector collector = new ReplacementCollector();
      // Visiting with a fresh collector keeps positions from this subtree out of the outer
      // collector until the span is computed.
      collector.visit(expression);
      ImmutableSet<SourcePosition> positions = collector.positions.build();
      Optional<SourcePosition> correctedPosition = spanningPosition(positions);

      // Nested replacements are merged in, so one pass over the ruleset maps every nested
      // expression as well.
      replacements.putAll(collector.replacements);
      correctedPosition.ifPresent(
          position -> {
            // Map the expression to its spanning position
            replacements.put(expression, position);

            // Record the spanning position for the enclosing expression.
            this.positions.add(position);
          });
    }

    /**
     * Bypasses the override so the expression's own subtree is walked rather than treated as a
     * nested child.
     */
    protected void visit(Expression expression) {
      super.visitExpression(expression);
    }
  }

  /**
   * A visitor for the class that recursively visits the AST, building a set of all {@link
   * SourcePosition SourcePositions} contained in the AST.
   */
  static class PositionCollector extends AbstractAstVisitor {
    /**
     * Collects positions from identifiers, match rules and expressions that carry one; nodes
     * without a position are skipped.
     */
    protected final ImmutableSet.Builder<SourcePosition> positions = ImmutableSet.builder();

    @Override
    protected void visitIdentifier(Identifier identifier) {
      if (identifier.hasSourcePosition()) {
        positions.add(identifier.getSourcePosition());
      }
      super.visitIdentifier(identifier);
    }

    @Override
    protected void visitMatchRule(MatchRule matchRule) {
      if (matchRule.hasSourcePosition()) {
        positions.add(matchRule.getSourcePosition());
      }
      super.visitMatchRule(matchRule);
    }

    @Override
    protected void visitExpression(Expression expression) {
      if (expression.hasSourcePosition()) {
        positions.add(expression.getSourcePosition());
      }
      super.visitExpression(expression);
    }

    private PositionCollector() {}
  }

  /**
   * A visitor for the class that collects all {@link Expression Expressions} on the first level of
   * the AST.
   */
  private static final class ShallowExpressionCollector extends AbstractAstVisitor {

    static ImmutableSet<Expression> collectExpressions(RulesetAst ast) {
      ShallowExpressionCollector collector = new ShallowExpressionCollector();
      collector.visitAst(ast);
      return collector.expressions.build();
    }

    static ImmutableSet<Expression> collectExpressions(Expression expression) {
      ShallowExpressionCollector collector = new ShallowExpressionCollector();
      collector.visit(expression);
      return collector.expressions.build();
    }

    private final ImmutableSet.Builder<Expression> expressions = ImmutableSet.builder();

    /**
     * Walks into the given expression, so its direct sub-expressions are collected rather than the
     * expression itself.
     */
    private void visit(Expression expression) {
      super.visitExpression(expression);
    }

    @Override
    protected void visitExpression(Expression expression) {
      // The children are not visited, which keeps the collection to a single level.
      expressions.add(expression);
    }
  }

}
