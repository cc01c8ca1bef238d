/*
 * Parses a v1 GQL query, together with its partition, into either a v1 Query builder or a v1
 * AggregationQuery builder, using a new GqlParser in V1 mode on each call. Parser and tokenizer
 * failures are rethrown as InvalidConversionException with only the original message.
 * IncorrectQueryTypeException is not caught and reaches the caller.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.datastore.v1.AggregationQuery;
import com.google.datastore.v1.GqlQueryOrBuilder;
import com.google.datastore.v1.PartitionId;
import com.google.datastore.v1.Query;

/**
 *  Within V1 converter. Convert between V1 objects.
 */
public class CloudDatastoreV1IntraConverter {
  /** Converts a v1 GqlQuery into a v1 Query. */
  public Query.Builder toV1Query(GqlQueryOrBuilder gqlQueryV1, PartitionId partitionIdV1)
      throws InvalidConversionException, IncorrectQueryTypeException {
    GqlParser parser;
    try {
      parser = new GqlParser(gqlQueryV1, partitionIdV1, GqlParser.Version.V1);
      return parser.query();
    } catch (ParseException | TokenMgrError exception) {
      throw new InvalidConversionException(exception.getMessage());
    }
  }

  /** Converts a v1 GqlQuery into a v1 AggregationQuery. */
  public AggregationQuery.Builder toV1AggrQuery(
      GqlQueryOrBuilder gqlQueryV1, PartitionId partitionIdV1)
      throws InvalidConversionException, IncorrectQueryTypeException {
    GqlParser parser;
    try {
      parser = new GqlParser(gqlQueryV1, partitionIdV1, GqlParser.Version.V1);
      // Same steps as toV1Query, but it asks the parser for the aggregation form.
      return parser.aggregationQuery();
    } catch (ParseException | TokenMgrError exception) {
      throw new InvalidConversionException(exception.getMessage());
    }
  }
}
