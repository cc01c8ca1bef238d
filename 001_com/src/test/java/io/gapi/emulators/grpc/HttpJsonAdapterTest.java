/*
 * Runs HttpJsonAdapter against services on an in-process gRPC server. withAdapter builds the
 * server and channel and tears them down. handle sends one request and waits for the adapter's
 * single answer through an Observer. The tests cover which method, path and custom verb fall
 * outside a method's google.api.http binding, where handle returns null. They also cover how a
 * multi-segment path variable is percent-decoded before it reaches the request message.
 */
package io.gapi.emulators.grpc;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.firestore.emulator.v1.FirestoreEmulatorGrpc;
import com.google.firestore.emulator.v1.FirestoreEmulatorProto;
import com.google.protobuf.Empty;

import io.gapi.emulators.util.Observer;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import io.netty.handler.codec.http.DefaultFullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpVersion;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/** Rules of routing REST calls by each method's google.api.http binding. */
class HttpJsonAdapterTest {

  @Test
  void anotherMethodOrCustomVerbMatchesNoBinding() throws Exception {
    // The service overrides nothing. No request below should reach it, because none matches a
    // binding.
    withAdapter(
        new FirestoreEmulatorGrpc.FirestoreEmulatorImplBase() {},
        (adapter, channel) -> {
          adapter.addService(
              FirestoreEmulatorProto.getDescriptor().findServiceByName("FirestoreEmulator"),
              FirestoreEmulatorGrpc.newStub(channel));
          // GET .../{project=projects/*}:ruleCoverage is the binding; these are passed on.
          assertNull(handle(adapter, HttpMethod.POST, "/emulator/v1/projects/p:ruleCoverage"));
          // Only the custom verb differs from the binding, which is enough for no match.
          assertNull(handle(adapter, HttpMethod.GET, "/emulator/v1/projects/p:coverage"));
          assertNull(handle(adapter, HttpMethod.GET, "/emulator/v1/projects/p/x:ruleCoverage"));
        });
  }

  @Test
  void multiSegmentBindingDecodesThePathExactlyOnce() throws Exception {
    AtomicReference<String> name = new AtomicReference<>();
    withAdapter(
        new com.google.firestore.v1beta1.FirestoreGrpc.FirestoreImplBase() {
          @Override
          public void deleteDocument(
              com.google.firestore.v1beta1.DeleteDocumentRequest request,
              StreamObserver<Empty> responses) {
            name.set(request.getName());
            responses.onNext(Empty.getDefaultInstance());
            responses.onCompleted();
          }
        },
        (adapter, channel) -> {
          adapter.addService(
              com.google.firestore.v1beta1.FirestoreProto.getDescriptor()
                  .findServiceByName("Firestore"),
              com.google.firestore.v1beta1.FirestoreGrpc.newStub(channel));
          // The name spans many segments and holds an escaped space, an escaped percent sign and a
          // literal plus.
          String document = "projects/p/databases/(default)/documents/rooms/my%20room/msgs/50%25+off";
          assertEquals(
              200, handle(adapter, HttpMethod.DELETE, "/v1beta1/" + document).status().code());
          // "%20" and "%25" are decoded, and "+" is a plus in a path, not a space.
          assertEquals(
              "projects/p/databases/(default)/documents/rooms/my room/msgs/50%+off", name.get());
        });
  }

  /**
   * Lets a test body throw checked exceptions, which a plain functional interface from
   * java.util.function would not allow.
   */
  private interface AdapterTest {
    void run(HttpJsonAdapter adapter, ManagedChannel channel) throws Exception;
  }

  /**
   * A unique in-process name keeps servers apart. directExecutor runs calls on the calling thread,
   * so the service's side effects are done before handle returns.
   */
  private static void withAdapter(io.grpc.BindableService service, AdapterTest test)
      throws Exception {
    String serverName = InProcessServerBuilder.generateName();
    Server server =
        InProcessServerBuilder.forName(serverName).directExecutor().addService(service).build();
    server.start();
    ManagedChannel channel = InProcessChannelBuilder.forName(serverName).directExecutor().build();
    try {
      test.run(new HttpJsonAdapter(), channel);
    } finally {
      channel.shutdownNow();
      server.shutdownNow();
    }
  }

  /**
   * Bridges the adapter's callback to a blocking result. A null value means the adapter passed the
   * request on. The 10-second timeout makes a request that is never answered fail instead of
   * hanging.
   */
  private static FullHttpResponse handle(HttpAdapter adapter, HttpMethod method, String uri)
      throws Exception {
    CompletableFuture<FullHttpResponse> result = new CompletableFuture<>();
    adapter.handleRequest(
        new DefaultFullHttpRequest(HttpVersion.HTTP_1_1, method, uri),
        new Observer<FullHttpResponse>() {
          @Override
          public void onValue(FullHttpResponse value) {
            result.complete(value);
          }

          @Override
          public void onError(Throwable t) {
            result.completeExceptionally(t);
          }
        });
    return result.get(10, SECONDS);
  }
}
