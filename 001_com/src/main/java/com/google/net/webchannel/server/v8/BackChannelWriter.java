package com.google.net.webchannel.server.v8;

import com.google.common.base.Preconditions;
import com.google.common.flogger.GoogleLogger;
import com.google.net.http.HttpTransaction;
import com.google.net.http.HttpTransactionException;
import com.google.net.http.HttpTransactionHandler;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Write data for the back channel */
class BackChannelWriter {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();
  private final RequestEvent event;
  private final HttpTransaction httpTransaction;
  private final ChannelInternalImpl channelInternal;
  private final GetHandler getHandler; // Handler for this GET connection
  private final long timeToClose;
  private final long timeToEarlyDeliver;
  private final boolean closeImmediately;
  private final long maxBytesToWrite;
  private final boolean unicodeJsonMessages;

  private long numBytesWritten = 0;
  private boolean writePending = false;
  private StringBuilder pendingPayloadBuffer = new StringBuilder();
  private byte[] pendingPayload = null;
  private AtomicInteger pendingPayloadPos = new AtomicInteger(0);
  /**
   * Whether this writer has to be closed. Note: close it only when pending write is completed.
   */
  private boolean needClose = false;

  private class GetHandler extends HttpTransactionHandler {
    public GetHandler() {
    }

    @Override
    public void onClose() {
      // A GET carries no request body, so a client half-close is unexpected.
      // It is only logged as a warning; the channel is not aborted.
      logger.atWarning().log("Unexpeted (ignore) client half-close for GET.");
    }

    @Override
    public void onAbort() {
      // The client dropped the GET; reporting a failed flush makes BackChannel forget this writer
      // and start the inactive timer.
      createFlushEvent(ResponseFlushEvent.FlushStatus.FAILED);
    }

    @Override
    public void onReadMore(int numBytes) {
      logger.atWarning().log("Unexpeted onReadMore for GET.");
    }

    @Override
    public void onWrittenMore(int numBytes) {
      Preconditions.checkArgument(pendingPayloadPos.get() <= pendingPayload.length);
      // Once every byte has been handed to the transport, the flush is reported done to the
      // channel thread, where BackChannel.onFlushDone resets or closes the writer.
      if (pendingPayloadPos.get() == pendingPayload.length) {
        // Write done.
        createFlushEvent(ResponseFlushEvent.FlushStatus.DONE);
        return;
      }

      // A full transport buffer takes no bytes; writeMoreBody drains it and this callback runs
      // again.
      numBytes = httpTransaction.write(pendingPayload, pendingPayloadPos.get(),
          pendingPayload.length - pendingPayloadPos.get());
      pendingPayloadPos.addAndGet(Math.max(numBytes, 0));
      try {
        httpTransaction.writeMoreBody();
      } catch (HttpTransactionException ex) {
        logger.atWarning().withCause(ex).log("Failed to write more to the HTTP body.");
        createFlushEvent(ResponseFlushEvent.FlushStatus.FAILED);
      }
    }
  }

  public BackChannelWriter(RequestEvent event, ChannelInternalImpl channelInternal,
      long timeToClose, long timeToEarlyDeliver, boolean closeImmediately, long maxBytesToWrite,
      boolean unicodeJsonMessages) {
    this.event = event;
    this.httpTransaction = event.getHttpTransaction();
    this.channelInternal = channelInternal;
    this.getHandler = new GetHandler();
    this.timeToClose = timeToClose;
    this.timeToEarlyDeliver = timeToEarlyDeliver;
    this.closeImmediately = closeImmediately;
    this.maxBytesToWrite = maxBytesToWrite;
    this.unicodeJsonMessages = unicodeJsonMessages;

    event.getResponseHeaders().setStatus(200);
  }

  public boolean isWritePending() {
    return writePending;
  }

  /**
   * Sets the value signaling whether the writer needs to be closed.
   */
  public void setNeedClose() {
    this.needClose = true;
  }

  /** Checks if the writer needs to be closed. */
  public boolean needClose() {
    return this.needClose;
  }

  public void close() {
    logger.atFine().log("Finish the pending GET: %s", httpTransaction.getInitialRequestHeaders().getUrl());
    // Closing with bytes still pending would end the response mid-package, so the transaction is
    // aborted instead.
    if (isWritePending()) {
      logger.atFine().log("Abort the pending GET due to pending write.");
      httpTransaction.abort();
    } else {
      try {
        httpTransaction.close();
      } catch (HttpTransactionException ex) {
        logger.atWarning().withCause(ex).log("Failed to close the http request.");
      }
    }
  }

  public void abort() {
    logger.atFine().log("Abort the pending GET: %s", httpTransaction.getInitialRequestHeaders().getUrl());
    httpTransaction.abort();
  }

  public GetHandler getGetHandler() {
    return this.getHandler;
  }

  public long getTimeToClose() {
    return this.timeToClose;
  }

  public long getTimeToEarlyDeliver() {
    return this.timeToEarlyDeliver;
  }

  public boolean isCloseImmediately() {
    return this.closeImmediately;
  }

  public void write(String pkg) {
    // The length header is the count of UTF-16 chars in pkg, not UTF-8 bytes; for example
    // "[[1,\"é\"]]" has a header of 9 although it encodes to 10 bytes.
    long pkgSize = pkg.length();
    // Write header.
    pendingPayloadBuffer.append(pkgSize);
    pendingPayloadBuffer.append('\n');
    // Write the payload.
    pendingPayloadBuffer.append(pkg);

    // Only package lengths are counted toward maxBytesToWrite, not the length headers or newlines.
    numBytesWritten += pkgSize;
  }

  public void flush() {
    Preconditions.checkArgument(pendingPayloadBuffer.length() > 0);
    String pendingPayloadStr = pendingPayloadBuffer.toString();
    // The buffer is swapped out after encoding so packages written during this flush start a new
    // payload.
    pendingPayload = pendingPayloadStr.getBytes(StandardCharsets.UTF_8);
    pendingPayloadBuffer = new StringBuilder();

    int numBytes = 0;
    // Hands the transport what fits, possibly nothing when its buffer is full; the rest is written
    // from onWrittenMore as the transport drains.
    while (pendingPayload.length > pendingPayloadPos.get()) {
      // Set before the first write so BackChannel stops assembling and close aborts instead of
      // closing cleanly while bytes are outstanding.
      writePending = true;
      numBytes = httpTransaction.write(
          pendingPayload, pendingPayloadPos.get(), pendingPayload.length - pendingPayloadPos.get());
      pendingPayloadPos.addAndGet(Math.max(numBytes, 0));
      try {
        httpTransaction.writeMoreBody();
      } catch (HttpTransactionException ex) {
        logger.atWarning().withCause(ex).log("Failed to write more to the HTTP body.");
        createFlushEvent(ResponseFlushEvent.FlushStatus.FAILED);
      }
      break;
    }
  }

  /** Clears internal states. */
  public void reset() {
    // Must run before the next flush, because pendingPayloadPos indexes into the old payload
    // array.
    this.pendingPayload = null;
    this.pendingPayloadPos.set(0);
    this.writePending = false;
  }

  /**
   * Generates a custom event for the channel thread.
   */
  private void createFlushEvent(ResponseFlushEvent.FlushStatus status) {
    ResponseFlushEvent event = new ResponseFlushEvent(status, this);
    // Flush results are routed through the channel processor so BackChannel state is only touched
    // on the channel thread.
    this.channelInternal.getProcessor().processEvent(event);
  }

  /** Returns true if we didn't reach the byte limit for this writer. */
  public boolean isWritable() {
    return numBytesWritten < maxBytesToWrite;
  }

  public HttpTransaction getHttpTransaction() {
    return httpTransaction;
  }
}
