/*
 * Exposes Annotations's file descriptor as a constant, read once during class initialization; the
 * class is never instantiated.
 */
package com.google.protos.validator;

/**
 * Named by the repo's descriptor holders for an import: hands on Annotations's descriptor.
 */
public final class AnnotationsInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      Annotations.getDescriptor();

  private AnnotationsInternalDescriptors() {}
}
