/*
 * Exposes QueryProto's file descriptor as one static constant, set when this class initializes.
 * The class has no instances.
 */
package com.google.firestore.v1beta1;

/**
 * Named by the repo's descriptor holders for an import: hands on QueryProto's descriptor.
 */
public final class QueryProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      QueryProto.getDescriptor();

  private QueryProtoInternalDescriptors() {}
}
