/*
 * Drives the emulator's own gRPC service against a RunningEmulator. The tests cover per-project
 * security rules and their enforcement, rule coverage and index usage reports, clearing data,
 * exporting a database and seeding a new emulator from that export, triggers that post to a
 * functions endpoint, and server reflection. Each test writes under its own project id, which
 * keeps the data of different tests apart. Document calls go through RunningEmulator.firestore,
 * optionally with an Authorization value, while emulator calls use a stub built on the same
 * channel.
 */
package com.google.cloud.datastore.emulator.firestore;

import static com.google.cloud.datastore.emulator.firestore.RunningEmulator.doc;
import static com.google.cloud.datastore.emulator.firestore.RunningEmulator.documents;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.net.HostAndPort;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Source;
import com.google.firestore.emulator.v1.ClearDataRequest;
import com.google.firestore.emulator.v1.CreateTriggerRequest;
import com.google.firestore.emulator.v1.EventTrigger;
import com.google.firestore.emulator.v1.ExportDataRequest;
import com.google.firestore.emulator.v1.FirestoreEmulatorGrpc;
import com.google.firestore.emulator.v1.GetIndexUsageRequest;
import com.google.firestore.emulator.v1.GetRuleCoverageRequest;
import com.google.firestore.emulator.v1.GetSecurityRulesRequest;
import com.google.firestore.emulator.v1.SetSecurityRulesRequest;
import com.google.firestore.v1.CreateDocumentRequest;
import com.google.firestore.v1.Document;
import com.google.firestore.v1.FirestoreGrpc;
import com.google.firestore.v1.GetDocumentRequest;
import com.google.firestore.v1.ListDocumentsRequest;
import com.google.protobuf.ByteString;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.sun.net.httpserver.HttpServer;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.reflection.v1alpha.ServerReflectionGrpc;
import io.grpc.reflection.v1alpha.ServerReflectionRequest;
import io.grpc.reflection.v1alpha.ServerReflectionResponse;
import io.grpc.reflection.v1alpha.ServiceResponse;
import io.grpc.stub.StreamObserver;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The emulator service, rules, export and seed, triggers and reflection. */
class EmulatorServiceTest {

  /**
   * Creates users/{id} under the project's documents root with the single field age = 5; callers
   * keep the returned name as the key for later reads.
   */
  private static Document create(FirestoreGrpc.FirestoreBlockingStub firestore, String project, String id) {
    return firestore.createDocument(
        CreateDocumentRequest.newBuilder()
            .setParent(documents(project))
            .setCollectionId("users")
            .setDocumentId(id)
            .setDocument(doc("", "age", 5))
            .build());
  }

  /**
   * A plain single-document read; denied or missing documents surface as StatusRuntimeException,
   * whose status code the tests check.
   */
  private static Document get(FirestoreGrpc.FirestoreBlockingStub firestore, String name) {
    return firestore.getDocument(GetDocumentRequest.newBuilder().setName(name).build());
  }

  /**
   * Wraps a match block into a complete rules file with rules_version 2 and the documents match
   * for any database, named test.rules. The body must be valid inside that block, or
   * setSecurityRules refuses the whole source.
   */
  private static Source rules(String body) {
    return Source.newBuilder()
        .addFiles(
            File.newBuilder()
                .setName("test.rules")
                .setContent(
                    "rules_version = '2';\nservice cloud.firestore {\n"
                        + "  match /databases/{db}/documents {\n" + body + "\n  }\n}\n"))
        .build();
  }

  /** An unsigned token, as client SDKs send to the emulator. */
  private static String bearer(String uid) {
    // URL-safe Base64 without padding is the JWT segment encoding. The header names alg none and
    // the signature segment is empty, which leaves the trailing dot. The payload sets both sub and
    // user_id to uid.
    Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
    return "Bearer "
        + b64.encodeToString("{\"alg\":\"none\"}".getBytes(UTF_8)) + "."
        + b64.encodeToString(("{\"sub\":\"" + uid + "\",\"user_id\":\"" + uid + "\"}").getBytes(UTF_8)) + ".";
  }

  @Test
  void emulatorServiceAndRulesEnforced() throws Exception {
    try (RunningEmulator emulator = RunningEmulator.start()) {
      FirestoreEmulatorGrpc.FirestoreEmulatorBlockingStub service =
          FirestoreEmulatorGrpc.newBlockingStub(emulator.channel);
      // A user may read and write users/{uid} only when uid equals request.auth.uid, so alice's
      // token matches users/alice and no other document.
      Source source =
          rules("    match /users/{uid} { allow read, write: if request.auth.uid == uid; }");
      // Rules are stored per project; getSecurityRules must return the same Source, so the
      // comparison covers the file name as well as the content.
      service.setSecurityRules(
          SetSecurityRulesRequest.newBuilder().setProject("projects/rules").setRules(source).build());
      assertEquals(
          source,
          service.getSecurityRules(GetSecurityRulesRequest.newBuilder().setProject("projects/rules").build()).getRules());

      // Denied without a token and with another user's; allowed for the owner of the document.
      FirestoreGrpc.FirestoreBlockingStub anonymous = emulator.firestore();
      // anonymous sends no Authorization header, while alice sends the unsigned token for "alice".
      FirestoreGrpc.FirestoreBlockingStub alice = emulator.firestore(bearer("alice"));
      // Without a token the uid check cannot pass, so even alice's own path is refused to the
      // anonymous stub.
      assertEquals(
          Status.Code.PERMISSION_DENIED,
          assertThrows(StatusRuntimeException.class, () -> create(anonymous, "rules", "alice")).getStatus().getCode());
      Document created = create(alice, "rules", "alice");
      // bob's token carries a uid that differs from the document id, so his read is denied
      // although the document exists.
      assertEquals(
          Status.Code.PERMISSION_DENIED,
          assertThrows(StatusRuntimeException.class, () -> get(emulator.firestore(bearer("bob")), created.getName())).getStatus().getCode());
      assertEquals(created, get(alice, created.getName()));
      // After the allowed and the denied calls, the coverage report for the project has at least
      // one entry.
      assertTrue(
          service.getRuleCoverage(GetRuleCoverageRequest.newBuilder().setProject("projects/rules").build()).getReportCount() > 0);

      // Bad rules are refused, and the old ones stay.
      assertThrows(
          StatusRuntimeException.class,
          () -> service.setSecurityRules(
              SetSecurityRulesRequest.newBuilder().setProject("projects/rules").setRules(rules("    match /users/{u} { allow read: if ; }")).build()));
      // alice can still read her document, which shows the refused source did not replace the
      // rules set earlier.
      assertEquals(created, get(alice, created.getName()));

      // clearData takes one project's documents root. The read that follows gets NOT_FOUND rather
      // than PERMISSION_DENIED, so the rules still let alice through and only the data is gone.
      service.clearData(ClearDataRequest.newBuilder().setName(documents("rules")).build());
      assertEquals(
          Status.Code.NOT_FOUND,
          assertThrows(StatusRuntimeException.class, () -> get(alice, created.getName())).getStatus().getCode());
      // The calls made in this test leave no index usage report for the project's database.
      assertEquals(
          0,
          service.getIndexUsage(GetIndexUsageRequest.newBuilder().setDatabase("projects/rules/databases/(default)").build()).getReportsCount());
    }
  }

  @Test
  void exportThenSeedANewStart(@TempDir Path dir) throws Exception {
    String name;
    // The first emulator closes when this block ends, so the second one can find the document only
    // in the export.
    try (RunningEmulator first = RunningEmulator.start()) {
      name = create(first.firestore(), "seed", "kept").getName();
      // Export writes into the given directory under the export name, which determines the
      // metadata path checked below.
      FirestoreEmulatorGrpc.newBlockingStub(first.channel)
          .exportData(
              ExportDataRequest.newBuilder()
                  .setDatabase("projects/seed/databases/(default)")
                  .setExportDirectory(dir.toString())
                  .setExportName("backup")
                  .build());
    }
    // The overall metadata file is what seeding reads; checking that it exists first makes a
    // missing export fail here rather than at startup.
    Path metadata = dir.resolve("backup/backup.overall_export_metadata");
    assertTrue(Files.exists(metadata));
    // Seeding happens through the start options, before the test makes any call; the name saved
    // from the first run must read back with age 5.
    try (RunningEmulator second = RunningEmulator.start(o -> o.setSeedFromExport(metadata.toString()))) {
      assertEquals(5, get(second.firestore(), name).getFieldsOrThrow("age").getIntegerValue());
    }
  }

  @Test
  void triggerPostsMatchingWriteToFunctionsEmulator() throws Exception {
    // Each request to the fake endpoint is recorded as one string of method, URI and body, for the
    // test thread to poll.
    BlockingQueue<String> posts = new LinkedBlockingQueue<>();
    // Port 0 lets the system pick a free port, read back through getAddress to tell the emulator
    // where to post.
    HttpServer functions = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    functions.createContext("/", exchange -> {
      posts.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
          + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
      // A response length of 0 means a chunked body of any length; closing the body completes the
      // exchange, so the emulator receives its 200.
      exchange.sendResponseHeaders(200, 0);
      exchange.getResponseBody().close();
    });
    functions.start();
    HostAndPort receiver = HostAndPort.fromParts("127.0.0.1", functions.getAddress().getPort());
    try (RunningEmulator emulator = RunningEmulator.start(o -> o.setFunctionsEmulatorHostAndPort(receiver))) {
      // Trigger onUser fires on document create events for any users/{uid} document in project fn.
      FirestoreEmulatorGrpc.newBlockingStub(emulator.channel)
          .createTrigger(
              CreateTriggerRequest.newBuilder()
                  .setName("onUser")
                  .setEventTrigger(
                      EventTrigger.newBuilder()
                          .setEventType("providers/cloud.firestore/eventTypes/document.create")
                          .setResource(documents("fn") + "/users/{uid}")
                          .setService("firestore.googleapis.com"))
                  .build());
      // The post may arrive after createDocument returns, so poll waits up to 10 seconds; a null
      // result fails with that value in the message.
      create(emulator.firestore(), "fn", "u1");
      String post = posts.poll(10, TimeUnit.SECONDS);
      // The post goes to /functions/ followed by the trigger name, and its body names the event
      // type and the created document path.
      assertTrue(post != null && post.startsWith("POST /functions/onUser "), String.valueOf(post));
      assertTrue(post.contains("document.create") && post.contains("users/u1"), post);
    } finally {
      // Stopping in finally frees the receiver's port even when an assertion fails.
      functions.stop(0);
    }
  }

  @Test
  void reflectionListsTheServices() throws Exception {
    try (RunningEmulator emulator = RunningEmulator.start()) {
      // Reflection runs as a bidirectional stream: responses arrive on the observer and are
      // queued, so each request is matched with the next poll, in order.
      BlockingQueue<ServerReflectionResponse> responses = new LinkedBlockingQueue<>();
      StreamObserver<ServerReflectionRequest> requests =
          ServerReflectionGrpc.newStub(emulator.channel)
              .serverReflectionInfo(new StreamObserver<ServerReflectionResponse>() {
                @Override public void onNext(ServerReflectionResponse value) {
                  responses.add(value);
                }

                @Override public void onError(Throwable t) {}

                @Override public void onCompleted() {}
              });
      // An empty list_services request returns every registered service name; the names are joined
      // into one string for the checks after the loop.
      requests.onNext(ServerReflectionRequest.newBuilder().setListServices("").build());
      String services =
          responses.poll(10, TimeUnit.SECONDS).getListServicesResponse().getServiceList().stream()
              .map(ServiceResponse::getName)
              .collect(Collectors.joining(","));
      // A client such as grpcurl then fetches the service's file with its imports; each import
      // must be among the files served.
      for (String service : List.of("google.firestore.v1.Firestore", "google.firestore.v1beta1.Firestore")) {
        // Asks for the file that defines each Firestore service; the answer carries that file
        // together with the files it imports, as serialized descriptors.
        requests.onNext(ServerReflectionRequest.newBuilder().setFileContainingSymbol(service).build());
        Map<String, FileDescriptorProto> files = new HashMap<>();
        // The descriptors are keyed by file name so the dependency check can look each import up
        // among the returned files.
        for (ByteString file : responses.poll(10, TimeUnit.SECONDS).getFileDescriptorResponse().getFileDescriptorProtoList()) {
          FileDescriptorProto proto = FileDescriptorProto.parseFrom(file);
          files.put(proto.getName(), proto);
        }
        // Every dependency named by any returned file must itself be returned, or a client could
        // not resolve the service's descriptors.
        files.values().forEach(f -> assertTrue(files.keySet().containsAll(f.getDependencyList()), f.getName()));
      }
      // Ending the request stream closes the reflection call; the service names were already read.
      requests.onCompleted();
      assertTrue(services.contains("google.firestore.v1.Firestore"), services);
      assertTrue(services.contains("google.firestore.v1beta1.Firestore"), services);
      assertTrue(services.contains("google.firestore.emulator.v1.FirestoreEmulator"), services);
      // A normal listDocuments on an untouched project still works on the same channel and returns
      // no documents.
      assertFalse(
          emulator.firestore().listDocuments(
              ListDocumentsRequest.newBuilder().setParent(documents("refl")).setCollectionId("x").build())
              .getDocumentsList().iterator().hasNext());
    }
  }
}
