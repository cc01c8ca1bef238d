/*
 * Indexes descriptors by full name, and extensions by extendee name and field number, as files are
 * added. populateFromFileDescriptor walks dependencies depth-first before indexing a file's own
 * types. The files set both skips repeat visits and stops cycles. Lookups return null, or an empty
 * list, for anything not yet added, so callers must populate the pool first.
 */
package com.google.protobuf.contrib.descriptor.pool;

import com.google.common.collect.ImmutableList;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.ServiceDescriptor;
import com.google.protobuf.Message;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * A descriptor pool that is filled as it goes: from a message type or a file, each file is added
 * with its dependencies and all its types and extensions. Not thread-safe.
 */
public final class MutableDescriptorPool implements DescriptorPool {
  private final Set<String> files = new HashSet<>();
  private final Map<String, Descriptor> messages = new HashMap<>();
  private final Map<String, EnumDescriptor> enums = new HashMap<>();
  private final Map<String, ServiceDescriptor> services = new HashMap<>();
  /**
   * The inner maps are LinkedHashMaps, so getAllExtensionsForTypeName lists extensions in the
   * order they were added.
   */
  private final Map<String, Map<Integer, FieldDescriptor>> extensions = new HashMap<>();

  /** Adds the file of {@code message}'s type. */
  public void populateFromMessageType(Message message) {
    populateFromFileDescriptor(message.getDescriptorForType().getFile());
  }

  public void populateFromFileDescriptor(FileDescriptor file) {
    // The name is recorded before recursing, so a file reached again through another dependency
    // returns at once.
    if (!files.add(file.getName())) {
      return;
    }
    for (FileDescriptor dependency : file.getDependencies()) {
      populateFromFileDescriptor(dependency);
    }
    file.getMessageTypes().forEach(this::addMessage);
    file.getEnumTypes().forEach(e -> enums.put(e.getFullName(), e));
    file.getServices().forEach(s -> services.put(s.getFullName(), s));
    file.getExtensions().forEach(this::addExtension);
  }

  private void addMessage(Descriptor message) {
    messages.put(message.getFullName(), message);
    // The recursion covers nested messages at any depth, along with their enums and extensions.
    message.getNestedTypes().forEach(this::addMessage);
    message.getEnumTypes().forEach(e -> enums.put(e.getFullName(), e));
    message.getExtensions().forEach(this::addExtension);
  }

  public void addExtension(FieldDescriptor extension) {
    // A second extension with the same extendee and number replaces the first.
    extensions
        .computeIfAbsent(extension.getContainingType().getFullName(), k -> new LinkedHashMap<>())
        .put(extension.getNumber(), extension);
  }

  @Override
  @Nullable
  public Descriptor getDescriptorForTypeName(String messageClazz) {
    return messages.get(messageClazz);
  }

  @Override
  @Nullable
  public EnumDescriptor getEnumDescriptorForName(String enumClazz) {
    return enums.get(enumClazz);
  }

  @Override
  @Nullable
  public ServiceDescriptor getServiceDescriptorForName(String serviceName) {
    return services.get(serviceName);
  }

  @Override
  @Nullable
  public FieldDescriptor getExtension(String extendeeTypeName, int fieldNumber) {
    Map<Integer, FieldDescriptor> byNumber = extensions.get(extendeeTypeName);
    return byNumber == null ? null : byNumber.get(fieldNumber);
  }

  @Override
  public ImmutableList<FieldDescriptor> getAllExtensionsForTypeName(String extendeeTypeName) {
    Map<Integer, FieldDescriptor> byNumber = extensions.get(extendeeTypeName);
    // copyOf takes a snapshot, so later additions do not show up in a list already returned.
    return byNumber == null ? ImmutableList.of() : ImmutableList.copyOf(byNumber.values());
  }
}
