/*
 * Exposes ReportContextProto's file descriptor as a constant, read once during class
 * initialization; the class is never instantiated.
 */
package com.google.rpc.context;

/**
 * Named by the repo's descriptor holders for an import: hands on ReportContextProto's descriptor.
 */
public final class ReportContextProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      ReportContextProto.getDescriptor();

  private ReportContextProtoInternalDescriptors() {}
}
