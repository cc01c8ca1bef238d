/*
 * Walks a window of a shared byte array, from the offset to the offset plus the length, advancing
 * position as values are read. Every read checks the window first and throws
 * IllegalArgumentException if it would cross the limit. skipValue recurses through the wire types,
 * so an unknown field, including a nested group, can be captured or skipped whole.
 */
package com.google.io.protocol;

import java.util.Arrays;

/**
 * Reads a proto1 wire encoding from a byte array. Reading past the end, or a malformed tag, throws
 * IllegalArgumentException, which the parsing entry points of ProtocolMessage turn into a failure.
 */
public class ProtocolSource {
  private final byte[] buffer;
  private int position;
  private final int limit;

  public ProtocolSource(byte[] buffer) {
    this(buffer, 0, buffer.length);
  }

  public ProtocolSource(byte[] buffer, int offset, int length) {
    this.buffer = buffer;
    this.position = offset;
    // The array is not copied, and the limit is an absolute index into it, just like position.
    this.limit = offset + length;
  }

  public boolean hasRemaining() {
    return position < limit;
  }

  public int remaining() {
    return limit - position;
  }

  public byte[] array() {
    return buffer;
  }

  public int position() {
    return position;
  }

  public void skip(int n) {
    // A negative n, such as a length varint above Integer.MAX_VALUE cast to int, is rejected the
    // same way as a truncation.
    if (n < 0 || n > remaining()) {
      throw new IllegalArgumentException("truncated message");
    }
    position += n;
  }

  public long getVarLong() {
    long result = 0;
    // Reads at most ten bytes (shifts 0 through 63); if the tenth byte still has its continuation
    // bit set, the varint is malformed.
    for (int shift = 0; shift < 64; shift += 7) {
      if (position >= limit) {
        throw new IllegalArgumentException("truncated varint");
      }
      byte b = buffer[position++];
      result |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
    }
    throw new IllegalArgumentException("malformed varint");
  }

  public int getVarInt() {
    // Keeps the low 32 bits, so a negative int32 sign-extended to ten bytes reads back as the same
    // int.
    return (int) getVarLong();
  }

  /** Eight bytes, little-endian. */
  public long getLong() {
    skip(8);
    long result = 0;
    for (int i = 0; i < 8; i++) {
      // Assembles the bytes least significant first; for example, 01 00 00 00 00 00 00 00 reads as
      // 1.
      result |= (buffer[position - 8 + i] & 0xFFL) << (8 * i);
    }
    return result;
  }

  public byte[] getPrefixedData() {
    int length = getVarInt();
    int start = position;
    // skip checks the length against the window before anything is copied.
    skip(length);
    return Arrays.copyOfRange(buffer, start, position);
  }

  /** The raw encoding of the value that follows {@code tag}, as UninterpretedTags keeps it. */
  public byte[] getUninterpreted(int tag) {
    int start = position;
    // Captures only the value's bytes, from just after the tag to the end of the value.
    skipValue(tag);
    return Arrays.copyOfRange(buffer, start, position);
  }

  private void skipValue(int tag) {
    switch (tag & 7) {
      case 0:
        getVarLong();
        break;
      case 1:
        skip(8);
        break;
      case 2:
        skip(getVarInt());
        break;
      case 3:
        // A group runs to its own end tag; groups nested in it are skipped whole.
        int endTag = (tag & ~7) | 4;
        // Reads tags until the matching end tag. A zero tag, or the end tag of some other group,
        // means the nesting is broken.
        for (int t = getVarInt(); t != endTag; t = getVarInt()) {
          if (t == 0 || (t & 7) == 4) {
            throw new IllegalArgumentException("unbalanced group");
          }
          skipValue(t);
        }
        break;
      case 5:
        skip(4);
        break;
      // Wire types 6 and 7 are undefined, and an end-group tag (4) cannot start a value.
      default:
        throw new IllegalArgumentException("bad wire type in tag " + tag);
    }
  }
}
