/*
 * Keeps ResourceProto's file descriptor in a public static constant, set once at class load; the
 * private constructor forbids instances.
 */
package com.google.api;

/**
 * Named by the repo's descriptor holders for an import: hands on ResourceProto's descriptor.
 */
public final class ResourceProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      ResourceProto.getDescriptor();

  private ResourceProtoInternalDescriptors() {}
}
