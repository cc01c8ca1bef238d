/*
 * Checks the constraints that rules and queries are built from, each a comparator plus a value,
 * and decides whether the constraints a query supplies imply a constraint a rule requires.
 * makeSimpleConstraint builds a constraint and runs validate on it, which rejects values that
 * LegacyComparison reports as not orderable (for the four ordering comparators) or not comparable.
 * The public implies tries each query constraint in turn against the rule constraint through the
 * private implies. That method first settles "!= null" rules, int-to-double widening, incomparable
 * kinds and NaN, then hands off to one impliedBy helper per query comparator, and those helpers
 * compare values only through LegacyComparison.
 */
package com.google.firebase.rules.runtime.impl.comparison;

import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;
import com.google.firebase.rules.v1.SourcePosition;

/**
 * Defines the various semantics of {@code ConstraintValues}.
 */
public class ConstraintSemantics {

  private ConstraintSemantics() {}

  /**
   * Validates a {@code SimpleConstraint}.
   */
  public static void validate(SimpleConstraint constraint, SourcePosition sourcePosition)
      throws EvaluationException {
    // Ordering comparators require an orderable value
    switch (constraint.getComparator()) {
      case GT:
      case LT:
      case GTE:
      case LTE:
        if (!LegacyComparison.isOrderable(constraint.getValue())) {
          // The type error reports the rejected value's kind next to the kinds listed in
          // ORDERABLE_KIND_CASES.
          throw EvaluationException.makeTypeError(sourcePosition,
              constraint.getValue().getKindCase(),
              KindCaseHelper.ORDERABLE_KIND_CASES);
        }
        break;
      default:
        break;
    }
    // Every comparator reaches this check, including EQ, NEQ and LIST_CONTAINS, so an ordering
    // constraint has to pass both the orderable test above and this one.
    if (!LegacyComparison.isComparable(constraint.getValue())) {
      throw EvaluationException.makeTypeError(sourcePosition, constraint.getValue().getKindCase(),
          KindCaseHelper.COMPARABLE_KIND_CASES);
    }
  }

  /**
   * Checks whether a set of constraints provided in a query will be sufficient for the Static
   * Analyzer to rewrite an implied rules constraint based on the query constraint.
   */
  public static ExpressionValue implies(ConstraintValue queryConstraint, SimpleConstraint rulesConstraint,
      SourcePosition sourcePosition) throws EvaluationException {
    // Each query constraint is tested alone and never combined with the others, so a query holding
    // x >= 1 and x <= 1 does not imply a rule x == 1, because neither the GTE helper nor the LTE
    // helper accepts an EQ rule.
    for (SimpleConstraint fromSimpleConstraint : queryConstraint.getSimpleConstraintsList()) {
      if (implies(fromSimpleConstraint, rulesConstraint, sourcePosition)) {
        // Returns on the first match, so later query constraints are never examined and any
        // exception they would raise is never thrown.
        return ExpressionValueUtils.createValue(true);
      }
    }
    // Reached both for an empty constraint list and when no query constraint matches; the result
    // is UNSATISFIED_CONSTRAINT, not a false value.
    return ExpressionValueUtils.UNSATISFIED_CONSTRAINT;
  }

  /**
   * Checks whether a single query constraint implies the rules constraint.
   *
   * @return true if the query constraint implies the rules constraint
   */
  private static boolean implies(SimpleConstraint queryConstraint,
      final SimpleConstraint rulesConstraint, SourcePosition sourcePosition)
      throws EvaluationException {
    // These are held in locals because the widening steps below may replace them.
    ExpressionValue queryValue = queryConstraint.getValue();
    SimpleConstraint.Comparator queryComparator = queryConstraint.getComparator();

    ExpressionValue rulesValue = rulesConstraint.getValue();
    // A "!= null" rule is implied unless the query asks for "== null":
    if (ExpressionValueUtils.isNull(rulesValue) && rulesConstraint.getComparator() == SimpleConstraint.Comparator.NEQ) {
      // This returns before the widening and comparability checks, so a rule x != null is implied
      // by a query of any kind, such as x == 'a' or x > 3, and only x == null fails it.
      return !(ExpressionValueUtils.isNull(queryValue) && queryComparator == SimpleConstraint.Comparator.EQ);
    }
    // Int values are widened to doubles when compared against doubles.
    if (queryValue.getKindCase() == ExpressionValue.KindCase.FLOAT_VALUE
        && rulesValue.getKindCase() == ExpressionValue.KindCase.INT_VALUE) {
      // For example, a query x < 2.5 against a rule x < 3 turns the rule value into 3.0, so both
      // sides are floats.
      rulesValue = ExpressionValueUtils.createValue((double)  rulesValue.getIntValue());
    }
    if (queryValue.getKindCase() == ExpressionValue.KindCase.INT_VALUE
        && rulesValue.getKindCase() == ExpressionValue.KindCase.FLOAT_VALUE) {
      // The mirror case: a query x == 2 against a rule x < 2.5 compares 2.0 with 2.5.
      queryValue = ExpressionValueUtils.createValue((double) queryValue.getIntValue());
    }
    // When LegacyComparison rejects the pair, this query constraint implies nothing, and the
    // public implies moves on to the next one.
    if (!LegacyComparison.comparable(queryValue, rulesValue)) {
      return false;
    }

    // NaN values are handled here, before the comparator-specific checks.
    if (queryValue.getKindCase() == ExpressionValue.KindCase.FLOAT_VALUE) {
      // With a NaN query value, a query "!= NaN" implies only a rule "!= NaN", and every other
      // query comparator with NaN returns true whatever the rule is.
      if (Double.isNaN(queryValue.getFloatValue())) {
        if (queryComparator == SimpleConstraint.Comparator.NEQ) {
          return rulesConstraint.getComparator() == SimpleConstraint.Comparator.NEQ
              && Double.isNaN(rulesValue.getFloatValue());
        } else {
          return true;
        }
      }
      if (Double.isNaN(rulesValue.getFloatValue())) {
        // Here the query value is not NaN; any non-NaN query implies a rule "!= NaN".
        if (rulesConstraint.getComparator() == SimpleConstraint.Comparator.NEQ) {
          return true;
        } else {
          // None of the query constraints imply a NaN, unless it's a > for positive infinity,
          // or a < for negative infinity:
          return (queryConstraint.getComparator() == SimpleConstraint.Comparator.GT
              && queryConstraint.getValue().getFloatValue() == Double.POSITIVE_INFINITY)
              || (queryConstraint.getComparator() == SimpleConstraint.Comparator.LT
              && queryConstraint.getValue().getFloatValue() == Double.NEGATIVE_INFINITY);
        }
      }
    }

    // Reached only for comparable kinds with no NaN on either side. The helpers get the possibly
    // widened queryValue but read the rule value from rulesConstraint itself, so they see it
    // unwidened.
    switch (queryComparator) {
      case EQ:
        return impliedByEquals(queryValue, rulesConstraint, sourcePosition);
      case NEQ:
        return impliedByNotEquals(queryValue, rulesConstraint, sourcePosition);
      case GT:
        return impliedByGreaterThan(queryValue, rulesConstraint);
      case GTE:
        return impliedByGreaterThanOrEquals(queryValue, rulesConstraint);
      case LT:
        return impliedByLessThan(queryValue, rulesConstraint);
      case LTE:
        return impliedByLessThanOrEquals(queryValue, rulesConstraint);
      case LIST_CONTAINS:
        return impliedByContains(queryValue, rulesConstraint, sourcePosition);
      default:
        // Any comparator outside the seven handled here, for example one that was never set, ends
        // here.
        throw new IllegalArgumentException("Invalid comparator " + queryComparator);
    }
  }

  private static boolean impliedByContains(ExpressionValue queryValue,
      SimpleConstraint rulesConstraint, SourcePosition sourcePosition) throws EvaluationException {

    switch (rulesConstraint.getComparator()) {
      case LIST_CONTAINS:
        // A query "list contains q" implies a rule "list contains r" only when q equals r.
        return LegacyComparison.equal(queryValue, rulesConstraint.getValue(), sourcePosition);
      default:
        return false;
    }
  }

  /**
   * A query x <= q puts every x at or below q. So rules x != r and x < r need q < r, and x <= r
   * needs q <= r: x <= 4 implies x < 5, but x <= 5 does not.
   */
  private static boolean impliedByLessThanOrEquals(ExpressionValue queryValue,
      SimpleConstraint rulesConstraint) throws EvaluationException {

    ExpressionValue rulesValue = rulesConstraint.getValue();
    switch (rulesConstraint.getComparator()) {
      case NEQ:
        return LegacyComparison.lessThan(queryValue, rulesValue);
      case LT:
        return LegacyComparison.lessThan(queryValue, rulesValue);
      case LTE:
        return LegacyComparison.lessThanOrEquals(queryValue, rulesValue);
      default:
        return false;
    }
  }

  /**
   * A query x < q keeps every x strictly below q, so q <= r is enough for rules x != r, x < r and
   * x <= r: x < 5 implies both x < 5 and x != 5.
   */
  private static boolean impliedByLessThan(ExpressionValue queryValue,
      SimpleConstraint rulesConstraint) throws EvaluationException {

    ExpressionValue rulesValue = rulesConstraint.getValue();
    switch (rulesConstraint.getComparator()) {
      case NEQ:
        return LegacyComparison.lessThanOrEquals(queryValue, rulesValue);
      case LT:
        return LegacyComparison.lessThanOrEquals(queryValue, rulesValue);
      case LTE:
        return LegacyComparison.lessThanOrEquals(queryValue, rulesValue);
      default:
        return false;
    }
  }

  /**
   * This mirrors the LTE helper: a query x >= 5 implies x > 4 and x != 4, but not x > 5.
   */
  private static boolean impliedByGreaterThanOrEquals(ExpressionValue queryValue,
      SimpleConstraint rulesConstraint) throws EvaluationException {

    ExpressionValue rulesValue = rulesConstraint.getValue();
    switch (rulesConstraint.getComparator()) {
      case NEQ:
        return LegacyComparison.greaterThan(queryValue, rulesValue);
      case GT:
        return LegacyComparison.greaterThan(queryValue, rulesValue);
      case GTE:
        return LegacyComparison.greaterThanOrEquals(queryValue, rulesValue);
      default:
        return false;
    }
  }

  /**
   * This mirrors the LT helper: a query x > 5 implies x > 5, x >= 5 and x != 5, since q >= r holds
   * in each case.
   */
  private static boolean impliedByGreaterThan(ExpressionValue queryValue,
      SimpleConstraint rulesConstraint) throws EvaluationException {

    ExpressionValue rulesValue = rulesConstraint.getValue();
    switch (rulesConstraint.getComparator()) {
      case NEQ:
        return LegacyComparison.greaterThanOrEquals(queryValue, rulesValue);
      case GT:
        return LegacyComparison.greaterThanOrEquals(queryValue, rulesValue);
      case GTE:
        return LegacyComparison.greaterThanOrEquals(queryValue, rulesValue);
      default:
        return false;
    }
  }

  /**
   * A query x != q implies nothing except the same inequality, so x != 3 implies x != 3 but not x
   * > 0.
   */
  private static boolean impliedByNotEquals(ExpressionValue queryValue,
      SimpleConstraint rulesConstraint, SourcePosition sourcePosition) throws EvaluationException {

    ExpressionValue rulesValue = rulesConstraint.getValue();
    switch (rulesConstraint.getComparator()) {
      case NEQ:
        return LegacyComparison.equal(queryValue, rulesValue, sourcePosition);
      default:
        return false;
    }
  }

  /**
   * A query x == q implies the rule exactly when q itself satisfies it. For example, x == 3
   * implies x > 2, because greaterThan(3, 2) holds, and it also implies x != 4. LIST_CONTAINS
   * rules fall to false.
   */
  private static boolean impliedByEquals(ExpressionValue queryValue,
      SimpleConstraint rulesConstraint, SourcePosition sourcePosition) throws EvaluationException {

    ExpressionValue rulesValue = rulesConstraint.getValue();
    switch (rulesConstraint.getComparator()) {
      case EQ:
        return LegacyComparison.equal(queryValue, rulesValue, sourcePosition);
      case NEQ:
        return !LegacyComparison.equal(queryValue, rulesValue, sourcePosition);
      case GT:
        return LegacyComparison.greaterThan(queryValue, rulesValue);
      case GTE:
        return LegacyComparison.greaterThanOrEquals(queryValue, rulesValue);
      case LT:
        return LegacyComparison.lessThan(queryValue, rulesValue);
      case LTE:
        return LegacyComparison.lessThanOrEquals(queryValue, rulesValue);
      default:
        return false;
    }
  }

  public static SimpleConstraint makeSimpleConstraint(SimpleConstraint.Comparator comparator,
      ExpressionValue value, SourcePosition sourcePosition) throws EvaluationException {

    // The constraint is validated after it is built, so an invalid comparator and value pair
    // throws EvaluationException and is never returned.
    SimpleConstraint simpleConstraint =
        SimpleConstraint.newBuilder().setComparator(comparator).setValue(value).build();
    validate(simpleConstraint, sourcePosition);
    return simpleConstraint;
  }
}
