/*
 * Exposes StatusProto's file descriptor as a constant read once at class initialization; never
 * instantiated.
 */
package com.google.rpc;

/**
 * Named by the repo's descriptor holders for an import: hands on StatusProto's descriptor.
 */
public final class StatusProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      StatusProto.getDescriptor();

  private StatusProtoInternalDescriptors() {}
}
