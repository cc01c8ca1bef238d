/*
 * Serves the Firestore v1 gRPC service by passing each call to the CloudFirestoreV1Router taken
 * from the emulator. Every handler goes through one of three helpers: unary for a single answer,
 * streaming for a list of answers, and bidi for calls with a request stream. Each helper wraps the
 * caller's response observer in a WrappedStreamObserver before the router runs. A failure from the
 * router is handed to that wrapper's onError instead of being thrown out of the handler. The
 * v1beta1 adapter reuses the same helpers.
 */
package com.google.cloud.datastore.emulator.firestore.v1;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.emulator.firestore.FirestoreEmulator;
import com.google.cloud.datastore.emulator.impl.CloudFirestoreV1Router;
import com.google.cloud.datastore.emulator.impl.util.WrappedStreamObserver;
import com.google.firestore.v1.BatchGetDocumentsRequest;
import com.google.firestore.v1.BatchGetDocumentsResponse;
import com.google.firestore.v1.BatchWriteRequest;
import com.google.firestore.v1.BatchWriteResponse;
import com.google.firestore.v1.BeginTransactionRequest;
import com.google.firestore.v1.BeginTransactionResponse;
import com.google.firestore.v1.CommitRequest;
import com.google.firestore.v1.CommitResponse;
import com.google.firestore.v1.CreateDocumentRequest;
import com.google.firestore.v1.DeleteDocumentRequest;
import com.google.firestore.v1.Document;
import com.google.firestore.v1.FirestoreGrpc;
import com.google.firestore.v1.GetDocumentRequest;
import com.google.firestore.v1.GetOrListDocumentsRequest;
import com.google.firestore.v1.GetOrListDocumentsResponse;
import com.google.firestore.v1.ListCollectionIdsRequest;
import com.google.firestore.v1.ListCollectionIdsResponse;
import com.google.firestore.v1.ListDocumentsRequest;
import com.google.firestore.v1.ListDocumentsResponse;
import com.google.firestore.v1.ListenRequest;
import com.google.firestore.v1.ListenResponse;
import com.google.firestore.v1.RollbackRequest;
import com.google.firestore.v1.RunAggregationQueryRequest;
import com.google.firestore.v1.RunAggregationQueryResponse;
import com.google.firestore.v1.RunQueryRequest;
import com.google.firestore.v1.RunQueryResponse;
import com.google.firestore.v1.UpdateDocumentRequest;
import com.google.firestore.v1.WriteRequest;
import com.google.firestore.v1.WriteResponse;
import com.google.protobuf.Empty;

import io.grpc.ServerServiceDefinition;
import io.grpc.stub.StreamObserver;

/** The Firestore v1 gRPC service over the router; every answer goes through a WrappedStreamObserver. */
public final class FirestoreV1GrpcAdapter {
  private FirestoreV1GrpcAdapter() {}

  /**
   * Binds a Service over the emulator's v1 router, giving a definition that a gRPC server can
   * register.
   */
  public static ServerServiceDefinition build(FirestoreEmulator emulator) {
    return new Service(emulator.firestoreV1Router()).bindService();
  }

  /** A router call that may fail with a DatastoreException. */
  public interface Rpc<T> {
    T process() throws DatastoreException;
  }

  /** A router call whose values are streamed, then completed. */
  public interface StreamRpc<T> {
    Iterable<T> process() throws DatastoreException;
  }

  /** A router call opening a request stream. */
  public interface BidiRpc<ReqT, RespT> {
    StreamObserver<ReqT> open(StreamObserver<RespT> responses) throws DatastoreException;
  }

  /**
   * Treats one answer as a one-element stream. Because List.of throws on null inside the router
   * lambda, a null result reaches onError instead of being sent.
   */
  public static <T> void unary(StreamObserver<T> responseObserver, Rpc<T> rpc) {
    streaming(responseObserver, () -> java.util.List.of(rpc.process()));
  }

  /**
   * The router call runs to completion before anything is sent, and only that call sits inside the
   * try. Its values are then passed to onNext in order, followed by onCompleted.
   */
  public static <T> void streaming(StreamObserver<T> responseObserver, StreamRpc<T> rpc) {
    WrappedStreamObserver<T> wrapped = new WrappedStreamObserver<>(responseObserver);
    Iterable<T> values;
    try {
      values = rpc.process();
    } catch (Throwable t) {
      wrapped.onError(t);
      return;
    }
    values.forEach(wrapped::onNext);
    wrapped.onCompleted();
  }

  /**
   * The router receives the wrapped response observer and returns the observer that will get the
   * client's requests.
   */
  public static <ReqT, RespT> StreamObserver<ReqT> bidi(
      StreamObserver<RespT> responseObserver, BidiRpc<ReqT, RespT> rpc) {
    WrappedStreamObserver<RespT> wrapped = new WrappedStreamObserver<>(responseObserver);
    try {
      return rpc.open(wrapped);
    } catch (Throwable t) {
      wrapped.onError(t);
      // When opening fails, a do-nothing request observer is returned so gRPC still has one, and
      // any messages the client sends afterwards are dropped.
      return new StreamObserver<ReqT>() {
        @Override public void onNext(ReqT value) {}
        @Override public void onError(Throwable error) {}
        @Override public void onCompleted() {}
      };
    }
  }

  /**
   * Each method hands its request unchanged to the router method of the same name, through the
   * helper that matches the call's shape.
   */
  private static final class Service extends FirestoreGrpc.FirestoreImplBase {
    private final CloudFirestoreV1Router router;

    Service(CloudFirestoreV1Router router) {
      this.router = router;
    }

    @Override
    public void getOrListDocuments(
        GetOrListDocumentsRequest request, StreamObserver<GetOrListDocumentsResponse> response) {
      unary(response, () -> router.getOrListDocuments(request));
    }

    @Override
    public void getDocument(GetDocumentRequest request, StreamObserver<Document> response) {
      unary(response, () -> router.getDocument(request));
    }

    @Override
    public void listDocuments(
        ListDocumentsRequest request, StreamObserver<ListDocumentsResponse> response) {
      unary(response, () -> router.listDocuments(request));
    }

    @Override
    public void createDocument(CreateDocumentRequest request, StreamObserver<Document> response) {
      unary(response, () -> router.createDocument(request));
    }

    @Override
    public void updateDocument(UpdateDocumentRequest request, StreamObserver<Document> response) {
      unary(response, () -> router.updateDocument(request));
    }

    @Override
    public void deleteDocument(DeleteDocumentRequest request, StreamObserver<Empty> response) {
      // Delete and rollback send nothing from the router, so the client gets the Empty message
      // once the router call returns without error.
      unary(response, () -> {
        router.deleteDocument(request);
        return Empty.getDefaultInstance();
      });
    }

    @Override
    public void batchGetDocuments(
        BatchGetDocumentsRequest request, StreamObserver<BatchGetDocumentsResponse> response) {
      // Batch get, query and aggregation query send the router's answers as a stream rather than
      // as a single message.
      streaming(response, () -> router.batchGetDocuments(request));
    }

    @Override
    public void beginTransaction(
        BeginTransactionRequest request, StreamObserver<BeginTransactionResponse> response) {
      unary(response, () -> router.beginTransaction(request));
    }

    @Override
    public void commit(CommitRequest request, StreamObserver<CommitResponse> response) {
      unary(response, () -> router.commit(request));
    }

    @Override
    public void rollback(RollbackRequest request, StreamObserver<Empty> response) {
      unary(response, () -> {
        router.rollback(request);
        return Empty.getDefaultInstance();
      });
    }

    @Override
    public void runQuery(RunQueryRequest request, StreamObserver<RunQueryResponse> response) {
      streaming(response, () -> router.runQuery(request));
    }

    @Override
    public void runAggregationQuery(
        RunAggregationQueryRequest request,
        StreamObserver<RunAggregationQueryResponse> response) {
      streaming(response, () -> router.runAggregationQuery(request));
    }

    @Override
    public void listCollectionIds(
        ListCollectionIdsRequest request, StreamObserver<ListCollectionIdsResponse> response) {
      unary(response, () -> router.listCollectionIds(request));
    }

    @Override
    public void batchWrite(BatchWriteRequest request, StreamObserver<BatchWriteResponse> response) {
      unary(response, () -> router.batchWrite(request));
    }

    @Override
    public StreamObserver<WriteRequest> write(StreamObserver<WriteResponse> response) {
      // Write and listen pass the router's stream-opening methods directly, since their signatures
      // match BidiRpc.
      return bidi(response, router::writeStream);
    }

    @Override
    public StreamObserver<ListenRequest> listen(StreamObserver<ListenResponse> response) {
      return bidi(response, router::listenStream);
    }
  }
}
