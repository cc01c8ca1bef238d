/*
 * Exposes DatabaseProto's file descriptor as one static constant, set when this class initializes.
 * The class has no instances.
 */
package com.google.firestore.admin.v1;

/**
 * Named by the repo's descriptor holders for an import: hands on DatabaseProto's descriptor.
 */
public final class DatabaseProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      DatabaseProto.getDescriptor();

  private DatabaseProtoInternalDescriptors() {}
}
