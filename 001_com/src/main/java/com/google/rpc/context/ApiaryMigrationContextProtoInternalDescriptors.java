/*
 * Exposes ApiaryMigrationContextProto's file descriptor as a constant, read once during class
 * initialization; the class itself is never instantiated.
 */
package com.google.rpc.context;

/**
 * Named by the repo's descriptor holders for an import: hands on ApiaryMigrationContextProto's descriptor.
 */
public final class ApiaryMigrationContextProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      ApiaryMigrationContextProto.getDescriptor();

  private ApiaryMigrationContextProtoInternalDescriptors() {}
}
