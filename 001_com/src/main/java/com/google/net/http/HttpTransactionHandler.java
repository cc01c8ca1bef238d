package com.google.net.http;

/**
 * Receives the events of an {@link HttpTransaction} once {@link HttpTransaction#start} was
 * called. Events arrive on the transaction's I/O thread, one at a time.
 */
public abstract class HttpTransactionHandler {
  /** The request body has been read to its end. */
  public abstract void onClose();

  /** The connection broke; the transaction cannot go on. */
  public abstract void onAbort();

  /**
   * {@code numBytes} more request body bytes can be taken with {@link HttpTransaction#read}, as
   * asked for by {@link HttpTransaction#readMoreBody}.
   */
  public abstract void onReadMore(int numBytes);

  /**
   * The buffered response body was written, as asked for by {@link
   * HttpTransaction#writeMoreBody}; {@code numBytes} is the free room in the write buffer.
   */
  public abstract void onWrittenMore(int numBytes);
}
