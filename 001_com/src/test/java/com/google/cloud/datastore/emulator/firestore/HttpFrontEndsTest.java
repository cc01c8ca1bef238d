/*
 * Drives one running emulator through its HTTP front ends: the emulator is started before all
 * tests and closed after them, and both tests share its base URL and one HttpClient. The REST test
 * creates, patches, reads and queries a document, then installs security rules, checks they take
 * effect and clears the project's documents. The other test reads a websocket address from a
 * discovery call and waits for the emulator to report a rules evaluation there. It then opens a
 * webchannel Listen session with a form POST and reads the document change from its back channel.
 */
package com.google.cloud.datastore.emulator.firestore;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** HTTP/JSON, webchannel and websocket on the emulator's main port. */
class HttpFrontEndsTest {
  /**
   * The same client also builds the websocket, so one instance serves every request in both tests.
   */
  private static final HttpClient http = HttpClient.newHttpClient();
  private static RunningEmulator emulator;
  /**
   * The call and form helpers build every URI from this, so they only work once start has run.
   */
  private static String base;

  @BeforeAll
  static void start() throws Exception {
    emulator = RunningEmulator.start();
    base = "http://127.0.0.1:" + emulator.port;
  }

  @AfterAll
  static void stop() {
    // Runs once after all tests, so the emulator and its data live across both of them.
    emulator.close();
  }

  /** Sends a JSON request (a GET when body is null); returns "status body". */
  private static String call(String method, String path, String body) throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
    // A body-less request gets no Content-Type header, only an empty body publisher.
    if (body == null) {
      request.method(method, HttpRequest.BodyPublishers.noBody());
    } else {
      request.header("Content-Type", "application/json").method(method, HttpRequest.BodyPublishers.ofString(body));
    }
    HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
    // The status is three digits plus a space, so callers strip the first four characters to get
    // the JSON body.
    return response.statusCode() + " " + response.body();
  }

  private static void assertStatus(int status, String response) {
    // The trailing space keeps "200" from matching a longer number, and the whole response is the
    // failure message.
    assertTrue(response.startsWith(status + " "), response);
  }

  @Test
  void restPathsOfTheV1AndEmulatorServices() throws Exception {
    String docs = "/v1/projects/rest/databases/(default)/documents";
    // The documentId parameter names the new document, users/ann, with age 40.
    assertStatus(200, call("POST", docs + "/users?documentId=ann", "{\"fields\":{\"age\":{\"integerValue\":\"40\"}}}"));
    // The update mask limits the patch to the age field, which becomes 41.
    assertStatus(200, call("PATCH", docs + "/users/ann?updateMask.fieldPaths=age", "{\"fields\":{\"age\":{\"integerValue\":\"41\"}}}"));
    String got = call("GET", docs + "/users/ann", null);
    assertEquals("41", JsonParser.parseString(got.substring(4)).getAsJsonObject()
        .getAsJsonObject("fields").getAsJsonObject("age").get("integerValue").getAsString());
    // An encoded "&" stays inside its field path.
    assertStatus(200, call("PATCH", docs + "/users/ann?updateMask.fieldPaths=%60a%26b%60", "{\"fields\":{\"a&b\":{\"stringValue\":\"x\"}}}"));
    // Dropping the leading "/v1/" of docs leaves the resource name the query result is expected to
    // contain.
    String query = call("POST", docs + ":runQuery", "{\"structuredQuery\":{\"from\":[{\"collectionId\":\"users\"}]}}");
    assertTrue(query.contains(docs.substring(4) + "/users/ann"), query);
    assertStatus(200, call("GET", docs + "/users", null));

    // The rules allow reads of every document and grant nothing else, so writes are denied.
    String rules = "{\"rules\":{\"files\":[{\"name\":\"r\",\"content\":\"rules_version = '2'; service cloud.firestore"
        + " { match /databases/{db}/documents { match /{d=**} { allow read: if true; } } }\"}]}}";
    assertStatus(200, call("PUT", "/emulator/v1/projects/rest:securityRules", rules));
    // A delete is a write, which the new rules deny.
    assertStatus(403, call("DELETE", docs + "/users/ann", null));
    assertTrue(call("GET", "/emulator/v1/projects/rest:securityRules", null).contains("allow read"));
    assertStatus(200, call("GET", docs + "/users/ann", null));
    String html = call("GET", "/emulator/v1/projects/rest:ruleCoverage.html", null);
    assertTrue(html.startsWith("200 ") && html.contains("<html"), html);
    // Clearing through the emulator path still succeeds under rules that deny writes, and the next
    // read then finds nothing.
    assertStatus(200, call("DELETE", "/emulator/v1/projects/rest/databases/(default)/documents", null));
    assertStatus(404, call("GET", docs + "/users/ann", null));
  }

  @Test
  void webchannelListenAndWebsocketRequests() throws Exception {
    // The listener fills this queue on the client's thread, and the test polls it with a timeout.
    BlockingQueue<String> frames = new LinkedBlockingQueue<>();
    String discovery = call("GET", "/ws/discovery", null);
    String url = JsonParser.parseString(discovery.substring(4)).getAsJsonObject().get("url").getAsString();
    WebSocket socket =
        http.newWebSocketBuilder()
            .buildAsync(URI.create(url + "/requests"), new WebSocket.Listener() {
              @Override
              public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                frames.add(data.toString());
                // The default implementation requests the next message, and without it the
                // listener would receive no further frames.
                return WebSocket.Listener.super.onText(webSocket, data, last);
              }
            })
            .get(10, TimeUnit.SECONDS);
    // A frame arrives soon after connecting, before this test has sent any request.
    assertTrue(frames.poll(10, TimeUnit.SECONDS) != null, "no backlog");

    String name = "projects/wc/databases/(default)/documents/rooms/r1";
    assertStatus(200, call("POST", "/v1/projects/wc/databases/(default)/documents/rooms?documentId=r1",
        "{\"fields\":{\"topic\":{\"stringValue\":\"tea\"}}}"));
    // The request evaluated the rules, which the websocket streams to its clients.
    assertTrue(frames.poll(10, TimeUnit.SECONDS) != null, "no rules evaluation");
    socket.abort();

    // The database name is URL-encoded so its slashes and parentheses stay inside one query
    // parameter.
    String channel = "/google.firestore.v1.Firestore/Listen/channel?VER=8&database="
        + URLEncoder.encode("projects/wc/databases/(default)", UTF_8);
    String listen = "{\"database\":\"projects/wc/databases/(default)\",\"addTarget\":{\"targetId\":2,"
        + "\"documents\":{\"documents\":[\"" + name + "\"]}}}";
    // The POST body carries one message at offset 0 whose data is the encoded Listen JSON.
    String handshake = form(channel + "&RID=1&CVER=22", "count=1&ofs=0&req0___data__=" + URLEncoder.encode(listen, UTF_8));
    // The body after the first line is a JSON array, and the session id is read from its [0][1][1]
    // element.
    String session = JsonParser.parseString(handshake.substring(handshake.indexOf('\n') + 1))
        .getAsJsonArray().get(0).getAsJsonArray().get(1).getAsJsonArray().get(1).getAsString();
    // The back-channel GET quotes the session id and is expected to return the change for the
    // watched document.
    String back = call("GET", channel + "&SID=" + session + "&RID=rpc&AID=0&CI=1&TYPE=xmlhttp", null);
    assertTrue(back.contains("documentChange") && back.contains("tea"), back);
  }

  private static String form(String path, String body) throws Exception {
    HttpRequest request =
        HttpRequest.newBuilder(URI.create(base + path))
            .header("Content-Type", "application/x-www-form-urlencoded")
            .POST(HttpRequest.BodyPublishers.ofString(body))
            .build();
    HttpResponse<String> response = http.send(request, HttpResponse.BodyHandlers.ofString());
    // The body is the failure message, so a rejected form POST shows why.
    assertEquals(200, response.statusCode(), response.body());
    return response.body();
  }
}
