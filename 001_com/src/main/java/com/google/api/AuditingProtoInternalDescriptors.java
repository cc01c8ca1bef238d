/*
 * Holds AuditingProto's file descriptor in a static constant, set once when the class initializes;
 * the private constructor blocks instances.
 */
package com.google.api;

/**
 * Named by the repo's descriptor holders for an import: hands on AuditingProto's descriptor.
 */
public final class AuditingProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      AuditingProto.getDescriptor();

  private AuditingProtoInternalDescriptors() {}
}
