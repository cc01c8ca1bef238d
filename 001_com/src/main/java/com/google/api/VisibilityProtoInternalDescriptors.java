/*
 * Caches VisibilityProto.getDescriptor() in a static final field during class initialization; the
 * class has no usable constructor.
 */
package com.google.api;

/**
 * Named by the repo's descriptor holders for an import: hands on VisibilityProto's descriptor.
 */
public final class VisibilityProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      VisibilityProto.getDescriptor();

  private VisibilityProtoInternalDescriptors() {}
}
