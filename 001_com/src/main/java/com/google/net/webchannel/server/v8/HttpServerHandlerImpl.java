/*
 * Routes each incoming HTTP transaction to a WebChannelImpl session: it parses the request,
 * applies CORS headers, creates a new session for a handshake or looks up an existing one by SID,
 * and hands a RequestEvent to that channel's processor. POST bodies are read in chunks. If the
 * body is not complete yet, a PostHandler keeps reading as bytes arrive and submits the event once
 * the transaction closes. The openChannels map, keyed by session id, is the state shared across
 * requests.
 */
package com.google.net.webchannel.server.v8;

import com.google.common.base.Preconditions;
import com.google.common.base.Randoms;
import com.google.common.collect.Maps;
import com.google.common.flogger.GoogleLogger;
import com.google.common.io.BaseEncoding;
import com.google.net.http.HttpTransaction;
import com.google.net.http.HttpTransactionException;
import com.google.net.http.HttpTransactionHandler;
import com.google.net.http.RawRequestHeaders;
import com.google.net.http.RawResponseHeaders;
import com.google.net.webchannel.server.WebChannelServerSupport;
import com.google.net.webchannel.server.common.ChannelInternalSupport;
import com.google.net.webchannel.server.common.HttpServerHandler;
import com.google.net.webchannel.server.common.HttpTransactionFilter;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The class handles HTTP requests sent from the client. This class will let WebChannelImpl know
 * about the events.
 */
public class HttpServerHandlerImpl extends HttpServerHandler {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private final ChannelInternalSupport support;
  /**
   * Live sessions keyed by generated session id; entries are added on handshake and dropped by
   * removeChannel or shutdown.
   */
  private final Map<String, WebChannelImpl> openChannels;
  private final WebChannelServerSupport.ServerHandler webChannelServerHandler;
  private final HttpTransactionFilter corsFilter = new CorsFilter();

  public HttpServerHandlerImpl(WebChannelServerSupport.ServerHandler webChannelServerHandler) {
    Preconditions.checkNotNull(webChannelServerHandler);

    support = new ChannelInternalSupport();
    openChannels = Maps.newHashMap();
    this.webChannelServerHandler = webChannelServerHandler;
  }

  @Override
  public void doTransaction(HttpTransaction newTransaction) throws HttpTransactionException {
    RawResponseHeaders responseHeaders = new RawResponseHeaders();
    RawRequestHeaders requestHeaders = newTransaction.getInitialRequestHeaders();
    ParsedRequest parsedRequest = ParsedRequest.parseFrom(newTransaction);
    // CORS headers go into responseHeaders before any branch, so both the "Unknown SID" reply and
    // the later event carry them.
    corsFilter.filter(parsedRequest.getUrl(), requestHeaders, responseHeaders);

    WebChannelImpl channel;
    // The handshake channel is registered and its processor started before the event is built, so
    // the handshake request itself is processed by the new channel.
    if (parsedRequest.isHandshake()) {
      String sessionId = generateSessionId();
      channel = new WebChannelImpl(support, this, sessionId, requestHeaders);
      openChannels.put(sessionId, channel);
      channel.getProcessor().start();
    } else {
      channel = openChannels.get(parsedRequest.getSessionId());
    }
    // Reached when a non-handshake request names a SID not in openChannels, or carries none, since
    // HashMap.get(null) finds nothing here. The reply is a 400 with a short text body, and the
    // transaction is closed.
    if (channel == null) {
      byte[] errorMsg = "Unknown SID".getBytes(StandardCharsets.UTF_8);
      newTransaction.write(errorMsg, 0, errorMsg.length);
      responseHeaders.setStatus(400);
      newTransaction.sendInitialHeaders(responseHeaders);
      newTransaction.close();
      return;
    }

    RequestEvent event = new RequestEvent(parsedRequest, newTransaction, responseHeaders);
    if (parsedRequest.isPost()) {
      PostHandler handler = new PostHandler(event, channel);
      newTransaction.start(handler);
      // Drains whatever body bytes are already buffered; when the whole body has arrived, the
      // event is processed just below.
      boolean done = readPostBody(event);
      if (!done) {
        // Returns without processing; PostHandler.onClose submits the event once the transaction
        // closes.
        newTransaction.readMoreBody();
        return;
      }
    }
    channel.getProcessor().processEvent(event);
  }

  /**
   * Transaction callbacks for a POST whose body was not fully read inside doTransaction.
   */
  private static class PostHandler extends HttpTransactionHandler {
    private final HttpTransaction request;
    private final RequestEvent event;
    private final WebChannelImpl channel;

    public PostHandler(RequestEvent event, WebChannelImpl channel) {
      this.event = event;
      this.request = event.getHttpTransaction();
      this.channel = channel;
    }

    @Override
    public void onClose() {
      channel.getProcessor().processEvent(event);
    }

    @Override
    public void onAbort() {}

    @Override
    public void onReadMore(int numBytes) {
      // Appends the newly readable bytes to the event, then asks for more; a failure while asking
      // aborts the transaction.
      readPostBody(event);
      try {
        request.readMoreBody();
      } catch (HttpTransactionException ex) {
        request.abort();
      }
    }

    @Override
    public void onWrittenMore(int numBytes) {
      // Once a write completes, the transaction is closed; a failure to close is only logged.
      try {
        request.close();
      } catch (HttpTransactionException ex) {
        logger.atWarning().withCause(ex).log("Failed to close the transaction.");
      }
    }
  }

  /**
   * Reads into a fresh 64 KB array per chunk until read returns 0, storing each array with its
   * byte count, then reports whether the whole body has arrived. Example: with 100000 bytes
   * available, chunks of 65536 and 34464 bytes are stored before read returns 0.
   */
  private static boolean readPostBody(RequestEvent event) {
    HttpTransaction httpTransaction = event.getHttpTransaction();
    while (true) {
      byte[] buff = new byte[RequestEvent.CHUNK_SIZE];
      int readBytes = httpTransaction.read(buff, 0, buff.length);
      if (readBytes == 0) {
        return httpTransaction.isReadDone();
      }
      event.addChunk(buff, readBytes);
    }
  }

  /**
   * 16 bytes from a secure random source, URL-safe base64 encoded, give a 24-character id
   * including padding.
   */
  private static String generateSessionId() {
    byte[] data = new byte[16];
    Randoms.secureRandom().nextBytes(data);
    return BaseEncoding.base64Url().encode(data);
  }

  public void removeChannel(String sessionId) {
    openChannels.remove(sessionId);
  }

  /**
   * Passes the channel to the application's server handler.
   */
  public void publishNewChannel(WebChannelImpl channel) {
    webChannelServerHandler.doChannel(channel);
  }

  @Override
  public void shutdown() {
    openChannels.clear();
  }
}
