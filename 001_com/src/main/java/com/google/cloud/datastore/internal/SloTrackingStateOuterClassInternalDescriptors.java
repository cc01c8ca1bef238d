/*
 * Exposes the generated SloTrackingStateOuterClass file descriptor as a constant, read once when
 * this class initializes.
 */
package com.google.cloud.datastore.internal;

/**
 * Named by the repo's descriptor holders for an import: hands on SloTrackingStateOuterClass's descriptor.
 */
public final class SloTrackingStateOuterClassInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      SloTrackingStateOuterClass.getDescriptor();

  private SloTrackingStateOuterClassInternalDescriptors() {}
}
