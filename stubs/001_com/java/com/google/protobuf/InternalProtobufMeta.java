package com.google.protobuf;

import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorSet;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMetadataProto.GeneratedMetadata.GeneratedEnumEntry;
import com.google.protobuf.GeneratedMetadataProto.GeneratedMetadata.GeneratedExtensionEntry;
import com.google.protobuf.GeneratedMetadataProto.GeneratedMetadata.GeneratedMessageEntry;
import com.google.protobuf.contrib.MessageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the internal protobuf build's index of generated types, which protobuf-java 4.x
 * does not have. It reads the descriptor set that the build's protoc run writes (every .proto of
 * the module with its imports, resource {@value #RESOURCE}) and names each type's Java class by
 * protoc's rules.
 */
public final class InternalProtobufMeta {
  static final String RESOURCE = "/META-INF/protobuf/generated.desc";

  private static final class Holder {
    static final InternalProtobufMeta INSTANCE = new InternalProtobufMeta();
  }

  private final List<GeneratedMessageEntry> messages = new ArrayList<>();
  private final List<GeneratedEnumEntry> enums = new ArrayList<>();
  private final List<GeneratedExtensionEntry> extensions = new ArrayList<>();

  public static InternalProtobufMeta getInstance() {
    return Holder.INSTANCE;
  }

  private InternalProtobufMeta() {
    Map<String, FileDescriptor> built = new HashMap<>();
    try (InputStream in = InternalProtobufMeta.class.getResourceAsStream(RESOURCE)) {
      if (in == null) {
        return;
      }
      // protoc writes each file after its imports.
      for (FileDescriptorProto proto : FileDescriptorSet.parseFrom(in).getFileList()) {
        FileDescriptor[] dependencies =
            proto.getDependencyList().stream().map(built::get).toArray(FileDescriptor[]::new);
        FileDescriptor file = FileDescriptor.buildFrom(proto, dependencies, true);
        built.put(proto.getName(), file);
        file.getMessageTypes().forEach(this::addMessage);
        file.getEnumTypes().forEach(this::addEnum);
        file.getExtensions().forEach(this::addExtension);
      }
    } catch (IOException | Descriptors.DescriptorValidationException e) {
      throw new IllegalStateException("cannot read " + RESOURCE, e);
    }
  }

  private void addMessage(Descriptor type) {
    if (type.getOptions().getMapEntry()) {
      return;
    }
    messages.add(new GeneratedMessageEntry(type.getFullName(), MessageUtils.javaClassName(type)));
    type.getNestedTypes().forEach(this::addMessage);
    type.getEnumTypes().forEach(this::addEnum);
    type.getExtensions().forEach(this::addExtension);
  }

  private void addEnum(Descriptors.EnumDescriptor type) {
    enums.add(new GeneratedEnumEntry(type.getFullName(), MessageUtils.javaClassName(type)));
  }

  private void addExtension(Descriptors.FieldDescriptor extension) {
    String extendee = extension.getContainingType().getFullName();
    extensions.add(
        new GeneratedExtensionEntry(extendee, MessageUtils.extensionLoadPath(extension)));
  }

  public List<GeneratedMessageEntry> getMessages() {
    return messages;
  }

  public List<GeneratedEnumEntry> getEnums() {
    return enums;
  }

  public List<GeneratedExtensionEntry> getExtensions() {
    return extensions;
  }
}
