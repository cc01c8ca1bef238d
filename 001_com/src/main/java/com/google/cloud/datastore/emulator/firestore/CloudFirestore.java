/*
 * Starts the Firestore emulator, either as a process or from code. Options, taken from the command
 * line or a builder, drive init(). init() reads the rules, seed data and Functions emulator
 * address into a FirestoreEmulatorConfig, then creates a websocket server, a gRPC server and a
 * webchannel adapter around one emulator built from that config. start() brings the three up and
 * marks the instance running; stop() tears them down. The gRPC server also serves HTTP: JSON
 * requests become gRPC calls over a loopback channel, and Write/Listen paths are forwarded to the
 * webchannel port.
 */
package com.google.cloud.datastore.emulator.firestore;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.emulator.cli.FirestoreEmulatorCliOptions;
import com.google.cloud.datastore.emulator.firestore.v1.FirestoreV1GrpcAdapter;
import com.google.cloud.datastore.emulator.firestore.v1beta1.FirestoreV1Beta1GrpcAdapter;
import com.google.cloud.datastore.emulator.firestore.webchannel.FirestoreV1WebChannelAdapter;
import com.google.cloud.datastore.emulator.firestore.websocket.WebSocketServer;
import com.google.cloud.datastore.emulator.impl.FirestoreEmulatorConfig;
import com.google.cloud.datastore.emulator.impl.events.FunctionsEmulatorEventPublisher;
import com.google.cloud.datastore.util.leveldb.ExportImportUtil;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.flogger.GoogleLogger;
import com.google.common.io.Files;
import com.google.common.net.HostAndPort;
import com.google.common.net.MediaType;
import com.google.firebase.rules.v1.Source;
import com.google.firestore.emulator.v1.FirestoreEmulatorGrpc;
import com.google.firestore.emulator.v1.FirestoreEmulatorProto;
import com.google.firestore.v1.FirestoreGrpc;
import com.google.firestore.v1.FirestoreProto;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.storage.onestore.v3.proto2api.OnestoreEntity;

import io.gapi.emulators.grpc.GrpcServer;
import io.gapi.emulators.grpc.HttpJsonAdapter;
import io.gapi.emulators.netty.OkHandler;
import io.gapi.emulators.netty.OptionsHandler;
import io.gapi.emulators.netty.ShutdownHandler;
import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.ServerServiceDefinition;
import io.grpc.netty.NettyChannelBuilder;
import io.grpc.protobuf.services.ProtoReflectionService;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.util.ResourceLeakDetector;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Main driver for the Cloud Firestore emulator.
 */
public class CloudFirestore {

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * Default recursion limit for parsing nested protos.
   */
  private static final int MAX_PROTO_NESTED_LEVEL = 1024;

  /**
   * Set once in the constructor and never reassigned.
   */
  private final CloudFirestoreEmulatorOption opts;
  /**
   * These three are null until init() runs and become null again after stop().
   */
  private WebSocketServer websocket;
  private FirestoreV1WebChannelAdapter webchannel;
  private GrpcServer server;
  /**
   * True only from a successful start() until stop() or the return of awaitTerminated();
   * getHostAndPort() checks it.
   */
  private boolean isRunning;

  public static void main(String[] args) throws Exception {
    // Turns off Netty's buffer leak tracking for the whole process before any server is created.
    ResourceLeakDetector.setLevel(ResourceLeakDetector.Level.DISABLED);

    try {
      FirestoreEmulatorCliOptions opts = FirestoreEmulatorCliOptions.parse(args);

      CloudFirestoreEmulatorOption emulatorOpts = convertCliOptions(opts);

      CloudFirestore emulator = CloudFirestore.startLocally(emulatorOpts);
      // Blocks until the gRPC server terminates, then stops the other servers. The shutdown
      // handler registered in init() is given this server.
      emulator.awaitTerminated();
      emulator.stop();
    } catch (IOException | RuntimeException | DatastoreException e) {
      logger.atSevere().withCause(e).log("Exiting due to unexpected exception.");
      System.exit(1);
    }
    System.exit(0);
  }

  /**
   * Create and start a local Cloud Firestore emulator with the given options.
   */
  public static CloudFirestore startLocally(CloudFirestoreEmulatorOption option)
      throws IOException, DatastoreException {
    // init() and start() must run in this order; start() checks that init() created all three
    // servers.
    CloudFirestore emulator = new CloudFirestore(option);
    emulator.init();
    emulator.start();
    return emulator;
  }

  /**
   * Waits for the main handler for this server to terminate.
   */
  public void awaitTerminated() throws Exception {
    // Must be called before stop(), because stop() clears server.
    server.awaitTerminated();
    isRunning = false;
  }

  /**
   * Stops the emulator.
   */
  public void stop() {
    // Each server is stopped only if it is set and is cleared afterwards, so a second call does
    // nothing more.
    isRunning = false;

    if (server != null) {
      server.stop();
      server = null;
    }
    if (websocket != null) {
      websocket.stop();
      websocket = null;
    }
    if (webchannel != null) {
      webchannel.shutdown();
      webchannel = null;
    }
  }

  /**
   * Returns the HostAndPort of the running emulator.
   * @throws IllegalStateException if emulator is not running
   */
  public HostAndPort getHostAndPort() {
    // Also fails after stop() or after awaitTerminated() has returned.
    Preconditions.checkState(isRunning, "Emulator is not running.");
    return opts.hostAndPort();
  }

  /**
   * Initializes the servers from the emulator options.
   */
  private void init() throws IOException, DatastoreException {
    FirestoreEmulatorConfig.Builder config = FirestoreEmulatorConfig.builder();

    // The rules file is read as UTF-8 text and becomes the only file of the default ruleset, named
    // by its path as given. A read failure surfaces as an IOException from init().
    if (opts.rulesFile() != null) {
      String rulesFile = opts.rulesFile();
      config
          .defaultRules(
              Source.newBuilder()
                  .addFiles(
                      com.google.firebase.rules.v1.File.newBuilder()
                          .setContent(Files.asCharSource(new File(rulesFile), StandardCharsets.UTF_8).read())
                          .setName(rulesFile)
                          .build())
                  .build());
    }

    // Set up the functions events.
    if (opts.functionsEmulatorHostAndPort() != null) {
      // There are no core threads, so idle workers end after 60 seconds; the queue is unbounded,
      // so tasks never wait for queue space.
      ThreadPoolExecutor threadPoolExecutor =
          new ThreadPoolExecutor(
              0, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
      config.eventPublisher(
          new FunctionsEmulatorEventPublisher(
              opts.functionsEmulatorHostAndPort(), new NetHttpTransport(), threadPoolExecutor));
    }

    // Seed entities are loaded here, before any server is created.
    if (opts.seedFromExport() != null) {
      ImmutableList<OnestoreEntity.EntityProto> entities =
          ExportImportUtil.fetchEntities(new File(opts.seedFromExport()), ImmutableList.of());
      config.seedData(entities);
    }

    // The websocket server never uses a configured port; it always gets one from findOpenPort().
    int websocketPort = findOpenPort();

    // The websocket server must exist before the emulator is built, because its requests listener
    // goes into the config. config.build() is called here only to read the time source.
    websocket =
        new WebSocketServer(
            opts.hostAndPort().getHost(), websocketPort, config.build().timeSource());
    config.requestsListener(websocket.getRequestsListener());

    // Built after requestsListener is set, so the websocket listener is part of this emulator's
    // config.
    FirestoreEmulator firestore = FirestoreEmulator.fromConfig(config.build());

    // The gRPC server binds the configured host and port; the webchannel and websocket servers
    // share the host but use their own ports.
    server =
        buildGrpcServer(opts.hostAndPort().getHost(), opts.hostAndPort().getPort(), firestore);

    // Uses the configured webchannel port if one was given, otherwise a free port chosen at this
    // point.
    int webchannelPort;
    if (opts.webchannelPort() != null) {
      webchannelPort = opts.webchannelPort();
    } else {
      webchannelPort = findOpenPort();
    }

    webchannel =
        new FirestoreV1WebChannelAdapter(
            firestore.firestoreV1Router(),
            opts.hostAndPort().getHost(),
            webchannelPort);

    // Only Write and Listen paths go to the webchannel port, for example
    // /google.firestore.v1.Firestore/Listen/channel; other Firestore paths stay with the gRPC
    // server's handlers.
    server.addHttpHandler(
        new WebChannelForwardingHandler(
            opts.hostAndPort().getHost(),
            webchannelPort,
            Pattern.compile("/google\\.firestore\\.v1\\.Firestore/(Write|Listen)/.*")));
    server.addHttpHandler(websocket.getDiscoveryHandler("/ws/discovery"));
    server.addHttpHandler(
        new ShutdownHandler("/shutdown$", server, Executors.newSingleThreadScheduledExecutor()));

  }

  /**
   * Starts the webchannel, websocket and gRPC servers.
   */
  private void start() throws IOException {
    // Throws IllegalStateException if init() never ran or stop() already cleared the servers.
    Preconditions.checkState(webchannel != null);
    Preconditions.checkState(server != null);
    Preconditions.checkState(websocket != null);

    // The webchannel and websocket servers start before the gRPC server that forwards to them.
    // isRunning becomes true only if all three start without throwing.
    webchannel.start();
    websocket.start();
    server.start();
    isRunning = true;

    // Print startup instructions to stdout.
    System.out.printf("API endpoint: http://%s\n", opts.hostAndPort());
    System.out.println("If you are using a library that supports the " +
        "FIRESTORE_EMULATOR_HOST environment variable, run:");
    System.out.printf("\n   export FIRESTORE_EMULATOR_HOST=%s\n\n", opts.hostAndPort());
    System.out.println("Dev App Server is now running.\n");
  }

  @VisibleForTesting
  public static GrpcServer buildGrpcServer(
      String hostname, int port, final FirestoreEmulator emulator)
      throws IOException {

    // Raised before any server exists, so every proto parsed afterwards in this process may nest
    // up to 1024 levels.
    setDefaultRecursionLimit(MAX_PROTO_NESTED_LEVEL);

    // Each of the three services gets both interceptors, so every call has the auth header,
    // database ref and routing header in its gRPC Context.
    ServerServiceDefinition firestorev1 =
        ServerInterceptors.intercept(
            FirestoreV1GrpcAdapter.build(emulator),
            new FirebaseAuthInterceptor(),
            new FirebaseDatabaseRefInterceptor());
    ServerServiceDefinition firestorev1beta1 =
        ServerInterceptors.intercept(
            FirestoreV1Beta1GrpcAdapter.build(emulator),
            new FirebaseAuthInterceptor(),
            new FirebaseDatabaseRefInterceptor());
    ServerServiceDefinition emulatorv1 =
        ServerInterceptors.intercept(
            EmulatorAuxiliaryGrpcAdapter.build(emulator),
            new FirebaseAuthInterceptor(),
            new FirebaseDatabaseRefInterceptor());

    GrpcServer server =
        new GrpcServer(
            hostname,
            port,
            ImmutableList.<ServerServiceDefinition>of(
                firestorev1, firestorev1beta1, emulatorv1));

    // Used to create HTTP to gRPC channel.
    ManagedChannel channel =
        NettyChannelBuilder.forAddress(hostname, port)
            .usePlaintext()
            .maxInboundMessageSize(Integer.MAX_VALUE)
            .build();

    // Add HTTP+JSON handler.
    HttpJsonAdapter jsonAdapter = new HttpJsonAdapter();
    Descriptors.ServiceDescriptor firestorev1Descriptor =
        FirestoreProto.getDescriptor().findServiceByName("Firestore");
    FirestoreGrpc.FirestoreStub firestorev1Stub = FirestoreGrpc.newStub(channel);
    // The pattern matches method names such as google.firestore.v1.Firestore.GetDocument or
    // ListDocuments, and RunQuery does not match. The dot before the verb matches any character,
    // and the trailing s is optional.
    jsonAdapter.addService(
        firestorev1Descriptor, firestorev1Stub, Pattern.compile(".*Firestore.(Get|List)Documents?$"));

    Descriptors.ServiceDescriptor firestorev1beta1Descriptor =
        com.google.firestore.v1beta1.FirestoreProto.getDescriptor().findServiceByName("Firestore");
    com.google.firestore.v1beta1.FirestoreGrpc.FirestoreStub firestorev1beta1Stub =
        com.google.firestore.v1beta1.FirestoreGrpc.newStub(channel);
    jsonAdapter.addService(
        firestorev1beta1Descriptor,
        firestorev1beta1Stub,
        Pattern.compile(".*Firestore.(Get|List)Documents?$"));

    Descriptors.ServiceDescriptor firestoreEmulatorv1Descriptor =
        FirestoreEmulatorProto.getDescriptor().findServiceByName("FirestoreEmulator");
    FirestoreEmulatorGrpc.FirestoreEmulatorStub firestoreEmulatorv1Stub =
        FirestoreEmulatorGrpc.newStub(channel);
    // The emulator-only service is registered without a pattern.
    jsonAdapter.addService(firestoreEmulatorv1Descriptor, firestoreEmulatorv1Stub);

    // HTTP handlers are registered in this order, with the content-type rewrite added just before
    // jsonAdapter.
    server.addService(ProtoReflectionService.newInstance());
    server.addHttpHandler(new OkHandler("/"));
    server.addHttpHandler(FirestoreRuleCoverageHandler.create(firestoreEmulatorv1Stub));
    server.addHttpHandler(new OptionsHandler());
    server.addHttpHandler(new ContentTypeWorkaroundHandler());
    server.addHttpHandler(jsonAdapter);

    return server;
  }

  /**
   * protobuf-java 4 keeps the process-wide default private, with no public setter left, so it is
   * set through reflection.
   */
  private static void setDefaultRecursionLimit(int limit) {
    try {
      // Writes a private static field of CodedInputStream, so the target object passed to setInt
      // is null.
      Field field = CodedInputStream.class.getDeclaredField("defaultRecursionLimit");
      field.setAccessible(true);
      field.setInt(null, limit);
    } catch (ReflectiveOperationException | RuntimeException e) {
      logger.atWarning().withCause(e).log("Proto recursion limit left at its default.");
    }
  }

  /**
   * Finds and returns an available port to bind to by opening a server socket to bind to port 0 and
   * then immediately freeing it.
   */
  private static int findOpenPort() throws IOException {
    // Port 0 asks the OS for any free port. The socket closes on return, so the port is free but
    // not held for the caller.
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  /**
   * An Interceptor that copies the fake Firebase auth header into the gRPC Context.
   */
  private static final class FirebaseAuthInterceptor implements ServerInterceptor {

    @Override
    public <ReqT, RespT> ServerCall.Listener<ReqT> interceptCall(
        ServerCall<ReqT, RespT> call,
        Metadata headers,
        ServerCallHandler<ReqT, RespT> next) {
      // If the header is absent, the Context value is null.
      Context ctx =
          Context.current()
              .withValue(
                  FirestoreEmulatorMetadataKeys.AUTHORIZATION.contextKey(),
                  headers.get(FirestoreEmulatorMetadataKeys.AUTHORIZATION.metadataKey()));
      // Makes ctx current while the call's listener methods run, so service code can read the
      // value from Context.
      return Contexts.interceptCall(ctx, call, headers, next);
    }
  }

  /**
   * An Interceptor that copies the fake Firebase database ref and the GAPIC routing header into
   * the gRPC Context.
   */
  private static final class FirebaseDatabaseRefInterceptor implements ServerInterceptor {

    @Override
    public <ReqT, RespT> ServerCall.Listener<ReqT> interceptCall(
        ServerCall<ReqT, RespT> call,
        Metadata headers,
        ServerCallHandler<ReqT, RespT> next) {
      // Both values go into one Context, and either is null when its header is missing.
      Context ctx =
          Context.current()
              .withValue(
                  FirestoreEmulatorMetadataKeys.DATABASE_REF.contextKey(),
                  headers.get(FirestoreEmulatorMetadataKeys.DATABASE_REF.metadataKey()))
              .withValue(
                  FirestoreEmulatorMetadataKeys.GAPIC_ROUTING_HEADER.contextKey(),
                  headers.get(FirestoreEmulatorMetadataKeys.GAPIC_ROUTING_HEADER.metadataKey()));
      return Contexts.interceptCall(ctx, call, headers, next);
    }
  }

  /**
   * Replaces the Content-Type header with 'application/json' when the incoming Content-Type is
   * missing or begins with 'text/plain'.
   */
  @ChannelHandler.Sharable
  private static class ContentTypeWorkaroundHandler
      extends SimpleChannelInboundHandler<FullHttpRequest> {

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest msg) throws Exception {
      FullHttpRequest request = msg;
      // An absent header reads as empty, so it is rewritten.
      String contentType = request.headers().get(HttpHeaderNames.CONTENT_TYPE, "");
      // This is a case-sensitive prefix check on text/plain. For example, text/plain;charset=UTF-8
      // becomes application/json, while application/json or Text/Plain pass through unchanged.
      if (contentType.isEmpty()
          || contentType.startsWith(MediaType.PLAIN_TEXT_UTF_8.withoutParameters().toString())) {
        // The retained duplicate shares content with msg but has its own headers and an extra
        // reference. This keeps the buffer alive after SimpleChannelInboundHandler releases msg.
        // The original request is forwarded as-is otherwise, retained for the same reason.
        request = msg.retainedDuplicate();
        request.headers().set(HttpHeaderNames.CONTENT_TYPE, HttpHeaderValues.APPLICATION_JSON);
      } else {
        request = msg.retain();
      }
      // Passes exactly one extra reference to the next handler.
      ctx.fireChannelRead(request);
    }
  }

  private static CloudFirestoreEmulatorOption convertCliOptions(FirestoreEmulatorCliOptions opts) {
    // Host and port come straight from the CLI. HostAndPort.fromParts rejects a port outside 0 to
    // 65535 with IllegalArgumentException, which main catches.
    CloudFirestoreEmulatorOption.Builder builder =
        CloudFirestoreEmulatorOption.builder()
            .setHostAndPort(HostAndPort.fromParts(opts.host, opts.port));

    if (opts.functionsEmulatorHostAndPort != null) {
      // Parsed from a single host:port string, for example localhost:5001.
      builder = builder.setFunctionsEmulatorHostAndPort(
          HostAndPort.fromString(opts.functionsEmulatorHostAndPort));
    }

    if (opts.seedFromExport != null) {
      builder = builder.setSeedFromExport(opts.seedFromExport);
    }

    // Unboxed into the int setter and set only when given; otherwise init() picks a free port.
    if (opts.webchannelPort != null) {
      builder = builder.setWebchannelPort(opts.webchannelPort);
    }

    if (opts.rulesFile != null) {
      builder = builder.setRulesFile(opts.rulesFile);
    }

    // Cannot fail the required-field check, because hostAndPort is always set above.
    return builder.build();
  }

  /**
   * Private, so instances come only from startLocally(), which also runs init() and start().
   */
  private CloudFirestore(CloudFirestoreEmulatorOption option) {
    opts = option;
    isRunning = false;
  }
}
