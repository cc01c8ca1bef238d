package com.google.cloud.datastore.emulator.impl.watch;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.ReadResponse;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.emulator.impl.util.BiSetMultimap;
import com.google.cloud.datastore.emulator.impl.util.StreamTransportClosedException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.common.time.TimeSource;

import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Manages the set of active ListenStream instances. Tracks the mapping of impacted document names
 * to Targets, and notifies clients with changes as they occur.
 */
@ThreadSafe
public class ListenStreamManager<T> {
  @GuardedBy("this")
  private final BiSetMultimap<EntityRef, StreamTarget> documentTargets = new BiSetMultimap<>();

  @GuardedBy("this")
  private final BiSetMultimap<CollectionRef, StreamTarget> collectionQueryTargets =
      new BiSetMultimap<>();

  @GuardedBy("this")
  private final BiSetMultimap<CollectionRef, StreamTarget> collectionGroupQueryTargets =
      new BiSetMultimap<>();

  // Note: Since targets can be multiplexed across streams, the mapping of stream targets
  // to queries must be tracked separately from the multimaps that map the queries to impacted
  // StreamTargets.
  @GuardedBy("this")
  private final Map<StreamTarget, Query> streamTargetToQueries = new HashMap<>();

  // Track each active stream, so notifications can be delivered.
  @GuardedBy("this")
  private final Map<StreamId, ListenStream<T>> streamIdToStream = new HashMap<>();

  private final FirestoreSyncManager syncManager;
  private final TimeSource timeSource;

  public ListenStreamManager(FirestoreSyncManager syncManager, TimeSource timeSource) {
    this.syncManager = syncManager;
    this.timeSource = timeSource;
  }

  public TimeSource timeSource() {
    return timeSource;
  }

  /**
   * Synced goes out once per stream after both document and query targets are notified, and only
   * to streams that lost no target during this round.
   */
  public synchronized void notifyListeners(final ImmutableMap<EntityRef, ReadResult> readResults) {
    // Both phases add to one set of streams that lost a target, so a stream that lost one in either
    // phase is left out, whatever the other phase did.
    final Set<StreamId> removedStreamIds = new HashSet<>();
    Set<StreamId> synced =
        Sets.difference(
            Sets.union(
                notifyDocumentListeners(readResults, removedStreamIds),
                notifyQueryListeners(readResults, removedStreamIds)),
            removedStreamIds);

    notifyListenersSynced(synced);
  }

  // List of initially matching documents is returned.
  // targetId is provided by the client when registering a target.
  // Returns documents added by the target.
  public synchronized ImmutableList<ReadResult> addDocumentTargets(
      final ListenStream<T> stream,
      final TargetId targetId,
      final ImmutableSet<EntityRef> refs,
      final Instant readTime)
      throws DatastoreException {
    final StreamTarget streamTarget = StreamTarget.of(stream.streamId(), targetId);
    // A stream is registered on its first target; later targets on the same stream keep the first
    // instance.
    streamIdToStream.putIfAbsent(stream.streamId(), stream);

    // Every ref is linked to this target, so a write to any of them triggers a full re-read.
    documentTargets.addKeysByValue(streamTarget, refs);
    return syncManager.snapshotRead(stream.context(), refs, PropertyMask.FULL, readTime).results();
  }

  public synchronized ImmutableList<ReadResult> addQueryTargets(
      final ListenStream<T> stream,
      final TargetId targetId,
      final Query query,
      final EntityRef parent,
      final CollectionSelector collectionSelector,
      final Instant readTime)
      throws DatastoreException {
    final StreamTarget streamTarget = StreamTarget.of(stream.streamId(), targetId);
    streamIdToStream.putIfAbsent(stream.streamId(), stream);

    // A second query under the same target replaces the stored query, but the earlier collection
    // mapping is kept.
    streamTargetToQueries.put(streamTarget, query);

    // Group queries are indexed separately because they match writes in any descendant collection.
    if (collectionSelector.allDescendants()) {
      collectionGroupQueryTargets.addEntry(
          CollectionRef.of(parent, collectionSelector.collectionId()), streamTarget);
    } else {
      collectionQueryTargets.addEntry(
          CollectionRef.of(parent, collectionSelector.collectionId()), streamTarget);
    }

    return syncManager.snapshotQuery(stream.context(), query, readTime);
  }

  /**
   * Clears the target from every index; targets that were never registered are ignored.
   */
  public synchronized void removeTarget(StreamTarget streamTarget) {
    documentTargets.removeByValue(streamTarget);
    streamTargetToQueries.remove(streamTarget);
    collectionQueryTargets.removeByValue(streamTarget);
    collectionGroupQueryTargets.removeByValue(streamTarget);
  }

  public synchronized void removeStream(StreamId streamId) {
    // Repeated removal of the same stream does nothing.
    if (!streamIdToStream.containsKey(streamId)) {
      return;
    }

    final ListenStream<T> stream = streamIdToStream.remove(streamId);

    // Remove any target mappings for the removed stream.
    for (TargetId targetId : stream.targetIds()) {
      final StreamTarget streamTarget = StreamTarget.of(streamId, targetId);
      removeTarget(streamTarget);
    }
  }

  @GuardedBy("this")
  private Set<StreamId> notifyDocumentListeners(
      final ImmutableMap<EntityRef, ReadResult> readResults, final Set<StreamId> removedStreamIds) {
    // Find all target keys that are impacted by the writes.
    final ImmutableSet<StreamTarget> impactedStreamTargets =
        documentTargets.getByKeys(readResults.keySet());

    // If a stream target encounters an issue, any streams with outstanding notifications
    // that are removed will be added. Those notifications should not go out, since the
    // removal is the last event.
    // Each target gets a snapshot of all its refs, not just the changed ones, read at the current
    // time.
    for (final StreamTarget streamTarget : impactedStreamTargets) {
      // Lookup the stream from its ID.
      final ListenStream<T> stream = streamIdToStream.get(streamTarget.streamId());

      // Get all refs, so those that have not been updated are included.
      final ImmutableSet<EntityRef> refsForStream = documentTargets.getByValue(streamTarget);

      try {
        // Run a snapshot read with all document refs for the target.
        final ReadResponse response =
            syncManager.snapshotRead(
                stream.context(), refsForStream, PropertyMask.FULL, timeSource.now());
        // Write all document refs.
        stream.notify(streamTarget.targetId(), response);
      } catch (DatastoreException datastoreException) {
        // An error occurred for this particular stream. Remove the target, and notify target
        // removal.
        removeTarget(streamTarget);
        // Note stream and targetId where error occurred.
        removedStreamIds.add(streamTarget.streamId());
        // Sent after removeTarget, so the removal is the last event the client sees for this
        // target.
        stream.notifyTargetRemove(streamTarget.targetId(), datastoreException);
      } catch (StreamTransportClosedException e) {
        // The client ungracefully closed the stream. Remove the target.
        removeTarget(streamTarget);
        // Note the stream impacted, to avoid further notifications being sent.
        removedStreamIds.add(streamTarget.streamId());
      }
    }

    return compareImpactedStreamTargetsWithRemoved(impactedStreamTargets, removedStreamIds);
  }

  @GuardedBy("this")
  private Set<StreamId> notifyQueryListeners(
      ImmutableMap<EntityRef, ReadResult> readResults, final Set<StreamId> removedStreamIds) {
    // Find all stream targets that potentially match the changed entities
    final Set<StreamTarget> impactedStreamTargets = getImpactedQueryStreamTargets(readResults);
    // If a stream target encounters an issue, any streams with outstanding notifications
    // that are removed will be added. Those notifications should not go out, since the
    // removal is the last event.
    // Re-run each stream target query, and resend the entire result set.
    for (final StreamTarget streamTarget : impactedStreamTargets) {
      // The loop runs while holding the lock, so the stream and query looked up here stay
      // registered until this target is handled.
      final ListenStream<T> stream = streamIdToStream.get(streamTarget.streamId());
      final Query query = streamTargetToQueries.get(streamTarget);
      // Each query target is rebuilt from scratch: reset, full result set, then current.
      try {
        // Send a Reset event to indicate rebuild from scratch.
        stream.notifyReset(streamTarget.targetId());
        // Re-run the query and send the results.
        final Instant readTime = timeSource.now();
        final ImmutableList<ReadResult> newQueryResults =
            syncManager.snapshotQuery(stream.context(), query, readTime);
        // Emit all results of query.
        final ReadResponse response = ReadResponse.create(readTime, newQueryResults);
        stream.notify(streamTarget.targetId(), response);
        // Mark the stream as current.
        stream.notifyCurrent(streamTarget.targetId());
      } catch (DatastoreException queryError) {
        // A failed query drops only this target; other targets on the same stream stay registered.
        removeTarget(streamTarget);
        // Note stream and targetId where error occurred.
        removedStreamIds.add(streamTarget.streamId());
        stream.notifyTargetRemove(streamTarget.targetId(), queryError);
      } catch (StreamTransportClosedException streamNetworkException) {
        // The client unexpectedly closed the stream. Remove the target entirely.
        removeTarget(streamTarget);
        // Note the stream impacted, to avoid further notifications being sent.
        removedStreamIds.add(streamTarget.streamId());
      }
    }

    return compareImpactedStreamTargetsWithRemoved(impactedStreamTargets, removedStreamIds);
  }

  @GuardedBy("this")
  private Sets.SetView<StreamTarget> getImpactedQueryStreamTargets(
      final ImmutableMap<EntityRef, ReadResult> readResults) {
    // Each changed entity maps to the collection that directly contains it; non-group query
    // targets on those collections are the candidates.
    final ImmutableSet<CollectionRef> directlyModified =
        readResults.keySet().stream()
            .map(CollectionRef::from)
            .collect(ImmutableSet.toImmutableSet());

    // A collection group query on an ancestor also matches, so every prefix of each changed
    // collection's parent path is included.
    final ImmutableSet<CollectionRef> descendantModified =
        directlyModified.stream()
            .flatMap(ListenStreamManager::ancestors)
            .collect(ImmutableSet.toImmutableSet());

    return Sets.union(
        collectionQueryTargets.getByKeys(directlyModified),
        collectionGroupQueryTargets.getByKeys(descendantModified));
  }

  /**
   * Yields one CollectionRef per prefix of the parent path, from the empty path up to the full
   * parent, with the same collection id. A parent with two path elements gives three refs.
   */
  private static Stream<CollectionRef> ancestors(final CollectionRef cr) {
    final List<EntityRef.PathElement> pathElements = cr.parent().pathElements();

    final Stream<List<EntityRef.PathElement>> prefixes =
        IntStream.range(0, pathElements.size() + 1).mapToObj(i -> pathElements.subList(0, i));

    return prefixes.map(
        path -> CollectionRef.of(EntityRef.create(cr.parent().partitionRef(), path), cr.collectionId()));
  }

  @GuardedBy("this")
  private Set<StreamId> compareImpactedStreamTargetsWithRemoved(
      final Set<StreamTarget> impactedStreamTargets, final Set<StreamId> removedStreamIds) {
    // Streams that had any target removed in this round are dropped, even if their other targets
    // were notified.
    return Sets.difference(
        impactedStreamTargets.stream()
            .map(StreamTarget::streamId)
            .collect(ImmutableSet.toImmutableSet()),
        removedStreamIds);
  }

  @GuardedBy("this")
  private void notifyListenersSynced(Set<StreamId> streamIds) {
    // For all streamIds, send a synced message to the client.
    for (final StreamId streamId : streamIds) {
      // Only streams that survived this round are passed in, so the lookup finds a registered
      // stream.
      final ListenStream<T> stream = streamIdToStream.get(streamId);
      stream.notifySynced();
    }
  }
}
