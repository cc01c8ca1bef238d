/*
 * Exposes EntityProto's file descriptor as a static field, read once when this class initializes,
 * for code expecting a holder of this shape.
 */
package com.google.datastore.v1;

/**
 * Named by the repo's descriptor holders for an import: hands on EntityProto's descriptor.
 */
public final class EntityProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      EntityProto.getDescriptor();

  private EntityProtoInternalDescriptors() {}
}
