/*
 * Writes records to an in-memory channel in the LevelDB log format, then reads them back and
 * checks the block layout byte by byte. Blocks are 32768 bytes. Each fragment starts with a 7-byte
 * header whose byte at offset 6 is its type: 1 FULL, 2 FIRST and 3 MIDDLE as asserted here. The
 * writer and reader meet only through the byte array, so the layout checks and the round trips
 * look at the same bytes.
 */
package com.google.cloud.datastore.util.leveldb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.protobuf.StringValue;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class LevelDBLogTest {

  /**
   * Gives a repeatable pattern that differs per seed, so a fragment joined to the wrong record
   * fails the comparison; values wrap modulo 256.
   */
  private static byte[] filled(int length, int seed) {
    byte[] data = new byte[length];
    for (int i = 0; i < length; i++) {
      data[i] = (byte) (i * 31 + seed);
    }
    return data;
  }

  private static LevelDBLogReaderChannel reader(byte[] file) {
    return new LevelDBLogReaderChannel(Channels.newChannel(new ByteArrayInputStream(file)));
  }

  @Test
  void recordsSpanningBlocksAndPaddedTailsReadBack() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // 32761 bytes leave exactly 0 in the first block; 32756 leave 5, a tail that is zero-filled;
    // 70000 bytes span FIRST, MIDDLE and LAST fragments.
    byte[][] records = {
      filled(32761, 1), filled(32756, 2), filled(70000, 3), new byte[0], filled(10, 4)
    };
    long total = 0;
    try (LevelDBLogWriterChannel writer = new LevelDBLogWriterChannel(Channels.newChannel(out))) {
      for (byte[] record : records) {
        total += writer.write(record);
      }
      total += writer.write(StringValue.of("tail"));
      total += writer.write("3");
    }
    byte[] file = out.toByteArray();
    // The sum of what each write returns has to equal the file length, so each return must count
    // headers and any padding that write emitted.
    assertEquals(file.length, total);
    // The first record fills its block whole, so the second one starts the next block as FULL.
    assertEquals(1, file[32768 + 6]);
    // The 5-byte tail of the second block is padding, so the third record starts at 65536 as FIRST.
    assertArrayEquals(new byte[5], Arrays.copyOfRange(file, 65531, 65536));
    assertEquals(2, file[65536 + 6]);
    // The third record's MIDDLE fragment fills the third block whole.
    assertEquals(3, file[2 * 32768 + 32768 + 6]);

    try (LevelDBLogReaderChannel reader = reader(file)) {
      for (byte[] record : records) {
        assertArrayEquals(record, reader.read());
      }
      assertEquals("tail", reader.readProtoMessage(StringValue.parser()).getValue());
      assertEquals("3", reader.readString());
      // Past the last record the reader returns null rather than throwing.
      assertNull(reader.read());
    }
  }

  @Test
  void headerIsMaskedCrcLengthAndType() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new LevelDBLogWriterChannel(Channels.newChannel(out)).write("abc");
    byte[] file = out.toByteArray();
    // Masked CRC32C of {FULL, 'a', 'b', 'c'}, then length 3 and type FULL, all little-endian.
    java.util.zip.CRC32C crc = new java.util.zip.CRC32C();
    crc.update(new byte[] {1, 'a', 'b', 'c'});
    int c = (int) crc.getValue();
    // Rotates the CRC right by 15 bits and adds the constant, the masking the stored checksum is
    // expected to carry.
    int masked = ((c >>> 15) | (c << 17)) + 0xa282ead8;
    byte[] expected = {
      (byte) masked, (byte) (masked >> 8), (byte) (masked >> 16), (byte) (masked >> 24),
      3, 0, 1, 'a', 'b', 'c'
    };
    assertArrayEquals(expected, file);
  }

  @Test
  void corruptOrTruncatedFilesFail() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new LevelDBLogWriterChannel(Channels.newChannel(out)).write(filled(40000, 5));
    byte[] file = out.toByteArray();

    byte[] corrupt = file.clone();
    // Byte 100 lies in the first fragment's payload, after its 7-byte header, so only the checksum
    // can catch the flipped bit.
    corrupt[100] ^= 1;
    assertThrows(IOException.class, () -> reader(corrupt).read());

    // 40000 bytes need a FIRST fragment of 32761 bytes and a LAST fragment of 7239 bytes in the
    // next block; keeping only the first block leaves a record with no end, which must fail
    // instead of reading as null.
    byte[] firstBlockOnly = Arrays.copyOf(file, 32768);
    assertThrows(IOException.class, () -> reader(firstBlockOnly).read());
  }
}
