/*
 * Serves one unary getSecurityRules call from an anonymous service implementation on an in-process
 * gRPC server. It checks that the blocking stub receives the reply unchanged.
 */
package com.google.firestore.emulator.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.firebase.rules.v1.Source;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import org.junit.jupiter.api.Test;

/** The checked-in FirestoreEmulatorGrpc serves a call on an in-process server. */
class FirestoreEmulatorGrpcTest {
  @Test
  void servesGetSecurityRules() throws Exception {
    FirestoreEmulatorGrpc.FirestoreEmulatorImplBase service =
        new FirestoreEmulatorGrpc.FirestoreEmulatorImplBase() {
          @Override
          public void getSecurityRules(
              GetSecurityRulesRequest request, StreamObserver<GetSecurityRulesResponse> response) {
            // A unary call answers with exactly one response and then completion; the request's
            // project is not read.
            response.onNext(
                GetSecurityRulesResponse.newBuilder()
                    .setRules(Source.getDefaultInstance())
                    .build());
            response.onCompleted();
          }
        };
    // A generated name keeps this server apart from any other in-process server in the same JVM.
    String name = InProcessServerBuilder.generateName();
    Server server =
        InProcessServerBuilder.forName(name).directExecutor().addService(service).build().start();
    ManagedChannel channel = InProcessChannelBuilder.forName(name).directExecutor().build();
    try {
      GetSecurityRulesResponse response =
          FirestoreEmulatorGrpc.newBlockingStub(channel)
              .getSecurityRules(GetSecurityRulesRequest.newBuilder().setProject("p").build());
      assertEquals(GetSecurityRulesResponse.newBuilder().setRules(Source.getDefaultInstance()).build(),
          response);
    } finally {
      // Both are shut down in finally, so a failed assertion does not leave them running.
      channel.shutdownNow();
      server.shutdownNow();
    }
  }
}
