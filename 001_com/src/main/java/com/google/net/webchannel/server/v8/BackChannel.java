package com.google.net.webchannel.server.v8;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Queues;
import com.google.common.flogger.GoogleLogger;
import com.google.net.webchannel.server.common.ChannelInternalState;
import com.google.net.webchannel.server.common.ChannelInternalSupport;
import com.google.net.webchannel.server.common.ScheduledEvent;

import java.time.Duration;
import java.time.Instant;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicLong;

/** Handles GET operations for the channel. */
class BackChannel {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  public static final String SEND_STOP = "stop";
  public static final String SEND_CLOSE = "[\"close\"]";
  public static final int MAX_RECENT_ENVELOPES = 200;

  private final ChannelInternalImpl channelInternal;
  private final ChannelInternalSupport support;
  private final AtomicLong envelopeId = new AtomicLong(0);
  private long lastEnvelopeId = 0;
  private long lastEnvelopeIdAcked = 0;

  private BackChannelWriter writer;
  private Deque<Envelope> envelopeQueue = Queues.newArrayDeque();
  private Deque<Envelope> recentEnvelopesSent = Queues.newArrayDeque();

  long byteUsage = 0;

  /** Sum of envelope sizes of envelopes in recentEnvelopesSent. */
  long recentEnvelopesSentTotalBytes = 0;

  private ScheduledEvent keepAliveScheduledEvent = null;
  private ScheduledEvent inactiveScheduledEvent = null;

  public BackChannel(ChannelInternalImpl channelInternal) {
    this.channelInternal = channelInternal;
    this.support = channelInternal.getSupport();
  }

  public boolean hasWriter() {
    return writer != null;
  }

  /** Id of the last envelope written to a writer. This number may not increase consecutively. */
  public long getLastEnvelopeId() {
    return lastEnvelopeId;
  }

  public void setLastEnvelopeIdAcked(long id) {
    this.lastEnvelopeIdAcked = id;
  }

  public void sendFlushHeaders() {
    logger.atFine().log("SendFlushHeaders");
    sendNoopData();
  }

  public void sendNoopData() {
    logger.atFine().log("SendNoop");
    Envelope envelope = new Envelope(Envelope.NOOP_JSON, /* isNoopMessage */ true);
    add(envelope);
  }

  /** Adds a new envelope */
  public boolean add(Envelope envelope) {
    logger.atFine().log("New message: %s", envelope.isNoop() ? "noop" : "non-noop");
    // The check uses ">" on the current size, so the queue can reach one more than the configured
    // maximum before adds start failing.
    if (envelopeQueue.size()
        > support.getDefaultOptions().getBackChannelMaxPendingEnvelopes()) {
      logger.atWarning().log(
          "Failed to send a new message due to too many pending messagings in the back channel"
              + " (%d). May need enable flow control.",
          envelopeQueue.size());
      return false;
    }
    // A noop only matters to keep the connection alive; any queued envelope already serves that
    // purpose, so the noop is dropped and reported as not added.
    if (envelope.isNoop() && !envelopeQueue.isEmpty()) {
      logger.atFine().log("Drop noop with pending messages in envelope_queue");
      return false;
    }

    // The id is assigned from the counter before the byte check but the counter only advances once
    // the envelope is accepted, so a rejected envelope does not consume an id.
    envelope.setEnvelopeId(envelopeId.get() + 1);

    // Check if adding a new message will exceed our outstanding data limit.
    if (byteUsage + envelope.byteSize()
        > support.getDefaultOptions().getBackChannelMaxPendingBytes()) {
      logger.atWarning().log(
          "Failed to send a new message due to too many pending bytes in the back channel (%d)."
              + " May need enable flow control. ",
          byteUsage + envelope.byteSize());
      return false;
    }
    // byteUsage counts bytes of envelopes in envelopeQueue; it is reduced when an envelope is
    // taken into a package and increased again when unacked envelopes are requeued.
    byteUsage += envelope.byteSize();

    envelopeId.incrementAndGet();
    envelopeQueue.addLast(envelope);

    consume();
    return true;
  }

  public void setNewWriter(BackChannelWriter newWriter) {
    logger.atFine().log("Backchannel new writer is set");
    BackChannelWriter oldWriter = writer;
    writer = newWriter;

    // Only one backchannel can be opened at a time. Close any existing backchannel.
    if (oldWriter != null) {
      logger.atFine().log("Reset the existing backchannel writer");
      oldWriter.abort();
    } else {
      logger.atFine().log("Set the new backchannel writer.");
    }

    // Acked envelopes must be discarded before the rest are requeued, otherwise already
    // acknowledged envelopes would be resent on the new writer.
    discardAckedEnvelopes();
    requeueUnAckedEnvelopes();

    // An attached writer means the client is active, so the inactive timer is cancelled; it is
    // rescheduled when the writer closes or fails.
    cancelChannelInactiveTimer();
    consume();
  }

  /**
   * Send a batch of data to the client
   *
   * <p>Encodes the queued envelopes into packages and writes them to the current writer, if one
   * is available. Each package is written as its length, a newline and a JSON array:
   *
   * <pre> [[1, msg1],
   * [2, msg2],
   * ...
   * [N, msgN]] </pre>
   */
  public void consume() {
    // skip if no active writer or an active writer is writing already.
    if (writer == null || writer.isWritePending()) {
      return;
    }

    EncodingResult encodingResult = new EncodingResult();

    while (hasNext() && writer.isWritable()) {
      String pkg = assemblePackage(encodingResult);
      writer.write(pkg);
    }

    if (encodingResult.numEnvelopesWritten > 0) {
      lastEnvelopeId = encodingResult.lastEnvelopeId;
    }

    // The keep-alive is rescheduled on every consume, so a noop is only sent after a full
    // keep-alive period with no consume call.
    scheduleKeepAlive(support.getDefaultOptions().getBackChannelKeepAliveTime());

    if (writer != null) {
      if (encodingResult.numEnvelopesWritten > 0) {
        writer.flush();
      }
      // timeToClose is compared with System.currentTimeMillis, so it is an absolute epoch time in
      // milliseconds, not a duration.
      if (System.currentTimeMillis() > writer.getTimeToClose()) {
        // This channel has timed out.
        closeBackChannelWriter();
      } else if (writer.isCloseImmediately()) {
        // Closing an empty/NOOP-only channel is deferred until early delivery time.
        if (encodingResult.hasUrgentEnvelope || encodingResult.hasNonNoopEnvelope) {
          logger.atFine().log(
              "Closes a buffered back channel for immediate delivery: %d",
              encodingResult.numEnvelopesWritten);
          closeBackChannelWriter();
        } else if (encodingResult.numEnvelopesWritten > 0
            && System.currentTimeMillis() > writer.getTimeToEarlyDeliver()) {
          // Close to deliver buffered data once the early delivery time has passed.
          logger.atFine().log(
              "Closes a buffered back channel for early delivery: %d",
              encodingResult.numEnvelopesWritten);
          closeBackChannelWriter();
        }
      } else if (!writer.isWritable()) {
        logger.atFine().log("Too many bytes written for the current request.");
        closeBackChannelWriter();
      }
    }
  }

  public boolean hasNext() {
    return !envelopeQueue.isEmpty();
  }

  public long computeQueueSize() {
    return envelopeQueue.size();
  }

  public void onFlushDone(BackChannelWriter writer) {
    Preconditions.checkNotNull(writer);
    if (this.writer != writer) {
      return;
    }

    if (writer.needClose()) {
      closeWriter();
    } else {
      writer.reset();
    }

    consume();
  }

  private void closeWriter() {
    if (writer != null) {
      writer.close();
      writer = null;
    }

    rescheduleChannelInactiveTimer(support.getDefaultOptions().getBackChannelInactiveTimeout());
  }

  public void onFlushFailed(BackChannelWriter writer) {
    if (this.writer != writer) {
      return;
    }

    this.writer = null;
    rescheduleChannelInactiveTimer(support.getDefaultOptions().getBackChannelInactiveTimeout());
  }

  public void closeInactive() {
    logger.atFine().log("Abort the channel due to inactive client in a BackChannel.");
    inactiveScheduledEvent = null;
    close();
  }

  public void tearDown() {
    if (writer != null) {
      writer.close();
      writer = null;
    }
  }

  public void close() {
    if (isClosed()) {
      return;
    }

    cancelKeepAliveWhenClose();

    tearDown();
  }

  public boolean isClosed() {
    return (channelInternal.getChannelState().getStatus() == ChannelInternalState.Status.CLOSED
        || channelInternal.getChannelState().getStatus() == ChannelInternalState.Status.ABORTED);
  }

  public void sendClose() {
    Envelope envelope = new Envelope(SEND_CLOSE, /* isNoopMessage */ false);
    add(envelope);
  }

  public long getFirstBufferedEnvelopeId() {
    if (recentEnvelopesSent.isEmpty()) {
      return 0;
    }
    return recentEnvelopesSent.peekFirst().getEnvelopeId();
  }

  /** Result of encoding. */
  private static class EncodingResult {
    public int numEnvelopesWritten;
    public long lastEnvelopeId;
    boolean hasUrgentEnvelope;
    boolean hasNonNoopEnvelope;

    public EncodingResult() {
      numEnvelopesWritten = 0;
      lastEnvelopeId = 0;
      hasUrgentEnvelope = false;
      hasNonNoopEnvelope = false;
    }
  }

  /**
   * Assemble a package (the batch of envelopes) for sending over the wire. Envelopes are simply
   * concactenated as long as the size of all messages stays within the configured maximum bytes
   * per chunk.
   *
   * @param encodingResult accumulate the encoding result for writer.
   * @return pkg string written to the HTTP body.
   */
  private String assemblePackage(EncodingResult encodingResult) {
    JsonArrayWriter pkgArray = new JsonArrayWriter();
    pkgArray.startArray();

    int packageSize = 0;
    Envelope lastEnvelope = null;
    List<Envelope> envelopesPkg = Lists.newArrayList();

    while (hasNext()) {
      Envelope envelope = this.envelopeQueue.peekFirst();
      boolean replaced = false;
      // An oversized envelope could never fit a chunk and would block the queue forever, so it is
      // removed here and replaced by a noop with the same id, keeping ids seen by the client
      // without gaps.
      if (envelope.byteSize() > support.getDefaultOptions().getBackChannelMaxBytesPerChunk()) {
        logger.atWarning().log(
            "Discard message payload whose size (%d) exceeds the max bytes per chunk (%d).",
            envelope.byteSize(),
            support.getDefaultOptions().getBackChannelMaxBytesPerChunk());

        // Update byteUsage since the content of this message is being thrown away.
        byteUsage -= envelope.byteSize();
        // replace it with a NOOP envelope.
        // Downstream logic below needs to handle the NOOP payload instead of the original
        // payload.
        Envelope oldEnvelope = envelope;
        envelope = new Envelope(Envelope.NOOP_JSON, /* isNoopMessage */ true);
        envelope.setEnvelopeId(oldEnvelope.getEnvelopeId());
        this.envelopeQueue.pollFirst();
        replaced = true;
      }

      JsonArrayWriter envArray = new JsonArrayWriter();
      envArray.startArray();
      envArray.addElement(Long.toString(envelope.getEnvelopeId()));
      envArray.addElement(envelope.getPayload());
      envArray.endArray();

      // Check if this package has the capacity to hold this envelope.
      packageSize += envelope.byteSize();
      // The envelope that overflows the chunk stays at the head of the queue for the next package.
      // If the first envelope alone exceeds the limit, the package is empty ("[]") yet still
      // written; a replaced envelope has already been polled and is lost.
      if (packageSize > support.getDefaultOptions().getBackChannelMaxBytesPerChunk()) {
        break;
      }

      pkgArray.addElement(envArray.toString());
      lastEnvelope = envelope;
      encodingResult.numEnvelopesWritten++;
      if (!encodingResult.hasNonNoopEnvelope && !envelope.isNoop()) {
        encodingResult.hasNonNoopEnvelope = true;
      }

      // A replaced envelope was already polled and its bytes already subtracted above, so doing it
      // again would double count.
      if (!replaced) {
        this.envelopeQueue.pollFirst();
        byteUsage -= envelope.byteSize();
      }
      envelopesPkg.add(envelope);
    }

    if (lastEnvelope != null) {
      encodingResult.lastEnvelopeId = lastEnvelope.getEnvelopeId();
    }

    // Sent envelopes are kept until acked so they can be requeued onto the next writer.
    bufferEnvelopes(envelopesPkg);

    pkgArray.endArray();
    return pkgArray.toString();
  }

  private void discardAckedEnvelopes() {
    Iterator<Envelope> it = recentEnvelopesSent.iterator();
    while (it.hasNext()) {
      Envelope envelope = it.next();
      // recentEnvelopesSent is in increasing id order, so the scan stops at the first unacked id.
      if (envelope.getEnvelopeId() > lastEnvelopeIdAcked) {
        break;
      }
      dropLeastRecentlySentEnvelope(envelope, it);
    }
  }

  private void requeueUnAckedEnvelopes() {
    // Walking oldest to newest and then popping from a stack pushes the newest first with
    // addFirst, so the oldest ends up at the head and the original order is restored ahead of any
    // newer queued envelopes.
    Stack<Envelope> reversedRecentEnvelopes = new Stack<>();
    Iterator<Envelope> it = recentEnvelopesSent.iterator();
    while (it.hasNext()) {
      Envelope envelope = it.next();
      dropLeastRecentlySentEnvelope(envelope, it);
      // Requeued envelopes count against the pending byte limit again, since byteUsage covers
      // everything in envelopeQueue.
      byteUsage += envelope.byteSize();
      reversedRecentEnvelopes.push(envelope);
    }

    logger.atFine().log("Requeue messages: %d", reversedRecentEnvelopes.size());
    while (!reversedRecentEnvelopes.empty()) {
      this.envelopeQueue.addFirst(reversedRecentEnvelopes.pop());
    }
  }

  private void bufferEnvelopes(List<Envelope> envelopes) {
    for (Envelope env : envelopes) {
      queueMostRecentlySentEnvelope(env);
    }
  }

  private void scheduleKeepAlive(Duration timeout) {
    if (this.keepAliveScheduledEvent != null) {
      this.keepAliveScheduledEvent.cancel();
    }
    this.keepAliveScheduledEvent = new ScheduledEvent(
        new KeepAliveEvent(), Instant.now().plusMillis(timeout.toMillis()));
    this.channelInternal.getProcessor().schedule(keepAliveScheduledEvent);
  }

  private void cancelKeepAliveWhenClose() {
    if (this.keepAliveScheduledEvent != null) {
      this.keepAliveScheduledEvent.cancel();
      this.keepAliveScheduledEvent = null;
    }
  }

  /** Sends a heart beat. */
  public void onKeepAlive() {
    // The fired event is cleared first so scheduleKeepAlive, reached through sendNoopData and
    // consume, does not cancel an event that already ran.
    this.keepAliveScheduledEvent = null;
    sendNoopData();
  }

  /** Resets the channel inactive timer. */
  public void rescheduleChannelInactiveTimer(Duration timeout) {
    if (this.inactiveScheduledEvent != null) {
      this.inactiveScheduledEvent.cancel();
    }
    this.inactiveScheduledEvent = new ScheduledEvent(
        new InactiveEvent(), Instant.now().plusMillis(timeout.toMillis()));
    this.channelInternal.getProcessor().schedule(inactiveScheduledEvent);
  }

  private void cancelChannelInactiveTimer() {
    if (this.inactiveScheduledEvent != null) {
      this.inactiveScheduledEvent.cancel();
      this.inactiveScheduledEvent = null;
    }
  }

  private void closeBackChannelWriter() {
    Preconditions.checkNotNull(writer);
    // With a write in flight the close is deferred: the flag is checked in onFlushDone once the
    // write finishes.
    backChannelLog("CloseBackChannelWriter");

    if (writer.isWritePending()) {
      writer.setNeedClose();
      return;
    }

    closeWriter();
  }

  /**
   * Removes the specified envelope from recentEnvelopesSent.
   * @param envelope the envelope to remove from the list of recently sent envelopes
   */
  private void dropLeastRecentlySentEnvelope(Envelope envelope, Iterator<Envelope> it) {
    it.remove();
    recentEnvelopesSentTotalBytes -= envelope.byteSize();
  }
  /**
   * Adds the specified envelope to recentEnvelopesSent as the most recently sent envelope.
   *
   * @param envelope the envelope that has been sent.
   */
  private void queueMostRecentlySentEnvelope(Envelope envelope) {
    // Remove oldest sent envelope if the size of the buffer has reached the max
    // buffer threshold.
    if (recentEnvelopesSent.size() >= MAX_RECENT_ENVELOPES) {
      recentEnvelopesSentTotalBytes -= recentEnvelopesSent.getFirst().byteSize();
    }

    // buffer an un-acked envelope.
    bufferUnackedEnvelope(envelope);

    // Update the total byte size of the send envelopes.
    recentEnvelopesSentTotalBytes += recentEnvelopesSent.getLast().byteSize();
  }

  private void backChannelLog(String op) {
    if (writer != null) {
      logger.atFine().log("BackChannel: %s() called for %s", op, writer.getHttpTransaction().getInitialRequestHeaders().getUrl());
    }
  }

  private void bufferUnackedEnvelope(Envelope envelope) {
    // The buffer should never hold more than MAX_RECENT_ENVELOPES envelopes.
    Preconditions.checkArgument(recentEnvelopesSent.size() <= MAX_RECENT_ENVELOPES);
    // Keeps at most MAX_RECENT_ENVELOPES (200) entries; the 201st send evicts the oldest, which
    // can then no longer be resent.
    if (recentEnvelopesSent.size() == MAX_RECENT_ENVELOPES) {
      // Remove oldest sent envelope.
      recentEnvelopesSent.removeFirst();
    }
    recentEnvelopesSent.addLast(envelope);
  }
}
