/*
 * Names the Datastore service's two RPC methods in an enum and looks up the service's descriptor
 * in DatastoreProto by name.
 */
package com.google.datastore.v1;

/** The Datastore service of datastore.proto: its methods and its descriptor. */
public final class Datastore {
  private Datastore() {}

  /** Methods of the Datastore service. */
  public enum Method {
    // request type: RunQueryRequest
    // response type: RunQueryResponse
    RunQuery,
    // request type: RunAggregationQueryRequest
    // response type: RunAggregationQueryResponse
    RunAggregationQuery
  }

  /**
   * FileDescriptor.findServiceByName returns null when no service has that name.
   */
  public static com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
    return DatastoreProto.getDescriptor().findServiceByName("Datastore");
  }
}
