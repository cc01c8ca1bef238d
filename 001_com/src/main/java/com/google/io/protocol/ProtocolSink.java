/*
 * Accumulates an encoding in an array that grows on demand. Each put first reserves room through
 * ensure, then writes at position and advances it. toByteArray copies out the written prefix,
 * while array() and position() expose the live buffer.
 */
package com.google.io.protocol;

import java.util.Arrays;

/** A growing byte buffer that proto1 messages write their wire encoding into. */
public class ProtocolSink {
  private byte[] buffer;
  private int position;

  public ProtocolSink() {
    this(64);
  }

  public ProtocolSink(int capacity) {
    buffer = new byte[Math.max(capacity, 16)];
  }

  private void ensure(int more) {
    if (position + more > buffer.length) {
      // Doubles the array, or grows it to exactly what is needed if doubling is not enough; for
      // example, 64 bytes at position 60 needing 10 more grow to 128.
      buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, position + more));
    }
  }

  public void putByte(byte b) {
    ensure(1);
    buffer[position++] = b;
  }

  public void putVarLong(long value) {
    // Reserves the varint maximum of ten bytes up front, because the loop below writes without
    // bounds checks.
    ensure(10);
    while ((value & ~0x7FL) != 0) {
      // Writes the low seven bits first, with the high bit set on every byte except the last.
      buffer[position++] = (byte) ((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    buffer[position++] = (byte) value;
  }

  /** An int is sign-extended, as proto2 encodes a negative int32. */
  public void putVarInt(int value) {
    putVarLong(value);
  }

  /** Eight bytes, little-endian. */
  public void putLong(long value) {
    ensure(8);
    for (int i = 0; i < 8; i++) {
      buffer[position++] = (byte) (value >>> (8 * i));
    }
  }

  public void putPrefixedData(byte[] data) {
    putVarLong(data.length);
    putRawData(data);
  }

  public void putRawData(byte[] data) {
    ensure(data.length);
    System.arraycopy(data, 0, buffer, position, data.length);
    position += data.length;
  }

  public byte[] array() {
    return buffer;
  }

  public int position() {
    return position;
  }

  /**
   * Positions only move forward, so the skipped bytes stay zero until a caller fills them through
   * array().
   */
  public void skip(int n) {
    ensure(n);
    position += n;
  }

  public byte[] toByteArray() {
    return Arrays.copyOf(buffer, position);
  }
}
