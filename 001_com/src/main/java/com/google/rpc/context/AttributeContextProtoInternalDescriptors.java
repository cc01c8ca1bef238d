/*
 * Exposes AttributeContextProto's file descriptor as a constant, read once during class
 * initialization; the class itself is never instantiated.
 */
package com.google.rpc.context;

/**
 * Named by the repo's descriptor holders for an import: hands on AttributeContextProto's descriptor.
 */
public final class AttributeContextProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      AttributeContextProto.getDescriptor();

  private AttributeContextProtoInternalDescriptors() {}
}
