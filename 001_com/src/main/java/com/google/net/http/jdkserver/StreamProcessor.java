/*
 * A per-exchange worker thread that does the blocking request-body reads and response-body writes,
 * buffering each direction in a 64 KiB ByteBuffer. Callers ask for one operation at a time with
 * readMoreBody or writeMoreBody, which move the state from WAITING to READING or WRITING and
 * signal the thread. The thread performs the I/O, returns to WAITING and reports through the
 * transaction's handler: onReadMore, onWrittenMore, onClose at end of body, or onAbort on an I/O
 * error. stateLock guards the state while readLock and writeLock guard each buffer; close or abort
 * sets CLOSED, which ends the loop and closes the exchange.
 */
package com.google.net.http.jdkserver;

import com.google.common.base.Ascii;
import com.google.common.flogger.GoogleLogger;
import com.google.net.http.HttpTransaction;
import com.google.net.http.HttpTransactionException;
import com.google.net.http.HttpTransactionHandler;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class StreamProcessor extends Thread {
  private static final GoogleLogger logger = GoogleLogger.forInjectedClassName(
      /* callerFqcn= */ "com/google/net/http/jdkserver/StreamProcessor");

  /**
   * Capacity of each buffer, so a single blocking read or write never moves more than this many
   * bytes.
   */
  private static final int BUFFER_SIZE = 65536;

  /**
   * No path leaves CLOSED: readMoreBody and writeMoreBody require WAITING, and closeInternal only
   * ever sets CLOSED.
   */
  enum State {
    WAITING,
    READING,
    WRITING,
    CLOSED,
  }

  // Stream related
  private final HttpExchange httpExchange;
  private final InputStream input;
  private final OutputStream output;

  // Used to notify the transaction handler
  private final HttpTransaction httpTransaction;

  // Stream processor state
  private State state = State.WAITING;
  private final Lock stateLock = new ReentrantLock();
  /**
   * Signalled whenever the state leaves WAITING, so the thread parked in the WAITING case wakes up
   * and re-examines the state.
   */
  private final Condition processing = stateLock.newCondition();

  // Buffered request body and whether the input stream has been drained
  private final ByteBuffer readBuffer = ByteBuffer.allocate(BUFFER_SIZE);
  private boolean readDone = false;
  private final Lock readLock = new ReentrantLock();

  // Response body pending to be written
  private final ByteBuffer writeBuffer = ByteBuffer.allocate(BUFFER_SIZE);
  private final Lock writeLock = new ReentrantLock();

  public StreamProcessor(HttpExchange httpExchange, HttpTransaction transaction) {
    this.httpExchange = httpExchange;
    this.httpTransaction = transaction;
    this.input = httpExchange.getRequestBody();
    this.output = httpExchange.getResponseBody();
  }

  @Override
  public void run() {
    try {
      while (true) {
        // The lock is released before any blocking I/O so that close or abort from another thread
        // is not stuck behind a slow read or write.
        stateLock.lock();
        switch (this.state) {
          case CLOSED:
            {
              stateLock.unlock();
              return;
            }
          case READING:
            {
              stateLock.unlock();
              if (!blockingRead()) {
                return;
              }
              break; // switch
            }
          case WRITING:
            {
              stateLock.unlock();
              if (!blockingWrite()) {
                return;
              }
              break; // switch
            }
          case WAITING:
            {
              try {
                // await releases stateLock while parked. After an interrupt or spurious wakeup the
                // loop simply re-reads the state.
                processing.await();
              } catch (InterruptedException e) {
                logger.atWarning().withCause(e).log("StreamProcessor waiting interrupted.");
              } finally {
                stateLock.unlock();
              }
              break; // switch
            }
        }
      }
    } finally {
      // Abort if the loop ended without the processor being closed.
      stateLock.lock();
      try {
        // Reached when an I/O error made blockingRead/blockingWrite return false or an exception
        // escaped the loop; the exchange is then aborted.
        if (state != State.CLOSED) {
          this.abort();
        }
      } finally {
        stateLock.unlock();
      }
    }
  }

  // Marks the processor closed, wakes the processing thread and closes the exchange.
  private void closeInternal(boolean forced) throws HttpTransactionException {
    // Readbuffer must be flushed when close is called.
    // close must be called when reading and writing are both done.
    HttpTransactionException readException = null;
    // A graceful close expects the request body to be fully read unless the method has no body or
    // the response is an error. For example, a POST answered with 200 before its body was read
    // still gets the exchange closed, but the exception is then thrown.
    if (!forced) {
      readLock.lock();
      try {
        if (!needReadBody() || readDone || httpExchange.getResponseCode() >= 400) {
          // We are fine
        } else {
          logger.atWarning().log(
              "Read buffer is not drained and abort is expected to be called for a non-error "
                  + "early response. Response code: %s",
              httpExchange.getResponseCode());
          readException = new HttpTransactionException("Non-error response is not expected.");
        }
      } finally {
        readLock.unlock();
      }
    }
    boolean needClose = false;
    stateLock.lock();
    try {
      // A graceful close is refused while a write is pending: the state is untouched and the
      // exchange stays open, while abort proceeds regardless.
      if (!forced && state == State.WRITING) {
        throw new HttpTransactionException("Write is pending.");
      }
      // Only the caller that moves the state to CLOSED closes the exchange, so calling both close
      // and abort closes it once.
      if (state != State.CLOSED) {
        needClose = true;
        state = State.CLOSED;
        processing.signal();
      }
    } finally {
      stateLock.unlock();
    }
    // Only close if we signal the change of state.
    if (needClose) {
      httpExchange.close();
    }
    if (null != readException) {
      throw readException;
    }
  }

  /**
   * GET and HEAD, matched case-insensitively, are treated as having no request body to drain.
   */
  private boolean needReadBody() {
    String method = httpExchange.getRequestMethod();
    return !Ascii.equalsIgnoreCase(method, "GET") && !Ascii.equalsIgnoreCase(method, "HEAD");
  }

  public void close() throws HttpTransactionException {
    closeInternal(/* forced= */ false);
  }

  public void abort() {
    try {
      closeInternal(/* forced= */ true);
    } catch (HttpTransactionException expt) {
      logger.atWarning().withCause(expt).log("Unexpected exception!");
    }
  }

  // Read from input stream in blocking fashion
  private boolean blockingRead() {
    // The read is capped at the buffer's free space so the later put cannot overflow. For example,
    // with 1000 unread bytes at most 64536 are read.
    int availableBytes = availableReadBuffer();
    if (availableBytes == 0) {
      logger.atWarning().log("Read buffer is full, and no need to schedule read!");
      return true;
    }

    byte[] buf = new byte[availableBytes];
    try {
      int bytesRead = input.read(buf);
      if (bytesRead <= -1) { // EOF read
        stateLock.lock();
        // WAITING is set before the callback so the handler may schedule another operation from
        // inside onClose.
        state = State.WAITING;
        stateLock.unlock();
        readLock.lock();
        readDone = true;
        readLock.unlock();
        onClose(); // Fire the event
        return true;
      }

      // The state stays READING, so the loop issues another read on its next pass.
      if (bytesRead == 0) { // Skip zero byte reads.
        logger.atWarning().log("Blocking read returns 0 byte.");
        return true;
      }

      readLock.lock();
      try {
        // Still in write mode, so these bytes are appended after any the handler has not yet
        // consumed.
        readBuffer.put(buf, 0, bytesRead);
      } finally {
        readLock.unlock();
      }

      stateLock.lock();
      state = State.WAITING;
      stateLock.unlock();
      onReadable(bytesRead); // Fire the event
      return true;

    } catch (IOException e) {
      onAbort();
      logger.atFine().withCause(e).log("Request body input stream is broken.");
      return false;
    }
  }

  // Get the remaining bytes that can be read.
  private int availableReadBuffer() {
    readLock.lock();
    try {
      return readBuffer.remaining();
    } finally {
      readLock.unlock();
    }
  }

  private boolean blockingWrite() {
    int availableBytes = availableWriteBuffer();
    // Free space equal to capacity means nothing is pending. For example, 1000 pending bytes leave
    // 64536 free, so bytesWrite is 1000.
    if (availableBytes == BUFFER_SIZE) {
      logger.atWarning().log("Write buffer is empty, and no need to schedule write!");
      stateLock.lock();
      state = State.WAITING;
      stateLock.unlock();
      return true;
    }

    int bytesWrite = BUFFER_SIZE - availableBytes;
    byte[] buf = new byte[bytesWrite];

    writeLock.lock();
    try {
      // flip, get and compact take every pending byte and return the buffer to write mode, so the
      // handler can refill it while the copy is written outside the lock.
      writeBuffer.flip();
      writeBuffer.get(buf, 0, bytesWrite);
      writeBuffer.compact();
    } finally {
      writeLock.unlock();
    }

    try {
      output.write(buf);
      output.flush();
      stateLock.lock();
      state = State.WAITING;
      stateLock.unlock();
      // Reports the free space after the write, which can be below BUFFER_SIZE if the handler
      // added bytes during the output call.
      onWritable(availableWriteBuffer()); // Fire the event
      return true;
    } catch (IOException e) {
      onAbort();
      logger.atFine().withCause(e).log("Response body output stream is broken.");
      return false;
    }
  }

  // Get the remaining capacity in the writeBuffer.
  private int availableWriteBuffer() {
    writeLock.lock();
    try {
      return writeBuffer.remaining();
    } finally {
      writeLock.unlock();
    }
  }

  public void readMoreBody() throws IllegalStateException {
    stateLock.lock();
    try {
      // Only one operation may be outstanding; a call while READING, WRITING or CLOSED throws
      // instead of queueing.
      if (this.state != State.WAITING) {
        throw new IllegalStateException("Read unexpected. Current state : " + this.state);
      }
      this.state = State.READING;
      processing.signal();
    } finally {
      stateLock.unlock();
    }
  }

  public void writeMoreBody() throws IllegalStateException {
    stateLock.lock();
    try {
      if (this.state != State.WAITING) {
        throw new IllegalStateException("Write unexpected. Current state : " + this.state);
      }
      this.state = State.WRITING;
      processing.signal();
    } finally {
      stateLock.unlock();
    }
  }

  public int readFromBuffer(byte[] buffer, int offset, int length) {
    readLock.lock();
    try {
      // After flip the limit equals the buffered byte count, and compact keeps the unread rest.
      // For example, 100 buffered bytes with length 40 returns 40 and leaves 60.
      readBuffer.flip();
      int size = readBuffer.limit(); // # of bytes read
      int numBytes = Math.min(length, size);
      readBuffer.get(buffer, offset, numBytes);
      readBuffer.compact();
      return numBytes;
    } finally {
      readLock.unlock();
    }
  }

  public int writeToBuffer(byte[] buffer, int offset, int length) {
    writeLock.lock();
    try {
      // Accepts at most the free space, without blocking; the bytes are sent only once
      // writeMoreBody schedules a write.
      int size = writeBuffer.remaining();
      int numBytes = Math.min(length, size);
      writeBuffer.put(buffer, offset, numBytes);
      return numBytes;
    } finally {
      writeLock.unlock();
    }
  }

  /**
   * Each event helper returns silently when no handler is registered yet, so early events are
   * dropped rather than failing.
   */
  private void onAbort() {
    HttpTransactionHandler handler = httpTransaction.getTransactionHandler();
    if (handler == null) {
      return;
    }
    handler.onAbort();
  }

  private void onClose() {
    HttpTransactionHandler handler = httpTransaction.getTransactionHandler();
    if (handler == null) {
      return;
    }
    handler.onClose();
  }

  private void onWritable(int numBytes) {
    HttpTransactionHandler handler = httpTransaction.getTransactionHandler();
    if (handler == null) {
      return;
    }
    handler.onWrittenMore(numBytes);
  }

  private void onReadable(int numBytes) {
    HttpTransactionHandler handler = httpTransaction.getTransactionHandler();
    if (handler == null) {
      return;
    }
    handler.onReadMore(numBytes);
  }

  public boolean isReadDone() {
    stateLock.lock();
    try {
      return readDone;
    } finally {
      stateLock.unlock();
    }
  }
}
