package com.google.protobuf.contrib;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.protobuf.Any;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.contrib.descriptor.pool.GeneratedDescriptorPool;

import javax.annotation.Nullable;

/**
 * Utility helpers for proto3 {@link com.google.protobuf.Any} messages.
 */
public final class AnyUtil {

  public static final String TYPE_URL_PREFIX = "type.googleapis.com/";
  private static final String ANY_FULL_NAME = Any.getDescriptor().getFullName();

  private static final GeneratedDescriptorPool DESCRIPTOR_POOL =
      GeneratedDescriptorPool.getInstance();

  private static final DescriptorResolver DESCRIPTOR_RESOLVER =
      new DescriptorResolver() {
        @Override
        public Descriptor getDescriptorForTypeUrl(String typeUrl) {
          // Throws IllegalArgumentException for a URL without '/'; unpack and
          // getMessagePrototype(Any) turn that into their own failure modes.
          String typeName = getTypeNameFromTypeUrl(typeUrl);
          // Only the part after the last '/' is looked up, so any URL prefix resolves the same
          // way.
          return DESCRIPTOR_POOL.getDescriptorForTypeName(typeName);
        }
      };

  /**
   * @return The descriptor resolver for finding message descriptors for Anys.
   */
  public static DescriptorResolver getGeneratedDescriptorResolver() {
    return DESCRIPTOR_RESOLVER;
  }

  /**
   * Converts {@code message} into an {@link Any}.
   *
   * <p>This method avoids serialization if the message is already an {@link Any}.
   */
  public static Any parseAsAny(MessageLite message) throws InvalidProtocolBufferException {
    if (message instanceof Any) {
      Any any = (Any) message;
      return any;
    } else {
      // Succeeds only if the message's wire fields line up with Any's type_url and value fields.
      return Any.parseFrom(message.toByteString());
    }
  }

  /**
   * Unpacks an Any to a new message.
   *
   * @return the type of the new message instance is determined by the given {@code any}'s type_url.
   * @throws InvalidProtocolBufferException if the message type can't be found using the
   *     type_url or parsing the message fails.
   */
  public static Message unpack(Any any) throws InvalidProtocolBufferException {
    final Optional<Message> prototype;
    try {
      prototype = AnyUtil.getMessagePrototype(any.getTypeUrl());
    } catch (IllegalArgumentException e) {
      // Malformed type URLs are reported as parse failures so callers handle one exception type.
      throw new InvalidProtocolBufferException(e.getMessage());
    }

    if (!prototype.isPresent()) {
      throw new InvalidProtocolBufferException(
          "No descriptor found for type: " + any.getTypeUrl());
    }

    // protobuf-java 4.x has no registry of all generated extensions: extensions stay unknown
    // fields, which are kept.
    return prototype
        .get()
        .getParserForType()
        .parseFrom(any.getValue(), ExtensionRegistry.getEmptyRegistry());
  }

  /**
   * Convenience method for {@link #unpack(Any)} with a type-cast.
   */
  @SuppressWarnings("unchecked")
  public static <T extends Message> T unpack(Any any, Class<T> clazz)
      throws InvalidProtocolBufferException {
    // The cast fails with ClassCastException if the type_url names a different type than clazz.
    return (T) clazz.cast(unpack(any));
  }

  /**
   * Returns a prototype Message instance for the type_url embedded in any,
   * or null if it doesn't exist. Returns null for malformed type_urls.
   */
  @Nullable
  public static Message getMessagePrototype(Any any) {
    try {
      return AnyUtil.getMessagePrototype(any.getTypeUrl()).orNull();
    } catch (IllegalArgumentException ignored) {
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  public static Optional<Message> getMessagePrototype(String typeUrl) {
    String typeName = getTypeNameFromTypeUrl(typeUrl);
    Descriptor typeDescriptor =
        DESCRIPTOR_POOL.getDescriptorForTypeName(typeName);
    if (typeDescriptor == null) {
      // Unknown type; let callers decide how to handle this.
      return Optional.absent();
    }

    // The generated class's prototype (protobuf-java 4.x has no mutable messages to fall back to).
    return Optional.fromNullable(MessageUtils.getDefaultInstance(typeDescriptor));
  }

  public static String getTypeNameFromTypeUrl(String typeUrl) {
    int pos = typeUrl.lastIndexOf('/');
    Preconditions.checkArgument(pos != -1, "malformed type URL: %s", typeUrl);
    // For "type.googleapis.com/pkg.Msg" this yields "pkg.Msg"; a URL ending in '/' yields an empty
    // name.
    return typeUrl.substring(pos + 1);
  }

  /**
   * Get type URL extension "type.googleapis.com/{@code fullProtoName}" given a Descriptor.
   */
  public static String getTypeUrlFromDescriptor(Descriptor descriptor) {
    return getTypeUrlFromTypeName(descriptor.getFullName());
  }

  /**
   * Get type URL extension by prepending prefix "type.googleapis.com/" to the given type name.
   *
   * @param typeName the fully qualified proto name for the message type
   */
  public static String getTypeUrlFromTypeName(String typeName) {
    return TYPE_URL_PREFIX + typeName;
  }

  /**
   * Return true iff {@code message} is of type {@link Any}.
   */
  public static boolean isAny(Message message) {
    // The instanceof check is a fast path; dynamic messages with an Any-shaped descriptor also
    // qualify.
    return message instanceof Any || isAny(message.getDescriptorForType());
  }

  /**
   * Return true iff {@code descriptor} is of type {@link Any}.
   */
  public static boolean isAny(Descriptor descriptor) {
    if (!descriptor.getFullName().equals(ANY_FULL_NAME)) {
      return false;
    }

    // Ensure that the Descriptor looks like an Any. Note that it's not enough to assume that
    // the full name is an Any.
    FieldDescriptor typeUrlField = descriptor.findFieldByNumber(1);
    FieldDescriptor valueField = descriptor.findFieldByNumber(2);
    return typeUrlField != null && typeUrlField.getType() == FieldDescriptor.Type.STRING
        && valueField != null && valueField.getType() == FieldDescriptor.Type.BYTES;
  }

  /** Finds the descriptor of the type a type URL names. */
  public interface DescriptorResolver {
    @Nullable
    Descriptor getDescriptorForTypeUrl(String typeUrl);
  }

  private AnyUtil() { }
}
