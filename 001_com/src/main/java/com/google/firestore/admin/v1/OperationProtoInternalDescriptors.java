/*
 * Exposes OperationProto's file descriptor as one static constant, set when this class
 * initializes. The class has no instances.
 */
package com.google.firestore.admin.v1;

/**
 * Named by the repo's descriptor holders for an import: hands on OperationProto's descriptor.
 */
public final class OperationProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      OperationProto.getDescriptor();

  private OperationProtoInternalDescriptors() {}
}
