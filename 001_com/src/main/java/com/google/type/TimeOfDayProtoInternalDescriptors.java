/*
 * Republishes TimeOfDayProto's file descriptor in a static field that is filled once, at class
 * initialization; the private constructor blocks instances.
 */
package com.google.type;

/**
 * Named by the repo's descriptor holders for an import: hands on TimeOfDayProto's descriptor.
 */
public final class TimeOfDayProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      TimeOfDayProto.getDescriptor();

  private TimeOfDayProtoInternalDescriptors() {}
}
