/*
 * Keeps FieldBehaviorProto's FileDescriptor in one static final field, filled during class
 * initialization; the private constructor means no instance ever exists.
 */
package com.google.api;

/**
 * Named by the repo's descriptor holders for an import: hands on FieldBehaviorProto's descriptor.
 */
public final class FieldBehaviorProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      FieldBehaviorProto.getDescriptor();

  private FieldBehaviorProtoInternalDescriptors() {}
}
