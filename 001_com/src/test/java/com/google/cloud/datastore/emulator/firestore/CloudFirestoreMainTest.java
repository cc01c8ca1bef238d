/*
 * Runs CloudFirestore.main in a child JVM, the way users start it, and checks its exit status and
 * standard output. run waits for the child to end and returns the status and the output joined by
 * one space, so assertions match on a leading "0 " or "1 ". The second test keeps the child
 * running instead: it waits for the ready line, touches both ports, checks that the rules file is
 * enforced, and ends the process through the shutdown endpoint.
 */
package com.google.cloud.datastore.emulator.firestore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CloudFirestore.main in its own process, as users start it. */
class CloudFirestoreMainTest {

  private static Process start(String... args) throws Exception {
    // Uses the running JVM's java binary and class path, so the child loads the same classes and
    // dependencies as the test.
    List<String> command = new ArrayList<>(List.of(
        Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), CloudFirestore.class.getName()));
    command.addAll(List.of(args));
    // Standard error is discarded so that an unread pipe cannot fill up and stall the child;
    // standard output stays piped for the caller to read.
    return new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
  }

  /** Runs main to its end; returns "status output". */
  private static String run(String... args) throws Exception {
    Process process = start(args);
    // The 60-second cap keeps a hung main from stalling the suite; a timed-out process is killed
    // before the failing assertion so it does not outlive the test.
    boolean ended = process.waitFor(60, TimeUnit.SECONDS);
    if (!ended) {
      process.destroyForcibly();
    }
    assertTrue(ended, "still running with " + List.of(args));
    // exitValue can be called here only because the assertion above proves the process has ended;
    // on a live process it throws IllegalThreadStateException.
    return process.exitValue() + " " + new String(process.getInputStream().readAllBytes());
  }

  @Test
  void informationalFlagsExit0AndBadOptionsExit1() throws Exception {
    // Informational flags print and exit 0. The help text must mention --seed_from_export, and the
    // licenses text must mention protobuf.
    assertTrue(run("--version").startsWith("0 cloud-firestore-emulator "));
    String help = run("--help");
    assertTrue(help.startsWith("0 ") && help.contains("--seed_from_export"), help);
    String licenses = run("--licenses");
    assertTrue(licenses.startsWith("0 ") && licenses.contains("protobuf"), licenses);
    // Each malformed option makes main exit 1 instead of starting: a port in host:port that is not
    // a number, a non-numeric --port, or a rules file that does not exist.
    assertTrue(run("--functions_emulator", "localhost:notaport").startsWith("1 "));
    assertTrue(run("--port", "not-a-number").startsWith("1 "));
    assertTrue(run("--rules", "/no/such/file.rules").startsWith("1 "));
  }

  @Test
  void startWithRulesAndWebchannelPortThenShutdownExits0(@TempDir Path dir) throws Exception {
    Path rules = dir.resolve("firestore.rules");
    // The rules allow reads of every document and grant no writes, so the POST below must be
    // refused.
    Files.writeString(rules, "rules_version = '2';\nservice cloud.firestore {\n"
        + "  match /databases/{db}/documents { match /{d=**} { allow read; } }\n}\n");
    // Both ports come from RunningEmulator.freePort and are passed on the command line, because
    // the child binds them itself.
    int port = RunningEmulator.freePort();
    int webchannelPort = RunningEmulator.freePort();
    Process process = start("--host", "127.0.0.1", "--port", String.valueOf(port),
        "--rules", rules.toString(), "--webchannel_port", String.valueOf(webchannelPort));
    try {
      BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line;
      // Reads output line by line until the ready message. A null line means the child closed its
      // output, and so ended, before it came up.
      do {
        line = out.readLine();
      } while (line != null && !line.contains("is now running"));
      assertTrue(line != null, "the emulator did not start");
      // Opening a TCP connection shows that the webchannel port accepts connections; the
      // constructor throws if nothing is listening.
      new Socket("127.0.0.1", webchannelPort).close();

      HttpClient http = HttpClient.newHttpClient();
      String base = "http://127.0.0.1:" + port;
      // A REST create of a document with no fields in collection notes of project cli, sent as
      // JSON to the main port.
      HttpResponse<String> write = http.send(
          HttpRequest.newBuilder(URI.create(base + "/v1/projects/cli/databases/(default)/documents/notes"))
              .header("Content-Type", "application/json")
              .POST(HttpRequest.BodyPublishers.ofString("{\"fields\":{}}"))
              .build(),
          HttpResponse.BodyHandlers.ofString());
      // The rules file allows reads only.
      assertEquals(403, write.statusCode(), write.body());

      // POST /shutdown must answer 200 and make the child exit with status 0 within 30 seconds.
      HttpResponse<String> shutdown = http.send(
          HttpRequest.newBuilder(URI.create(base + "/shutdown")).POST(HttpRequest.BodyPublishers.noBody()).build(),
          HttpResponse.BodyHandlers.ofString());
      assertEquals(200, shutdown.statusCode());
      assertTrue(process.waitFor(30, TimeUnit.SECONDS));
      assertEquals(0, process.exitValue());
    } finally {
      // Runs on every path, so no child process survives a failing assertion; after a clean exit
      // the process is already gone.
      process.destroyForcibly();
    }
  }
}
