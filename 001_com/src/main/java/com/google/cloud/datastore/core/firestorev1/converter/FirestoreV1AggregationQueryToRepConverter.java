/*
 * Turns a StructuredAggregationQuery into an AggregationQuery rep. Each API aggregation becomes an
 * Aggregation keyed by an alias property path, and the nested structured query is converted by the
 * injected query converter and used as the source. Aggregations are converted first, so a bad
 * aggregation fails before the structured query is touched.
 */
package com.google.cloud.datastore.core.firestorev1.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.Aggregation;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.QueryScope;
import com.google.cloud.datastore.internal.InternalHeader;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CheckReturnValue;
import com.google.firestore.v1.StructuredAggregationQuery;

import java.util.List;

import javax.annotation.Nullable;

/** Converts FirestoreV1 Aggregation queries into internal Aggregation query representations. */
@CheckReturnValue
public final class FirestoreV1AggregationQueryToRepConverter {
  /**
   * Prefix for generated aliases; for aliases ["", "total", ""] the results are "field_1", "total"
   * and "field_2".
   */
  public static final String ALIAS_PREFIX = "field";
  private final FirestoreV1PropertyPathToRepConverter propertyPathToRepConverter;
  private final FirestoreV1QueryToRepConverter queryToRepConverter;

  public FirestoreV1AggregationQueryToRepConverter(
      FirestoreV1PropertyPathToRepConverter propertyPathToRepConverter,
      FirestoreV1QueryToRepConverter queryToRepConverter) {
    this.propertyPathToRepConverter = propertyPathToRepConverter;
    this.queryToRepConverter = queryToRepConverter;
  }

  public AggregationQuery convertStructuredAggregationQuery(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      QueryScope scope,
      @Nullable EntityRef rootEntity,
      StructuredAggregationQuery apiQuery)
      throws InvalidConversionException {
    AggregationQuery.Builder builder = AggregationQuery.builder();
    // Any InvalidConversionException here stops the build before the structured query is
    // converted.
    ImmutableList<Aggregation> aggregations =
        convertAggregations(apiVersion, apiQuery.getAggregationsList());
    builder.aggregations(aggregations);

    builder.from(
        queryToRepConverter.convertStructuredQuery(
            apiVersion, resolver, scope, rootEntity, apiQuery.getStructuredQuery()));
    return builder.build();
  }

  private ImmutableList<Aggregation> convertAggregations(
      InternalHeader.ApiVersion apiVersion,
      List<StructuredAggregationQuery.Aggregation> apiAggregations)
      throws InvalidConversionException {
    ImmutableList.Builder<Aggregation> aggregationsBuilder = ImmutableList.builder();

    // Numbering starts at 1 and advances only when an aggregation has no alias, so client-named
    // aggregations do not use up numbers.
    int incrementalAliasId = 1;
    for (StructuredAggregationQuery.Aggregation agg : apiAggregations) {
      String aliasString;
      if (agg.getAlias().isEmpty()) {
        aliasString = String.format("%s_%d", ALIAS_PREFIX, incrementalAliasId++);
      } else {
        aliasString = agg.getAlias();
      }
      // Generated and client aliases both go through field-path conversion, so a malformed client
      // alias is rejected by that converter.
      PropertyPath alias =
          propertyPathToRepConverter.convertFieldPathToPropertyPath(apiVersion, aliasString);
      switch (agg.getOperatorCase()) {
        case COUNT:
          final StructuredAggregationQuery.Aggregation.Count count = agg.getCount();
          // A negative up_to fails the conversion before any aggregation is added for this entry.
          InvalidConversionException.checkConversion(
              count.getUpTo() >= 0,
              "The `up_to` value in a COUNT aggregation must be greater than or equal to zero.");
          // An up_to of zero is read as no limit and becomes count-all; an up_to of 5 becomes a
          // count-up-to of 5.
          if (count.getUpTo() == 0) {
            aggregationsBuilder.add(
                Aggregation.builder()
                    .alias(alias)
                    .aggregationSpec(Aggregation.AggregationSpec.ofCountAll())
                    .build());
          } else {
            aggregationsBuilder.add(
                Aggregation.builder()
                    .alias(alias)
                    .aggregationSpec(Aggregation.AggregationSpec.ofCountUpTo(count.getUpTo()))
                    .build());
          }
          break;
        // An aggregation with no operator set fails the whole conversion.
        case OPERATOR_NOT_SET:
          throw new InvalidConversionException("Operator field in Aggregation is not set.");
        default:
      }
    }

    return aggregationsBuilder.build();
  }
}
