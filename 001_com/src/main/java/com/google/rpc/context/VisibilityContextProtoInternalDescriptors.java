/*
 * Exposes VisibilityContextProto's file descriptor as a constant, read once during class
 * initialization; the class itself is never instantiated.
 */
package com.google.rpc.context;

/**
 * Named by the repo's descriptor holders for an import: hands on VisibilityContextProto's descriptor.
 */
public final class VisibilityContextProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      VisibilityContextProto.getDescriptor();

  private VisibilityContextProtoInternalDescriptors() {}
}
