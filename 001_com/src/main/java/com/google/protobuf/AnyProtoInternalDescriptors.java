/*
 * Exposes AnyProto's file descriptor as a public static field, set once when the class
 * initializes; the class cannot be instantiated.
 */
package com.google.protobuf;

/**
 * Named by the repo's descriptor holders for an import: hands on AnyProto's descriptor.
 */
public final class AnyProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      AnyProto.getDescriptor();

  private AnyProtoInternalDescriptors() {}
}
