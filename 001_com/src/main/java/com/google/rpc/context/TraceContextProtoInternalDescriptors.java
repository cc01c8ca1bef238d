/*
 * Exposes TraceContextProto's file descriptor as a constant, read once during class
 * initialization; the class is never instantiated.
 */
package com.google.rpc.context;

/**
 * Named by the repo's descriptor holders for an import: hands on TraceContextProto's descriptor.
 */
public final class TraceContextProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      TraceContextProto.getDescriptor();

  private TraceContextProtoInternalDescriptors() {}
}
