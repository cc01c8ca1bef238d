package com.google.datastore.v1;

/**
 * Read-only view shared by the built message and its builder, so callers can inspect a batch
 * without knowing which one they hold. Non-null by default, so list getters return an empty list
 * rather than null when no results are present.
 */
public interface AggregationResultBatchOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * The aggregation results for this batch.
   * </pre>
   */
  java.util.List<com.google.datastore.v1.AggregationResult> getAggregationResultsList();
  /**
   *
   *
   * <pre>
   * The aggregation results for this batch.
   * </pre>
   */
  com.google.datastore.v1.AggregationResult getAggregationResults(int index);
  /**
   *
   *
   * <pre>
   * The aggregation results for this batch.
   * </pre>
   */
  int getAggregationResultsCount();
  /**
   *
   *
   * <pre>
   * The aggregation results for this batch.
   * </pre>
   */
  java.util.List<? extends com.google.datastore.v1.AggregationResultOrBuilder>
      getAggregationResultsOrBuilderList();
  /**
   *
   *
   * <pre>
   * The aggregation results for this batch.
   * </pre>
   */
  com.google.datastore.v1.AggregationResultOrBuilder getAggregationResultsOrBuilder(int index);

  /**
   *
   *
   * <pre>
   * The state of the query after the current batch.
   * </pre>
   *
   * @return The enum numeric value on the wire for moreResults.
   */
  int getMoreResultsValue();
  /**
   *
   *
   * <pre>
   * The state of the query after the current batch.
   * </pre>
   *
   * @return The moreResults.
   */
  com.google.datastore.v1.QueryResultBatch.MoreResultsType getMoreResults();

  /**
   *
   *
   * <pre>
   * Read timestamp this batch was returned from.
   * </pre>
   *
   * @return Whether the readTime field is set.
   */
  boolean hasReadTime();
  /**
   *
   *
   * <pre>
   * Read timestamp this batch was returned from.
   * </pre>
   *
   * @return The readTime.
   */
  com.google.protobuf.Timestamp getReadTime();
  /**
   *
   *
   * <pre>
   * Read timestamp this batch was returned from.
   * </pre>
   */
  com.google.protobuf.TimestampOrBuilder getReadTimeOrBuilder();
}
