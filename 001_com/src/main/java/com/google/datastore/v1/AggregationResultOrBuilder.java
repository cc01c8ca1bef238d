package com.google.datastore.v1;

/**
 * Read-only view of one aggregation result, shared by message and builder. String keys map to the
 * aggregated values; lookups go through the methods below rather than a raw map.
 */
public interface AggregationResultOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * The result of the aggregation functions.
   * </pre>
   */
  int getAggregatePropertiesCount();
  /**
   * <pre>
   * The result of the aggregation functions.
   * </pre>
   */
  boolean containsAggregateProperties(
      String key);
  /**
   * <pre>
   * The result of the aggregation functions.
   * </pre>
   */
  /** Use {@link #getAggregatePropertiesMap()} instead. */
  @Deprecated
  java.util.Map<String, com.google.datastore.v1.Value> getAggregateProperties();

  java.util.Map<String, com.google.datastore.v1.Value>
  getAggregatePropertiesMap();
  /**
   * <pre>
   * The result of the aggregation functions.
   * </pre>
   */
  com.google.datastore.v1.Value getAggregatePropertiesOrDefault(
      String key,
com.google.datastore.v1.Value defaultValue
  );
  /**
   * <pre>
   * The result of the aggregation functions.
   * </pre>
   */

  com.google.datastore.v1.Value getAggregatePropertiesOrThrow(
      String key);
}
