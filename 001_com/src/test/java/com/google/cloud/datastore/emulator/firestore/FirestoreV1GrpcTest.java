/*
 * Exercises the public Firestore gRPC API against one RunningEmulator that all tests in the class
 * share: it is started before the first test and closed after the last one. Each test writes under
 * its own project id, so the tests can run in any order without seeing each other's documents.
 * Documents are seeded through commit, and results are checked by name relative to the parent, by
 * integer field values, or by the status code of a failing call.
 */
package com.google.cloud.datastore.emulator.firestore;

import static com.google.cloud.datastore.emulator.firestore.RunningEmulator.doc;
import static com.google.cloud.datastore.emulator.firestore.RunningEmulator.documents;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableList;
import com.google.firestore.v1.BatchGetDocumentsRequest;
import com.google.firestore.v1.BatchGetDocumentsResponse;
import com.google.firestore.v1.BatchWriteRequest;
import com.google.firestore.v1.BeginTransactionRequest;
import com.google.firestore.v1.CommitRequest;
import com.google.firestore.v1.CreateDocumentRequest;
import com.google.firestore.v1.Cursor;
import com.google.firestore.v1.DeleteDocumentRequest;
import com.google.firestore.v1.Document;
import com.google.firestore.v1.DocumentMask;
import com.google.firestore.v1.FirestoreGrpc;
import com.google.firestore.v1.GetDocumentRequest;
import com.google.firestore.v1.ListCollectionIdsRequest;
import com.google.firestore.v1.ListDocumentsRequest;
import com.google.firestore.v1.ListenRequest;
import com.google.firestore.v1.ListenResponse;
import com.google.firestore.v1.Precondition;
import com.google.firestore.v1.RollbackRequest;
import com.google.firestore.v1.RunAggregationQueryRequest;
import com.google.firestore.v1.RunQueryRequest;
import com.google.firestore.v1.RunQueryResponse;
import com.google.firestore.v1.StructuredAggregationQuery;
import com.google.firestore.v1.StructuredQuery;
import com.google.firestore.v1.StructuredQuery.CollectionSelector;
import com.google.firestore.v1.StructuredQuery.Direction;
import com.google.firestore.v1.StructuredQuery.FieldFilter;
import com.google.firestore.v1.StructuredQuery.FieldReference;
import com.google.firestore.v1.StructuredQuery.Filter;
import com.google.firestore.v1.StructuredQuery.Order;
import com.google.firestore.v1.Target;
import com.google.firestore.v1.TargetChange;
import com.google.firestore.v1.UpdateDocumentRequest;
import com.google.firestore.v1.Value;
import com.google.firestore.v1.Write;
import com.google.firestore.v1.WriteRequest;
import com.google.firestore.v1.WriteResponse;
import com.google.protobuf.ByteString;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.StreamObserver;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Documents, queries, transactions, listen and v1beta1 over gRPC against a running emulator. */
class FirestoreV1GrpcTest {
  private static RunningEmulator emulator;
  private static FirestoreGrpc.FirestoreBlockingStub firestore;

  @BeforeAll
  static void start() throws Exception {
    emulator = RunningEmulator.start();
    firestore = emulator.firestore();
  }

  @AfterAll
  static void stop() {
    emulator.close();
  }

  /**
   * Sends every document as an update write in one non-transactional commit to the project's
   * default database; the tests rely on these updates creating documents that do not exist yet.
   */
  private static void commit(String project, Document... docs) {
    CommitRequest.Builder commit =
        CommitRequest.newBuilder().setDatabase("projects/" + project + "/databases/(default)");
    for (Document d : docs) {
      commit.addWrites(Write.newBuilder().setUpdate(d));
    }
    firestore.commit(commit.build());
  }

  /**
   * getFieldsOrThrow throws IllegalArgumentException for a missing field, so a dropped field fails
   * the test at once.
   */
  private static long value(Document d, String field) {
    return d.getFieldsOrThrow(field).getIntegerValue();
  }

  /**
   * Runs a call that must fail and returns its gRPC status code; a call that succeeds fails the
   * test inside assertThrows.
   */
  private static Status.Code code(Runnable call) {
    return assertThrows(StatusRuntimeException.class, call::run).getStatus().getCode();
  }

  @Test
  void documentCalls() {
    String docs = documents("docs");
    // Created with age 1 and rank 7, so the masked update below can show that rank is left
    // untouched.
    Document a =
        firestore.createDocument(
            CreateDocumentRequest.newBuilder()
                .setParent(docs)
                .setCollectionId("users")
                .setDocumentId("a")
                .setDocument(doc("", "age", 1).toBuilder().putFields("rank", Value.newBuilder().setIntegerValue(7).build()))
                .build());
    assertEquals(docs + "/users/a", a.getName());

    // The mask names only age, so rank keeps 7. The precondition pins a's current update time, so
    // this exact request succeeds once and the second send meets a newer version.
    UpdateDocumentRequest update =
        UpdateDocumentRequest.newBuilder()
            .setDocument(doc(a.getName(), "age", 2))
            .setUpdateMask(DocumentMask.newBuilder().addFieldPaths("age"))
            .setCurrentDocument(Precondition.newBuilder().setUpdateTime(a.getUpdateTime()))
            .build();
    Document updated = firestore.updateDocument(update);
    assertEquals(2, value(updated, "age"));
    assertEquals(7, value(updated, "rank"));
    // The precondition names the old version, which is gone now.
    assertEquals(Status.Code.FAILED_PRECONDITION, code(() -> firestore.updateDocument(update)));
    // The failed precondition changed nothing, so a read returns the document exactly as the first
    // update left it.
    assertEquals(updated, firestore.getDocument(GetDocumentRequest.newBuilder().setName(a.getName()).build()));

    commit("docs", doc(docs + "/users/b", "age", 3));
    // Both a, from createDocument, and b, from commit, are in users, so two documents are listed.
    assertEquals(
        2,
        firestore
            .listDocuments(ListDocumentsRequest.newBuilder().setParent(docs).setCollectionId("users").build())
            .getDocumentsCount());
    // The answers come in request order here: b is found with age 3, while the name that does not
    // exist comes back in missing rather than as an error.
    ImmutableList<BatchGetDocumentsResponse> batch =
        ImmutableList.copyOf(
            firestore.batchGetDocuments(
                BatchGetDocumentsRequest.newBuilder()
                    .setDatabase("projects/docs/databases/(default)")
                    .addDocuments(docs + "/users/b")
                    .addDocuments(docs + "/users/none")
                    .build()));
    assertEquals(3, value(batch.get(0).getFound(), "age"));
    assertEquals(docs + "/users/none", batch.get(1).getMissing());

    // After the delete, a read of the same name gets NOT_FOUND.
    firestore.deleteDocument(DeleteDocumentRequest.newBuilder().setName(a.getName()).build());
    assertEquals(
        Status.Code.NOT_FOUND,
        code(() -> firestore.getDocument(GetDocumentRequest.newBuilder().setName(a.getName()).build())));
  }

  @Test
  void listDocumentsOrderBy() {
    // k1 and k3 both have age 5 and k2 has 3, so ordering by age alone leaves a tie that the
    // document name settles.
    String docs = documents("order");
    commit("order", doc(docs + "/kids/k1", "age", 5), doc(docs + "/kids/k2", "age", 3), doc(docs + "/kids/k3", "age", 5));
    ListDocumentsRequest.Builder list = ListDocumentsRequest.newBuilder().setParent(docs).setCollectionId("kids");
    // names strips the parent and its slash from each result. The builder list is shared, so each
    // call overwrites the previous orderBy.
    Function<String, ImmutableList<String>> names =
        orderBy ->
            firestore.listDocuments(list.setOrderBy(orderBy).build()).getDocumentsList().stream()
                .map(d -> d.getName().substring(docs.length() + 1))
                .collect(ImmutableList.toImmutableList());
    // "age" ascending puts k2 (3) first and settles the tie between k1 and k3 by name ascending.
    // "age desc, __name__ DESC" reverses both keys, with the direction keyword accepted in either
    // case. An unknown direction word, or a field path that starts with a digit, gives
    // INVALID_ARGUMENT.
    assertEquals(ImmutableList.of("kids/k2", "kids/k1", "kids/k3"), names.apply("age"));
    assertEquals(ImmutableList.of("kids/k3", "kids/k1", "kids/k2"), names.apply("age desc, __name__ DESC"));
    assertEquals(Status.Code.INVALID_ARGUMENT, code(() -> names.apply("age sideways")));
    assertEquals(Status.Code.INVALID_ARGUMENT, code(() -> names.apply("1abc")));
  }

  /**
   * With allDescendants false the query sees only direct children of the parent; with true it
   * matches collections with that id at any depth below it.
   */
  private static StructuredQuery.Builder from(String collection, boolean allDescendants) {
    return StructuredQuery.newBuilder()
        .addFrom(CollectionSelector.newBuilder().setCollectionId(collection).setAllDescendants(allDescendants));
  }

  /**
   * Collects relative document names from the response stream, skipping responses that carry no
   * document.
   */
  private static ImmutableList<String> names(String parent, StructuredQuery.Builder query) {
    ImmutableList.Builder<String> names = ImmutableList.builder();
    firestore
        .runQuery(RunQueryRequest.newBuilder().setParent(parent).setStructuredQuery(query).build())
        .forEachRemaining(r -> {
          if (r.hasDocument()) {
            names.add(r.getDocument().getName().substring(parent.length() + 1));
          }
        });
    return names.build();
  }

  @Test
  void queries() {
    String docs = documents("queries");
    // sf, la and ny have pop 1, 4 and 8. The landmark under sf has pop 0 and sits in a
    // subcollection, out of reach of a direct-children query on cities.
    commit(
        "queries",
        doc(docs + "/cities/sf", "pop", 1),
        doc(docs + "/cities/la", "pop", 4),
        doc(docs + "/cities/ny", "pop", 8),
        doc(docs + "/cities/sf/landmarks/bridge", "pop", 0));
    FieldReference pop = FieldReference.newBuilder().setFieldPath("pop").build();
    Filter popAbove1 =
        Filter.newBuilder()
            .setFieldFilter(
                FieldFilter.newBuilder()
                    .setField(pop)
                    .setOp(FieldFilter.Operator.GREATER_THAN)
                    .setValue(Value.newBuilder().setIntegerValue(1)))
            .build();
    Order byPopDesc = Order.newBuilder().setField(pop).setDirection(Direction.DESCENDING).build();

    // pop > 1 removes sf, and descending order then puts ny (8) before la (4).
    assertEquals(
        ImmutableList.of("cities/ny", "cities/la"),
        names(docs, from("cities", false).setWhere(popAbove1).addOrderBy(byPopDesc)));
    // A limit of 1 on the descending order keeps only ny.
    assertEquals(
        ImmutableList.of("cities/ny"),
        names(docs, from("cities", false).addOrderBy(byPopDesc).setLimit(com.google.protobuf.Int32Value.of(1))));
    // The cursor leaves before unset, so it places the start after the value 8; ny is skipped, and
    // la and sf follow in descending order.
    assertEquals(
        ImmutableList.of("cities/la", "cities/sf"),
        names(
            docs,
            from("cities", false)
                .addOrderBy(byPopDesc)
                .setStartAt(Cursor.newBuilder().addValues(Value.newBuilder().setIntegerValue(8)))));
    // An all-descendants query over landmarks finds the bridge under cities/sf.
    assertEquals(ImmutableList.of("cities/sf/landmarks/bridge"), names(docs, from("landmarks", true)));

    // The count under alias n covers only direct children of cities, so the landmark is not
    // counted and the result is 3.
    Value count =
        firestore
            .runAggregationQuery(
                RunAggregationQueryRequest.newBuilder()
                    .setParent(docs)
                    .setStructuredAggregationQuery(
                        StructuredAggregationQuery.newBuilder()
                            .setStructuredQuery(from("cities", false))
                            .addAggregations(
                                StructuredAggregationQuery.Aggregation.newBuilder()
                                    .setAlias("n")
                                    .setCount(StructuredAggregationQuery.Aggregation.Count.getDefaultInstance())))
                    .build())
            .next()
            .getResult()
            .getAggregateFieldsOrThrow("n");
    assertEquals(3, count.getIntegerValue());

    // Listing collection ids is a metadata operation: only an admin may.
    ListCollectionIdsRequest listIds = ListCollectionIdsRequest.newBuilder().setParent(docs).build();
    assertEquals(Status.Code.PERMISSION_DENIED, code(() -> firestore.listCollectionIds(listIds)));
    // "Bearer owner" is accepted for the metadata call. Only cities is listed, because landmarks
    // sits under a document and not directly under the root.
    assertEquals(
        ImmutableList.of("cities"),
        emulator.firestore("Bearer owner").listCollectionIds(listIds).getCollectionIdsList());
  }

  @Test
  void transactions() {
    String database = "projects/txn/databases/(default)";
    String name = documents("txn") + "/accounts/a";
    commit("txn", doc(name, "balance", 10));

    // Two transactions on one database; the loop below reads the account in each, and both see
    // balance 10 before either one writes.
    ByteString aborted = firestore.beginTransaction(BeginTransactionRequest.newBuilder().setDatabase(database).build()).getTransaction();
    ByteString txn = firestore.beginTransaction(BeginTransactionRequest.newBuilder().setDatabase(database).build()).getTransaction();
    for (ByteString t : ImmutableList.of(aborted, txn)) {
      firestore
          .batchGetDocuments(BatchGetDocumentsRequest.newBuilder().setDatabase(database).addDocuments(name).setTransaction(t).build())
          .forEachRemaining(r -> assertEquals(10, value(r.getFound(), "balance")));
    }
    // Both transactions hold a read lock on the document, so a write in one waits, then aborts;
    // the aborted transaction ends there and frees its locks, and its rollback answers OK.
    assertEquals(
        Status.Code.ABORTED,
        code(() -> firestore.commit(
            CommitRequest.newBuilder().setDatabase(database).setTransaction(aborted).addWrites(Write.newBuilder().setUpdate(doc(name, "balance", 0))).build())));
    // Rolling back the already aborted transaction must still answer OK.
    firestore.rollback(RollbackRequest.newBuilder().setDatabase(database).setTransaction(aborted).build());
    // With the aborted transaction's locks released, txn commits and sets the balance to 11.
    firestore.commit(
        CommitRequest.newBuilder().setDatabase(database).setTransaction(txn).addWrites(Write.newBuilder().setUpdate(doc(name, "balance", 11))).build());
    assertEquals(11, value(firestore.getDocument(GetDocumentRequest.newBuilder().setName(name).build()), "balance"));
    // The plain update goes through right away, so the committed transaction leaves nothing that
    // blocks writes.
    firestore.updateDocument(UpdateDocumentRequest.newBuilder().setDocument(doc(name, "balance", 11)).build());
    // A committed transaction is closed.
    assertEquals(
        Status.Code.INVALID_ARGUMENT,
        code(() -> firestore.commit(CommitRequest.newBuilder().setDatabase(database).setTransaction(txn).build())));

    // A transaction that touches nothing is rolled back, and the ordinary commit that follows
    // shows the document stays writable.
    ByteString rolledBack = firestore.beginTransaction(BeginTransactionRequest.newBuilder().setDatabase(database).build()).getTransaction();
    firestore.rollback(RollbackRequest.newBuilder().setDatabase(database).setTransaction(rolledBack).build());
    // The batch write below returns one status per write: an update and a delete of a document
    // that does not exist.
    commit("txn", doc(name, "balance", 12));

    // Batch writes skip the rules, so they are for admins only.
    assertEquals(
        2,
        emulator.firestore("Bearer owner")
            .batchWrite(
                BatchWriteRequest.newBuilder()
                    .setDatabase(database)
                    .addWrites(Write.newBuilder().setUpdate(doc(name, "balance", 13)))
                    .addWrites(Write.newBuilder().setDelete(documents("txn") + "/accounts/none"))
                    .build())
            .getStatusCount());
  }

  /** Collects a stream's messages. */
  private static final class Collector<T> implements StreamObserver<T> {
    /**
     * Unbounded queue filled from gRPC callback threads and drained by the test thread.
     */
    final BlockingQueue<T> values = new LinkedBlockingQueue<>();

    @Override public void onNext(T value) {
      values.add(value);
    }

    /**
     * Errors are ignored, so a failed stream shows up as next timing out with "no message in
     * time".
     */
    @Override public void onError(Throwable t) {}

    @Override public void onCompleted() {}

    /**
     * Waits up to 10 seconds for the next message and fails the test if none arrives.
     */
    T next() throws InterruptedException {
      T value = values.poll(10, TimeUnit.SECONDS);
      assertTrue(value != null, "no message in time");
      return value;
    }
  }

  @Test
  void listenSeesWriteFromWriteStream() throws Exception {
    String database = "projects/streams/databases/(default)";
    String name = documents("streams") + "/rooms/r1";
    FirestoreGrpc.FirestoreStub async = FirestoreGrpc.newStub(emulator.channel);

    Collector<ListenResponse> listened = new Collector<>();
    StreamObserver<ListenRequest> listen = async.listen(listened);
    // Watches the one document by name with target id 1; the loop below skips every message that
    // comes before the target's CURRENT change.
    listen.onNext(
        ListenRequest.newBuilder()
            .setDatabase(database)
            .setAddTarget(Target.newBuilder().setTargetId(1).setDocuments(Target.DocumentsTarget.newBuilder().addDocuments(name)))
            .build());
    // The write follows the target's first snapshot, as a client's would.
    while (listened.next().getTargetChange().getTargetChangeType() != TargetChange.TargetChangeType.CURRENT) {}

    Collector<WriteResponse> written = new Collector<>();
    StreamObserver<WriteRequest> write = async.write(written);
    // The first request on a write stream carries only the database; the response must hold a
    // non-empty stream id before any write is sent.
    write.onNext(WriteRequest.newBuilder().setDatabase(database).build());
    assertFalse(written.next().getStreamId().isEmpty());
    // The second request carries one update write and gets back one write result.
    write.onNext(WriteRequest.newBuilder().addWrites(Write.newBuilder().setUpdate(doc(name, "guests", 3))).build());
    assertEquals(1, written.next().getWriteResultsCount());

    ListenResponse change;
    // Skips target changes until the document change caused by the write arrives; its fields must
    // show guests = 3.
    do {
      change = listened.next();
    } while (!change.hasDocumentChange());
    assertEquals(3, value(change.getDocumentChange().getDocument(), "guests"));
    // Closing both request streams ends the listen and write calls.
    listen.onCompleted();
    write.onCompleted();
  }

  @Test
  void listenTargetWithAllocatedIdIsRemovedWhenItsReadFails() throws Exception {
    Collector<ListenResponse> listened = new Collector<>();
    StreamObserver<ListenRequest> listen = FirestoreGrpc.newStub(emulator.channel).listen(listened);
    // Target id 0 asks for an allocated id; a collection name is no document name.
    listen.onNext(
        ListenRequest.newBuilder()
            .setDatabase("projects/streams/databases/(default)")
            .setAddTarget(Target.newBuilder().setDocuments(Target.DocumentsTarget.newBuilder().addDocuments(documents("streams") + "/rooms")))
            .build());
    // The target is first confirmed as added, then removed because its read fails. The removal
    // names id 1, the id the emulator allocated for a target sent with id 0.
    assertEquals(TargetChange.TargetChangeType.ADD, listened.next().getTargetChange().getTargetChangeType());
    TargetChange removed = listened.next().getTargetChange();
    assertEquals(TargetChange.TargetChangeType.REMOVE, removed.getTargetChangeType());
    assertEquals(ImmutableList.of(1), removed.getTargetIdsList());
    listen.onCompleted();
  }

  @Test
  void v1beta1ServiceSharesTheData() {
    // The v1beta1 stub uses the same channel and data, so a document it creates reads back through
    // the v1 API with the same name and field value.
    com.google.firestore.v1beta1.Document created =
        com.google.firestore.v1beta1.FirestoreGrpc.newBlockingStub(emulator.channel)
            .createDocument(
                com.google.firestore.v1beta1.CreateDocumentRequest.newBuilder()
                    .setParent(documents("beta"))
                    .setCollectionId("notes")
                    .setDocumentId("n")
                    .setDocument(
                        com.google.firestore.v1beta1.Document.newBuilder()
                            .putFields("text", com.google.firestore.v1beta1.Value.newBuilder().setStringValue("hi").build()))
                    .build());
    assertEquals(documents("beta") + "/notes/n", created.getName());
    assertEquals(
        "hi",
        firestore.getDocument(GetDocumentRequest.newBuilder().setName(created.getName()).build())
            .getFieldsOrThrow("text")
            .getStringValue());
  }
}
