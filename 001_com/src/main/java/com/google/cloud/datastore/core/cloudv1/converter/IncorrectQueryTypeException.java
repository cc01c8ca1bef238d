package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.datastore.v1.Datastore;

/** An exception for incorrect GQL query being used with the given rpc API. */
public class IncorrectQueryTypeException extends ValidationException {

  private final QueryType expected;
  private final QueryType actual;

  /** The type (expected or actual) of query corresponding to the given rpc API. */
  public enum QueryType {
    /**
     * Each query type is tied to the only rpc method that accepts it. That method is named in the
     * message to the caller.
     */
    AGGREGATION_QUERY(Datastore.Method.RunAggregationQuery),
    ENTITY_QUERY(Datastore.Method.RunQuery);

    private final Datastore.Method expectedRpcMethod;

    private QueryType(Datastore.Method expectedRpcMethod) {
      this.expectedRpcMethod = expectedRpcMethod;
    }

    public Datastore.Method getExpectedRpcMethod() {
      return expectedRpcMethod;
    }
  }

  public IncorrectQueryTypeException(QueryType expected, QueryType actual) {
    // Example: expected AGGREGATION_QUERY and actual ENTITY_QUERY give a message that ends by
    // telling the caller to use the service's RunAggregationQuery method.
    super(
        String.format(
            "Expecting %s, but got %s. Use %s.%s API instead for such queries.",
            expected, actual, Datastore.getServiceDescriptor().getName(), expected.getExpectedRpcMethod()));
    this.expected = expected;
    this.actual = actual;
  }

  /** @return the query type expected by the given rpc method. */
  public QueryType getExpectedQueryType() {
    return expected;
  }

  /** @return the actual query type. */
  public QueryType getActualQueryType() {
    return actual;
  }
}
