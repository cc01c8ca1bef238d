/*
 * Exposes IndexProto's file descriptor as one static constant, set when this class initializes.
 * The class has no instances.
 */
package com.google.firestore.admin.v1beta2;

/**
 * Named by the repo's descriptor holders for an import: hands on IndexProto's descriptor.
 */
public final class IndexProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      IndexProto.getDescriptor();

  private IndexProtoInternalDescriptors() {}
}
