/*
 * Starts a GrpcServer on one loopback port with a single stub service and an HTTP/JSON adapter. A
 * gRPC call and a REST call are sent to that port and must both reach the service. The adapter
 * forwards through a gRPC channel back to the same port, so a REST request loops through the gRPC
 * path. A second test feeds HttpVersionRoutingHandler a request split into pieces shorter than the
 * protocol preface, and expects the bytes passed on as one buffer.
 */
package io.gapi.emulators.grpc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Source;
import com.google.firestore.emulator.v1.FirestoreEmulatorGrpc;
import com.google.firestore.emulator.v1.FirestoreEmulatorProto;
import com.google.firestore.emulator.v1.GetRuleCoverageRequest;
import com.google.firestore.emulator.v1.RuleCoverageReport;
import com.google.gson.JsonParser;

import io.gapi.emulators.netty.HttpVersionRoutingHandler;
import io.grpc.ManagedChannel;
import io.grpc.netty.NettyChannelBuilder;
import io.grpc.stub.StreamObserver;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;

import org.junit.jupiter.api.Test;

/**
 * As the emulator's start sets it up: one port on 127.0.0.1 takes gRPC, which is proxied to the
 * gRPC server, and HTTP/JSON, which the adapter turns into calls of the same service.
 */
class GrpcServerTest {

  @Test
  void grpcAndRestCallsShareOnePort() throws Exception {
    int port;
    // Binding port 0 lets the OS choose a free port. The socket is closed again so the server can
    // bind that number.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    // The service echoes request.getProject() as the file name, so each call's reply shows which
    // project reached it.
    GrpcServer server =
        new GrpcServer(
            "127.0.0.1",
            port,
            ImmutableList.of(
                new FirestoreEmulatorGrpc.FirestoreEmulatorImplBase() {
                  @Override
                  public void getRuleCoverage(
                      GetRuleCoverageRequest request,
                      StreamObserver<RuleCoverageReport> responses) {
                    // Names the one rules file after the project asked for.
                    responses.onNext(
                        RuleCoverageReport.newBuilder()
                            .setRules(
                                Source.newBuilder()
                                    .addFiles(File.newBuilder().setName(request.getProject())))
                            .build());
                    responses.onCompleted();
                  }
                }.bindService()));
    // The channel targets the shared port, so both the direct stub and the adapter's stub go
    // through the server under test.
    ManagedChannel channel = NettyChannelBuilder.forAddress("127.0.0.1", port).usePlaintext().build();
    HttpJsonAdapter jsonAdapter = new HttpJsonAdapter();
    // The adapter is registered with the server before start(). Its stub uses the channel above,
    // so REST calls become gRPC calls on the same port.
    jsonAdapter.addService(
        FirestoreEmulatorProto.getDescriptor().findServiceByName("FirestoreEmulator"),
        FirestoreEmulatorGrpc.newStub(channel));
    server.addHttpHandler(jsonAdapter);
    server.start();
    try {
      RuleCoverageReport report =
          FirestoreEmulatorGrpc.newBlockingStub(channel)
              .getRuleCoverage(GetRuleCoverageRequest.newBuilder().setProject("projects/a").build());
      assertEquals("projects/a", report.getRules().getFiles(0).getName());

      // The path segment "projects/b" fills the request's project field through the method's HTTP
      // binding. The JSON reply must name it the same way the gRPC reply did.
      String base = "http://127.0.0.1:" + port;
      HttpURLConnection rest =
          (HttpURLConnection)
              URI.create(base + "/emulator/v1/projects/b:ruleCoverage").toURL().openConnection();
      assertEquals(200, rest.getResponseCode());
      try (InputStream in = rest.getInputStream()) {
        assertEquals(
            "projects/b",
            JsonParser.parseString(new String(in.readAllBytes(), UTF_8))
                .getAsJsonObject()
                .getAsJsonObject("rules")
                .getAsJsonArray("files")
                .get(0)
                .getAsJsonObject()
                .get("name")
                .getAsString());
      }

      HttpURLConnection unknown =
          (HttpURLConnection) URI.create(base + "/no/such/path").toURL().openConnection();
      // A path that matches no binding is answered with 404 rather than being sent on to the gRPC
      // side.
      assertEquals(404, unknown.getResponseCode());
    } finally {
      // This runs in finally so the channel and server stop even when an assertion fails.
      channel.shutdownNow();
      server.stop();
    }
  }

  /**
   * Routes with no handlers, so the bytes are only inspected and passed on.
   */
  @Test
  void requestArrivingInPiecesShorterThanThePrefaceIsPassedOnWhole() {
    EmbeddedChannel channel =
        new EmbeddedChannel(
            new HttpVersionRoutingHandler(ImmutableList.of(), new InetSocketAddress(0)));
    // Eight bytes are too few to decide the protocol, so the handler must hold them until more
    // bytes arrive.
    channel.writeInbound(Unpooled.copiedBuffer("GET / HT", UTF_8));
    channel.writeInbound(Unpooled.copiedBuffer("TP/1.1\r\nHost: a\r\n\r\n", UTF_8));
    ByteBuf passedOn = channel.readInbound();
    assertEquals("GET / HTTP/1.1\r\nHost: a\r\n\r\n", passedOn.toString(UTF_8));
    // ByteBuf is reference counted, and the test owns the buffer it read.
    passedOn.release();
  }
}
