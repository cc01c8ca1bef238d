/*
 * Serves the Firestore v1beta1 gRPC service on the same v1 router used by the v1 adapter. Each
 * handler turns its v1beta1 request into the matching v1 message by re-reading its serialized
 * bytes, calls the router, and converts the answer back the same way. Streamed answers are
 * converted all at once with convertAll, and the write and listen streams convert in both
 * directions through converting observers. The v1 adapter's unary, streaming and bidi helpers run
 * each lambda inside their try. So a conversion failure in a handler goes to onError just as a
 * router failure does.
 */
package com.google.cloud.datastore.emulator.firestore.v1beta1;

import static com.google.cloud.datastore.emulator.firestore.v1.FirestoreV1GrpcAdapter.bidi;
import static com.google.cloud.datastore.emulator.firestore.v1.FirestoreV1GrpcAdapter.streaming;
import static com.google.cloud.datastore.emulator.firestore.v1.FirestoreV1GrpcAdapter.unary;

import com.google.cloud.datastore.emulator.firestore.FirestoreEmulator;
import com.google.cloud.datastore.emulator.impl.CloudFirestoreV1Router;
import com.google.common.collect.ImmutableList;
import com.google.firestore.v1beta1.BatchGetDocumentsRequest;
import com.google.firestore.v1beta1.BatchGetDocumentsResponse;
import com.google.firestore.v1beta1.BatchWriteRequest;
import com.google.firestore.v1beta1.BatchWriteResponse;
import com.google.firestore.v1beta1.BeginTransactionRequest;
import com.google.firestore.v1beta1.BeginTransactionResponse;
import com.google.firestore.v1beta1.CommitRequest;
import com.google.firestore.v1beta1.CommitResponse;
import com.google.firestore.v1beta1.CreateDocumentRequest;
import com.google.firestore.v1beta1.DeleteDocumentRequest;
import com.google.firestore.v1beta1.Document;
import com.google.firestore.v1beta1.FirestoreGrpc;
import com.google.firestore.v1beta1.GetDocumentRequest;
import com.google.firestore.v1beta1.GetOrListDocumentsRequest;
import com.google.firestore.v1beta1.GetOrListDocumentsResponse;
import com.google.firestore.v1beta1.ListCollectionIdsRequest;
import com.google.firestore.v1beta1.ListCollectionIdsResponse;
import com.google.firestore.v1beta1.ListDocumentsRequest;
import com.google.firestore.v1beta1.ListDocumentsResponse;
import com.google.firestore.v1beta1.ListenRequest;
import com.google.firestore.v1beta1.ListenResponse;
import com.google.firestore.v1beta1.RollbackRequest;
import com.google.firestore.v1beta1.RunAggregationQueryRequest;
import com.google.firestore.v1beta1.RunAggregationQueryResponse;
import com.google.firestore.v1beta1.RunQueryRequest;
import com.google.firestore.v1beta1.RunQueryResponse;
import com.google.firestore.v1beta1.UpdateDocumentRequest;
import com.google.firestore.v1beta1.WriteRequest;
import com.google.firestore.v1beta1.WriteResponse;
import com.google.protobuf.Empty;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import io.grpc.stub.StreamObserver;
import io.grpc.ServerServiceDefinition;

/**
 * The Firestore v1beta1 gRPC service over the v1 router. The v1beta1 messages are the v1 ones
 * under another package, field for field, so each request and answer crosses over in its wire
 * form.
 */
public final class FirestoreV1Beta1GrpcAdapter {
  private FirestoreV1Beta1GrpcAdapter() {}

  /**
   * Registers this service on the emulator's v1 router, so v1 and v1beta1 clients share the same
   * router.
   */
  public static ServerServiceDefinition build(FirestoreEmulator emulator) {
    return new Service(emulator.firestoreV1Router()).bindService();
  }

  /** The message of prototype's type with the same wire form as from. */
  @SuppressWarnings("unchecked")
  static <T extends Message> T convert(Message from, T prototype) {
    try {
      return (T) prototype.newBuilderForType().mergeFrom(from.toByteString()).build();
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Converts eagerly into an immutable list. A failure on any element therefore happens inside the
   * streaming helper's try, and the client then receives onError and none of the answers.
   */
  static <T extends Message> ImmutableList<T> convertAll(Iterable<? extends Message> from, T prototype) {
    ImmutableList.Builder<T> to = ImmutableList.builder();
    from.forEach(m -> to.add(convert(m, prototype)));
    return to.build();
  }

  /** Passes each message on after converting it to prototype's type. */
  private static <F extends Message, T extends Message> StreamObserver<F> converting(
      StreamObserver<T> to, T prototype) {
    return new StreamObserver<F>() {
      @Override public void onNext(F value) {
        // A conversion failure here is thrown to whoever called onNext; it is not passed to
        // to.onError.
        to.onNext(convert(value, prototype));
      }

      // Errors and completion carry no message, so they pass through without conversion.
      @Override public void onError(Throwable t) {
        to.onError(t);
      }

      @Override public void onCompleted() {
        to.onCompleted();
      }
    };
  }

  /**
   * Each handler nests two conversions: the inner one turns the v1beta1 request into its v1 form,
   * and the outer one turns the router's v1 answer back into v1beta1.
   */
  private static final class Service extends FirestoreGrpc.FirestoreImplBase {
    private final CloudFirestoreV1Router router;

    Service(CloudFirestoreV1Router router) {
      this.router = router;
    }

    @Override
    public void getOrListDocuments(
        GetOrListDocumentsRequest request, StreamObserver<GetOrListDocumentsResponse> response) {
      // The conversion to v1 runs inside the lambda, so a request that fails to convert becomes
      // onError rather than a thrown exception.
      unary(response, () -> convert(router.getOrListDocuments(convert(request,
          com.google.firestore.v1.GetOrListDocumentsRequest.getDefaultInstance())),
          GetOrListDocumentsResponse.getDefaultInstance()));
    }

    @Override
    public void getDocument(GetDocumentRequest request, StreamObserver<Document> response) {
      unary(response, () -> convert(router.getDocument(convert(request,
          com.google.firestore.v1.GetDocumentRequest.getDefaultInstance())),
          Document.getDefaultInstance()));
    }

    @Override
    public void listDocuments(
        ListDocumentsRequest request, StreamObserver<ListDocumentsResponse> response) {
      unary(response, () -> convert(router.listDocuments(convert(request,
          com.google.firestore.v1.ListDocumentsRequest.getDefaultInstance())),
          ListDocumentsResponse.getDefaultInstance()));
    }

    @Override
    public void createDocument(CreateDocumentRequest request, StreamObserver<Document> response) {
      unary(response, () -> convert(router.createDocument(convert(request,
          com.google.firestore.v1.CreateDocumentRequest.getDefaultInstance())),
          Document.getDefaultInstance()));
    }

    @Override
    public void updateDocument(UpdateDocumentRequest request, StreamObserver<Document> response) {
      unary(response, () -> convert(router.updateDocument(convert(request,
          com.google.firestore.v1.UpdateDocumentRequest.getDefaultInstance())),
          Document.getDefaultInstance()));
    }

    @Override
    public void deleteDocument(DeleteDocumentRequest request, StreamObserver<Empty> response) {
      unary(response, () -> {
        // Empty is the same protobuf type in both versions, so the answer needs no conversion.
        router.deleteDocument(
            convert(request, com.google.firestore.v1.DeleteDocumentRequest.getDefaultInstance()));
        return Empty.getDefaultInstance();
      });
    }

    @Override
    public void batchGetDocuments(
        BatchGetDocumentsRequest request, StreamObserver<BatchGetDocumentsResponse> response) {
      // Streamed answers are converted with convertAll, so all of them exist in v1beta1 form
      // before the first one is sent.
      streaming(response, () -> convertAll(router.batchGetDocuments(convert(request,
          com.google.firestore.v1.BatchGetDocumentsRequest.getDefaultInstance())),
          BatchGetDocumentsResponse.getDefaultInstance()));
    }

    @Override
    public void beginTransaction(
        BeginTransactionRequest request, StreamObserver<BeginTransactionResponse> response) {
      unary(response, () -> convert(router.beginTransaction(convert(request,
          com.google.firestore.v1.BeginTransactionRequest.getDefaultInstance())),
          BeginTransactionResponse.getDefaultInstance()));
    }

    @Override
    public void commit(CommitRequest request, StreamObserver<CommitResponse> response) {
      unary(response, () -> convert(router.commit(convert(request,
          com.google.firestore.v1.CommitRequest.getDefaultInstance())),
          CommitResponse.getDefaultInstance()));
    }

    @Override
    public void rollback(RollbackRequest request, StreamObserver<Empty> response) {
      unary(response, () -> {
        router.rollback(
            convert(request, com.google.firestore.v1.RollbackRequest.getDefaultInstance()));
        return Empty.getDefaultInstance();
      });
    }

    @Override
    public void runQuery(RunQueryRequest request, StreamObserver<RunQueryResponse> response) {
      streaming(response, () -> convertAll(router.runQuery(convert(request,
          com.google.firestore.v1.RunQueryRequest.getDefaultInstance())),
          RunQueryResponse.getDefaultInstance()));
    }

    @Override
    public void runAggregationQuery(
        RunAggregationQueryRequest request,
        StreamObserver<RunAggregationQueryResponse> response) {
      streaming(response, () -> convertAll(router.runAggregationQuery(convert(request,
          com.google.firestore.v1.RunAggregationQueryRequest.getDefaultInstance())),
          RunAggregationQueryResponse.getDefaultInstance()));
    }

    @Override
    public void listCollectionIds(
        ListCollectionIdsRequest request, StreamObserver<ListCollectionIdsResponse> response) {
      unary(response, () -> convert(router.listCollectionIds(convert(request,
          com.google.firestore.v1.ListCollectionIdsRequest.getDefaultInstance())),
          ListCollectionIdsResponse.getDefaultInstance()));
    }

    @Override
    public void batchWrite(BatchWriteRequest request, StreamObserver<BatchWriteResponse> response) {
      unary(response, () -> convert(router.batchWrite(convert(request,
          com.google.firestore.v1.BatchWriteRequest.getDefaultInstance())),
          BatchWriteResponse.getDefaultInstance()));
    }

    @Override
    public StreamObserver<WriteRequest> write(StreamObserver<WriteResponse> response) {
      // Converts in both directions. v1 WriteResponses from the router are turned into v1beta1
      // before reaching the wrapped client observer. The v1beta1 WriteRequests from the client are
      // turned into v1 before reaching the request observer the router returned.
      return bidi(response, responses -> converting(
          router.writeStream(converting(responses, WriteResponse.getDefaultInstance())),
          com.google.firestore.v1.WriteRequest.getDefaultInstance()));
    }

    @Override
    public StreamObserver<ListenRequest> listen(StreamObserver<ListenResponse> response) {
      // Uses the same two-way wrapping as write: ListenResponses from the router go out as
      // v1beta1, and incoming v1beta1 ListenRequests reach the router's observer as v1.
      return bidi(response, responses -> converting(
          router.listenStream(converting(responses, ListenResponse.getDefaultInstance())),
          com.google.firestore.v1.ListenRequest.getDefaultInstance()));
    }
  }
}
