/*
 * Republishes OnestoreEntity's file descriptor through a second class: the static field is filled
 * once, when the class initializes, from OnestoreEntity.getDescriptor(), and the private
 * constructor keeps the class from being instantiated.
 */
package com.google.storage.onestore.v3.proto2api;

import com.google.protobuf.Descriptors;

/**
 * The descriptor of storage/onestore/v3/entity.proto, under the holder name that the descriptors
 * of the files importing it, and the proto1 OnestoreEntity classes, look it up by.
 */
public final class OnestoreEntityInternalDescriptors {
  public static final Descriptors.FileDescriptor descriptor = OnestoreEntity.getDescriptor();

  private OnestoreEntityInternalDescriptors() {}
}
