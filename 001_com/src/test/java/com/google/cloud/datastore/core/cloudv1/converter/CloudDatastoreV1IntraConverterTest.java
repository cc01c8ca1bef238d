/*
 * Checks that CloudDatastoreV1IntraConverter turns GQL text into v1 protos: a select using most
 * clauses becomes a Query, an AGGREGATE statement becomes an AggregationQuery, and the wrong
 * statement kind, unallowed literals and syntax errors throw. Expected protos are built field by
 * field and compared for equality.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.datastore.v1.AggregationQuery;
import com.google.datastore.v1.ArrayValue;
import com.google.datastore.v1.CompositeFilter;
import com.google.datastore.v1.Filter;
import com.google.datastore.v1.GqlQuery;
import com.google.datastore.v1.GqlQueryParameter;
import com.google.datastore.v1.Key;
import com.google.datastore.v1.PartitionId;
import com.google.datastore.v1.PropertyFilter;
import com.google.datastore.v1.PropertyOrder;
import com.google.datastore.v1.Query;
import com.google.datastore.v1.Value;
import com.google.protobuf.ByteString;
import org.junit.jupiter.api.Test;

class CloudDatastoreV1IntraConverterTest {

  private static final PartitionId PARTITION =
      PartitionId.newBuilder().setProjectId("p").setNamespaceId("ns").build();
  private static final CloudDatastoreV1IntraConverter CONVERTER =
      new CloudDatastoreV1IntraConverter();

  private static Value integer(long value) {
    return Value.newBuilder().setIntegerValue(value).build();
  }

  /**
   * Builds a property filter on a named property; a dotted name such as "x.y" stays one name.
   */
  private static Filter filter(String property, PropertyFilter.Operator op, Value value) {
    Filter.Builder filter = Filter.newBuilder();
    filter.getPropertyFilterBuilder().setOp(op).setValue(value).getPropertyBuilder().setName(property);
    return filter.build();
  }

  @Test
  void gqlBecomesAV1Query() throws Exception {
    ByteString cursor = ByteString.copyFromUtf8("c");
    // The text holds literals such as ARRAY(1, -2), 'it''s', 10 and 2, so allow_literals is set;
    // @1 refers to the first positional binding and @start to the named cursor binding.
    GqlQuery gql =
        GqlQuery.newBuilder()
            .setQueryString(
                "select distinct on (a) b, `c d` FROM `Kind` where x.y >= @1 and __key__ HAS ANCESTOR"
                    + " KEY(`Parent`, 'p\\'s', `Child`, 7) AND (t IN ARRAY(1, -2) OR t = 'it''s')"
                    + " ORDER BY b DESC, a LIMIT 10 OFFSET @start + 2")
            .setAllowLiterals(true)
            .addPositionalBindings(GqlQueryParameter.newBuilder().setValue(integer(5)))
            .putNamedBindings("start", GqlQueryParameter.newBuilder().setCursor(cursor).build())
            .build();
    // The ancestor key takes project "p" and namespace "ns" from the partition argument, and
    // 'p\'s' in the text unescapes to "p's".
    Key.Builder ancestor = Key.newBuilder().setPartitionId(PARTITION);
    ancestor.addPathBuilder().setKind("Parent").setName("p's");
    ancestor.addPathBuilder().setKind("Child").setId(7);
    // The parenthesized OR becomes its own composite filter, nested as the third filter of the
    // top-level AND; 'it''s' unescapes to "it's".
    Filter.Builder or = Filter.newBuilder();
    or.getCompositeFilterBuilder()
        .setOp(CompositeFilter.Operator.OR)
        .addFilters(
            filter(
                "t",
                PropertyFilter.Operator.IN,
                Value.newBuilder()
                    .setArrayValue(ArrayValue.newBuilder().addValues(integer(1)).addValues(integer(-2)))
                    .build()))
        .addFilters(
            filter("t", PropertyFilter.Operator.EQUAL, Value.newBuilder().setStringValue("it's").build()));
    // OFFSET @start + 2 splits into a start cursor taken from the named binding and an offset of
    // 2.
    Query.Builder expected = Query.newBuilder().setStartCursor(cursor).setOffset(2);
    expected.addDistinctOnBuilder().setName("a");
    expected.addProjectionBuilder().getPropertyBuilder().setName("b");
    expected.addProjectionBuilder().getPropertyBuilder().setName("c d");
    expected.addKindBuilder().setName("Kind");
    // Conditions joined by AND keep their written order, and x.y >= @1 takes the integer 5 bound
    // at position 1.
    expected
        .getFilterBuilder()
        .getCompositeFilterBuilder()
        .setOp(CompositeFilter.Operator.AND)
        .addFilters(filter("x.y", PropertyFilter.Operator.GREATER_THAN_OR_EQUAL, integer(5)))
        .addFilters(
            filter(
                "__key__",
                PropertyFilter.Operator.HAS_ANCESTOR,
                Value.newBuilder().setKeyValue(ancestor).build()))
        .addFilters(or);
    expected.addOrderBuilder().setDirection(PropertyOrder.Direction.DESCENDING).getPropertyBuilder().setName("b");
    // b DESC is descending, while a, which has no direction, is ascending; LIMIT 10 is set through
    // the limit wrapper.
    expected.addOrderBuilder().setDirection(PropertyOrder.Direction.ASCENDING).getPropertyBuilder().setName("a");
    expected.getLimitBuilder().setValue(10);
    assertEquals(expected.build(), CONVERTER.toV1Query(gql, PARTITION).build());
  }

  @Test
  void aggregationsLiteralsAndSyntaxAreChecked() throws Exception {
    GqlQuery aggregate =
        GqlQuery.newBuilder()
            .setQueryString("AGGREGATE COUNT(*) AS total, COUNT_UP_TO(5) OVER (SELECT * FROM k)")
            .build();
    AggregationQuery.Builder expected = AggregationQuery.newBuilder();
    // COUNT(*) AS total gives an alias and a count without up_to, while COUNT_UP_TO(5), which has
    // no alias, sets up_to to 5.
    expected.addAggregationsBuilder().setAlias("total").getCountBuilder();
    expected.addAggregationsBuilder().getCountBuilder().setUpTo(5);
    // SELECT * FROM k gives a nested query with only the kind and no projection.
    expected.getNestedQueryBuilder().addKindBuilder().setName("k");
    assertEquals(expected.build(), CONVERTER.toV1AggrQuery(aggregate, PARTITION).build());
    // Each method refuses the other statement kind with IncorrectQueryTypeException.
    assertThrows(
        IncorrectQueryTypeException.class, () -> CONVERTER.toV1Query(aggregate, PARTITION));
    assertThrows(
        IncorrectQueryTypeException.class,
        () -> CONVERTER.toV1AggrQuery(GqlQuery.newBuilder().setQueryString("SELECT * FROM k").build(), PARTITION));
    // Literals need allow_literals; a syntax error is a conversion error too.
    assertThrows(
        InvalidConversionException.class,
        () -> CONVERTER.toV1Query(GqlQuery.newBuilder().setQueryString("SELECT * WHERE a = 1").build(), PARTITION));
    // Here the text ends after FROM with no kind name.
    assertThrows(
        InvalidConversionException.class,
        () -> CONVERTER.toV1Query(GqlQuery.newBuilder().setQueryString("SELECT * FROM").build(), PARTITION));
  }
}
