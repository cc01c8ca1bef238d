package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;

/**
 * Logic for reading and writing variable sized integers to and from byte and long arrays.
 * Allows for having a packed int data structure which can store variable sized integers, and
 * supports getting and setting these variable sized integers via indexes.
 */
@GwtCompatible
class CompactIntegerLogic {

  /**
   *  Reads an {@code int} value containing the next {@code bitSize} bits beginning at
   *  {@code bitOffset} from the byte[] {@code rawData}.
   *  {@code rawData} and {@code bitOffset} form a logical bit array. Bits are traversed from
   *  the highest order to the lowest order bit of an array of bytes and then by incrementing
   *  through the array and outputting a logical array of bits. Think of it as reading the bits
   *  from left to right. This method reads the sub-array of bits from bit position
   *  {@code bitOffset}, up to but not including {@code bitOffset + bitSize}, and returns a
   *  32-bit int containing the bits in the sub-array.
   *
   * <p>Behavior is undefined if {@code bitSize} is not in the range 1 to 32 or if {@code bitOffset}
   * is such that {@code bitOffset + bitSize} bits is not contained in {@code rawData}.
   */
  public static int readBits(byte[] rawData, int bitSize, int bitOffset) {
    int num = 0; // accumulates the bits read so far
    int numBits = bitSize; // the bits still to be read
    int index = bitOffset >>> 3; // the byte currently being read
    while (numBits > 0) {
      // The byte is sign-extended to int, so a negative byte brings ones into bits 8 to 31; the
      // shift and mask below drop them.
      int datum = rawData[index++];
      int ignoreBits = 0; // the leading bits in datum to skip
      // Only the first byte can start mid-byte; bitOffset is zeroed so later bytes are read from
      // their top bit.
      if ((bitOffset & 7) != 0) {
        ignoreBits = bitOffset & 7;
        datum <<= ignoreBits;
        // after the first byte, no bits are skipped
        bitOffset = 0;
      }
      // read the remaining bits of this byte, but no more than are still needed
      int readBits = Math.min(8 - ignoreBits, numBits);
      // Moves the wanted bits to the bottom. For bitOffset 5 and bitSize 6, the first pass takes
      // the low 3 bits of byte 0 and the second pass the top 3 bits of byte 1.
      datum >>>= 8 - readBits;
      // keep only the readBits lowest bits
      datum &= (1 << readBits) - 1;
      num <<= readBits; // append readBits bits to the right of num
      num |= datum;
      numBits -= readBits;
    }
    return num;
  }

  /**
   * Reads an {@code int} value containing the next {@code bitSize} bits beginning at
   * {@code bitOffset} from the long[] {@code rawData}.
   * The bits are taken from the long containing {@code bitOffset} and, if the value spans two
   * longs, from the following long as well.
   *
   * <p>Behavior is undefined if the sub-array that would be copied is not a valid sub-array in
   * {@code rawData}, if {@code bitOffset} is out of bounds of {@code rawData},
   * or if {@code bitSize} is out of the range 1 to 32.
   */
  public static int readBits(long[] rawData, int bitSize, int bitOffset) {
    int retValue = 0;
    // Positions below are computed from index * bitSize, so bitOffset is expected to be a multiple
    // of bitSize.
    int index = bitOffset / bitSize; // index of the integer being read
    int rawDataIndex = bitOffset >>> 6;  // equals bitOffset / 64

    long datum = rawData[rawDataIndex];
    // The value fits in one long when its last bit does. Logical bit 0 is the top bit of a long,
    // so with bitSize 10 and bitOffset 50 the last bit is 59 and the shift is 63 - 59 = 4.
    if (rawDataIndex == ((index + 1) * bitSize - 1) / 64) {
      int bit = (index + 1) * bitSize - 1 & 63;
      retValue = (int) (datum >>> (63 - bit));
    } else { // case: at least one bit needs to be read from the next long
      // Bits left in the first long. With bitSize 10 and bitOffset 60 that is 4, taken from its
      // low end and followed by the top 6 bits of the next long.
      int goodBits = 64 - ((index * bitSize) & 63);
      retValue = (int) ((datum & ((1 << goodBits) - 1)) << (bitSize - goodBits));
      datum = rawData[rawDataIndex + 1];
      retValue |= (int) (datum >>> (64 - (bitSize - goodBits)));
    }
    // The mask is built in long because an int 1 << 32 would shift by 0; for bitSize 32 the cast
    // gives all ones.
    return retValue & (int) ((1L << bitSize) - 1);
  }

  /**
   * Writes the value of {@code num} to {@code rawData} in a sub-array beginning at
   * {@code bitOffset} and having {@code bitSize} bits.
   * {@code rawData} and {@code bitOffset} form a logical bit array. (See other methods
   * above for description of logical bit arrays.) This method writes each of the rightmost
   * {@code bitSize} bits of {@code num} as bits, in order.
   *
   * <p> For example, {@code rawData = {0b01100110, ...}, bitOffset = 0,
   *  bitSize = 3, and num = 0b010}
   * results in {@code rawData = {0b01000110...}}
   *
   * <p>The {@code num} value must fit into the number of bits specified or else the results
   * are undefined. Similarly, behavior is undefined if {@code bitSize} is not a value between
   * {@code 1} and {@code 32},or if {@code bitOffset} is such that the specified sub-array is
   * not within the bounds of {@code rawData}. <br>
   */
  public static void writeBits(byte[] rawData, int bitSize, int bitOffset, int num) {
    // Built in long so that bitSize 32 keeps all 32 bits.
    num = num & (int) ((1L << bitSize) - 1); // clear out bits that are beyond the size
    int numBits = bitSize; // the bits still to be written
    int index = bitOffset >>> 3; // the byte in the buffer currently being written to
    while (numBits > 0) {
      int datum = rawData[index];
      int availableBits = 8;
      if ((bitOffset & 7) != 0) { // 0 <= bitOffset & 7 <= 7
        // clear the target bits among the free bits at the right end of datum
        int bottomBits = 8 - (bitOffset & 7);  // number of free bits at the right end
        // selects the first numBits (at most bottomBits) of the last bottomBits bits
        int mask = (1 << bottomBits) - (1 << Math.max(bottomBits - numBits, 0));
        mask ^= 255;
        datum &= mask;
        availableBits = bottomBits;
        bitOffset = 0;
      }
      int writeBits = (numBits > availableBits ? availableBits : numBits);
      // Bits go out from the high end of num first, so this takes the next writeBits of the
      // numBits still pending.
      int toWrite = num >>> (numBits - writeBits);
      int toWriteMask = ((1 << writeBits) - 1);
      toWrite &= toWriteMask;
      int wholeMask = ((1 << availableBits) - 1);
      // clear the target bits before writing them
      int shiftedMask = toWriteMask << (availableBits - writeBits);
      datum = (datum & ((wholeMask & shiftedMask) ^ 255));
      // XOR acts as OR here because the target bits were cleared on the previous line.
      datum = datum ^ (toWrite << (availableBits - writeBits));
      rawData[index] =  (byte) datum;
      numBits -= writeBits;
      index++;
    }
  }

  /**
   * Writes the value of {@code num} to {@code rawData} in a sub-array beginning at
   * {@code bitOffset} and having {@code bitSize} bits. (See the method description
   * for byte-based writeBits().)
   *
   * <p> Behavior is undefined if the {@code num} value does not fit into the number of bits
   * specified, if the specified {@code bitSize} is out of the range of 1 to 32, or if
   * {@code bitOffset} is such that the specified sub-array does not fit within {@code rawData}.
   */
  public static void writeBits(long[] rawData, int bitSize, int bitOffset, int num) {
    int numBits = bitSize; // start with desired size
    int index = bitOffset >>> 6;  // equivalent to bitOffset / 64

    long datum = rawData[index];
    // the distance of bitOffset into this element of rawData
    int startBit = bitOffset & 63;
    // the bits of this long from startBit to its end
    int availableBits = 64 - startBit;
    // don't write more than numBits, or more than fit into this long, whichever is smaller
    int writeBits = Math.min(numBits, availableBits);
    long writeMask = (1L << writeBits) - 1L;
    // The int is sign-extended to long; writeMask drops the extended bits. writeBits is at most
    // 32, so 1L << writeBits stays within range.
    long toWrite = (num >>> (numBits - writeBits)) & writeMask;
    // For bitOffset 60 and bitSize 10, only 4 bits fit here, shiftUp is 0 and they land in the
    // lowest 4 bits; the other 6 go to the top of the next long.
    int shiftUp = availableBits - writeBits; // number of bits in the element of rawData to spare
    toWrite <<= shiftUp;
    writeMask <<= shiftUp;
    // Clear the target bits, put the new bits in, and write that to rawData.
    rawData[index] = (datum & ~writeMask) | toWrite;
    numBits -= writeBits;

    // Nothing spills over, so the next long is neither read nor written, and a value ending at the
    // array's last bit does not index past it.
    if (numBits == 0) return;

    // the remaining bits go to the start of the next long
    datum = rawData[index+1];
    writeMask = ((1L << numBits) - 1L);
    // The low numBits bits of num are the ones not yet written.
    toWrite = num & writeMask;
    shiftUp = 64 - numBits;
    toWrite  <<= shiftUp;
    writeMask <<= shiftUp;
    rawData[index + 1] = (datum & ~writeMask) | toWrite;
  }
}
