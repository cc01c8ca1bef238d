/*
 * Exposes CommonProto's file descriptor as one static constant, set when this class initializes.
 * The class has no instances.
 */
package com.google.firestore.v1beta1;

/**
 * Named by the repo's descriptor holders for an import: hands on CommonProto's descriptor.
 */
public final class CommonProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      CommonProto.getDescriptor();

  private CommonProtoInternalDescriptors() {}
}
