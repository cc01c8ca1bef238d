/*
 * Exposes LogsAnnotations's file descriptor as a constant, read once during class initialization;
 * the class itself is never instantiated.
 */
package com.google.protos.logs_proto;

/**
 * Named by the repo's descriptor holders for an import: hands on LogsAnnotations's descriptor.
 */
public final class LogsAnnotationsInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      LogsAnnotations.getDescriptor();

  private LogsAnnotationsInternalDescriptors() {}
}
