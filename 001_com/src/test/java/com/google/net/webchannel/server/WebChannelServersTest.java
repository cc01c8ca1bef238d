/*
 * Starts the dev WebChannel server on a free local port with a handler that echoes messages, then
 * plays a client by hand. The client sends one message in a handshake POST, and a back-channel GET
 * must return the echo. A second case drives a channel's event processor directly and checks that
 * two timed events are consumed in schedule order.
 */
package com.google.net.webchannel.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.net.webchannel.server.common.ChannelInternal;
import com.google.net.webchannel.server.common.ChannelInternalSupport;
import com.google.net.webchannel.server.common.Event;
import com.google.net.webchannel.server.common.ScheduledEvent;
import com.google.net.webchannel.server.v8.WebChannelImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** A WebChannel client talks to the dev server over the JDK HTTP server on 127.0.0.1. */
class WebChannelServersTest {

  @Test
  void messageSentInHandshakeComesBackOnTheBackChannel() throws Exception {
    int port;
    // Binding port 0 lets the OS pick a free port, which is then released for the server to take.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    WebChannelServerSupport server = WebChannelServers.createDevServer("127.0.0.1", port);
    // Echoes every client message back to the client.
    server.setHandler(
        newChannel -> {
          // Runs for each new channel; the cast gives access to start and send, and every message
          // received is sent straight back.
          WebChannelImpl channel = (WebChannelImpl) newChannel;
          channel.start(
              new AsyncWebChannel.Handler<String>() {
                @Override
                public void onMessage(String message) {
                  channel.send(message);
                }
              });
        });
    server.start();
    try {
      String base = "http://127.0.0.1:" + port + "/channel?VER=8";
      String message = "{\"greeting\":\"héllo & bye\"}";
      // The form body holds one message at offset 0, URL-encoded so the & and é inside it do not
      // split or corrupt the form.
      String handshake =
          request(
              base + "&RID=1&CVER=22",
              "count=1&ofs=0&req0___data__=" + URLEncoder.encode(message, StandardCharsets.UTF_8));
      // "<length>\n[[0,["c",sessionId,"",8,12,keepAliveMillis]]]"
      JsonArray connection = payload(handshake).get(0).getAsJsonArray().get(1).getAsJsonArray();
      // payload(...).get(0) is the array [0, [...]], and its get(1) is this connection array,
      // whose first entry must be c.
      assertEquals("c", connection.get(0).getAsString());
      // The session id ties the back-channel GET to the channel the handshake created.
      String sessionId = connection.get(1).getAsString();

      // CI=1 asks for a buffered back channel, which ends once the message is delivered.
      String backChannel =
          request(base + "&SID=" + sessionId + "&RID=rpc&AID=0&CI=1&TYPE=xmlhttp", null);
      JsonArray envelope = payload(backChannel).get(0).getAsJsonArray();
      // The handshake's entry was numbered 0, so the echoed message arrives as entry 1.
      assertEquals(1, envelope.get(0).getAsLong());
      // Compared as parsed JSON, so the spacing or escaping the server chooses does not matter.
      assertEquals(JsonParser.parseString(message), envelope.get(1));
    } finally {
      server.shutdown();
    }
  }

  @Test
  void eventScheduledAfterAnotherStillFires() throws Exception {
    ChannelInternalSupport support = new ChannelInternalSupport();
    BlockingQueue<Event> consumed = new LinkedBlockingQueue<>();
    ChannelInternal channel =
        new ChannelInternal(support) {
          @Override
          public void consume(Event event) {
            consumed.add(event);
          }
        };
    channel.getProcessor().start();
    Event first = new Event(Event.Source.ENVIRONMENT) {};
    Event second = new Event(Event.Source.ENVIRONMENT) {};
    try {
      // first is due after 20 ms and second after 200 ms. Each poll waits up to 5 seconds and
      // returns null on timeout, which fails assertSame.
      channel.getProcessor().schedule(new ScheduledEvent(first, Instant.now().plusMillis(20)));
      channel.getProcessor().schedule(new ScheduledEvent(second, Instant.now().plusMillis(200)));
      assertSame(first, consumed.poll(5, TimeUnit.SECONDS));
      assertSame(second, consumed.poll(5, TimeUnit.SECONDS));
    } finally {
      // Shuts the channel down and cancels the support's timer, so no timer thread outlives the
      // case.
      channel.shutdown();
      support.getTimer().cancel();
    }
  }

  /** Sends a GET, or a form POST when {@code body} is given, and returns the response body. */
  private static String request(String url, String body) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
    // With a body, setDoOutput makes the request a POST carrying form data; without one it stays a
    // GET.
    if (body != null) {
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body.getBytes(StandardCharsets.UTF_8));
      }
    }
    // Any status other than 200 fails here, before the body is read.
    assertEquals(200, connection.getResponseCode());
    try (InputStream in = connection.getInputStream()) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      in.transferTo(bytes);
      return bytes.toString(StandardCharsets.UTF_8);
    }
  }

  /** Strips the length line of a single chunk and parses its JSON array. */
  private static JsonArray payload(String chunk) {
    int newline = chunk.indexOf('\n');
    String json = chunk.substring(newline + 1);
    // The length line must match the rest of the response, so a response must hold exactly one
    // chunk.
    assertEquals(Integer.parseInt(chunk.substring(0, newline)), json.length());
    return JsonParser.parseString(json).getAsJsonArray();
  }
}
