package com.google.io.base;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Utility methods for dealing with {@link ByteBuffer} objects.
 */
public class Buffers {

  /**
   * Returns an InputStream whose contents are derived from the
   * contents of a <tt>ByteBuffer</tt>.  Only the readable bytes of
   * {@code buf} will be streamed.
   *
   * <p>The stream does not keep a position of its own - it reads from
   * and advances the buffer's own position.  Its read methods return
   * "-1" to indicate "end of stream" once the buffer has been fully
   * consumed.
   *
   * @param buf Byte buffer from which contents are to be derived
   */
  public static InputStream asInputStream(ByteBuffer buf) {
    return asInputStreamInternal(buf, /* numExcessBytes= */ 0);
  }

  /**
   * Returns an InputStream whose contents are derived from the
   * first {@code len} readable bytes of a {@code ByteBuffer}.
   *
   * <p>As with {@link #asInputStream(ByteBuffer)}, the stream uses the
   * buffer's own position. It reports "end of stream" once only the
   * bytes beyond the first {@code len} remain in the buffer.
   *
   * @param buf Buffer from which this stream will stream
   * @param len Stream will only provide first {@code len} bytes
   *        of {@code buf}.
   * @throws IllegalArgumentException if {@code len} exceeds the number of
   *         readable bytes in the buffer
   */
  public static InputStream asInputStream(ByteBuffer buf, int len) {
    // Bytes past the first len are left in the buffer and mark end of stream, e.g. 10 remaining
    // and len 4 gives 6.
    int numExcessBytes = buf.remaining() - len;
    if (numExcessBytes < 0) {
      throw new IllegalArgumentException("Length is excessive " + len);
    }
    return asInputStreamInternal(buf, numExcessBytes);
  }

  /**
   * The stream never consumes the final numExcessBytes bytes, so it stops when remaining equals
   * that count.
   */
  private static InputStream
  asInputStreamInternal(final ByteBuffer buf, final int numExcessBytes) {

    return new InputStream() {
      @Override
      public int read() {
        // Masking with 0xff maps bytes to 0-255 so a byte of -1 is not mistaken for end of stream.
        return (buf.remaining() == numExcessBytes) ? -1 : buf.get() & 0xff;
      }

      @Override
      public int read(byte[] dest) {
        return readInternal(dest, /* offset= */ 0, dest.length);
      }

      @Override
      public int read(byte[] dest, int offset, int len) {
        if (offset < 0 || len < 0 || (offset + len) > dest.length) {
          throw new IndexOutOfBoundsException("offset: " + offset + ", length: " + len);
        }
        return readInternal(dest, offset, len);
      }

      private int readInternal(byte[] dest, int offset, int len) {
        // A zero-length read returns 0 even at end of stream, as InputStream requires.
        if (len == 0) {
          return 0;  // 0 bytes were successfully copied
        }
        int numBytesToReturn = Math.min(len, available());
        if (numBytesToReturn == 0) {
          return -1;  // we have read all available bytes, return -1
        } else {
          buf.get(dest, offset, numBytesToReturn);
          return numBytesToReturn;
        }
      }

      @Override
      public long skip(long n) {
        // Negative skips do nothing; the count is capped at available(), so the int cast cannot
        // overflow.
        int result = (int) ((n < 0) ? 0 : Math.min(n, available()));
        buf.position(buf.position() + result);
        return result;
      }

      @Override
      public int available() {
        return buf.remaining() - numExcessBytes;
      }
    };
  }

  /**
   * A little helper class to access the internal {@code byte[]} array
   * of a {@code ByteBuffer} as a nice {@code byte[]} array if possible.
   *
   * Usage:
   * <pre>
   *
   *    Buffers.ByteArrayAdapter adapter = new Buffers.ByteArrayAdapter(buffer);
   *
   *    // Read the data from adapter.arr (using adapter.offset, adapter.length).
   *
   *    // Then call adapter.merge with the number of bytes consumed.
   *    adapter.merge(bytesConsumed);
   * </pre>
   */
  public static class ByteArrayAdapter {
    private final ByteBuffer buf;

    public final byte[] arr;
    public final int offset;
    public final int length;

    /**
     * Captures the readable region at construction; later changes to the buffer are not seen in
     * length.
     */
    public ByteArrayAdapter(ByteBuffer buf) {
      if (buf == null) {
        throw new NullPointerException();
      }
      this.buf = buf;
      length = buf.remaining();
      if (buf.hasArray()) {
        arr = buf.array();
        // arrayOffset matters for sliced buffers whose data does not start at index 0 of the
        // backing array.
        offset = buf.arrayOffset() + buf.position();
      } else {
        // Buffers without an accessible array are copied into a scratch array, leaving the
        // buffer's position unchanged.
        arr = new byte[length];
        int pos = buf.position();
        buf.get(arr, 0, length);
        buf.position(pos);
        offset = 0;
      }
    }

    /**
     * Array-backed buffers were edited in place, so only the position moves; otherwise the scratch
     * bytes are written back at the current position.
     */
    public void merge(int numBytes) {
      if (buf.hasArray()) {
        buf.position(buf.position() + numBytes);
      } else {
        buf.put(arr, offset, numBytes);
      }
    }
  }

  /**
   * Returns an {@code OutputStream} which when written to writes to a supplied
   * {@link ByteBuffer} at its current position.
   *
   * Writing a single byte when there is no room throws
   * {@link java.nio.BufferOverflowException}; the array write methods report
   * such failures as {@link IOException}.
   *
   * @param buf Buffer to write the bytes to
   * @throws NullPointerException if {@code buf} is null
   */
  public static OutputStream asOutputStream(final ByteBuffer buf) {
    if (buf == null) {
      throw new NullPointerException();
    }
    return new OutputStream() {
      @Override
      public void write(int b) {
        // Only the low 8 bits of b are written.
        buf.put((byte) b);
      }

      @Override
      public void write(byte[] src) throws IOException {
        try {
          buf.put(src);
        } catch (RuntimeException e) {
          throw new IOException(e.toString());
        }
      }

      @Override
      public void write(byte[] src, int offset, int len) throws IOException {
        try {
          buf.put(src, offset, len);
        } catch (IndexOutOfBoundsException e) {
          throw e;
        } catch (RuntimeException e) {
          throw new IOException(e.toString());
        }
      }
    };
  }
}
