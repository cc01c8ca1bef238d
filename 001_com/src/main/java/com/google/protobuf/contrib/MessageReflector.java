/*
 * Static facade for reflective access to protocol message fields, in which each method forwards
 * its arguments unchanged and returns the result it gets back. Most calls go to the shared
 * INSTANCE, created once when the class loads and used by all callers and threads, while
 * toBuilder, build, buildPartial and isProto1 call static methods of MessageReflectorInstance
 * instead. Overloads taking a List<String> path sit beside the single-name forms and forward the
 * same way.
 */
package com.google.protobuf.contrib;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.MessageOrBuilder;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

/**
 * A helper class for manipulating proto messages reflectively. This class exposes static methods
 * that proxy calls to a shared instance of {@link MessageReflectorInstance}.
 */
public final class MessageReflector {

  /**
   * Private so the class is never instantiated and is used only through its static methods.
   */
  private MessageReflector() {}

  /**
   * The one instance behind the non-static delegations, so any state it keeps is shared by every
   * caller.
   */
  private static final MessageReflectorInstance INSTANCE = new MessageReflectorInstance();

  /**
   * Both declaration checks take the message class rather than an instance, so they can be asked
   * before any message exists.
   */
  public static <T> boolean hasFieldDeclared(
      Class<? extends MessageLite> messageType,
      Class<T> fieldType,
      String fieldName) {
    return INSTANCE.hasFieldDeclared(messageType, fieldType, fieldName);
  }

  public static <T> boolean hasRepeatedFieldDeclared(
      Class<? extends MessageLite> messageType,
      Class<T> fieldType,
      String fieldName) {
    return INSTANCE.hasRepeatedFieldDeclared(messageType, fieldType, fieldName);
  }

  /**
   * The result is typed by the fieldType argument, and the value itself comes from the shared
   * instance.
   */
  public static <T> T get(
      final Class<T> fieldType,
      String fieldName,
      MessageLiteOrBuilder messageOrBuilder) {
    return INSTANCE.get(fieldType, fieldName, messageOrBuilder);
  }

  public static <T> T get(
      final Class<T> fieldType,
      List<String> fieldPath,
      MessageLiteOrBuilder messageOrBuilder) {
    return INSTANCE.get(fieldType, fieldPath, messageOrBuilder);
  }

  public static <T> Collection<T> getRepeated(
      final Class<T> fieldType,
      String fieldName,
      MessageLiteOrBuilder messageOrBuilder) {
    return INSTANCE.getRepeated(fieldType, fieldName, messageOrBuilder);
  }

  public static <T> boolean has(
      Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder) {
    return INSTANCE.has(fieldType, fieldName, messageOrBuilder);
  }

  public static <T> boolean has(
      Class<T> fieldType, List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder) {
    return INSTANCE.has(fieldType, fieldPath, messageOrBuilder);
  }

  /**
   * Starts from a class rather than a message and returns the builder as MessageLiteOrBuilder, so
   * it can be passed straight back into the set and add methods here.
   */
  public static MessageLiteOrBuilder newBuilder(Class<? extends MessageLite> type) {
    return INSTANCE.newBuilder(type);
  }

  public static MessageLiteOrBuilder toBuilder(MessageLite message) {
    // A static call on MessageReflectorInstance, so it does not go through the shared instance.
    return MessageReflectorInstance.toBuilder(message);
  }

  public static MessageLiteOrBuilder getFieldBuilder(
      MessageLiteOrBuilder builder, String fieldName) {
    return INSTANCE.getFieldBuilder(builder, fieldName);
  }

  public static List<MessageLiteOrBuilder> getRepeatedFieldBuilders(
      MessageLiteOrBuilder builder, String fieldName) {
    return INSTANCE.getRepeatedFieldBuilders(builder, fieldName);
  }

  public static <T> boolean set(
      Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder, T value) {
    return INSTANCE.set(fieldType, fieldName, messageOrBuilder, value);
  }

  public static <T> boolean set(
      Class<T> fieldType, List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder, T value) {
    return INSTANCE.set(fieldType, fieldPath, messageOrBuilder, value);
  }

  /**
   * The index overloads forward the position unchanged to the instance.
   */
  public static <T> boolean set(
      Class<T> fieldType,
      String fieldName,
      MessageLiteOrBuilder messageOrBuilder,
      int index,
      T value) {
    return INSTANCE.set(fieldType, fieldName, messageOrBuilder, index, value);
  }

  public static <T> boolean set(
      Class<T> fieldType,
      List<String> fieldPath,
      MessageLiteOrBuilder messageOrBuilder,
      int index,
      T value) {
    return INSTANCE.set(fieldType, fieldPath, messageOrBuilder, index, value);
  }

  public static <T> boolean add(
      Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder, T value) {
    return INSTANCE.add(fieldType, fieldName, messageOrBuilder, value);
  }

  public static <T> boolean add(
      Class<T> fieldType, List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder, T value) {
    return INSTANCE.add(fieldType, fieldPath, messageOrBuilder, value);
  }

  public static int count(String fieldName, MessageLiteOrBuilder messageOrBuilder) {
    return INSTANCE.count(fieldName, messageOrBuilder);
  }

  public static int count(List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder) {
    return INSTANCE.count(fieldPath, messageOrBuilder);
  }

  /**
   * May return null, as annotated, so callers must check before use.
   */
  @Nullable
  public static MessageLiteOrBuilder getMessage(
      List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder) {
    return INSTANCE.getMessage(fieldPath, messageOrBuilder);
  }

  /**
   * The untyped set overloads pass the value as Object with no fieldType, so no compile-time check
   * ties the value to the field's type.
   */
  public static boolean set(String fieldName, MessageLiteOrBuilder messageOrBuilder, Object value) {
    return INSTANCE.set(fieldName, messageOrBuilder, value);
  }

  public static boolean set(
      List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder, Object value) {
    return INSTANCE.set(fieldPath, messageOrBuilder, value);
  }

  /**
   * build and buildPartial are also static on MessageReflectorInstance and bypass the shared
   * instance.
   */
  public static MessageLite build(MessageLiteOrBuilder message) {
    return MessageReflectorInstance.build(message);
  }

  public static MessageLite buildPartial(MessageLiteOrBuilder message) {
    return MessageReflectorInstance.buildPartial(message);
  }

  public static boolean isProto1(Class<?> type) {
    return MessageReflectorInstance.isProto1(type);
  }

  /**
   * Converts a {@link MessageLite} to the specified message type.
   */
  public static <T extends MessageLite> T convert(Class<T> toType, MessageLite value) {
    // Passes no registry, while the overload below forwards an explicit ExtensionRegistry.
    return INSTANCE.convert(toType, value);
  }

  /**
   * Converts a {@link MessageLite} to the specified message type, using the given
   * {@link ExtensionRegistry}.
   */
  public static <T extends MessageLite> T convert(
      Class<T> toType, MessageLite value, ExtensionRegistry registry) {
    return INSTANCE.convert(toType, value, registry);
  }

  /**
   * Bound to MessageOrBuilder, narrower than the MessageLite bounds used elsewhere, because only
   * full messages carry descriptors.
   */
  public static Descriptors.Descriptor getDescriptor(Class<? extends MessageOrBuilder> type) {
    return INSTANCE.getDescriptor(type);
  }

}
