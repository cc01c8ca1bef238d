package com.google.protobuf.bridge;

import com.google.common.base.Converter;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.io.protocol.ProtocolMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;

import javax.annotation.concurrent.ThreadSafe;

/**
 * A converter between two different versions of the same protobuf message.
 *
 * <p>The messages that fail to parse in one direction throw an
 * IllegalStateException.
 *
 * @param <FromT>  The source message type
 * @param <ToT>  The target message type
 * @throws IllegalStateException When a proto fails to parse
 */
@ThreadSafe
public final class ProtoConverter<FromT extends MessageLite, ToT extends MessageLite>
    extends Converter<FromT, ToT> {

  private final String fromClassName;
  private final String toClassName;
  private final FromT fromMessagePrototype;
  private final ToT toMessagePrototype;
  private final ExtensionRegistryLite extensionRegistry;

  private ProtoConverter(
      FromT fromMessagePrototype,
      ToT toMessagePrototype,
      ExtensionRegistryLite extensionRegistry) {
    Preconditions.checkNotNull(fromMessagePrototype, "fromMessagePrototype");
    Preconditions.checkNotNull(toMessagePrototype, "toMessagePrototype");
    Preconditions.checkNotNull(extensionRegistry, "extensionRegistry");

    // Class names are captured once and used only for error messages and toString.
    this.fromClassName = fromMessagePrototype.getClass().getName();
    this.toClassName = toMessagePrototype.getClass().getName();

    this.fromMessagePrototype = fromMessagePrototype;
    this.toMessagePrototype = toMessagePrototype;
    this.extensionRegistry = extensionRegistry;
  }

  /**
   * Creates a new ProtoConverter using the specified prototypes.
   */
  public static <FromT extends MessageLite, ToT extends MessageLite> ProtoConverter<FromT, ToT>
      forProtos(
          FromT fromMessagePrototype,
          ToT toMessagePrototype,
          ExtensionRegistryLite extensionRegistry) {
    return new ProtoConverter<>(fromMessagePrototype, toMessagePrototype, extensionRegistry);
  }

  /**
   * Convenience method that uses an empty {@link ExtensionRegistryLite}. See {@link
   * #forProtos(MessageLite, MessageLite, ExtensionRegistryLite)}
   */
  public static <FromT extends MessageLite, ToT extends MessageLite>
      ProtoConverter<FromT, ToT> forProtos(FromT fromMessagePrototype, ToT toMessagePrototype) {
    return new ProtoConverter<>(fromMessagePrototype, toMessagePrototype,
        ExtensionRegistryLite.getEmptyRegistry());
  }

  /**
   * Convenience method that uses an empty {@link ExtensionRegistryLite}. See {@link
   * #forProtos(MessageLite, MessageLite, ExtensionRegistryLite)}.
   */
  public static <FromT extends ProtocolMessage<FromT>, ToT extends MessageLite>
      ProtoConverter<FromT, ToT> forProtos(FromT fromMessagePrototype, ToT toMessagePrototype) {
    return new ProtoConverter<>(fromMessagePrototype, toMessagePrototype,
        ExtensionRegistryLite.getEmptyRegistry());
  }

  /**
   * Convenience method that uses an empty {@link ExtensionRegistryLite}. See {@link
   * #forProtos(MessageLite, MessageLite, ExtensionRegistryLite)}.
   */
  public static <FromT extends ProtocolMessage<FromT>, ToT extends Message>
      ProtoConverter<FromT, ToT> forProtos(FromT fromMessagePrototype, ToT toMessagePrototype) {
    return new ProtoConverter<>(fromMessagePrototype, toMessagePrototype,
        ExtensionRegistryLite.getEmptyRegistry());
  }

  @Override
  protected ToT doForward(FromT message) {
    Preconditions.checkNotNull(message, "message");
    try {
      // Converts by round-tripping through the wire format, so the two types only need compatible
      // field numbers and types.
      return (ToT) toMessagePrototype.getParserForType().parseFrom(
          message.toByteArray(), extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalStateException(
          String.format(
              "Message %s can not be parsed as a %s protocol buffer message, incompatible wire"
                  + " format",
              message.getClass().getName(),
              toClassName),
          e);
    }
  }

  @Override
  protected FromT doBackward(ToT message) {
    Preconditions.checkNotNull(message, "message");
    try {
      // Parsing into the ProtocolMessage type can fail where a merge into a clone succeeds, hence
      // the fallback below.
      return (FromT) fromMessagePrototype.getParserForType().parseFrom(
          message.toByteArray(), extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // Fall back to merging into a clone of a ProtocolMessage prototype.
      if (fromMessagePrototype instanceof ProtocolMessage
          && !(toMessagePrototype instanceof ProtocolMessage)) {
        // Clones the prototype so that the shared prototype is never mutated across calls.
        ProtocolMessage fromMessageClone = ((ProtocolMessage) fromMessagePrototype).clone();

        if (fromMessageClone.mergeFrom(message.toByteArray(), extensionRegistry)) {
          return (FromT) fromMessageClone;
        }
      }
      // Keeps the original parse exception as the cause even when the fallback was also tried and
      // failed.
      throw new IllegalStateException(
          String.format(
              "Message %s can not be parsed as a %s protocol buffer message, incompatible wire"
                  + " format",
              message.getClass().getName(),
              fromClassName),
          e);
    }
  }

  @Override
  public String toString() {
    return MoreObjects
        .toStringHelper(this)
        .addValue(fromClassName)
        .addValue(toClassName)
        .toString();
  }
}
