/*
 * Serves message, enum and extension descriptors on demand from the metadata that protobuf
 * publishes for generated code. At construction, three multimaps index that metadata by type name,
 * with extensions keyed by the type they extend. A lookup first asks the wrapped
 * MutableDescriptorPool. On a miss it loads a generated class by reflection from the entry's load
 * path, feeds the result into the pool and asks again. Extension lookups first make sure the
 * extended type is present, then load all of that type's extensions once. Reflective loading runs
 * outside any lock, and only reads and changes to the pool hold the pool's lock.
 */
package com.google.protobuf.contrib.descriptor.pool;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.base.Verify;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultimap;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.ServiceDescriptor;
import com.google.protobuf.Extension;
import com.google.protobuf.GeneratedMetadataProto.GeneratedMetadata.GeneratedEnumEntry;
import com.google.protobuf.GeneratedMetadataProto.GeneratedMetadata.GeneratedExtensionEntry;
import com.google.protobuf.GeneratedMetadataProto.GeneratedMetadata.GeneratedMessageEntry;
import com.google.protobuf.InternalProtobufMeta;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.contrib.MessageUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * A version of DescriptorPool that uses GeneratedMetadata populated by the generated proto compiler
 * as the source of message, enums and extensions and populates the descriptors on demand.
 */
@ThreadSafe
public final class GeneratedDescriptorPool implements DescriptorPool {

  /**
   * Every read and write of this pool happens inside synchronized on the pool itself, which is
   * what keeps the class thread-safe around a mutable delegate.
   */
  @GuardedBy("descriptorPool")
  private final MutableDescriptorPool descriptorPool = new MutableDescriptorPool();

  /**
   * Names of extended types whose extension entries have already been processed, checked and
   * updated under this set's own lock.
   */
  @GuardedBy("populatedExtensionContainingTypeNames")
  private final HashSet<String> populatedExtensionContainingTypeNames = new HashSet<>();

  /**
   * Keyed by full message type name; one name may map to several entries, which are tried in order
   * until one loads.
   */
  private final ImmutableMultimap<String, GeneratedMessageEntry> generatedMessageMap;
  private final ImmutableMultimap<String, GeneratedEnumEntry> generatedEnumMap;
  /**
   * Keyed by the extended type's name, not the extension's own name.
   */
  private final ImmutableMultimap<String, GeneratedExtensionEntry> generatedExtensionMap;

  private GeneratedDescriptorPool(
      ImmutableMultimap<String, GeneratedMessageEntry> generatedMessageMap,
      ImmutableMultimap<String, GeneratedEnumEntry> generatedEnumMap,
      ImmutableMultimap<String, GeneratedExtensionEntry> generatedExtensionMap) {
    this.generatedMessageMap = generatedMessageMap;
    this.generatedEnumMap = generatedEnumMap;
    this.generatedExtensionMap = generatedExtensionMap;
  }

  @Override
  @Nullable
  public Descriptor getDescriptorForTypeName(String messageClazz) {
    Descriptor descriptor;
    synchronized (descriptorPool) {
      descriptor = descriptorPool.getDescriptorForTypeName(messageClazz);
    }
    // A null after the first read means the type has not been loaded yet; if the metadata has no
    // entry for the name, population returns quietly and the second read still yields null.
    if (descriptor == null) {
      populateDescriptorPoolForTypeName(messageClazz);
      synchronized (descriptorPool) {
        descriptor = descriptorPool.getDescriptorForTypeName(messageClazz);
      }
    }
    return descriptor;
  }

  @Override
  @Nullable
  public EnumDescriptor getEnumDescriptorForName(String enumClazz) {
    EnumDescriptor descriptor;
    synchronized (descriptorPool) {
      descriptor = descriptorPool.getEnumDescriptorForName(enumClazz);
    }
    if (descriptor == null) {
      populateDescriptorPoolForEnumName(enumClazz);
      synchronized (descriptorPool) {
        descriptor = descriptorPool.getEnumDescriptorForName(enumClazz);
      }
    }
    return descriptor;
  }

  @Override
  public ServiceDescriptor getServiceDescriptorForName(String serviceName) {
    // Services are not in the generated metadata indexed here, so they cannot be looked up.
    throw new UnsupportedOperationException();
  }

  @Override
  @Nullable
  public FieldDescriptor getExtension(String containingName, int extensionNumber) {
    populateExtensionsForContainingTypeName(containingName);
    synchronized (descriptorPool) {
      return descriptorPool.getExtension(containingName, extensionNumber);
    }
  }

  @Override
  @Nullable
  public ImmutableList<FieldDescriptor> getAllExtensionsForTypeName(
      String extendeeTypeName) {
    populateExtensionsForContainingTypeName(extendeeTypeName);
    synchronized (descriptorPool) {
      return descriptorPool.getAllExtensionsForTypeName(extendeeTypeName);
    }
  }

  public Iterable<String> getAllMessageTypeNames() {
    // Lists every message name known from metadata, whether or not its descriptor has been loaded
    // yet.
    return generatedMessageMap.keySet();
  }

  private void populateDescriptorPoolForTypeName(String messageClazz) {
    Collection<GeneratedMessageEntry> messageEntries = generatedMessageMap.get(messageClazz);
    // An unknown name is not an error; only a name with entries that all fail to load throws
    // below.
    if (messageEntries.isEmpty()) {
      return;
    }

    for (GeneratedMessageEntry messageEntry : messageEntries) {
      String clazzName = messageEntry.getLoadPath();
      // The first entry whose class is found wins; a missing class moves on to the next entry.
      Message defaultInstance = getDefaultInstance(clazzName);
      if (defaultInstance == null) {
        continue;
      }
      synchronized (descriptorPool) {
        descriptorPool.populateFromMessageType(defaultInstance);
      }
      return;
    }
    throw new IllegalStateException(
        String.format(
            "Unable to locate any class for message %s tried %s",
            messageClazz, messageEntries));
  }

  private void populateDescriptorPoolForEnumName(String enumClazz) {
    Collection<GeneratedEnumEntry> enumEntries = generatedEnumMap.get(enumClazz);
    if (enumEntries.isEmpty()) {
      return;
    }
    for (GeneratedEnumEntry enumEntry : enumEntries) {
      String clazzName = enumEntry.getLoadPath();
      EnumDescriptor desc;
      try {
        // Calls the enum class's static getDescriptor; any reflective failure skips to the next
        // entry.
        Method m = Class.forName(clazzName).getMethod("getDescriptor");
        desc = (EnumDescriptor) m.invoke(null);
      } catch (ReflectiveOperationException e) {
        continue;
      }
      synchronized (descriptorPool) {
        // The whole file of the enum is handed to the pool, not just the enum descriptor.
        descriptorPool.populateFromFileDescriptor(desc.getFile());
      }
      return;
    }
    throw new IllegalStateException(
        String.format(
            "Unable to locate any class for enum %s tried %s",
            enumClazz, enumEntries));
  }

  private void populateExtensionsForContainingTypeName(String extendeeTypeName) {
    // Ensure the type itself is populated.
    getDescriptorForTypeName(extendeeTypeName);

    synchronized (populatedExtensionContainingTypeNames) {
      // The check and the later add are separate locked steps, so a name is marked done only after
      // all of its entries have been tried.
      if (populatedExtensionContainingTypeNames.contains(extendeeTypeName)) {
        return;
      }
    }

    Collection<GeneratedExtensionEntry> entries = generatedExtensionMap.get(extendeeTypeName);
    for (GeneratedExtensionEntry extensionEntry : entries) {
      // The load path has the form "class:field", so "pkg.Outer:myExt" gives parts ["pkg.Outer",
      // "myExt"]; any other number of parts fails the Verify.
      String[] parts = extensionEntry.getLoadPath().split(":");
      Verify.verify(parts.length == 2);
      Extension<? extends MessageLite, ?> extension;
      try {
        // The extension is a static field, hence get(null); getDeclaredField only finds fields
        // declared directly on that class.
        Field f = Class.forName(parts[0]).getDeclaredField(parts[1]);
        extension = Extension.class.cast(f.get(null));
      } catch (ReflectiveOperationException e) {
        continue;
      }
      FieldDescriptor descriptor;
      try {
        // Extensions whose getDescriptor throws UnsupportedOperationException are skipped rather
        // than failing the whole lookup.
        descriptor = extension.getDescriptor();
      } catch (UnsupportedOperationException e) {
        continue;
      }
      synchronized (descriptorPool) {
        descriptorPool.addExtension(descriptor);
      }
    }

    // Skipped entries are not retried later, because the name is marked even if some extensions
    // failed to load.
    synchronized (populatedExtensionContainingTypeNames) {
      populatedExtensionContainingTypeNames.add(extendeeTypeName);
    }
  }

  @Nullable
  private static Message getDefaultInstance(String clazzName) {
    try {
      @SuppressWarnings("unchecked")
      Class<Message> clazz = (Class<Message>) Class.forName(clazzName);
      return MessageUtils.getDefaultInstance(clazz);
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  // Lazily initialized holder for the shared instance.
  private static class Holder {
    private static final GeneratedDescriptorPool INSTANCE = GeneratedDescriptorPool.newInstance();
  }

  /**
   * Each call builds an independent pool with its own empty cache.
   */
  static GeneratedDescriptorPool newInstance() {
    return new GeneratedDescriptorPool(
        loadMessageMetadata(),
        loadEnumMetadata(),
        loadExtensionMetadata());
  }

  public static GeneratedDescriptorPool getInstance() {
    return Holder.INSTANCE;
  }

  private static ImmutableMultimap<String, GeneratedMessageEntry> loadMessageMetadata() {
    ImmutableMultimap.Builder<String, GeneratedMessageEntry> generatedMessageMap =
        ImmutableMultimap.builder();

    Collection<GeneratedMessageEntry> entries =
        InternalProtobufMeta.getInstance().getMessages();
    for (GeneratedMessageEntry entry : entries) {
      generatedMessageMap.put(entry.getName(), entry);
    }
    return generatedMessageMap.build();
  }

  private static ImmutableMultimap<String, GeneratedEnumEntry> loadEnumMetadata() {
    ImmutableMultimap.Builder<String, GeneratedEnumEntry> generatedEnumMap =
        ImmutableMultimap.builder();

    Collection<GeneratedEnumEntry> entries =
        InternalProtobufMeta.getInstance().getEnums();
    for (GeneratedEnumEntry entry : entries) {
      generatedEnumMap.put(entry.getName(), entry);
    }
    return generatedEnumMap.build();
  }

  private static ImmutableMultimap<String, GeneratedExtensionEntry> loadExtensionMetadata() {
    ImmutableMultimap.Builder<String, GeneratedExtensionEntry> generatedExtensionMap =
        ImmutableMultimap.builder();

    Collection<GeneratedExtensionEntry> entries =
        InternalProtobufMeta.getInstance().getExtensions();
    for (GeneratedExtensionEntry entry : entries) {
      // Uses the extended type as the key so that all extensions of one type are fetched together.
      generatedExtensionMap.put(entry.getExtendedType(), entry);
    }
    return generatedExtensionMap.build();
  }
}
