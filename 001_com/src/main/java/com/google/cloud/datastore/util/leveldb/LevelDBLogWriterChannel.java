/*
 * Splits each logical record into physical records that fit the current block and writes each one,
 * header then data, to the wrapped channel. The String and message overloads only turn their input
 * into bytes for write(byte[]), which does the splitting, while writeRecord builds each header and
 * advances blockOffset. blockOffset is the only state kept between calls, so the channel must
 * start at a block boundary and receive no other writes.
 */
package com.google.cloud.datastore.util.leveldb;

import static com.google.cloud.datastore.util.leveldb.LevelDBLogRecordUtil.BLOCK_SIZE;
import static com.google.cloud.datastore.util.leveldb.LevelDBLogRecordUtil.HEADER_LENGTH;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.util.leveldb.LevelDBLogRecordUtil.RecordType;
import com.google.protobuf.MessageLite;
import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;

/** Writes logical records to a channel in the LevelDB log format, starting at a block boundary. */
public class LevelDBLogWriterChannel implements Closeable {

  /** One physical record written: its type and the bytes it took in the file, header included. */
  @AutoValue
  abstract static class Record {
    abstract RecordType type();

    abstract int bytes();

    static Record create(RecordType type, int bytes) {
      return new AutoValue_LevelDBLogWriterChannel_Record(type, bytes);
    }
  }

  private final WritableByteChannel channel;
  /**
   * Bytes used in the current block, from 0 to BLOCK_SIZE; it reaches BLOCK_SIZE when a fragment
   * fills the block exactly.
   */
  private int blockOffset = 0;

  public LevelDBLogWriterChannel(WritableByteChannel channel) {
    this.channel = channel;
  }

  /** Writes the message's bytes as one record; returns the bytes written to the file. */
  public int write(MessageLite message) throws IOException {
    return write(message.toByteArray());
  }

  /** Writes the string's UTF-8 bytes as one record; returns the bytes written to the file. */
  public int write(String value) throws IOException {
    return write(value.getBytes(StandardCharsets.UTF_8));
  }

  /** Writes one logical record; returns the bytes written to the file, padding included. */
  public int write(byte[] data) throws IOException {
    ByteBuffer rest = ByteBuffer.wrap(data);
    int written = 0;
    boolean first = true;
    // A do-while, so an empty array still writes one FULL record with no data, 7 bytes in all.
    do {
      int leftInBlock = BLOCK_SIZE - blockOffset;
      // E.g. at blockOffset 32765 only 3 bytes are left, so 3 zero bytes are written and counted
      // in the result.
      if (leftInBlock < HEADER_LENGTH) {
        // Too short for a header: fill the block's tail with zeros and start the next block.
        written += writeFully(ByteBuffer.allocate(leftInBlock));
        blockOffset = 0;
        leftInBlock = BLOCK_SIZE;
      }
      // E.g. 40000 bytes at offset 0: a FIRST record carrying 32761 bytes fills the block, then a
      // LAST record carrying 7239 bytes starts the next one, and 40014 is returned. When exactly 7
      // bytes are left, a fragment with no data is written there.
      int length = Math.min(rest.remaining(), leftInBlock - HEADER_LENGTH);
      boolean last = length == rest.remaining();
      RecordType type =
          first ? (last ? RecordType.FULL : RecordType.FIRST)
              : (last ? RecordType.LAST : RecordType.MIDDLE);
      ByteBuffer fragment = rest.slice();
      fragment.limit(length);
      rest.position(rest.position() + length);
      written += writeRecord(type, fragment).bytes();
      first = false;
    } while (rest.hasRemaining());
    return written;
  }

  private Record writeRecord(RecordType type, ByteBuffer data) throws IOException {
    ByteBuffer header = ByteBuffer.allocate(HEADER_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
    header.putInt(LevelDBLogRecordUtil.maskedCrc(type, data));
    // Fragments are at most 32761 bytes, so the length fits 16 bits; it is read before the data is
    // written, while remaining() still covers the whole fragment.
    header.putShort((short) data.remaining());
    header.put((byte) type.value());
    header.flip();
    int bytes = writeFully(header) + writeFully(data);
    blockOffset += bytes;
    return Record.create(type, bytes);
  }

  /**
   * Loops because a channel may accept only part of the buffer in one write; the count returned is
   * taken before writing.
   */
  private int writeFully(ByteBuffer buffer) throws IOException {
    int bytes = buffer.remaining();
    while (buffer.hasRemaining()) {
      channel.write(buffer);
    }
    return bytes;
  }

  @Override
  public void close() throws IOException {
    channel.close();
  }
}
