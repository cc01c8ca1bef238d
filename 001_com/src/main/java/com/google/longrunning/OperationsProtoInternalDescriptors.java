/*
 * Exposes OperationsProto's file descriptor as a static field, read once when the class is first
 * loaded.
 */
package com.google.longrunning;

/**
 * Named by the repo's descriptor holders for an import: hands on OperationsProto's descriptor.
 */
public final class OperationsProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      OperationsProto.getDescriptor();

  private OperationsProtoInternalDescriptors() {}
}
