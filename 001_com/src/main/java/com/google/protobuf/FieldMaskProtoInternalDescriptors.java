/*
 * Exposes FieldMaskProto's file descriptor as a public static field, set once at class
 * initialization; the class cannot be instantiated.
 */
package com.google.protobuf;

/**
 * Named by the repo's descriptor holders for an import: hands on FieldMaskProto's descriptor.
 */
public final class FieldMaskProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      FieldMaskProto.getDescriptor();

  private FieldMaskProtoInternalDescriptors() {}
}
