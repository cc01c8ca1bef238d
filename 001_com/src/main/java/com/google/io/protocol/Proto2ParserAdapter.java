package com.google.io.protocol;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** A protobuf Parser of a proto1 message type: parses into a new instance of the prototype's type. */
public class Proto2ParserAdapter<T extends ProtocolMessage<T>> extends AbstractParser<T> {
  private final T prototype;

  public Proto2ParserAdapter(T prototype) {
    this.prototype = prototype;
  }

  private T parse(byte[] data, int offset, int length) throws InvalidProtocolBufferException {
    T message = prototype.newInstance();
    if (!message.mergeFrom(data, offset, length)) {
      throw new InvalidProtocolBufferException(
          "Could not parse " + prototype.getClass().getName() + " from its bytes");
    }
    return message;
  }

  @Override
  public T parsePartialFrom(
      byte[] data, int offset, int length, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parse(data, offset, length);
  }

  @Override
  public T parsePartialFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    byte[] bytes = data.toByteArray();
    return parse(bytes, 0, bytes.length);
  }

  /** Reads to the stream's current limit, or to its end when it has none. */
  @Override
  public T parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    byte[] bytes;
    try {
      int length = input.getBytesUntilLimit();
      if (length >= 0) {
        bytes = input.readRawBytes(length);
      } else {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (!input.isAtEnd()) {
          out.write(input.readRawByte());
        }
        bytes = out.toByteArray();
      }
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e);
    }
    return parse(bytes, 0, bytes.length);
  }
}
