/*
 * Builds the internal rep AggregationQuery from a v1 aggregation query. Each v1 aggregation gets
 * an alias, either the one the user gave or a generated one, and is turned into a COUNT spec. The
 * nested query is converted by CloudDatastoreV1QueryToRepConverter with the same resolver,
 * namespace, read options and config override. Aggregations are converted before the nested query,
 * so an aggregation error is reported before any query error.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.Aggregation;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.common.collect.ImmutableList;
import com.google.datastore.v1.ReadOptions;

import java.util.List;

import javax.annotation.Nullable;

/** Aggregation query converter between ApiAggregationQuery and rep.AggregationQuery. */
public final class CloudDatastoreV1AggregationQueryToRepConverter {

  /**
   * Prefix of the default aliases that will be used if the user did not supply any when
   * constructing the aggregation query.
   */
  public static final String ALIAS_PREFIX = "property";

  /**
   * Injected through the constructor and used only for the nested query.
   */
  private final CloudDatastoreV1QueryToRepConverter queryToRepConverter;

  public CloudDatastoreV1AggregationQueryToRepConverter(
      CloudDatastoreV1QueryToRepConverter queryToRepConverter) {
    this.queryToRepConverter = queryToRepConverter;
  }

  /**
   * Converts a {@link com.google.datastore.v1.AggregationQuery} to a {@link AggregationQuery}.
   *
   * @param namespace The namespace parsed from the PartitionId of the RunAggregationQuery request.
   * @param dsConfigOverride per-request configuration override.
   * @throws InvalidConversionException if:
   *    (1) there is no specified aggregator/aggregation.
   *    (2) a COUNT aggregation has a negative `up_to` value.
   */
  public AggregationQuery convertAggregationQuery(
      ProjectIdAppIdResolver resolver,
      com.google.datastore.v1.AggregationQuery apiAggregationQuery,
      String namespace,
      ReadOptions readOptions,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig dsConfigOverride)
      throws InvalidConversionException {
    AggregationQuery.Builder builder = AggregationQuery.builder();
    // A conversion error here stops the method before the nested query is touched.
    ImmutableList<Aggregation> repAggregations = convertAggregations(
        apiAggregationQuery.getAggregationsList());
    builder.aggregations(repAggregations);
    builder.from(
        queryToRepConverter.convertQuery(
            resolver,
            apiAggregationQuery.getNestedQuery(),
            namespace,
            readOptions,
            dsConfigOverride));
    return builder.build();
  }

  /**
   * Only COUNT adds an entry, and OPERATOR_NOT_SET throws. Any other operator case falls to
   * default and adds nothing, so the output can be shorter than the input.
   */
  private static ImmutableList<Aggregation> convertAggregations(
      List<com.google.datastore.v1.AggregationQuery.Aggregation> aggregationsList)
      throws InvalidConversionException {
    ImmutableList.Builder<Aggregation> aggregationsBuilder = ImmutableList.builder();
    // The counter advances only for unnamed aggregations. For example, [unnamed, "total", unnamed]
    // gets the aliases property_1, total and property_2.
    int incrementalAliasId = 1;
    for (com.google.datastore.v1.AggregationQuery.Aggregation aggregation: aggregationsList) {
      String aliasString = aggregation.getAlias().isEmpty()
          ? String.format("%s_%d", ALIAS_PREFIX, incrementalAliasId++)
          : aggregation.getAlias();
      // User-given and generated aliases alike are parsed as property paths before use.
      PropertyPath alias =
          CloudDatastoreV1PropertyPathToRepConverter.INSTANCE.convertPropertyPath(aliasString);
      switch (aggregation.getOperatorCase()) {
        case COUNT:
          com.google.datastore.v1.AggregationQuery.Aggregation.Count count = aggregation.getCount();
          // Negative values are rejected. Zero means no limit and maps to count-all, while a
          // positive n maps to count-up-to n, so up_to 5 gives countUpTo(5).
          InvalidConversionException.checkConversion(
              count.getUpTo() >= 0,
              "The `up_to` value in a COUNT aggregation must be greater than or equal to zero.");
          if (count.getUpTo() == 0) {
            aggregationsBuilder.add(
                Aggregation.builder()
                    .alias(alias)
                    .aggregationSpec(Aggregation.AggregationSpec.ofCountAll())
                    .build()
            );
          } else {
            aggregationsBuilder.add(
                Aggregation.builder()
                    .alias(alias)
                    .aggregationSpec(Aggregation.AggregationSpec.ofCountUpTo(count.getUpTo()))
                    .build()
            );
          }
          break;
        case OPERATOR_NOT_SET:
          throw new InvalidConversionException("Operator field in Aggregation is not set.");
        default:
          break;
      }
    }
    return aggregationsBuilder.build();
  }
}
