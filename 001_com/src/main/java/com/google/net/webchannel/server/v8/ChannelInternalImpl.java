/*
 * Runs one WebChannel session on the server: client HTTP requests and server-side actions arrive
 * as Event objects through consume(), which routes each type to a private handle() overload. A
 * handshake request publishes the channel, replies with the connection data and may also become
 * the back channel (the upgraded handshake). Later POST requests carry client messages to the
 * ForwardChannel, and a GET with RID=rpc sets up a BackChannelWriter that streams queued
 * envelopes. Every failure path goes through channelClose(), which unregisters the session, closes
 * both directions and reports to the eventHandler according to the event source.
 */
package com.google.net.webchannel.server.v8;

import com.google.common.collect.Maps;
import com.google.common.flogger.GoogleLogger;
import com.google.common.net.Uri;
import com.google.common.net.UriParameterMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.net.http.HttpTransaction;
import com.google.net.http.HttpTransactionException;
import com.google.net.http.RawRequestHeaders;
import com.google.net.http.RawResponseHeaders;
import com.google.net.webchannel.server.AsyncWebChannel;
import com.google.net.webchannel.server.ErrorStatus;
import com.google.net.webchannel.server.WebChannelOptions;
import com.google.net.webchannel.server.common.ChannelInternal;
import com.google.net.webchannel.server.common.ChannelInternalState;
import com.google.net.webchannel.server.common.ChannelInternalSupport;
import com.google.net.webchannel.server.common.Event;

import java.nio.charset.Charset;
import java.util.Map;

/** This class implements the internal logic of a v8 WebChannel. */
class ChannelInternalImpl extends ChannelInternal {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * Used for every byte encoding here: the handshake payload, its length prefix, the POST reply
   * and the decoded request body.
   */
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * Sent as the fifth element of the handshake connection data, after the negotiated channel
   * version.
   */
  public static final int SERVER_VERSION = 12;
  public static final int LATEST_CHANNEL_VERSION = 8;
  /**
   * First element of the handshake data array; it tags that array as connection data.
   */
  public static final String SEND_CONNECTION_DATA = "c";

  private final WebChannelImpl channel;
  private final HttpServerHandlerImpl httpServerHandler;
  private final String sessionId;
  /**
   * Both directions keep a reference back to this object; channelClose() closes the two together.
   */
  private final ForwardChannel forwardChannel = new ForwardChannel(this);
  private final BackChannel backChannel = new BackChannel(this);
  /**
   * Mutable: a POST handshake adds the custom headers decoded from its body to this same object.
   */
  private final RawRequestHeaders handshakeHeaders;

  /**
   * Lowered during the handshake to the client's VER value when that value is smaller; never
   * raised above LATEST_CHANNEL_VERSION.
   */
  private int channelVersion = LATEST_CHANNEL_VERSION;
  /**
   * Stays 0 until the handshake reads CVER; it controls whether the keep-alive time is added to
   * the handshake reply.
   */
  private int clientVersion = 0;
  /**
   * Set only by fullServerClose(); after that, incoming client messages are dropped in onMessage()
   * and a second full close is ignored.
   */
  private boolean closedByServer = false;
  private AsyncWebChannel.Handler<String> eventHandler;

  public ChannelInternalImpl(
      WebChannelImpl channel,
      ChannelInternalSupport support,
      HttpServerHandlerImpl httpServerHandler,
      String sessionId,
      RawRequestHeaders handshakeHeaders) {
    super(support);
    this.channel = channel;
    this.httpServerHandler = httpServerHandler;
    this.sessionId = sessionId;
    this.handshakeHeaders = handshakeHeaders;
    // The channel starts OPEN; processBackChannel() accepts a back-channel request only while the
    // status is still OPEN.
    getChannelState().setStatus(ChannelInternalState.Status.OPEN);
  }

  /**
   * Returns the unique WebChannel session id. This is used to refer to a channel.
   */
  public String getSessionId() {
    return sessionId;
  }

  /**
   * Returns the CVER setting from client.
   */
  public int getClientVersion() {
    return clientVersion;
  }

  /** Return the HTTP headers from the client handshake request */
  public RawRequestHeaders getHandshakeHeaders() {
    return handshakeHeaders;
  }

  public ChannelInternalState.Status getChannelStatus() {
    return getChannelState().getStatus();
  }

  /**
   * Sets the event handler provided by the WebChannel client library.
   */
  public void setEventHandler(AsyncWebChannel.Handler<String> eventHandler) {
    this.eventHandler = eventHandler;
  }

  /** Consume an event at the channel level */
  @Override
  public void consume(Event event) {
    // Dispatch is by runtime type, so each event subclass needs its own branch here before it can
    // take effect.
    if (event instanceof RequestEvent) {
      handle((RequestEvent) event);
    } else if (event instanceof ChannelCloseEvent) {
      handle((ChannelCloseEvent) event);
    } else if (event instanceof ServerCloseEvent) {
      handle((ServerCloseEvent) event);
    } else if (event instanceof ServerMessageEvent) {
      handle((ServerMessageEvent) event);
    } else if (event instanceof ResponseFlushEvent) {
      handle((ResponseFlushEvent) event);
    } else if (event instanceof KeepAliveEvent) {
      handle((KeepAliveEvent) event);
    } else if (event instanceof InactiveEvent) {
      handle((InactiveEvent) event);
    } else {
      // Unknown event types are only logged; the channel state is left unchanged.
      logger.atSevere().log("Falled to dispatch the internal event: %s", event.getClass());
    }
  }

  /**
   * Dispatch a generic client request.
   */
  private void handle(RequestEvent event) {
    ParsedRequest parsedRequest = event.getParsedRequest();
    String typeParam = parsedRequest.getStrParam("TYPE");
    // Terminate is checked before anything else, so even a handshake-looking request with
    // TYPE=terminate only closes the channel.
    if ("terminate".equals(typeParam)) {
      // Clean up a closed channel.
      logger.atFine().log("Close-channel received from the client");
      event.getResponseHeaders().addHeader("Content-Type", "text/plain; charset=utf-8");
      // The terminate request gets its empty 200 reply and is closed before the close event runs,
      // so the client is answered even though the session is being removed.
      httpReply(event, 200, false);
      // Let the channel listener handle the close event.
      getProcessor().processEvent(new ChannelCloseEvent(Event.Source.CLIENT));
      return;
    }

    if (parsedRequest.isHandshake()) {
      if (parsedRequest.isPost()) {
        // A POST handshake may carry custom headers in the message body.
        decodeRequestBody(event.getRequestBody(), parsedRequest);
        // decodeRequestBody() caches the parsed body on parsedRequest, so the later
        // parseRequestBody() call reuses it instead of decoding again.
        String encodedHeaders =
            parsedRequest.getDecodedBody().getQueryParameters().getFirst("headers");
        if (encodedHeaders != null) {
          logger.atFine().log("POST handshake with body-encoded headers: %s", encodedHeaders);
          CorsFilter.populateCustomHeaders(encodedHeaders, handshakeHeaders);
        }
      }

      // Publish the new channel and wait until the channel listener handler is set.
      httpServerHandler.publishNewChannel(channel);
      // Blocks until the listener exists, so the messages queued from the handshake body below
      // have somewhere to go.
      channel.getProcessor().waitForHandler();

      // An upgraded handshake becomes the back channel itself, so the inactive timer is started
      // only when a separate GET is still expected.
      if (!parsedRequest.isUpgradeHandshake()) {
        // Start the back channel inactive timer unless this request becomes the back channel.
        backChannel.rescheduleChannelInactiveTimer(
            getSupport().getDefaultOptions().getBackChannelInactiveTimeout());
      }
      // The connection data is written first; only then is the handshake body handed to the
      // forward channel.
      processNewSessionBody(event);
      boolean done = handleRequestBody(event);

      if (parsedRequest.isUpgradeHandshake()) {
        // The current request also serves as the back channel request.
        if (!done) {
          // Cancel the handshake upgrade with an empty reply together with a channel close event.
          logger.atFine().log("Cancel handshake upgrade (0-RTT) for an aborted channel.");
          // The aborted upgrade still gets an open 200 reply; channelClose() below then reports
          // the abort.
          httpReply(event, 200, true /* hasResponseBody */);
        } else {
          logger.atInfo().log("Upgrade the handshake request (0-RTT): %s", parsedRequest.getSessionId());
          processBackChannel(event);
        }
      } else {
        // Normal session request with another GET request to follow
        httpReply(event, 200, true /* hasResponseBody */);
      }

      // The close runs only after the reply has been sent, whichever branch was taken.
      if (!done) {
        channelClose(Event.Source.ENVIRONMENT);
      }
    } else if (parsedRequest.isPost()) {
      // The forward (post) session for request + response
      processSessionRequest(event);
    } else {
      // Is it a back channel request?
      String rid = parsedRequest.getStrParam("RID");
      // Any GET that is not a handshake must carry RID=rpc; otherwise it gets a 400 reply and the
      // whole channel is aborted.
      if (rid != null && rid.equals("rpc")) {
        processBackChannel(event);
      } else {
        logger.atWarning().log("Bad format of a back channel request");
        httpReply(event, 400, false /* hasResponseBody */);
        channelClose(Event.Source.ENVIRONMENT);
      }
    }
  }

  /**
   * Sends a HTTP reply with proper headers. A valid HTTP Status code is needed from the 'status'
   * param. If 'hasResponseBody' is set to false, the response is closed immediately.
   */
  private static void httpReply(RequestEvent event, int status, boolean hasResponseBody) {
    // Sets the status before sending the headers. With a body the transaction stays open for more
    // writes; without one it is closed at once. A send failure is only logged, and the caller goes
    // on.
    event.getResponseHeaders().setStatus(status);
    HttpTransaction httpTransaction = event.getHttpTransaction();
    try {
      // Reply to send headers only.
      httpTransaction.sendInitialHeaders(event.getResponseHeaders());
      if (hasResponseBody) {
        httpTransaction.writeMoreBody();
      } else {
        httpTransaction.close();
      }
    } catch (HttpTransactionException ex) {
      logger.atWarning().withCause(ex).log("Failed to send the HTTP response.");
    }
  }

  /**
   * Construct and send the response for the handshake request.
   */
  private void processNewSessionBody(RequestEvent event) {
    ParsedRequest parsedRequest = event.getParsedRequest();
    setTextResponseHeader(event);
    RawResponseHeaders responseHeaders = event.getResponseHeaders();

    // The reply carries the connection data, prefixed by its length in bytes:
    //   <length>\n[[0,["c",session_id,"",channel_version,server_version(,keep_alive_millis)]]]
    // For an upgraded handshake the payload is sent in the X-HTTP-Initial-Response header instead.
    Integer rid = parsedRequest.getIntParam("RID");
    if (rid != null) {
      forwardChannel.setLastRid(rid);
    } else {
      logger.atFine().log("Invalid request id: %s", parsedRequest.getUrl());
      return;
    }

    Integer channelVersion = parsedRequest.getIntParam("VER");
    if (channelVersion != null) {
      // Negotiates the version: VER=10 gives 8, VER=5 gives 5.
      this.channelVersion = Math.min(channelVersion, LATEST_CHANNEL_VERSION);
    } else {
      logger.atFine().log("Invalid channel version: %s", parsedRequest.getUrl());
      return;
    }
    this.clientVersion = parsedRequest.getClientVersion();
    if (clientVersion > 0) {
      logger.atFine().log("Client version is set to %s via CVER param", this.clientVersion);
    }

    JsonArray data = new JsonArray();
    data.add(SEND_CONNECTION_DATA);
    data.add(sessionId);  // ["c", session_id]
    data.add("");  // Empty placeholder.
    data.add(this.channelVersion);  // The supported channel version in the reply
    data.add(SERVER_VERSION);
    // Clients with CVER >= 22 also receive the back channel keep-alive time.
    if (clientVersion >= 22) {
      long heartbeatIntervalMillis =
          getSupport().getDefaultOptions().getBackChannelKeepAliveTime().toMillis();
      data.add(heartbeatIntervalMillis);
    }

    JsonArray envelope = new JsonArray();
    envelope.add(0); // The array index
    envelope.add(data);  // The Envelope with the single data

    JsonArray pkg = new JsonArray();
    pkg.add(envelope);  // The package with the single envelope

    // The result has the form [[0,["c",sessionId,"",channelVersion,12]]], with the keep-alive
    // value appended for newer clients.
    String payload = pkg.toString().trim();

    // The header must be added here, before processBackChannel() sends the initial response
    // headers for the upgraded request.
    if (parsedRequest.isUpgradeHandshake()) {
      responseHeaders.addHeader("X-HTTP-Initial-Response", payload);
    } else {
      HttpTransaction httpTransaction = event.getHttpTransaction();
      // Deal with the data response
      byte[] payloadBytes = payload.getBytes(UTF_8);
      // The prefix counts bytes, not characters: a 40-byte payload is written as "40", a newline,
      // then the payload.
      byte[] lengthBytes = Integer.toString(payloadBytes.length).getBytes(UTF_8);
      byte[] newLineBytes = "\n".getBytes(UTF_8);
      httpTransaction.write(lengthBytes, 0, lengthBytes.length);
      httpTransaction.write(newLineBytes, 0, newLineBytes.length);
      httpTransaction.write(payloadBytes, 0, payloadBytes.length);
    }
  }

  /**
   * Processes the data message embedded in the parsed request by forwarding the data to the
   * forward channel.
   *
   * @return true if the data is processed and there is no error
   */
  private boolean handleRequestBody(RequestEvent event) {
    ParsedRequest parsedRequest = event.getParsedRequest();
    // A request without RID queues nothing and is still reported as successful.
    Long rid = parsedRequest.getIdParam("RID");

    if (rid != null) {
      // Message maps are keyed by map id plus ofs, and each map holds one client message's
      // key/value pairs.
      Map<Long, Map<String, String>> reqMaps = Maps.newHashMap();

      String body = "";
      if (parsedRequest.isPost()) {
        // The encoded messages are in the body of a POST request.
        body = event.getRequestBody();
      } else {
        // Otherwise they are given in the $req query parameter.
        body = parsedRequest.getStrParam("$req");
      }

      parseRequestBody(body, parsedRequest, reqMaps);

      // If the body had no message keys, nothing is queued and the result is true.
      if (!reqMaps.isEmpty()) {
        // Queue the messages on the forward channel.
        ForwardRequest forwardRequest = new ForwardRequest(rid, reqMaps);
        if (!forwardChannel.add(forwardRequest)) {
          // Channel aborts.
          logger.atWarning().log("Drop forward request: %s Abort the channel!", parsedRequest.getUrl());
          return false;
        }
      }
    }
    return true;
  }

  private void decodeRequestBody(String body, ParsedRequest parsedRequest) {
    // The first decode wins, even if a different body string is passed later.
    if (parsedRequest.getDecodedBody() != null) {
      // The body has already been decoded.
      return;
    }
    // Wrap the body as a query string so that it can be parsed as a URI.
    String urlStr = "google.com/search?" + body;
    parsedRequest.setDecodedBody(Uri.parse(urlStr, UTF_8));
  }

  /**
   * Parses the required client wire messages from the given request.
   *
   * @param body a string version of either the query string or the POST body of a client request.
   * @param parsedRequest the parsed representation of the client request.
   * @param reqMaps the list of decoded message maps, each corresponding to a client request.
   */
  private void parseRequestBody(
      String body, ParsedRequest parsedRequest, Map<Long, Map<String, String>> reqMaps) {
    decodeRequestBody(body, parsedRequest);
    Uri url = parsedRequest.getDecodedBody();

    // Group all input messages by their map id, shifted by the 'ofs' value.
    UriParameterMap params = url.getQueryParameters();
    // ofs applies only to keys visited after it in the loop; keys handled before it keep offset 0.
    long ofs = 0L;
    for (String key : params.keySet()) {
      String val = params.getFirst(key);
      if (key.equals("ofs")) {
        try {
          // A non-numeric ofs stops parsing, but maps already filled stay in reqMaps and are still
          // queued.
          ofs = Long.parseLong(val);
        } catch (NumberFormatException ex) {
          logger.atWarning().log("Invalid post message : %s", body);
          return;
        }
        continue;
      }
      int idPos = key.indexOf("_");
      // Example: "req0_data" with ofs=5 gives idPos=4, map id "0", key "data", stored in map 5.
      // Keys whose underscore is at position 3 or earlier, or that have none, are ignored.
      if (idPos > 3) {  // The map id follows a three-character prefix.
        String mapIdStr = key.substring(3, idPos);
        try {
          // Keys whose id part is not a number are skipped without any log.
          Long.parseLong(mapIdStr);
        } catch (NumberFormatException ex) {
          continue;
        }
        String mapKey = key.substring(idPos + 1);
        Long mapId = Long.parseLong(mapIdStr);
        // Several keys with the same shifted id share one map; a repeated key keeps the value put
        // last.
        Map<String, String> map = reqMaps.get(mapId + ofs);
        if (map == null) {
          map = Maps.newHashMap();
          reqMaps.put(mapId + ofs, map);
        }
        map.put(mapKey, val);
      }
    }
  }

  /** Sets the content type of the reply payload to be plain text. */
  private void setTextResponseHeader(RequestEvent event) {
    event.getResponseHeaders().addHeader("Content-Type", "text/plain; charset=utf-8");
  }

  /**
   * Process the POST request of a forward channel.
   */
  private void processSessionRequest(RequestEvent event) {
    // Messages are queued before the reply is built, so the reply already reflects the current
    // back-channel state.
    boolean done = handleRequestBody(event); // Are we aborting the channel?
    setTextResponseHeader(event);
    writePostResponse(event);
    // The reply stays open after the array is written; an abort is reported only after this reply.
    httpReply(event, 200, true /* hasResponseBody */);  // The reply body has more data to follow.
    if (!done) {
      channelClose(Event.Source.ENVIRONMENT);
    }
  }

  /**
   * Writes the client reply for the POST request. Format: 7\n[1,0,7]
   *  1 or 0: whether there is a back channel writer
   *  0: the id of the last envelope sent from the server to the client
   *  7: a constant value
   */
  private void writePostResponse(RequestEvent event) {
    JsonArray response = new JsonArray();
    // Example: with a back-channel writer and last envelope id 3, the reply is "7\n[1,3,7]".
    response.add(backChannel.hasWriter() ? 1 : 0);
    response.add(backChannel.getLastEnvelopeId());
    response.add(7);
    String responseStr = response.toString();
    StringBuilder output = new StringBuilder(responseStr.length());
    // The prefix uses the character count, which equals the byte count because the array holds
    // only digits, commas and brackets.
    output.append(responseStr.length()).append("\n");
    output.append(responseStr);
    byte[] outputBytes = output.toString().getBytes(UTF_8);
    event.getHttpTransaction().write(outputBytes, 0, outputBytes.length);
  }

  /**
   * Processes the back-channel connect event. This creates a new back-channel writer which
   * streams the pending messages over the original request.
   */
  private void processBackChannel(RequestEvent event) {
    // Any status other than OPEN, including SERVER_CLOSED or ABORTED, gets a closed 404 reply with
    // no writer.
    if (getChannelState().getStatus() != ChannelInternalState.Status.OPEN) {
      // The channel is closed. Return 404
      httpReply(event, 404, false /* hasResponseBody */);
      return;
    }

    ParsedRequest parsedRequest = event.getParsedRequest();
    RawResponseHeaders responseHeaders = event.getResponseHeaders();
    HttpTransaction httpTransaction = event.getHttpTransaction();

    // Set up the back channel streaming writer and let it listen to envelope flush events.
    WebChannelOptions options = getSupport().getDefaultOptions();

    long now = System.currentTimeMillis();
    long lastEnvelopeIdAcked = 0L;
    // AID reports the last envelope the client acknowledged; if it is missing, 0 is used.
    Long param = parsedRequest.getIdParam("AID");
    if (param != null) {
      lastEnvelopeIdAcked = param;
    }
    backChannel.setLastEnvelopeIdAcked(lastEnvelopeIdAcked);

    responseHeaders.addHeader("Cache-Control", "private, max-age=0");
    responseHeaders.setStatus(200);
    responseHeaders.addHeader("X-Content-Type-Options", "nosniff");
    setTextResponseHeader(event);
    if (options.isBackChannelHttpClose()) {
      // Ask for the HTTP connection to be closed after the response.
      responseHeaders.addHeader("Connection", "Close");
    }

    // A header send failure is only logged; the writer is still created and started below.
    try {
      // Send the initial response headers
      httpTransaction.sendInitialHeaders(responseHeaders);
    } catch (HttpTransactionException ex) {
      logger.atWarning().withCause(ex).log("Failed to send the HTTP response.");
    }

    // CI=1 selects the buffered wait time for the back channel.
    Integer ciParam = parsedRequest.getIntParam("CI");
    // Only CI=1 selects the buffered wait time; a missing or other value uses the normal
    // back-channel wait time.
    boolean closeImmediately = ciParam != null && ciParam.intValue() == 1;
    long backChannelWait = closeImmediately
        ? options.getBackChannelBufferedWaitTime().toMillis()
        : options.getBackChannelWaitTime().toMillis();
    // Both deadlines are absolute: with now=1000 and a 30000 ms wait, timeToClose is 31000.
    long timeToClose = now + backChannelWait;
    long timeToEarlyDeliver = (now + options.getBackChannelBufferedWaitToEarlyDeliverTime().toMillis());

    BackChannelWriter backChannelWriter = new BackChannelWriter(
        event,
        this,
        timeToClose,
        timeToEarlyDeliver,
        closeImmediately,
        options.getBackChannelMaxBytesPerChannel(),
        options.isUnicodeJsonMessages());
    // The writer is registered with the back channel before the transaction starts delivering to
    // its handler.
    backChannel.setNewWriter(backChannelWriter);
    httpTransaction.start(backChannelWriter.getGetHandler());

    // Add stream header chunks if needed to flush the content buffer.
    backChannel.sendFlushHeaders();
  }

  // ========= Events from the HTTP connection =========

  private void handle(ChannelCloseEvent event) {
    channelClose(event.source());
  }

  // ========= Useful utilities =========

  /** Closes the channel */
  private void channelClose(Event.Source source) {
    logger.atFine().log("Shutdown (abort) the channel.");
    // The session is unregistered first, so later requests can no longer find this channel.
    httpServerHandler.removeChannel(sessionId);

    // Close both directions of the channel.
    forwardChannel.close();
    backChannel.close();

    // CLIENT closes quietly with onClose; any other source marks the channel ABORTED.
    if (source == Event.Source.CLIENT) {
      // Gracefully close the channel without generating an error signal.
      getChannelState().setStatus(ChannelInternalState.Status.CLOSED);
      eventHandler.onClose();
    } else {
      getChannelState().setStatus(ChannelInternalState.Status.ABORTED);
      // Only ENVIRONMENT reports a NETWORK_ERROR; other non-client sources abort without calling
      // the handler.
      if (source == Event.Source.ENVIRONMENT) {
        // The channel is aborted by environment issues from the server side.
        eventHandler.onError(new ErrorStatus(ErrorStatus.StatusEnum.NETWORK_ERROR, ""));
      }
    }
  }

  @Override
  public void shutdown() {
    super.shutdown();
  }

  /** Handle a close request from the server. */
  private void handle(ServerCloseEvent event) {
    // A half close leaves closedByServer unset, so client messages are still delivered afterwards.
    if (event.isHalfClose()) {
      halfServerClose();
    } else {
      fullServerClose();
    }
  }

  /** Sends an HTTP half-close request from the server. */
  public void halfServerClose() {
    logger.atFine().log("Server half-close the channel.");

    // The status changes from OPEN, so any later back-channel GET receives 404.
    getChannelState().setStatus(ChannelInternalState.Status.SERVER_CLOSED);
    backChannel.sendClose();
  }

  /**
   * Sends an HTTP full close from the server. Messages received from the client afterwards are
   * discarded.
   */
  public void fullServerClose() {
    logger.atFine().log("Server full-close the channel.");

    // Repeated full closes are logged and ignored, so the close is sent only once.
    if (closedByServer) {
      logger.atWarning().log("Channel already full-closed!");
      return;
    }

    getChannelState().setStatus(ChannelInternalState.Status.SERVER_CLOSED);
    closedByServer = true;
    backChannel.sendClose();
  }

  /** Delivers a flushed message from the request thread to the client library handler. */
  public void onMessage(String message) {
    // After a full server close, client messages are dropped here instead of reaching the handler.
    if (closedByServer) {
      logger.atFine().log("Channel closed by the server, discard the message");
      return;
    }
    eventHandler.onMessage(message);
  }

  /** Sends a message event to the client */
  private void handle(ServerMessageEvent event) {
    boolean result;
    // Send the data message or the SM message.
    if (event.isMetadata()) {
      result = sendMetadata(event.getMetadataKey(), event.getMessage());
    } else {
      result = send(event.getMessage());
    }

    // When the back channel refuses the envelope, the whole channel is aborted as an ENVIRONMENT
    // failure.
    if (!result) {
      logger.atWarning().log("Server fails to send the message, abort the channel!");
      channelClose(Event.Source.ENVIRONMENT);
    }
  }

  /**
   * Adds a message to the back channel for flushing.
   */
  private boolean send(String message) {
    // The result is whatever the back channel's add() returns; false makes the caller abort the
    // channel.
    Envelope envelope = new Envelope(message, /* isMetadata= */ false);
    return backChannel.add(envelope);
  }

  /**
   * Sends metadata as {"__sm__": {<key>: <value>}}.
   *
   * @param key metadata key
   * @param metadata metadata value
   * @return true if successful, false otherwise.
   */
  private boolean sendMetadata(String key, String metadata) {
    // Example: key "a" and value "b" become the ordinary message {"__sm__":{"a":"b"}}.
    JsonObject metadataJson = new JsonObject();
    metadataJson.add(key, new JsonPrimitive(metadata));
    JsonObject smMessageJson = new JsonObject();
    smMessageJson.add("__sm__", metadataJson);
    return send(smMessageJson.toString());
  }

  /**
   * Handles the result of a back channel flush.
   */
  private void handle(ResponseFlushEvent event) {
    // Only DONE and FAILED are handled; other statuses are ignored.
    switch (event.getStatus()) {
      case DONE:
        backChannel.onFlushDone(event.getWriter());
        break;
      case FAILED:
        backChannel.onFlushFailed(event.getWriter());
        break;
    }
  }

  /** Keep the back channel alive and not expired */
  private void handle(KeepAliveEvent event) {
    // Only forwards the keep-alive to the back channel; the channel status is left unchanged.
    backChannel.onKeepAlive();
  }

  /** Shuts down the back channel with an inactive state timeout */
  private void handle(InactiveEvent event) {
    // Only closes the back channel; the channel status and the eventHandler are left unchanged.
    backChannel.closeInactive();
  }

}
