/*
 * Supplies what the log writer needs to lay out records: the block and header sizes, the type byte
 * of each physical record, and the header checksum. The checksum is a CRC32C over the type byte
 * and then the data, masked by a rotation and a fixed addition.
 */
package com.google.cloud.datastore.util.leveldb;

import java.nio.ByteBuffer;
import java.util.zip.CRC32C;

/**
 * Constants and checksums of the LevelDB log format: the file is a sequence of 32 KiB blocks, each
 * holding physical records of a 7-byte header (masked CRC32C of type and data, little-endian; data
 * length, little-endian 16 bits; record type) followed by the data. A block tail too short for a
 * header is zero-filled.
 */
final class LevelDBLogRecordUtil {

  static final int BLOCK_SIZE = 32 * 1024;
  static final int HEADER_LENGTH = 7;

  private static final int MASK_DELTA = 0xa282ead8;

  /** The type byte of a physical record; a logical record is FULL or FIRST, MIDDLE..., LAST. */
  enum RecordType {
    ZERO(0),
    FULL(1),
    FIRST(2),
    MIDDLE(3),
    LAST(4);

    private final int value;

    RecordType(int value) {
      this.value = value;
    }

    int value() {
      return value;
    }

    /** Returns the type of the given byte, or null if no type has it. */
    static RecordType fromValue(int value) {
      // A linear scan over the five constants; an unknown byte such as 5 gives null.
      for (RecordType type : values()) {
        if (type.value == value) {
          return type;
        }
      }
      return null;
    }
  }

  private LevelDBLogRecordUtil() {}

  /** The masked CRC32C of the type byte followed by the remaining bytes of data. */
  static int maskedCrc(RecordType type, ByteBuffer data) {
    CRC32C crc = new CRC32C();
    crc.update(type.value());
    // duplicate() gives the CRC its own position, so the caller's buffer still holds all its bytes
    // for writing afterwards.
    crc.update(data.duplicate());
    return mask((int) crc.getValue());
  }

  private static int mask(int crc) {
    // Rotates right by 15 bits, so the low 15 bits wrap to the top, then adds MASK_DELTA with int
    // overflow wrapping.
    return ((crc >>> 15) | (crc << 17)) + MASK_DELTA;
  }
}
