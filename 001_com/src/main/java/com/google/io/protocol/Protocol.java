/*
 * Counts the 7-bit groups a value needs on the wire, treating it as unsigned 64 bits.
 */
package com.google.io.protocol;

/** Sizes of the proto1 wire encodings. */
public final class Protocol {
  private Protocol() {}

  /** Bytes taken by a varint; a negative value takes ten, as it is sign-extended to 64 bits. */
  public static int varLongSize(long value) {
    int size = 1;
    // For example, 300 needs two bytes: after one shift 2 remains, which fits in 7 bits.
    while ((value & ~0x7FL) != 0) {
      value >>>= 7;
      size++;
    }
    return size;
  }
}
