/*
 * Exposes CloudFirestoreResourceProtoFile's file descriptor as a public constant, read once during
 * class initialization; the holder class itself is never instantiated.
 */
package com.google.security.data_access.asr.proto;

/**
 * Named by the repo's descriptor holders for an import: hands on CloudFirestoreResourceProtoFile's descriptor.
 */
public final class CloudFirestoreResourceProtoFileInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      CloudFirestoreResourceProtoFile.getDescriptor();

  private CloudFirestoreResourceProtoFileInternalDescriptors() {}
}
