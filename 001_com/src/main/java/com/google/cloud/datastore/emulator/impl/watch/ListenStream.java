package com.google.cloud.datastore.emulator.impl.watch;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.ReadResponse;
import com.google.cloud.datastore.emulator.impl.context.FirestoreEmulatorRequestContext;
import com.google.common.collect.ImmutableSet;

import io.grpc.stub.StreamObserver;

/**
 * Defines the interaction with a Listen Stream.
 *
 * <p>A single Listen stream can contain one or more targets.
 */
public interface ListenStream<T> extends StreamObserver<T> {

  /**
   * The request context of the client that opened this stream.
   */
  FirestoreEmulatorRequestContext context();

  /**
   * Notify the listener that a change to a target has been received. There is more than one target
   * for a given stream. This ID will identify the target being modified within the overall stream.
   *
   * @param targetId Target that is changing
   * @param response Change to the target
   */
  void notify(TargetId targetId, ReadResponse response) throws InvalidConversionException;

  /**
   * Notify the listener that a target was reset.
   *
   * <p>There is more than one target for a given stream. The target ID will identify which target
   * is being reset.
   */
  void notifyReset(TargetId targetId);

  /**
   * Notify the listener that a target is current.
   *
   * <p>There is more than one target for a given stream. The target ID will identify which target
   * is current.
   */
  void notifyCurrent(TargetId targetId);

  /** Notify the listener that all targets are now synchronized. */
  void notifySynced();

  /**
   * Tells the client that the target was removed because of the given error.
   */
  void notifyTargetRemove(TargetId targetId, DatastoreException exception);

  /** The targets associated with this stream. */
  ImmutableSet<TargetId> targetIds();

  /**
   * Identifies this stream; together with a TargetId it forms a StreamTarget.
   */
  StreamId streamId();
}
