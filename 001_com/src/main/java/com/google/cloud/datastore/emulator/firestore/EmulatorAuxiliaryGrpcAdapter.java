/*
 * Exposes the emulator's auxiliary operations (security rules, clearing and exporting data, index
 * usage, rule coverage and triggers) as a gRPC service, and each method hands its request to one
 * shared CloudFirestoreV1Router. build takes the router from a FirestoreEmulator and returns the
 * bound service definition. Every method goes through unary, which sends the router's return value
 * as the one response and then completes, or sends anything thrown as the stream's error. The
 * router is the only state and is set at construction.
 */
package com.google.cloud.datastore.emulator.firestore;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.emulator.impl.CloudFirestoreV1Router;
import com.google.cloud.datastore.emulator.impl.util.WrappedStreamObserver;
import com.google.firestore.emulator.v1.ClearDataRequest;
import com.google.firestore.emulator.v1.CreateTriggerRequest;
import com.google.firestore.emulator.v1.CreateTriggerResponse;
import com.google.firestore.emulator.v1.ExportDataRequest;
import com.google.firestore.emulator.v1.FirestoreEmulatorGrpc;
import com.google.firestore.emulator.v1.GetIndexUsageRequest;
import com.google.firestore.emulator.v1.GetIndexUsageResponse;
import com.google.firestore.emulator.v1.GetRuleCoverageRequest;
import com.google.firestore.emulator.v1.GetSecurityRulesRequest;
import com.google.firestore.emulator.v1.GetSecurityRulesResponse;
import com.google.firestore.emulator.v1.RuleCoverageReport;
import com.google.firestore.emulator.v1.SetSecurityRulesRequest;
import com.google.firestore.emulator.v1.SetSecurityRulesResponse;
import com.google.protobuf.Empty;

import io.grpc.ServerServiceDefinition;
import io.grpc.stub.StreamObserver;

public final class EmulatorAuxiliaryGrpcAdapter {
  private final CloudFirestoreV1Router router;

  private EmulatorAuxiliaryGrpcAdapter(CloudFirestoreV1Router router) {
    this.router = router;
  }

  /**
   * Returns new {@link ServerServiceDefinition} that implements the auxiliary gRPC API used by the
   * emulator.
   *
   * @param emulator The emulator that implements the business logic.
   * @return New service definition.
   */
  public static ServerServiceDefinition build(FirestoreEmulator emulator) {
    // The router is read once here, so every call on the returned service uses the emulator's
    // stored router.
    EmulatorAuxiliaryGrpcAdapter adapter =
        new EmulatorAuxiliaryGrpcAdapter(emulator.firestoreV1Router());
    return adapter.auxiliaryImpl.bindService();
  }

  /**
   * Runs one request to completion on the calling thread: the supplier's result becomes the single
   * response, and anything thrown is caught and sent as the stream's error instead of escaping
   * into the gRPC runtime; this covers a checked DatastoreException and any other Throwable.
   */
  private static <T> void unary(StreamObserver<T> responseObserver, UnaryRpc<T> supplier) {
    WrappedStreamObserver<T> wrapped = new WrappedStreamObserver<>(responseObserver);
    try {
      wrapped.onNext(supplier.process());
      wrapped.onCompleted();
    } catch (Throwable t) {
      wrapped.onError(t);
    }
  }

  /**
   * The lambdas below read router when a call arrives, not when this field is set up, so it does
   * not matter that this initializer runs before the constructor assigns router.
   */
  private final FirestoreEmulatorGrpc.FirestoreEmulatorImplBase auxiliaryImpl =
      new FirestoreEmulatorGrpc.FirestoreEmulatorImplBase() {
        @Override
        public void setSecurityRules(
            SetSecurityRulesRequest request,
            StreamObserver<SetSecurityRulesResponse> responseObserver) {
          unary(responseObserver, () -> router.setSecurityRules(request));
        }

        @Override
        public void getSecurityRules(
            GetSecurityRulesRequest request,
            StreamObserver<GetSecurityRulesResponse> responseObserver) {
          unary(responseObserver, () -> router.getSecurityRules(request));
        }

        @Override
        public void clearData(ClearDataRequest request, StreamObserver<Empty> responseObserver) {
          // Whatever router.clearData returns is discarded; the client only receives an empty
          // message once the call returns without throwing.
          unary(
              responseObserver,
              () -> {
                router.clearData(request);
                return Empty.getDefaultInstance();
              });
        }

        @Override
        public void exportData(ExportDataRequest request, StreamObserver<Empty> responseObserver) {
          unary(
              responseObserver,
              () -> {
                router.exportData(request);
                return Empty.getDefaultInstance();
              });
        }

        @Override
        public void getIndexUsage(
            GetIndexUsageRequest request, StreamObserver<GetIndexUsageResponse> responseObserver) {
          unary(responseObserver, () -> router.getIndexUsage(request));
        }

        @Override
        public void getRuleCoverage(
            GetRuleCoverageRequest request,
            StreamObserver<RuleCoverageReport> responseObserver) {
          unary(responseObserver, () -> router.getRuleCoverage(request));
        }

        @Override
        public void createTrigger(
            CreateTriggerRequest request,
            StreamObserver<CreateTriggerResponse> responseObserver) {
          unary(responseObserver, () -> router.createTrigger(request));
        }
      };

  /**
   * Used instead of a standard supplier so the lambdas may throw the checked DatastoreException,
   * which unary then reports as the RPC's error.
   */
  private interface UnaryRpc<T> {
    T process() throws DatastoreException;
  }
}
