/*
 * Converts one protobuf message type to another by serializing the input to bytes and parsing
 * those bytes with the target type's parser.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;

import java.util.function.Function;

/**
 * Convert between equivalent protos using serialization.
 */
public class EquivalentMessageConverter<
        F extends Message,
    T extends Message
> implements Function<F, T> {

  public static <F extends Message, T extends Message> EquivalentMessageConverter<F, T> create(
      Parser<T> toParser) {
    return new EquivalentMessageConverter<>(toParser);
  }

  private final Parser<T> toParser;

  EquivalentMessageConverter(Parser<T> toParser) {
    this.toParser = toParser;
  }

  @Override
  public T apply(F input) {
    try {
      // A parse failure is rethrown as IllegalStateException. Its message names both the input
      // class and the parser class, and it keeps the original exception as the cause.
      return toParser.parseFrom(input.toByteString());
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalStateException(
          String.format(
              "The %s message could not be parsed with the %s parser.",
              input.getClass().getName(), toParser.getClass().getName()),
          e);
    }
  }
}
