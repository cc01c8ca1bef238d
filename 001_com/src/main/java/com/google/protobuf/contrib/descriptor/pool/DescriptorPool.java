package com.google.protobuf.contrib.descriptor.pool;

import com.google.common.collect.ImmutableList;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.ServiceDescriptor;

import javax.annotation.Nullable;

/** A collection of {@link Descriptor} and {@link EnumDescriptor}. */
public interface DescriptorPool {

  /**
   * Returns the existing {@link Descriptor} for the {@code messageClazz}. {@code null} if it is not
   * found.
   */
  @Nullable
  Descriptor getDescriptorForTypeName(String messageClazz);

  /**
   * Returns the existing {@link EnumDescriptor} for the {@code enumClazz}. {@code null} if it is
   * not found.
   */
  @Nullable
  EnumDescriptor getEnumDescriptorForName(String enumClazz);

  /**
   * Returns the existing {@link ServiceDescriptor} for the {@code serviceName}. {@code null} if it
   * is not found.
   */
  @Nullable
  ServiceDescriptor getServiceDescriptorForName(String serviceName);

  /** Finds the extension for a given extendee type and field number tuple. */
  @Nullable
  FieldDescriptor getExtension(String extendeeTypeName, int fieldNumber);

  /** Finds all the extension for a given extendee type. */
  @Nullable
  ImmutableList<FieldDescriptor> getAllExtensionsForTypeName(
      String extendeeTypeName);

  /**
   * Lookup by file name is optional; by default it throws, so callers must be ready for
   * UnsupportedOperationException.
   */
  @Nullable
  default FileDescriptor getFileDescriptorForFileName(String filename) {
    throw new UnsupportedOperationException(
        "This implementation of DescriptorPool does not support lookups by file name.");
  }
}
