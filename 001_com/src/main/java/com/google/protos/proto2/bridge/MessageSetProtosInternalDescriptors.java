/*
 * Exposes MessageSetProtos's file descriptor as a constant, read once during class initialization;
 * the class is never instantiated.
 */
package com.google.protos.proto2.bridge;

/**
 * Named by the repo's descriptor holders for an import: hands on MessageSetProtos's descriptor.
 */
public final class MessageSetProtosInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      MessageSetProtos.getDescriptor();

  private MessageSetProtosInternalDescriptors() {}
}
