/*
 * Reads a log made of fixed-size blocks of physical records, each with a checksum, length and type
 * header, and reassembles them into logical records. readRecord parses one header and payload from
 * the current block, refills the block from the channel when it runs short, and verifies the
 * masked CRC. read joins FIRST, MIDDLE and LAST fragments, skips padding and rejects fragments out
 * of order. readProtoMessage and readString only decode what read returns.
 */
package com.google.cloud.datastore.util.leveldb;

import static com.google.cloud.datastore.util.leveldb.LevelDBLogRecordUtil.BLOCK_SIZE;
import static com.google.cloud.datastore.util.leveldb.LevelDBLogRecordUtil.HEADER_LENGTH;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.util.leveldb.LevelDBLogRecordUtil.RecordType;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import javax.annotation.Nullable;

/** Reads the logical records that {@link LevelDBLogWriterChannel} wrote. */
public class LevelDBLogReaderChannel implements Closeable {

  /** One physical record read: its type and its data (none for a block's zero-filled tail). */
  @AutoValue
  abstract static class Record {
    abstract RecordType type();

    @Nullable
    abstract ByteBuffer data();

    static Record create(RecordType type, @Nullable ByteBuffer data) {
      return new AutoValue_LevelDBLogReaderChannel_Record(type, data);
    }
  }

  private final ReadableByteChannel channel;
  /**
   * One block buffer is reused for the whole file; little-endian order makes getInt and getShort
   * decode the header fields.
   */
  private final ByteBuffer block = ByteBuffer.allocate(BLOCK_SIZE).order(ByteOrder.LITTLE_ENDIAN);

  public LevelDBLogReaderChannel(ReadableByteChannel channel) {
    this.channel = channel;
    // Starts empty, so the first readRecord refills it from the channel.
    block.limit(0);
  }

  /** Returns the next logical record's bytes, or null at the end of the file. */
  @Nullable
  public byte[] read() throws IOException {
    // Null until a FIRST fragment arrives; non-null means a fragmented record is open, which the
    // end-of-file, FULL and FIRST checks rely on.
    ByteArrayOutputStream out = null;
    while (true) {
      Record record = readRecord();
      if (record == null) {
        if (out != null) {
          throw new IOException("The file ends inside a record");
        }
        return null;
      }
      switch (record.type()) {
        case ZERO:
          continue;
        case FULL:
          if (out != null) {
            throw new IOException("A full record inside a fragmented one");
          }
          return bytes(record.data());
        case FIRST:
          if (out != null) {
            throw new IOException("A first fragment inside a fragmented record");
          }
          out = new ByteArrayOutputStream();
          // E.g. fragments FIRST "ab", MIDDLE "cd" and LAST "e" make read return "abcde".
          out.write(bytes(record.data()));
          break;
        case MIDDLE:
        case LAST:
          if (out == null) {
            throw new IOException("A " + record.type() + " fragment without a first one");
          }
          out.write(bytes(record.data()));
          if (record.type() == RecordType.LAST) {
            return out.toByteArray();
          }
          break;
      }
    }
  }

  /** Returns the next record parsed by the parser, or null at the end of the file. */
  @Nullable
  public <T> T readProtoMessage(Parser<T> parser) throws IOException {
    byte[] data = read();
    if (data == null) {
      return null;
    }
    try {
      return parser.parseFrom(data);
    } catch (InvalidProtocolBufferException e) {
      throw new IOException("Record is not a valid message", e);
    }
  }

  /** Returns the next record as UTF-8 text, or null at the end of the file. */
  @Nullable
  public String readString() throws IOException {
    byte[] data = read();
    return data == null ? null : new String(data, StandardCharsets.UTF_8);
  }

  /** Returns the next physical record, or null at the end of the file. */
  @Nullable
  private Record readRecord() throws IOException {
    // Fewer bytes are left than a header needs: either a zero-filled tail or a fully used block.
    if (block.remaining() < HEADER_LENGTH) {
      if (block.hasRemaining()) {
        // A block's tail too short for a header holds zeros only.
        block.position(block.limit());
        return Record.create(RecordType.ZERO, null);
      }
      if (!fillBlock()) {
        return null;
      }
      // A freshly filled block shorter than a header means the file ended in the middle of a
      // header.
      if (block.remaining() < HEADER_LENGTH) {
        throw new IOException("Truncated record header");
      }
    }
    // The header is a 4-byte masked CRC, a 2-byte length and a 1-byte type, read in that order.
    int maskedCrc = block.getInt();
    // Masking makes the length unsigned, from 0 to 65535.
    int length = block.getShort() & 0xffff;
    RecordType type = RecordType.fromValue(block.get() & 0xff);
    if (type == null) {
      throw new IOException("Unknown record type");
    }
    if (length > block.remaining()) {
      throw new IOException("Truncated record");
    }
    // slice shares the block's bytes, so data stays valid only until the next fillBlock; read
    // copies it through bytes() before reading on.
    ByteBuffer data = block.slice();
    data.limit(length);
    // Moves past the payload whatever the type, so the next header starts right after it.
    block.position(block.position() + length);
    // An all-zero header (type ZERO, length 0, CRC 0) is padding from the writer, not a record.
    if (type == RecordType.ZERO && length == 0 && maskedCrc == 0) {
      // Zeros written as padding: the rest of the block holds no record.
      block.position(block.limit());
      return Record.create(type, null);
    }
    // The checksum is computed over the type together with the payload; any mismatch stops reading
    // with an error.
    if (LevelDBLogRecordUtil.maskedCrc(type, data) != maskedCrc) {
      throw new IOException("Record checksum mismatch");
    }
    return Record.create(type, data);
  }

  private boolean fillBlock() throws IOException {
    block.clear();
    // Reads until the block is full or the channel reports end of stream, so a short final block
    // is accepted.
    while (block.hasRemaining() && channel.read(block) >= 0) {}
    block.flip();
    // False only when the channel gave no bytes at all, which is the end of the file.
    return block.hasRemaining();
  }

  private static byte[] bytes(ByteBuffer data) {
    byte[] bytes = new byte[data.remaining()];
    // duplicate() leaves the position of data untouched.
    data.duplicate().get(bytes);
    return bytes;
  }

  @Override
  public void close() throws IOException {
    channel.close();
  }
}
