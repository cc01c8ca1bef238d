/*
 * Public channel handle that turns each application call either into an event pushed through the
 * channel's ChannelProcessor or into a read of status from ChannelInternalImpl. The constructor
 * creates that internal object, which holds the processor, the channel state and the handshake
 * headers. start stores the application handler and only then signals the processor.
 */
package com.google.net.webchannel.server.v8;

import com.google.net.http.RawRequestHeaders;
import com.google.net.webchannel.server.AsyncWebChannel;
import com.google.net.webchannel.server.ErrorStatus;
import com.google.net.webchannel.server.common.ChannelInternalState;
import com.google.net.webchannel.server.common.ChannelInternalSupport;
import com.google.net.webchannel.server.common.ChannelProcessor;
import com.google.net.webchannel.server.common.Event;

/** Implementation of the {@link AsyncWebChannel}. */
public class WebChannelImpl implements AsyncWebChannel<String> {
  private final ChannelInternalImpl channelInternal;

  public WebChannelImpl(
      ChannelInternalSupport support,
      HttpServerHandlerImpl httpServerHandler,
      String sessionId,
      RawRequestHeaders handshakeHeaders) {
    channelInternal =
        new ChannelInternalImpl(this, support, httpServerHandler, sessionId, handshakeHeaders);
  }

  public ChannelProcessor getProcessor() {
    return channelInternal.getProcessor();
  }

  @Override
  public void start(Handler<String> eventHandler) {
    // The handler is stored before the signal, so the processor can reach it as soon as it is told
    // a handler is attached.
    channelInternal.setEventHandler(eventHandler);
    getProcessor().signalHandlerAttached();
  }

  @Override
  public boolean isOpen() {
    return channelInternal.getChannelStatus() == ChannelInternalState.Status.OPEN;
  }

  @Override
  public boolean isClosed() {
    return channelInternal.getChannelStatus() == ChannelInternalState.Status.CLOSED;
  }

  /**
   * Only ABORTED maps to NETWORK_ERROR; every other status, CLOSED included, reports NONE, and
   * both carry an empty message.
   */
  @Override
  public ErrorStatus getErrorStatus() {
    ChannelInternalState.Status channelStatus = channelInternal.getChannelStatus();
    if (channelStatus == ChannelInternalState.Status.ABORTED) {
      return new ErrorStatus(ErrorStatus.StatusEnum.NETWORK_ERROR, "");
    } else {
      return new ErrorStatus(ErrorStatus.StatusEnum.NONE, "");
    }
  }

  /**
   * Throws while the channel is OPEN; internal shutdown runs only after the channel has left that
   * state.
   */
  @Override
  public void shutdown() {
    if (isOpen()) {
      throw new IllegalStateException("Channel is still open");
    }
    channelInternal.shutdown();
  }

  /**
   * Graceful close through ServerCloseEvent(true), unlike abort, which sends a ChannelCloseEvent
   * from the server source.
   */
  @Override
  public void close() {
    ServerCloseEvent event = new ServerCloseEvent(true);
    channelInternal.getProcessor().processEvent(event);
  }

  @Override
  public void abort() {
    ChannelCloseEvent event = new ChannelCloseEvent(Event.Source.SERVER);
    channelInternal.getProcessor().processEvent(event);
  }

  /**
   * Plain text message with no metadata key; sendMetadata builds the keyed form, for which
   * isMetadata returns true.
   */
  @Override
  public void send(String message) {
    ServerMessageEvent event = new ServerMessageEvent(message);
    channelInternal.getProcessor().processEvent(event);
  }

  @Override
  public void sendMetadata(String key, String metadata) {
    ServerMessageEvent event = new ServerMessageEvent(key, metadata);
    channelInternal.getProcessor().processEvent(event);
  }

  @Override
  public RawRequestHeaders getHandshakeHeaders() {
    return channelInternal.getHandshakeHeaders();
  }

  /**
   * Reports false unconditionally.
   */
  @Override
  public boolean checkHighWaterMark() {
    return false;
  }

  @Override
  public void notifyLowWaterMark(FlowControlHandler handler) {
    throw new UnsupportedOperationException("To be implemented.");
  }
}
