package com.google.cloud.datastore.emulator.firestore;

import com.google.common.net.HostAndPort;
import com.google.firestore.v1.Document;
import com.google.firestore.v1.FirestoreGrpc;
import com.google.firestore.v1.Value;

import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.netty.NettyChannelBuilder;
import io.grpc.stub.MetadataUtils;

import java.net.ServerSocket;
import java.util.function.UnaryOperator;

/** An emulator started as CloudFirestore starts it, on a free port of 127.0.0.1, with a client. */
final class RunningEmulator implements AutoCloseable {
  final CloudFirestore server;
  final ManagedChannel channel;
  final int port;

  private RunningEmulator(CloudFirestore server, int port) {
    this.server = server;
    this.port = port;
    // gRPC goes to the same port the HTTP tests use.
    this.channel = NettyChannelBuilder.forAddress("127.0.0.1", port).usePlaintext().build();
  }

  static RunningEmulator start() throws Exception {
    // The identity operator keeps the default options.
    return start(options -> options);
  }

  static RunningEmulator start(UnaryOperator<CloudFirestoreEmulatorOption.Builder> options)
      throws Exception {
    int port = freePort();
    CloudFirestoreEmulatorOption.Builder builder =
        CloudFirestoreEmulatorOption.builder().setHostAndPort(HostAndPort.fromParts("127.0.0.1", port));
    // The caller's operator runs after host and port are set, so it can add options or replace
    // them.
    return new RunningEmulator(CloudFirestore.startLocally(options.apply(builder).build()), port);
  }

  /**
   * Binding to port 0 lets the OS choose a free port, which is then released when the socket
   * closes so the emulator can bind it.
   */
  static int freePort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  FirestoreGrpc.FirestoreBlockingStub firestore() {
    return FirestoreGrpc.newBlockingStub(channel);
  }

  /** A client that sends {@code Authorization: value}. */
  FirestoreGrpc.FirestoreBlockingStub firestore(String authorization) {
    Metadata headers = new Metadata();
    headers.put(FirestoreEmulatorMetadataKeys.AUTHORIZATION.metadataKey(), authorization);
    // Every call made through the returned stub carries the header.
    return firestore().withInterceptors(MetadataUtils.newAttachHeadersInterceptor(headers));
  }

  static String documents(String project) {
    return "projects/" + project + "/databases/(default)/documents";
  }

  /**
   * Builds a document with a single integer field, for example doc(name, "age", 40).
   */
  static Document doc(String name, String field, long value) {
    return Document.newBuilder()
        .setName(name)
        .putFields(field, Value.newBuilder().setIntegerValue(value).build())
        .build();
  }

  @Override
  public void close() {
    // The channel is dropped first so no client call is still open against the stopping server.
    channel.shutdownNow();
    server.stop();
  }
}
