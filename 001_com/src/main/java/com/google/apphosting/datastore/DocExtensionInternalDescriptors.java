/*
 * Exposes DocExtension's file descriptor through a static field set once at class initialization,
 * for the descriptor holders that import it.
 */
package com.google.apphosting.datastore;

/**
 * Named by the repo's descriptor holders for an import: hands on DocExtension's descriptor.
 */
public final class DocExtensionInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      DocExtension.getDescriptor();

  private DocExtensionInternalDescriptors() {}
}
