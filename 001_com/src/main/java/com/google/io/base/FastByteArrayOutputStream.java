package com.google.io.base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * A {@code ByteArrayOutputStream} whose contents can be read back through
 * {@link #toByteArrayInputStream()} without copying the internal buffer.
 */
public class FastByteArrayOutputStream extends ByteArrayOutputStream {
  /**
   * The buffer and count fields are inherited protected state of ByteArrayOutputStream.
   */
  public FastByteArrayOutputStream() {
    super();
  }

  public FastByteArrayOutputStream(int size) {
    super(size);
  }

  public ByteArrayInputStream toByteArrayInputStream() {
    // The input stream shares buf, so writes made later can change bytes it has not yet read.
    return new ByteArrayInputStream(buf, 0, count);
  }
}
