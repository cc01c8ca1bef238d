package com.google.protobuf.contrib;

import com.google.common.base.Preconditions;
import com.google.io.protocol.ProtocolMessage;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.MessageOrBuilder;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

/** Instance implementation of {@link MessageReflector}. */
@SuppressWarnings("unchecked") // ClassValue::computeValue
final class MessageReflectorInstance {
  /**
   * Reflectors are cached per class; ClassValue ties each entry to the class's lifetime, so the
   * cache does not keep unloaded classes alive. A null entry marks a class that is not a message
   * type.
   */
  private final ClassValue<MessageTypeReflector<?>> typeReflectors =
      new ClassValue<MessageTypeReflector<?>>() {
        @Override
        protected @Nullable MessageTypeReflector<?> computeValue(Class<?> clazz) {
          // Only message and builder classes get a reflector; anything else yields null, which
          // getTypeReflector turns into an IllegalArgumentException.
          if (MessageLiteOrBuilder.class.isAssignableFrom(clazz)) {
            Class<? extends MessageLiteOrBuilder> messageType =
                (Class<? extends MessageLiteOrBuilder>) clazz;
            return new MessageTypeReflector<>(messageType);
          }
          return null;
        }
      };

  /**
   * See {@link MessageReflector#hasFieldDeclared(Class, Class, String)} for details of this
   * method's behavior.
   */
  <T> boolean hasFieldDeclared(
      Class<? extends MessageLite> messageType, Class<T> fieldType, String fieldName) {
    return getTypeReflector(messageType).hasFieldDeclared(fieldType, fieldName);
  }

  /**
   * See {@link MessageReflector#hasRepeatedFieldDeclared(Class, Class, String)} for details of this
   * method's behavior.
   */
  <T> boolean hasRepeatedFieldDeclared(
      Class<? extends MessageLite> messageType, Class<T> fieldType, String fieldName) {
    return getTypeReflector(messageType).hasRepeatedFieldDeclared(fieldType, fieldName);
  }

  /**
   * See {@link MessageReflector#get(Class, String, MessageLiteOrBuilder)} for details of this
   * method's behavior.
   */
  <T> T get(final Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder) {
    return getTypeReflector(messageOrBuilder).get(fieldType, fieldName, messageOrBuilder);
  }

  /**
   * See {@link MessageReflector#get(Class, List, MessageLiteOrBuilder)} for details of this
   * method's behavior.
   */
  <T> T get(
      final Class<T> fieldType, List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder) {
    // Every step but the last resolves a nested message; the last step reads the value with the
    // caller's type. For ["a", "b"], "a" is read as a message and "b" is read as fieldType from
    // it.
    Preconditions.checkNotNull(messageOrBuilder);
    int N = fieldPath.size();
    int i = 0;
    for (String fieldName : fieldPath) {
      if (i < N - 1) {
        messageOrBuilder = get(MessageLiteOrBuilder.class, fieldName, messageOrBuilder);
        // An unset intermediate message ends the walk with null instead of failing on the next
        // lookup.
        if (messageOrBuilder == null) {
          return null;
        }
        i++;
      } else {
        return get(fieldType, fieldName, messageOrBuilder);
      }
    }
    // Reached only for an empty path, since a non-empty path always returns in the loop.
    throw new IllegalStateException("never reached");
  }

  /** See {@link MessageReflector#getRepeated(Class, String, MessageLiteOrBuilder)}. */
  <T> Collection<T> getRepeated(
      final Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder) {
    return getTypeReflector(messageOrBuilder).getRepeated(fieldType, fieldName, messageOrBuilder);
  }

  /** See {@link MessageReflector#has(Class, String, MessageLiteOrBuilder)}. */
  <T> boolean has(Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder) {
    return getTypeReflector(messageOrBuilder).has(fieldType, fieldName, messageOrBuilder);
  }

  /**
   * See {@link MessageReflector#has(Class, String, MessageLiteOrBuilder)}. For a fluent usage e.g.
   *
   * <pre>return messageReflector.has(String.class, "inner.field", builderOrProto)
   * </pre>
   */
  <T> boolean has(Class<T> fieldType, List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder) {
    // Each intermediate field is tested with has before it is read, so an absent parent gives
    // false rather than a default instance.
    Preconditions.checkNotNull(messageOrBuilder);
    int N = fieldPath.size();
    int i = 0;
    for (String fieldName : fieldPath) {
      if (i < N - 1) {
        if (!has(MessageLiteOrBuilder.class, fieldName, messageOrBuilder)) {
          return false;
        }
        messageOrBuilder = get(MessageLiteOrBuilder.class, fieldName, messageOrBuilder);
        i++;
      } else {
        return has(fieldType, fieldName, messageOrBuilder);
      }
    }
    // Reached only for an empty path.
    throw new IllegalStateException("never reached");
  }

  /** See {@link MessageReflector#newBuilder(MessageLite)}. */
  MessageLiteOrBuilder newBuilder(Class<? extends MessageLite> type) {
    return getTypeReflector(type).newBuilder();
  }

  /** See {@link MessageReflector#toBuilder(MessageLite)}. */
  static MessageLiteOrBuilder toBuilder(MessageLite message) {
    // Unfortunately, proto1 does not provide a toBuilder() api. Simply
    // clone() it, to simulate a builder.
    if (isProto1(message.getClass())) {
      return ((ProtocolMessage) message).clone();
    } else {
      return message.toBuilder();
    }
  }

  /** See {@link MessageReflector#getFieldBuilder(MessageLiteOrBuilder, String)}. */
  MessageLiteOrBuilder getFieldBuilder(MessageLiteOrBuilder builder, String fieldName) {
    return getTypeReflector(builder).getFieldBuilder(builder, fieldName);
  }

  /** See {@link MessageReflector#getRepeatedFieldBuilders(MessageLiteOrBuilder, String)}. */
  List<MessageLiteOrBuilder> getRepeatedFieldBuilders(
      MessageLiteOrBuilder builder, String fieldName) {
    return getTypeReflector(builder).getRepeatedFieldBuilders(builder, fieldName);
  }

  /** See {@link MessageReflector#set(Class, String, MessageLiteOrBuilder, Object)}. */
  <T> boolean set(Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder, T value) {
    return getTypeReflector(messageOrBuilder).set(fieldType, fieldName, messageOrBuilder, value);
  }

  /**
   * See {@link MessageReflector#set(Class, String, MessageLiteOrBuilder, Object)}. For fluent usage
   * e.g. {@code messageReflector.set(Inner.class, "outer.inner", builder, inner)} the fourth
   * argument provides a value for the field 'inner'. The second argument specifies the path through
   * which this field is reachable. In this case 'builder' is an instance of the 'outer' message.
   */
  <T> boolean set(Class<T> fieldType, List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder, T value) {
    // Intermediate fields are resolved as builders so the write lands in the caller's builder
    // tree; an empty path throws from getMessage before fieldPath.get can fail.
    messageOrBuilder = getMessage(fieldPath, messageOrBuilder);
    if (messageOrBuilder == null) {
      return false;
    }
    return set(fieldType, fieldPath.get(fieldPath.size() - 1), messageOrBuilder, value);
  }

  /** See {@link MessageReflector#set(Class, String, MessageLiteOrBuilder, int, Object)}. */
  <T> boolean set(
      Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder, int index, T value) {
    return getTypeReflector(messageOrBuilder).set(fieldType, fieldName, messageOrBuilder, index, value);
  }

  /**
   * See {@link MessageReflector#set(Class, String, MessageLiteOrBuilder, int, Object)}. For fluent
   * usage. e.g. {@code messageReflector.set(Inner.class,"outer.inner", builder, 0, inner)} the fifth
   * argument provides the value for the repeated field at array index zero.
   */
  <T> boolean set(Class<T> fieldType, List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder, int index, T value) {
    messageOrBuilder = getMessage(fieldPath, messageOrBuilder);
    if (messageOrBuilder == null) {
      return false;
    }
    return set(fieldType, fieldPath.get(fieldPath.size() - 1), messageOrBuilder, index, value);
  }

  /**
   * See {@link MessageReflector#add(Class, String, MessageLiteOrBuilder, Object)}. For fluent
   * usage. e.g. {@code messageReflector.add(Inner.class,"outer.inner", builder, inner)}
   */
  <T> boolean add(Class<T> fieldType, List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder, T value) {
    messageOrBuilder = getMessage(fieldPath, messageOrBuilder);
    if (messageOrBuilder == null) {
      return false;
    }
    return add(fieldType, fieldPath.get(fieldPath.size() - 1), messageOrBuilder, value);
  }

  /**
   * Resolves all but the last element of fieldPath, a list of field names. Processing stops early
   * and returns null if a field in the path elements evaluates to null.
   *
   * @return the message owning the field targeted by the last element of fieldPath
   */
  @Nullable
  MessageLiteOrBuilder getMessage(List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder) {
    // Unlike the read paths, this walks with getFieldBuilder, so the messages it returns can be
    // mutated in place.
    Preconditions.checkNotNull(messageOrBuilder);
    int N = fieldPath.size();
    int i = 0;
    for (String fieldName : fieldPath) {
      if (i < N - 1) {
        messageOrBuilder = getFieldBuilder(messageOrBuilder, fieldName);
        if (messageOrBuilder == null) {
          return null;
        }
        i++;
      } else {
        // For a one-element path this returns the argument unchanged.
        return messageOrBuilder;
      }
    }
    // Reached only for an empty path, which callers therefore see as an IllegalStateException.
    throw new IllegalStateException("never reached");
  }

  /** See {@link MessageReflector#set(String, MessageLiteOrBuilder, Object)}. */
  boolean set(String fieldName, MessageLiteOrBuilder messageOrBuilder, Object value) {
    return getTypeReflector(messageOrBuilder).set(fieldName, messageOrBuilder, value);
  }

  /** See {@link MessageReflector#set(String, MessageLiteOrBuilder, Object)}. */
  boolean set(List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder, Object value) {
    messageOrBuilder = getMessage(fieldPath, messageOrBuilder);
    if (messageOrBuilder == null) {
      return false;
    }
    return set(fieldPath.get(fieldPath.size() - 1), messageOrBuilder, value);
  }

  /** See {@link MessageReflector#add(Class, String, MessageLiteOrBuilder, Object)}. */
  <T> boolean add(Class<T> fieldType, String fieldName, MessageLiteOrBuilder messageOrBuilder, T value) {
    return getTypeReflector(messageOrBuilder).add(fieldType, fieldName, messageOrBuilder, value);
  }

  /** See {@link MessageReflector#count(String, MessageLiteOrBuilder)}. */
  int count(String fieldName, MessageLiteOrBuilder messageOrBuilder) {
    return getTypeReflector(messageOrBuilder).count(fieldName, messageOrBuilder);
  }

  /**
   * See {@link MessageReflector#count(String, MessageLiteOrBuilder)}. For a fluent usage e.g.
   * {@code messageReflector.count("repeated.inner", p)}.
   */
  int count(List<String> fieldPath, MessageLiteOrBuilder messageOrBuilder) {
    messageOrBuilder = getMessage(fieldPath, messageOrBuilder);
    if (messageOrBuilder == null) {
      // -1 means an intermediate field resolved to null, which keeps it apart from a real count of
      // zero.
      return -1;
    }
    return count(fieldPath.get(fieldPath.size() - 1), messageOrBuilder);
  }

  /** See {@link MessageReflector#build(MessageLiteOrBuilder)}. */
  static MessageLite build(MessageLiteOrBuilder message) {
    // A proto1 message is its own builder, so it is returned as is; anything else is assumed to be
    // a MessageLite.Builder.
    if (message instanceof ProtocolMessage) {
      return (MessageLite) message;
    } else {
      return ((MessageLite.Builder) message).build();
    }
  }

  /** See {@link MessageReflector#buildPartial(MessageLiteOrBuilder)}. */
  static MessageLite buildPartial(MessageLiteOrBuilder message) {
    if (message instanceof ProtocolMessage) {
      return (MessageLite) message;
    } else {
      // Unlike build, this skips the check for required fields.
      return ((MessageLite.Builder) message).buildPartial();
    }
  }

  /** Returns whether {@code type} is a proto1 message type. */
  static boolean isProto1(Class<?> type) {
    return ProtocolMessage.class.isAssignableFrom(type);
  }

  /**
   * Converts instances of proto2 messages, or proto1 messages, by serializing {@code value} and
   * merging the bytes into a new builder of the target type.
   *
   * <p>If source and target type are the same, the {@code value} argument is returned without
   * copy.
   *
   * <p>The target type's field definition must be a superset of the source type. Extending a
   * message makes the serialized form type safe: {@code message Foo {int a = 1; int b = 2}}. This
   * message can be read as:
   * <ul>
   * <li>{@code message Foo {int a = 1}} <- field 'b' is an unknown field, and hidden.</li>
   * <li>{@code message Foo {int b = 1}} <- field 'a' is unknown, and the field 'b' is parsed as
   * 'int b'. No error is generated.</li>
   * <li>{@code message Foo {string a = 1}} <- a parsing error occurs.</li>
   * </ul>
   *
   * @param <T> the type to convert to
   * @param toType type instance of T
   * @param value the value to convert to T
   * @return a converted instance of type {@code toType}
   */
  @SuppressWarnings("unchecked")
  <T extends MessageLite> T convert(Class<T> toType, MessageLite value) {
    return convert(toType, value, ExtensionRegistry.getEmptyRegistry());
  }

  /**
   * See {@link #convert(Class, MessageLite)}. The extension registry is required to support custom
   * extensions in {@code value}.
   */
  @SuppressWarnings("unchecked")
  <T extends MessageLite> T convert(
      Class<T> toType, MessageLite value, ExtensionRegistry registry) {

    // The check is for an exact class match, so a subclass or a builder of toType still goes
    // through the byte copy.
    if (value.getClass().equals(toType)) { // No copy if the value is already of the correct type.
      return toType.cast(value);
    }

    // The data is copied through the wire format, so fields are matched by number, not by name.
    MessageLiteOrBuilder builder = newBuilder(toType);
    // The proto1 merge takes no extension registry, so the registry is used only for proto2
    // targets.
    if (builder instanceof ProtocolMessage) {
      ((ProtocolMessage) builder).mergeFrom(value.toByteArray());
    } else {
      try {
        ((MessageLite.Builder) builder).mergeFrom(value.toByteArray(), registry);
      } catch (InvalidProtocolBufferException e) {
        // Parse failures are rethrown unchecked, so callers never have to declare them.
        throw new RuntimeException(e);
      }
    }

    // build enforces required fields, so a target whose required fields the source did not supply
    // throws here.
    return toType.cast(build(builder));
  }

  /** See {@link MessageReflector#getDescriptor(Class)}. */
  Descriptor getDescriptor(Class<? extends MessageOrBuilder> type) {
    return getTypeReflector(type).getDescriptor();
  }

  /** See {@link MessageTypeReflector} */
  private <M extends MessageLiteOrBuilder> MessageTypeReflector<M> getTypeReflector(
      Class<M> messageType) {
    // The reflector is cached by the runtime class, so builders and messages of one type get
    // separate reflectors.
    MessageTypeReflector<M> reflector = (MessageTypeReflector<M>) typeReflectors.get(messageType);
    if (reflector == null) {
      throw new IllegalArgumentException(
          "Type " + messageType.getName() + " is not a valid proto message type");
    }

    return reflector;
  }

  /**
   * The instance's runtime class is used, not M, so a subclass instance resolves to its own
   * reflector.
   */
  private <M extends MessageLiteOrBuilder> MessageTypeReflector<M> getTypeReflector(M message) {
    Preconditions.checkNotNull(message);
    // Unchecked cast. Type checks will be performed on the values passed to reflective methods
    // on the reflector.
    MessageTypeReflector<M> reflector = getTypeReflector((Class<M>) message.getClass());

    return reflector;
  }
}
