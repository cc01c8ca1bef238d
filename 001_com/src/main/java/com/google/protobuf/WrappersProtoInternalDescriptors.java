/*
 * Exposes WrappersProto's file descriptor as a public static field, set once at class
 * initialization; the class cannot be instantiated.
 */
package com.google.protobuf;

/**
 * Named by the repo's descriptor holders for an import: hands on WrappersProto's descriptor.
 */
public final class WrappersProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      WrappersProto.getDescriptor();

  private WrappersProtoInternalDescriptors() {}
}
