/*
 * Exposes FieldProto's file descriptor as one static constant, set when this class initializes.
 * The class has no instances.
 */
package com.google.firestore.admin.v1beta2;

/**
 * Named by the repo's descriptor holders for an import: hands on FieldProto's descriptor.
 */
public final class FieldProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      FieldProto.getDescriptor();

  private FieldProtoInternalDescriptors() {}
}
