/*
 * Exposes DescriptorProtos's file descriptor as a public static field, set once when the class
 * initializes; the class cannot be instantiated.
 */
package com.google.protobuf;

/**
 * Named by the repo's descriptor holders for an import: hands on DescriptorProtos's descriptor.
 */
public final class DescriptorProtosInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      DescriptorProtos.getDescriptor();

  private DescriptorProtosInternalDescriptors() {}
}
