/*
 * Presents one JDK HttpExchange as an HttpTransaction. The constructor copies the request headers
 * and the method, protocol and URL pseudo-headers, then builds a StreamProcessor thread that does
 * the blocking body I/O. Body traffic runs in two steps: readMoreBody or writeMoreBody schedules
 * one blocking operation, and read or write moves bytes between the caller's arrays and the
 * processor's buffers. Trailers, in-stream metadata and body forwarding are not supported, so
 * those calls abort the exchange and throw.
 */
package com.google.net.http.jdkserver;

import com.google.common.flogger.GoogleLogger;
import com.google.net.http.ConnectionInfo;
import com.google.net.http.HttpTransaction;
import com.google.net.http.HttpTransactionException;
import com.google.net.http.HttpTransactionHandler;
import com.google.net.http.RawHttpHeaders;
import com.google.net.http.RawResponseHeaders;
import com.google.net.http.TransportMetaData;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpPrincipal;

import java.io.IOException;
import java.net.InetSocketAddress;

class HttpTransactionInternal extends HttpTransaction {
  public static class ConnectionInfoInternal extends ConnectionInfo {
    private final HttpExchange httpExchange;

    public ConnectionInfoInternal(HttpExchange httpExchange) {
      super(TransportType.TCP);
      this.httpExchange = httpExchange;
    }

    @Override
    public InetSocketAddress getRemoteAddress() {
      return httpExchange.getRemoteAddress();
    }

    @Override
    public InetSocketAddress getLocalAddress() {
      return httpExchange.getLocalAddress();
    }

    @Override
    public HttpPrincipal getPrincipal() {
      return httpExchange.getPrincipal();
    }
  }

  private static final GoogleLogger logger = GoogleLogger.forInjectedClassName(
      /* callerFqcn= */ "com/google/net/http/jdkserver/HttpTransactionInternal");

  private final HttpExchange httpExchange;
  private final StreamProcessor processor;

  public HttpTransactionInternal(HttpExchange httpExchange) {
    super(
        RawHeadersInternal.toRequestHeaders(httpExchange.getRequestHeaders()),
        new ConnectionInfoInternal(httpExchange));
    this.httpExchange = httpExchange;

    // Pseudo headers.
    super.initialRequestHeaders.setMethod(httpExchange.getRequestMethod());
    super.initialRequestHeaders.setVersion(httpExchange.getProtocol());
    super.initialRequestHeaders.setUrl(httpExchange.getRequestURI().toString());
    this.processor = new StreamProcessor(httpExchange, this);
  }

  @Override
  public void start(HttpTransactionHandler handler) {
    // The handler is registered before the thread starts, because the processor looks it up for
    // every callback and silently skips events while it is unset.
    super.start(handler);
    processor.start();
  }

  @Override
  public void sendInitialHeaders(RawResponseHeaders headers) throws HttpTransactionException {
    Headers outputHeaders = httpExchange.getResponseHeaders();
    // Every header is added rather than set, so repeated names keep all their values, and
    // Content-Length is copied through as well.
    for (RawHttpHeaders.Header key : headers.getAllHeaders()) {
      outputHeaders.add(key.name(), key.value());
    }
    RawHttpHeaders.Header contentLengthHeader = headers.getHeader("Content-Length");
    String contentLengthStr = contentLengthHeader == null ? null : contentLengthHeader.value();
    // The default of 0 asks the exchange for chunked encoding. For example, Content-Length "512"
    // sends 512, "0" becomes -1 (no body), and "-5", "abc" or a missing header stay 0 (chunked).
    long responseLength = 0;
    if (contentLengthStr != null) {
      try {
        long parsedValue = Long.parseLong(contentLengthStr);
        if (parsedValue == 0) {
          // HttpExchange.sendResponseHeaders(int, 0) means chunked encoding in HTTP/1.1;
          // -1 means no response body.
          responseLength = -1;
        } else if (parsedValue < 0) {
          logger.atWarning().log("Ignore invalid content-length header: %s", contentLengthStr);
        } else {
          responseLength = parsedValue;
        }
      } catch (NumberFormatException expt) {
        logger.atWarning().log("Ignore invalid content-length header: %s", contentLengthStr);
      }
    }
    try {
      // If sending fails, the transaction is aborted before the error is rethrown, so the exchange
      // is closed and the processor moves to CLOSED.
      httpExchange.sendResponseHeaders(headers.getStatus(), responseLength);
    } catch (IOException e) {
      this.abort();
      throw new HttpTransactionException("Failed to send headers.", e);
    }
  }

  @Override
  public void sendMoreHeaders(RawHttpHeaders headers) throws HttpTransactionException {
    // No trailer support exists, so the whole transaction is torn down rather than silently
    // dropping the headers.
    this.abort();
    throw new HttpTransactionException("Trailer or in-stream headers not supported.");
  }

  @Override
  public void sendMetadata(TransportMetaData metaData) throws HttpTransactionException {
    this.abort();
    throw new HttpTransactionException("In-stream metadata not supported.");
  }

  @Override
  public void close() throws HttpTransactionException {
    // Can throw if a write is still pending, or if a request body with a method other than
    // GET/HEAD was left undrained under a response code below 400.
    processor.close();
  }

  @Override
  public void abort() {
    processor.abort();
  }

  @Override
  public boolean isReadDone() {
    return processor.isReadDone();
  }

  @Override
  public void readMoreBody() throws HttpTransactionException {
    try {
      // The processor throws IllegalStateException unless it is idle (WAITING); that is turned
      // into an abort plus a transaction exception.
      processor.readMoreBody();
    } catch (IllegalStateException e) {
      this.abort();
      throw new HttpTransactionException("Failed to read more", e);
    }
  }

  @Override
  public void writeMoreBody() throws HttpTransactionException {
    try {
      processor.writeMoreBody();
    } catch (IllegalStateException e) {
      this.abort();
      throw new HttpTransactionException("Failed to write more", e);
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int length) {
    // Returns how many bytes were copied, which may be fewer than length and is 0 when nothing is
    // buffered.
    return processor.readFromBuffer(buffer, offset, length);
  }

  @Override
  public int write(byte[] buffer, int offset, int length) {
    // Returns how many bytes were accepted, at most the free buffer space; 0 means the caller must
    // writeMoreBody first.
    return processor.writeToBuffer(buffer, offset, length);
  }

  @Override
  public void forwardBody(HttpTransaction peerRequest) throws HttpTransactionException {
    this.abort();
    throw new HttpTransactionException("Not supported.");
  }
}
