/*
 * Copies PolicyProto.getDescriptor() into a static final field at class initialization; instances
 * are blocked by a private constructor.
 */
package com.google.api;

/**
 * Named by the repo's descriptor holders for an import: hands on PolicyProto's descriptor.
 */
public final class PolicyProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      PolicyProto.getDescriptor();

  private PolicyProtoInternalDescriptors() {}
}
