/*
 * Formats each matched trigger event as a JSON POST body and sends it over HTTP to a Functions
 * Emulator. publishEvent builds the payload on the caller's thread, then gives the send to the
 * executor, so the caller does not wait on the network. The body has two parts: "data", the proto
 * JSON of an EventFlowDocumentChange built from the before and after documents, and "context",
 * built from the EventRuleContext. If a payload cannot be built or sent, the failure is logged and
 * the event is dropped.
 */
package com.google.cloud.datastore.emulator.impl.events;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Functions;
import com.google.common.base.Preconditions;
import com.google.common.flogger.GoogleLogger;
import com.google.common.net.HostAndPort;
import com.google.firebase.rules.runtime.evaluators.EventRuleEvaluator.EventRuleContext;
import com.google.firestore.v1.Document;
import com.google.firestore.v1.DocumentMask;
import com.google.firestore.v1.EventFlowDocumentChange;
import com.google.gson.stream.JsonWriter;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.JodaTimeConversions;
import com.google.protobuf.util.JsonFormat;
import com.google.protobuf.util.Timestamps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;

import javax.annotation.Nullable;

/** Event publisher that delivers to a Functions Emulator listening on the specified port. */
public class FunctionsEmulatorEventPublisher implements EventPublisher {

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * Connect and read timeout in milliseconds, as google-http-client expects, so each wait is 20
   * seconds.
   */
  private static final int HTTP_REQUEST_TIMEOUT = 20_000;
  /**
   * Identity encoder: resource path segments are joined as they are, with no escaping.
   */
  private static final Function<String, String> SEGMENT_ENCODER = Functions.identity();

  private final HostAndPort hostAndPort;
  private final HttpTransport httpTransport;
  private final ExecutorService executorService;

  public FunctionsEmulatorEventPublisher(
      HostAndPort hostAndPort,
      HttpTransport httpTransport,
      ExecutorService executorService) {
    this.hostAndPort = hostAndPort;
    this.httpTransport = httpTransport;
    this.executorService = executorService;
  }

  @Override
  public void publishEvent(
      String projectId,
      String triggerName,
      EventRuleContext eventRuleContext,
      @Nullable Document before,
      @Nullable Document after) {

    final byte[] payload;
    try {
      // The payload is built before the task is queued, so a formatting error is logged here and
      // nothing is sent.
      payload = generateRequestPayload(eventRuleContext, createChangeMessage(before, after));
    } catch (IOException ex) {
      // The full stack trace goes only to the fine level, while the warning carries just the
      // message.
      logger.atFine().withCause(ex).log(
          "Failed to format event payload for %s", triggerName);
      logger.atWarning().log(
          "Failed to format event payload for %s: %s", triggerName, ex.getMessage());
      return;
    }

    // Runs on the executor. An IOException is logged inside the task, so the caller never sees a
    // send failure.
    executorService.execute(() -> {
      try {
        sendHttpRequest(triggerName, payload);
      } catch (IOException ex) {
        logger.atFine().withCause(ex).log(
            "Failed to publish event to %s", hostAndPort);
        logger.atWarning().log(
            "Failed to publish event to %s: %s", hostAndPort, ex.getMessage());
      }
    });
  }

  /** Returns an encoded JSON string representing the event triggered request body. */
  @VisibleForTesting
  byte[] generateRequestPayload(
      EventRuleContext eventRuleContext,
      EventFlowDocumentChange changeMessage)
          throws IOException {

    // Compact output keeps the proto JSON on one line before it is embedded raw under "data".
    JsonFormat.Printer printer = JsonFormat.printer().omittingInsignificantWhitespace();
    String changeJsonStr;
    try {
      changeJsonStr = printer.print(changeMessage);
    } catch (InvalidProtocolBufferException ex) {
      // Rethrown unchecked, so a print failure is not treated like the IOExceptions this method
      // declares.
      throw new IllegalStateException(ex);
    }

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    Writer writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
    // Closing the JsonWriter also closes the OutputStreamWriter, which flushes its buffered
    // characters into the stream. Without that, toByteArray could return a truncated body.
    try (JsonWriter jsonWriter = new JsonWriter(writer)) {
      jsonWriter.beginObject();
      jsonWriter.name("data").jsonValue(changeJsonStr);
      writeContextJson(jsonWriter.name("context"), eventRuleContext);
      jsonWriter.endObject();
    }
    return stream.toByteArray();
  }

  private void writeContextJson(
      JsonWriter jsonWriter,
      EventRuleContext eventRuleContext)
      throws IOException {

    // EventManager narrows each published context to the trigger's single event type; a context
    // with zero or several types fails here with IllegalArgumentException.
    Preconditions.checkArgument(
        eventRuleContext.eventTypes().size() == 1,
        "Context must contain exactly one event type, but got: %s",
        eventRuleContext);
    jsonWriter.beginObject();

    jsonWriter.name("eventId").value(eventRuleContext.eventId());
    jsonWriter.name("timestamp").value(
        Timestamps.toString(
            JodaTimeConversions.toProtoTimestamp(eventRuleContext.timestamp().get())));
    jsonWriter.name("eventType").value(eventRuleContext.eventTypes().get(0));
    jsonWriter.name("resource").beginObject();
    // For example, segments projects, p, databases, (default) are joined by the encoder into the
    // resource name; the shape depends on Path.toPath.
    jsonWriter.name("name").value(eventRuleContext.resource().toPath(SEGMENT_ENCODER));
    jsonWriter.name("service").value(EventManager.SERVICE_NAME);
    jsonWriter.endObject();

    jsonWriter.endObject();
  }

  /** Sends a POST request with the provided JSON content to the functions emulator. */
  @VisibleForTesting
  void sendHttpRequest(String triggerName, byte[] payload) throws IOException {
    GenericUrl url = new GenericUrl();
    url.setScheme("http");
    url.setHost(hostAndPort.getHost());
    // Guava's HostAndPort.getPort throws IllegalStateException when no port was given, so the
    // publisher needs a host with an explicit port.
    url.setPort(hostAndPort.getPort());
    url.setRawPath("/functions/" + triggerName);

    HttpRequest httpRequest = httpTransport.createRequestFactory().buildPostRequest(
        url, new ByteArrayContent("application/json", payload));
    // Turned off so a non-2xx status comes back as a response that is checked below, rather than
    // as a thrown exception.
    httpRequest.setThrowExceptionOnExecuteError(false);
    httpRequest.setConnectTimeout(HTTP_REQUEST_TIMEOUT);
    httpRequest.setReadTimeout(HTTP_REQUEST_TIMEOUT);

    HttpResponse httpResponse = httpRequest.execute();

    // Unsuccessful responses are only logged; the request is not retried.
    if (!httpResponse.isSuccessStatusCode()) {
      HttpResponseException httpResponseException = new HttpResponseException(httpResponse);
      logger.atFine().withCause(httpResponseException).log(
          "Unsuccessful HTTP response when publishing event for %s",  triggerName);
      logger.atWarning().log(
          "Unsuccessful HTTP response when publishing event for %s: %s",
          triggerName, httpResponseException.getMessage());
    }
    httpResponse.disconnect();
  }

  @VisibleForTesting
  EventFlowDocumentChange createChangeMessage(@Nullable Document before, @Nullable Document after) {
    EventFlowDocumentChange.Builder builder = EventFlowDocumentChange.newBuilder();
    // A null before leaves oldValue unset, as for a create; a null after leaves value unset, as
    // for a delete.
    if (before != null) {
      builder.setOldValue(before);
    }
    if (after != null) {
      builder.setValue(after);
    }
    // TODO: Set updateMask according to document version before and after
    builder.setUpdateMask(DocumentMask.getDefaultInstance());
    return builder.build();
  }
}
