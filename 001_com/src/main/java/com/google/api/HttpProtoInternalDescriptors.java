/*
 * Stores HttpProto.getDescriptor() in a static final field when the class loads; nothing can
 * instantiate it.
 */
package com.google.api;

/**
 * Named by the repo's descriptor holders for an import: hands on HttpProto's descriptor.
 */
public final class HttpProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      HttpProto.getDescriptor();

  private HttpProtoInternalDescriptors() {}
}
