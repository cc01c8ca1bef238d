/*
 * Checks ConditionNormalizer, which rewrites a query's condition tree into a disjunction of
 * conjunctions and refuses a result that has more terms than the limit given to its constructor.
 * The helpers build EQ conditions on a member-name property with a long value and AND/OR logical
 * conditions, and wrap a condition in a query of kind "k" in the empty namespace.
 * NormalizedQuery.disjunctions then returns the terms as a list of conditions for comparison.
 */
package com.google.cloud.datastore.core.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyValueCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.QueryScope;
import com.google.cloud.datastore.core.rep.Value;
import com.google.common.collect.ImmutableList;
import org.junit.jupiter.api.Test;

class ConditionNormalizerTest {

  private static Condition eq(String property, long value) {
    return PropertyValueCondition.create(
        Condition.Op.EQ, PropertyPath.createFromMemberName(property), Value.createLong(value));
  }

  private static Condition and(Condition... conditions) {
    return LogicalCondition.create(Condition.Op.AND, conditions);
  }

  private static Condition or(Condition... conditions) {
    return LogicalCondition.create(Condition.Op.OR, conditions);
  }

  /**
   * The condition may be null; the last assertion of the first test relies on that to build a
   * query that has no condition.
   */
  private static Query query(Condition condition) {
    return Query.builder()
        .scope(QueryScope.builder().namespace("").build())
        .kind("k")
        .condition(condition)
        .build();
  }

  @Test
  void conjunctionsOfDisjunctionsBecomeDisjunctionsOfConjunctions() throws Exception {
    Condition a = eq("a", 1);
    Condition b = eq("b", 2);
    Condition c = eq("c", 3);
    Condition d = eq("d", 4);
    // (a OR b) AND (c OR (d AND a)) -> a.c OR a.d.a OR b.c OR b.d.a
    Query normalized =
        new ConditionNormalizer(10).normalize(query(and(or(a, b), or(c, and(d, a)))));
    // Terms come out in order: each member of the left OR is paired in turn with each term of the
    // right side, so both a-terms come before the b-terms. The nested AND(d, a) is flattened into
    // its enclosing conjunction, and the repeated a is kept rather than removed.
    assertEquals(
        ImmutableList.of(and(a, c), and(a, d, a), and(b, c), and(b, d, a)),
        NormalizedQuery.disjunctions(normalized));
    // A plain conjunction stays one term; a leaf stays itself.
    assertEquals(
        ImmutableList.of(and(a, b)),
        NormalizedQuery.disjunctions(new ConditionNormalizer(1).normalize(query(and(a, b)))));
    // A single leaf condition comes back as a one-element list holding the leaf itself, not
    // wrapped in an AND.
    assertEquals(
        ImmutableList.of(c),
        NormalizedQuery.disjunctions(new ConditionNormalizer(1).normalize(query(c))));
    // A query without a condition yields one empty conjunction; here disjunctions is given the
    // query directly, without normalizing it first.
    assertEquals(
        ImmutableList.of(and()), NormalizedQuery.disjunctions(query(null)));
  }

  @Test
  void moreDisjunctionsThanTheLimitAreRefused() throws Exception {
    // Three ORs of two conditions each multiply out to 2 × 2 × 2 = 8 conjunctions. A limit of 8 is
    // therefore met exactly and passes, while a limit of 7 makes normalize throw
    // ValidationException.
    Condition product =
        and(or(eq("a", 1), eq("a", 2)), or(eq("b", 1), eq("b", 2)), or(eq("c", 1), eq("c", 2)));
    assertEquals(
        8,
        NormalizedQuery.disjunctions(new ConditionNormalizer(8).normalize(query(product))).size());
    assertThrows(
        ValidationException.class, () -> new ConditionNormalizer(7).normalize(query(product)));
  }
}
