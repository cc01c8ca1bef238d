/*
 * Models one request and response exchange as an abstract, non-blocking object. The request
 * headers and connection details are fixed at construction, a handler is attached by start, and
 * subclasses implement the reads, writes and header sends. Reading and writing each take two
 * steps: a request (readMoreBody or writeMoreBody), then a completion event on the handler. After
 * that event, read or write moves bytes through the transaction's buffers.
 */
package com.google.net.http;

import org.jspecify.nullness.Nullable;

/**
 * One HTTP request and its response, driven without blocking: the request body is taken with
 * {@link #read} after {@link #readMoreBody} reported bytes, and the response body is put with
 * {@link #write} and sent by {@link #writeMoreBody}. Events go to the {@link
 * HttpTransactionHandler} given to {@link #start}.
 */
public abstract class HttpTransaction {
  /** The request line and headers, as received; subclasses fill in the request line. */
  protected final RawRequestHeaders initialRequestHeaders;

  private final ConnectionInfo connectionInfo;
  /**
   * Volatile because start may run on a different thread from the one that later reads the handler
   * to deliver events; it is null until start.
   */
  private volatile @Nullable HttpTransactionHandler transactionHandler;

  protected HttpTransaction(
      RawRequestHeaders initialRequestHeaders, ConnectionInfo connectionInfo) {
    // The same object is returned by getInitialRequestHeaders, so anything set on it later is seen
    // there.
    this.initialRequestHeaders = initialRequestHeaders;
    this.connectionInfo = connectionInfo;
  }

  public RawRequestHeaders getInitialRequestHeaders() {
    return initialRequestHeaders;
  }

  public ConnectionInfo getConnectionInfo() {
    return connectionInfo;
  }

  /** Sets the handler that receives this transaction's events; subclasses then start their I/O. */
  public void start(HttpTransactionHandler handler) {
    // An overriding subclass should call this before starting I/O, or an early event would find no
    // handler.
    this.transactionHandler = handler;
  }

  /** Returns the handler given to {@link #start}, or null before that. */
  public @Nullable HttpTransactionHandler getTransactionHandler() {
    // Read through the volatile field, so it sees a handler set by start on any thread.
    return transactionHandler;
  }

  /** Sends the status line and headers of the response. */
  public abstract void sendInitialHeaders(RawResponseHeaders headers)
      throws HttpTransactionException;

  /** Sends headers after the initial ones (trailers). */
  public abstract void sendMoreHeaders(RawHttpHeaders headers) throws HttpTransactionException;

  /** Sends transport metadata inside the response stream. */
  public abstract void sendMetadata(TransportMetaData metaData) throws HttpTransactionException;

  /** Ends the response normally once everything written has been sent. */
  public abstract void close() throws HttpTransactionException;

  /** Ends the transaction at once, dropping anything unsent. */
  public abstract void abort();

  /** Returns true once the whole request body has been received. */
  public abstract boolean isReadDone();

  /** Asks for more request body; {@link HttpTransactionHandler#onReadMore} reports it. */
  public abstract void readMoreBody() throws HttpTransactionException;

  /** Asks to send the buffered response body; {@link HttpTransactionHandler#onWrittenMore} follows. */
  public abstract void writeMoreBody() throws HttpTransactionException;

  /** Copies up to {@code length} received body bytes into {@code buffer}; returns how many. */
  public abstract int read(byte[] buffer, int offset, int length);

  /** Buffers up to {@code length} response body bytes; returns how many fit. */
  public abstract int write(byte[] buffer, int offset, int length);

  /** Streams this request's body to {@code peerRequest}. */
  public abstract void forwardBody(HttpTransaction peerRequest) throws HttpTransactionException;
}
