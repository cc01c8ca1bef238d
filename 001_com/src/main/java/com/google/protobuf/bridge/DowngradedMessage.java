/*
 * Wraps a proto2 Message so it can be used wherever a ProtocolMessage is expected, and forwards
 * size, equality, initialization checks, text output and serialization to the wrapped message. The
 * wrapped message is immutable, so clear, both mergeFrom forms and the text parse each replace the
 * message field with a new instance instead of changing it in place. Byte input and output go
 * through a CodedInputStream or CodedOutputStream laid over the ProtocolSource or ProtocolSink
 * backing array, and the source or sink is advanced by the bytes actually used. The extension
 * registry chosen at construction is used for every binary parse and for text parsing.
 */
package com.google.protobuf.bridge;

import com.google.io.protocol.CategoryInformation;
import com.google.io.protocol.ProtocolMessage;
import com.google.io.protocol.ProtocolSink;
import com.google.io.protocol.ProtocolSource;
import com.google.io.protocol.ProtocolType;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.TextFormat;

import java.io.IOException;
import java.util.regex.Pattern;

import org.jspecify.nullness.Nullable;

/**
 * Adapter between proto2 and ProtocolMessage.
 */
public class DowngradedMessage extends ProtocolMessage<DowngradedMessage> {

  /**
   * Not final because clear, merge, text parse and setProto2Message swap in a different instance.
   */
  private Message message;
  private final ExtensionRegistry extensionRegistry;

  /** DO NOT USE. Not a valid constructor. */
  public DowngradedMessage() {
    // Always throws, since every usable instance must wrap a message.
    throw new UnsupportedOperationException();
  }

  public DowngradedMessage(MessageLite message) {
    this(message, ExtensionRegistry.getEmptyRegistry());
  }

  public DowngradedMessage(MessageLite message, ExtensionRegistry registry) {
    // The cast means a lite-only message fails here with ClassCastException.
    this((Message) message, registry);
  }

  public DowngradedMessage(Message message) {
    this(message, ExtensionRegistry.getEmptyRegistry());
  }

  public DowngradedMessage(Message message, ExtensionRegistry registry) {
    if (message == null) {
      throw new NullPointerException();
    }
    this.message = message;
    extensionRegistry = registry;
  }

  @Override
  public DowngradedMessage getDefaultInstanceForType() {
    // Keeps this wrapper's registry, so parses that start from the default instance still see the
    // same extensions.
    return new DowngradedMessage(message.getDefaultInstanceForType(), extensionRegistry);
  }

  @Override
  public Parser<DowngradedMessage> getParserForType() {
    return new AbstractParser<DowngradedMessage>() {
      @Override
      public DowngradedMessage parsePartialFrom(
          CodedInputStream pInput, ExtensionRegistryLite pExtensionRegistry)
          throws InvalidProtocolBufferException {
        DowngradedMessage msg;
        try {
          // The caller's pExtensionRegistry is not passed on, and parsing uses the registry this
          // wrapper holds; parsing is partial, so missing required fields do not fail here.
          msg = new DowngradedMessage(
              message.getParserForType()
                  .parsePartialFrom(pInput, extensionRegistry),
                  extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Rewraps a partially parsed message, when there is one, so a handler that reads it gets
          // a DowngradedMessage just as a successful parse would return.
          if (e.getUnfinishedMessage() != null) {
            e.setUnfinishedMessage(
                new DowngradedMessage(e.getUnfinishedMessage(), extensionRegistry));
          }
          throw e;
        }
        return msg;
      }
    };
  }

  /**
   * Gets the proto2 Message instance wrapped by this ProtocolMessage.
   */
  public Message getProto2Message() {
    return message;
  }

  /**
   * Sets the proto2 Message instance to be wrapped by this ProtocolMessage.
   */
  public void setProto2Message(MessageLite message) {
    this.message = (Message) message;
  }

  @Override
  public int encodingSize() {
    return message.getSerializedSize();
  }

  @Override
  public int maxEncodingSize() {
    // The exact serialized size also serves as the maximum.
    return message.getSerializedSize();
  }

  @Override
  protected DowngradedMessage internalClear() {
    // Swaps in the default instance, which the identity check in mergeFrom then treats as empty.
    message = message.getDefaultInstanceForType();
    return this;
  }

  @Override
  public int hashCode() {
    // Hashes the serialized bytes, so messages that serialize identically share a hash.
    return message.toByteString().hashCode();
  }

  @Override
  public boolean equals(Object that) {
    return that instanceof DowngradedMessage && message.equals(((DowngradedMessage) that).message);
  }

  @Override
  public boolean equals(DowngradedMessage that) {
    return equals(that, false);
  }

  @Override
  public boolean equalsIgnoreUninterpreted(DowngradedMessage that) {
    return equals(that, true);
  }

  @Override
  public boolean equals(DowngradedMessage that, boolean ignoreUninterpreted) {
    // Two wrappers compare equal here only when their messages serialize to identical bytes.
    ByteString string1 = message.toByteString();
    ByteString string2 = that.message.toByteString();
    return string1.equals(string2);
  }

  @Override
  public @Nullable String findInitializationError() {
    // Returns null when every required field is set, and otherwise a text naming the missing ones.
    return message.isInitialized() ? null :
        "Required field(s) not set: "
        + message.getInitializationErrorString();
  }

  @Override
  public boolean isInitialized() {
    return message.isInitialized();
  }

  @Override
  public ProtocolType getProtocolType() {
    throw new UnsupportedOperationException();
  }

  @Override
  protected boolean merge(final ProtocolSource source) {
    // Reads straight from the source's backing array at its current position, bounded by the
    // remaining bytes. The source moves only on success, by the bytes the stream consumed:
    // position 4 with 20 remaining bytes, all consumed, gives skip(20).
    CodedInputStream pInput = CodedInputStream.newInstance(source.array(), source.position(),
        source.remaining());
    if (mergeFrom(pInput)) {
      source.skip(pInput.getTotalBytesRead());
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean mergeFrom(CodedInputStream pInput) {
    // Identity comparison: only the exact default instance takes the direct-parse path, which
    // replaces it with the parsed message, while any other message is merged through a builder.
    if (message == message.getDefaultInstanceForType()) {
      // If our message is the default instance, we can just parse into it.
      try {
        message =
            message
                .getParserForType()
                .parsePartialFrom(pInput, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure the message field keeps its previous value, though bytes already read from
        // the stream stay consumed.
        return false;
      }
    } else {
      // Otherwise, use the slightly less performant toBuilder to do the merge.
      Message.Builder builder = message.toBuilder();
      try {
        builder.mergeFrom(pInput, extensionRegistry);
      } catch (IOException e) {
        return false;
      }
      // buildPartial, so merged data that lacks required fields is still accepted.
      message = builder.buildPartial();
    }

    return true;
  }

  @Override
  public DowngradedMessage mergeFrom(DowngradedMessage that) {
    // Messages are immutable, so the merge goes through a builder.
    message = message.toBuilder().mergeFrom(that.message).buildPartial();

    return this;
  }

  @Override
  public DowngradedMessage newInstance() {
    return new DowngradedMessage(message.getDefaultInstanceForType(), extensionRegistry);
  }

  @Override
  public void outputTo(final ProtocolSink sink) {
    byte[] buffer = sink.array();
    int pos = sink.position();
    // Takes all space from the sink's position to the end of its backing array.
    int len = buffer.length - pos;
    CodedOutputStream os = CodedOutputStream.newInstance(buffer, pos, len);
    try {
      message.writeTo(os);
    } catch (IOException e) {
      throw new AssertionError("Cannot reach here");
    }
    // Advances the sink by the bytes written: an array length of 100 and position 10 give len 90,
    // and a 25-byte message leaves 65 free, so skip(25).
    sink.skip(len - os.spaceLeft());
  }

  @Override
  public String toString() {
    return message.toString();
  }

  private static final Pattern NEWLINE_SPACES_PATTERN = Pattern.compile("\n *");

  @Override
  public String toFlatString() {
    // Collapses each newline and the spaces after it into one space, so "a {\n  b: 1\n}" becomes
    // "a { b: 1 }".
    return NEWLINE_SPACES_PATTERN.matcher(message.toString()).replaceAll(" ");
  }

  static final CategoryInformation<DowngradedMessage> CATEGORY_INFORMATION =
      new CategoryInformation<DowngradedMessage>() {
    @Override
    public String getSimpleClassName(DowngradedMessage message) {
      // The simple name and the package-qualified full name both come from the wrapped message's
      // descriptor.
      return message.message.getDescriptorForType().getName();
    }

    @Override
    public String getFullClassName(DowngradedMessage message) {
      return message.message.getDescriptorForType().getFullName();
    }

    @Override
    public DowngradedMessage parse(CharSequence text, DowngradedMessage message) {
      try {
        // The text replaces the message, because merging starts from an empty builder.
        Message.Builder builder = message.message.newBuilderForType();
        TextFormat.merge(text, message.extensionRegistry, builder);
        // build() rather than buildPartial(), so text missing required fields throws here, and
        // only TextFormat.ParseException is caught below.
        message.message = builder.build();
        // Returns the same wrapper it was given, now holding the parsed message.
        return message;
      } catch (TextFormat.ParseException e) {
        // Rethrown unchecked with the parse error's text; the given wrapper is unchanged because
        // its field is assigned only after a complete parse.
        throw new RuntimeException("ParseException: " + e.getMessage());
      }
    }
  };

  @Override
  public CategoryInformation<DowngradedMessage> messageCategoryInformation() {
    return CATEGORY_INFORMATION;
  }
}
