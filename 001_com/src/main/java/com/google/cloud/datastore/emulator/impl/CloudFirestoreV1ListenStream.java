/*
 * Serves one Firestore v1 Listen stream. It turns client ListenRequest messages into target
 * registrations on a shared ListenStreamManager, and it turns the manager's callbacks into
 * ListenResponse messages. Adding a target sends an ADD acknowledgement and registers the
 * documents or query with the manager. It then replays the initial read results, followed by a
 * CURRENT and a NO_CHANGE target change. The active target ids and the id counter belong to this
 * stream alone, and the class is annotated as not thread safe. When the client side closes or
 * fails, the whole stream is unregistered from the manager.
 */
package com.google.cloud.datastore.emulator.impl;

import com.google.cloud.datastore.clientproxy.ClientProxy;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.ReadResponse;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.emulator.impl.context.FirestoreEmulatorRequestContext;
import com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorConverters;
import com.google.cloud.datastore.emulator.impl.watch.CollectionSelector;
import com.google.cloud.datastore.emulator.impl.watch.ListenStream;
import com.google.cloud.datastore.emulator.impl.watch.ListenStreamManager;
import com.google.cloud.datastore.emulator.impl.watch.StreamId;
import com.google.cloud.datastore.emulator.impl.watch.StreamTarget;
import com.google.cloud.datastore.emulator.impl.watch.TargetId;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.time.TimeSource;
import com.google.firestore.v1.Document;
import com.google.firestore.v1.DocumentChange;
import com.google.firestore.v1.DocumentDelete;
import com.google.firestore.v1.ListenRequest;
import com.google.firestore.v1.ListenResponse;
import com.google.firestore.v1.StructuredQuery;
import com.google.firestore.v1.Target;
import com.google.firestore.v1.TargetChange;
import com.google.protobuf.ByteString;
import com.google.protobuf.util.JavaTimeConversions;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class CloudFirestoreV1ListenStream implements ListenStream<ListenRequest> {
  /**
   * Takes the time source from the manager, so read times and resume tokens here come from the
   * same clock the manager uses.
   */
  public static CloudFirestoreV1ListenStream create(
      FirestoreEmulatorRequestContext context,
      StreamId streamId,
      FirestoreEmulatorConverters converters,
      ListenStreamManager<ListenRequest> manager,
      StreamObserver<ListenResponse> responseObserver) {
    return new CloudFirestoreV1ListenStream(
        context,
        streamId,
        converters,
        manager,
        responseObserver,
        manager.timeSource());
  }

  /**
   * Holds the highest target id handed out or accepted so far; starting at zero makes the first
   * auto-provisioned id 1.
   */
  private final AtomicInteger lastId = new AtomicInteger();
  private final FirestoreEmulatorRequestContext context;
  private final StreamId streamId;

  private final FirestoreEmulatorConverters converters;
  private final ListenStreamManager<ListenRequest> manager;
  private final StreamObserver<ListenResponse> responseObserver;
  /**
   * Holds the ids of targets active on this stream; an id leaves it only in
   * notifyTargetRemoveInternal, which is what limits each target to one REMOVE message.
   */
  private final Set<TargetId> targetIds = new HashSet<>();
  private final TimeSource timeSource;

  private CloudFirestoreV1ListenStream(
      FirestoreEmulatorRequestContext context,
      StreamId streamId,
      FirestoreEmulatorConverters converters,
      ListenStreamManager<ListenRequest> manager,
      StreamObserver<ListenResponse> responseObserver,
      TimeSource timeSource) {
    this.context = context;
    this.streamId = streamId;
    this.converters = converters;
    this.manager = manager;
    this.responseObserver = responseObserver;
    this.timeSource = timeSource;
  }

  @Override
  public FirestoreEmulatorRequestContext context() {
    return context;
  }

  @Override
  public void notify(TargetId targetId, ReadResponse response) throws InvalidConversionException {
    // Sends one response per result, so an empty result list sends nothing. Existing results
    // become DocumentChange messages that list the target; missing ones become DocumentDelete
    // messages that list it as removed and carry the read time only when the response has one.
    for (ReadResult readResult : response.results()) {
      ListenResponse.Builder responseBuilder = ListenResponse.newBuilder();
      if (readResult.exists()) {
        Document document = converters.toDocument(readResult);
        responseBuilder.setDocumentChange(
            DocumentChange.newBuilder()
                .addTargetIds(targetId.id())
                .setDocument(document)
                .build());
      } else {
        DocumentDelete.Builder documentDeleteBuilder =
            DocumentDelete.newBuilder()
                .addRemovedTargetIds(targetId.id())
                .setDocument(FirestoreEmulatorConverters.toDocumentName(readResult.entityRef()));
        if (response.readTime() != null) {
          documentDeleteBuilder.setReadTime(JavaTimeConversions.toProtoTimestamp(response.readTime()));
        }
        responseBuilder.setDocumentDelete(documentDeleteBuilder.build());
      }
      responseObserver.onNext(responseBuilder.build());
    }
  }

  @Override
  public void notifyReset(TargetId targetId) {
    // Uses the same instant for both the read time and the resume token of the RESET for this
    // single target.
    Instant now = timeSource.now();
    responseObserver.onNext(
        ListenResponse.newBuilder()
            .setTargetChange(
                TargetChange.newBuilder()
                    .setReadTime(JavaTimeConversions.toProtoTimestamp(now))
                    .setResumeToken(toResumeToken(now))
                    .addTargetIds(targetId.id())
                    .setTargetChangeType(TargetChange.TargetChangeType.RESET))
            .build());
  }

  @Override
  public void notifySynced() {
    // Unlike CURRENT and RESET, this NO_CHANGE message carries no target ids; it stamps the stream
    // with the current time and a matching resume token.
    Instant now = timeSource.now();
    responseObserver.onNext(
        ListenResponse.newBuilder()
            .setTargetChange(
                TargetChange.newBuilder()
                    .setTargetChangeType(TargetChange.TargetChangeType.NO_CHANGE)
                    .setReadTime(JavaTimeConversions.toProtoTimestamp(now))
                    .setResumeToken(toResumeToken(now)))
            .build());
  }

  @Override
  public ImmutableSet<TargetId> targetIds() {
    // Returns a copy, so callers never see or change the live set.
    return ImmutableSet.copyOf(targetIds);
  }

  @Override
  public StreamId streamId() {
    return streamId;
  }

  @Override
  public void onNext(ListenRequest request) {
    switch(request.getTargetChangeCase()) {
      case ADD_TARGET:
        // A DatastoreException rejects only this target with a REMOVE that carries the error.
        // Invalid arguments, including a negative or duplicate id, end the whole stream.
        try {
          addTarget(request.getAddTarget());
        } catch (DatastoreException ex) {
          // generate a REMOVE target response.
          int requestedId = request.getAddTarget().getTargetId();
          // A DatastoreException can only come after nextTargetId succeeded, so for an auto id the
          // counter already holds the id just assigned: with lastId at 4, a request with id 0 was
          // given 5, and lastId.get() returns 5.
          TargetId targetId = TargetId.of(requestedId == 0 ? lastId.get() : requestedId);
          notifyTargetRemoveInternal(targetId, Optional.of(ex));
          manager.removeTarget(StreamTarget.of(streamId, targetId));
        } catch (IllegalArgumentException | UnsupportedOperationException ex) {
          manager.removeStream(streamId);
          // close the stream with error
          responseObserver.onError(ex);
        }
        break;
      case REMOVE_TARGET: {
        // Removing an id the stream does not hold sends no message, because
        // notifyTargetRemoveInternal only reports ids still in targetIds, but the manager is still
        // told to drop it.
        TargetId targetId = TargetId.of(request.getRemoveTarget());
        notifyTargetRemoveInternal(
            targetId,
            Optional.empty());
        manager.removeTarget(StreamTarget.of(streamId, targetId));
        break;
      }
      case TARGETCHANGE_NOT_SET:
        // A request with no target change leaves onNext as an exception instead of an error
        // response on the stream.
        throw new IllegalArgumentException("Unknown target change: " + request.getTargetChangeCase());
      default:
        break;
    }
  }

  @Override
  public void onError(Throwable t) {
    // The client has left, so the manager stops notifying this stream.
    manager.removeStream(streamId);
    // Cancellation is treated as a normal event and not forwarded.
    Status s = Status.fromThrowable(t);
    if (s.getCode() == Status.Code.CANCELLED) {
      return;
    }
    responseObserver.onError(t);
  }

  @Override
  public void onCompleted() {
    // Unregisters first so the manager stops notifying a stream whose response side is about to
    // close.
    manager.removeStream(streamId);
    responseObserver.onCompleted();
  }

  @Override
  public void notifyCurrent(TargetId targetId) {
    Instant now = timeSource.now();
    // CURRENT names the one target and stamps it with the current read time and a resume token
    // built from it.
    responseObserver.onNext(
        ListenResponse.newBuilder()
            .setTargetChange(
                TargetChange.newBuilder()
                    .setTargetChangeType(TargetChange.TargetChangeType.CURRENT)
                    .addTargetIds(targetId.id())
                    .setReadTime(JavaTimeConversions.toProtoTimestamp(now))
                    .setResumeToken(toResumeToken(now)))
            .build());
  }

  @Override
  public void notifyTargetRemove(TargetId targetId, DatastoreException cause) {
    // Always attaches the cause, so the client's REMOVE carries the error status.
    notifyTargetRemoveInternal(targetId, Optional.of(cause));
  }

  private void notifyTargetRemoveInternal(
      TargetId targetId,
      Optional<DatastoreException> cause) {
    // Only ids still active produce a response, so repeated removals of one id send at most one
    // REMOVE; the manager entry is dropped before the message goes out.
    if (targetIds.remove(targetId)) {
      // target removed
      TargetChange.Builder targetChange =
          TargetChange.newBuilder()
              .setTargetChangeType(TargetChange.TargetChangeType.REMOVE)
              .addTargetIds(targetId.id());
      cause.ifPresent(e -> targetChange.setCause(FirestoreEmulatorConverters.toStatus(e)));
      manager.removeTarget(StreamTarget.of(streamId, targetId));
      responseObserver.onNext(
          ListenResponse.newBuilder()
              .setTargetChange(targetChange)
              .build());
    }
  }

  private TargetId nextTargetId(int clientProvidedId) {
    // The IllegalArgumentException thrown here reaches onNext, which closes the stream with that
    // error.
    if (clientProvidedId < 0) {
      throw new IllegalArgumentException("Invalid target id: " + clientProvidedId);
    }

    // auto-provision mode
    if (clientProvidedId == 0) {
      return TargetId.of(lastId.incrementAndGet());
    }

    // client provided mode
    for (int currentId = lastId.get();
        clientProvidedId > currentId && !lastId.compareAndSet(currentId, clientProvidedId);
        currentId = lastId.get()) {}

    return TargetId.of(clientProvidedId);
  }

  private void addTarget(Target target) throws DatastoreException {
    TargetId targetId = nextTargetId(target.getTargetId());
    // A duplicate id fails here with IllegalArgumentException, which closes the whole stream.
    Preconditions.checkArgument(!targetIds.contains(targetId));

    // acknowledge adding target.
    this.targetIds.add(targetId);
    responseObserver.onNext(
        ListenResponse.newBuilder()
            .setTargetChange(
                TargetChange.newBuilder()
                    .setTargetChangeType(TargetChange.TargetChangeType.ADD)
                    .addTargetIds(targetId.id()))
            .build());

    // One instant is both passed to the manager and stamped on the initial results, so the
    // registered snapshot and the delete read times agree.
    Instant readTime = timeSource.now();

    ImmutableList<ReadResult> readResults = null;

    switch (target.getTargetTypeCase()) {
      case DOCUMENTS: {
        ImmutableSet.Builder<EntityRef> refs = ImmutableSet.builder();
        for (String documentName : target.getDocuments().getDocumentsList()) {
          refs.add(converters.toEntityRef(documentName));
        }

        readResults = manager.addDocumentTargets(this, targetId, refs.build(), readTime);
        break;
      }
      case QUERY: {
        // At most one from collection is allowed; with none, getOnlyElement returns the default
        // selector, which gives an empty collection id with all descendants off.
        Preconditions.checkArgument(target.getQuery().getStructuredQuery().getFromCount() <= 1);
        StructuredQuery.CollectionSelector collectionSelector =
            Iterables.getOnlyElement(
                target.getQuery().getStructuredQuery().getFromList(),
                StructuredQuery.CollectionSelector.getDefaultInstance());
        CollectionSelector collectionSelectorRep =
            CollectionSelector.of(
                collectionSelector.getCollectionId(),
                collectionSelector.getAllDescendants());

        Query query = converters.toQuery(target.getQuery());

        readResults = manager.addQueryTargets(
            this,
            targetId,
            query,
            converters.parseParent(target.getQuery().getParent()),
            collectionSelectorRep, readTime);

        break;
      }
      case TARGETTYPE_NOT_SET:
        throw new IllegalArgumentException("expected TargetType to be set");
      default:
        break;
    }

    // Sends the initial results, then CURRENT for this target, then a stream-wide NO_CHANGE; this
    // order marks the initial snapshot as complete.
    notify(targetId, ReadResponse.create(readTime, readResults));
    notifyCurrent(targetId);
    notifySynced();
  }

  private static ByteString toResumeToken(Instant instant) {
    // The snapshot version is microseconds since the epoch; an instant 1.5 seconds after the epoch
    // gives 1500000.
    long version = ChronoUnit.MICROS.between(Instant.EPOCH, instant);
    ClientProxy.ResumeToken token =
        ClientProxy.ResumeToken.newBuilder()
            .addStates(ClientProxy.ResumeToken.RangeState.newBuilder().setSnapshotVersion(version))
            .build();
    try {
      // TODO: can we do this without copy?
      ByteString.Output outputStream = ByteString.newOutput();
      token.writeTo(outputStream);
      return outputStream.toByteString();
    } catch (IOException ex) {
      // The output stream writes only to memory, so an IOException is treated as impossible and
      // surfaces as an AssertionError.
      throw new AssertionError("impossible: failed to create a resume token", ex);
    }
  }
}
