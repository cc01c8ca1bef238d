/*
 * Exposes the http extension, which attaches an HttpRule message to method options, together with
 * the file descriptor it belongs to. The static block binds the extension to the first extension
 * in that descriptor and loads the descriptors of the files it depends on.
 */
package com.google.api;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;

public final class AnnotationsProto {
  private AnnotationsProto() {}

  /**
   * Callers must register http before parsing method options, or that field ends up among the
   * unknown fields.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
    registry.add(http);
  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  public static final int HTTP_FIELD_NUMBER = 72295728;
  /**
   * See `HttpRule`.
   *
   * <code>extend .proto2.MethodOptions { ... }</code>
   */
  public static final GeneratedMessage.GeneratedExtension<
          DescriptorProtos.MethodOptions, HttpRule>
      http =
          GeneratedMessage.newFileScopedGeneratedExtension(
              HttpRule.class, HttpRule.getDefaultInstance());

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  private static final Descriptors.FileDescriptor descriptor =
      AnnotationsProtoInternalDescriptors.descriptor;

  static {
    // Runs after descriptor is set, because static initializers run in text order and that field
    // is declared first.
    http.internalInit(descriptor.getExtensions().get(0));
    HttpProto.getDescriptor();
    DescriptorProtos.getDescriptor();
  }
}
