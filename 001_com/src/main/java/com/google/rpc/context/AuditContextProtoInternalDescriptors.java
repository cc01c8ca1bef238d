/*
 * Exposes AuditContextProto's file descriptor as a constant, read once during class
 * initialization; the class is never instantiated.
 */
package com.google.rpc.context;

/**
 * Named by the repo's descriptor holders for an import: hands on AuditContextProto's descriptor.
 */
public final class AuditContextProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      AuditContextProto.getDescriptor();

  private AuditContextProtoInternalDescriptors() {}
}
