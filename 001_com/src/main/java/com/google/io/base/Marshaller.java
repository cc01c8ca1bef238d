package com.google.io.base;

import java.nio.ByteBuffer;

/**
 * Converts values of type {@code T} to and from a binary form held in a {@link ByteBuffer}.
 */
public interface Marshaller<T> {

  /**
   * Reads a value from the supplied buffer.
   */
  T unmarshal(ByteBuffer buffer);

  /**
   * Writes the marshalled form of {@code value} to the supplied buffer.
   */
  void marshal(T value, ByteBuffer buffer);

  /**
   * Returns the maximum number of bytes needed to marshal {@code value}.
   */
  int maxEncodingSize(T value);

  /**
   * Returns whether unmarshalling is restrained; implementations decide what that means.
   */
  boolean isUnmarshalRestrained();

  /**
   * True if {@link #maxEncodingSize} returns the exact size of the encoding.
   */
  boolean isMaxEncodingSizeTight();

  /**
   * Returns whether the encoding size is the same for every value.
   */
  boolean isEncodingSizeConstant();
}
