/*
 * Exposes EventsContextProto's file descriptor as a static field, read once when this class
 * initializes, for code expecting a holder of this shape.
 */
package com.google.events.v1;

/**
 * Named by the repo's descriptor holders for an import: hands on EventsContextProto's descriptor.
 */
public final class EventsContextProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      EventsContextProto.getDescriptor();

  private EventsContextProtoInternalDescriptors() {}
}
