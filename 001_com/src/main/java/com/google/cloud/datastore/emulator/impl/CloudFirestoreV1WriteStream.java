/*
 * Serves one client's bidirectional write stream and answers every incoming request through
 * responseObserver with exactly one response or one error. The first request is a handshake: it
 * fixes the database for the stream and returns the stream ID with token "0". Later requests
 * either reuse or must match that database and are passed to firestore.write with a context
 * stamped with the current time. A later request with no writes ends the stream. Three mutable
 * fields (databaseId, nextStreamToken and isTerminated) carry state between calls, so calls must
 * arrive one at a time.
 */
package com.google.cloud.datastore.emulator.impl;

import com.google.apphosting.datastore.DatastoreV3Pb.Error.ErrorCode;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.emulator.impl.context.FirestoreEmulatorRequestContext;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.flogger.GoogleLogger;
import com.google.common.time.TimeSource;
import com.google.firestore.v1.WriteRequest;
import com.google.firestore.v1.WriteResponse;
import com.google.protobuf.ByteString;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CloudFirestoreV1WriteStream implements StreamObserver<WriteRequest> {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();
  /**
   * While the counter still holds this value no response has been sent, so the next request is
   * treated as the handshake.
   */
  private static final long INITIAL_STREAM_TOKEN = 0;

  private final StreamObserver<WriteResponse> responseObserver;
  private final CloudFirestoreV1 firestore;

  private final TimeSource timeSource;
  private final FirestoreEmulatorRequestContext context;
  private final String streamId;

  /**
   * Set only by a successful handshake; later requests are checked against it or filled in with
   * it.
   */
  private String databaseId;
  /**
   * Advanced once per successful response, so the handshake receives "0", the first write batch
   * "1", and so on.
   */
  private long nextStreamToken;
  /**
   * Set by a non-initial request with empty writes; after that the response stream is completed
   * and any further request is rejected.
   */
  private boolean isTerminated;

  public static CloudFirestoreV1WriteStream create(
      CloudFirestoreV1 firestore,
      TimeSource timeSource,
      StreamObserver<WriteResponse> responseObserver,
      String streamId,
      FirestoreEmulatorRequestContext context) {
    return new CloudFirestoreV1WriteStream(
        firestore, timeSource, responseObserver, streamId, context);
  }

  private CloudFirestoreV1WriteStream(
      CloudFirestoreV1 firestore,
      TimeSource timeSource,
      StreamObserver<WriteResponse> responseObserver,
      String streamId,
      FirestoreEmulatorRequestContext context) {
    this.firestore = firestore;
    this.timeSource = timeSource;
    this.responseObserver = responseObserver;
    this.streamId = streamId;
    this.context = context;
    this.nextStreamToken = INITIAL_STREAM_TOKEN;
    this.isTerminated = false;
  }

  /**
   * The handshake is detected only through the counter; a handshake that throws leaves it at 0, so
   * the next request is treated as a handshake again.
   */
  private boolean isInitialRequest() {
    return nextStreamToken == INITIAL_STREAM_TOKEN;
  }

  @Override
  public void onNext(WriteRequest value) {
    try {
      responseObserver.onNext(write(value));
      if (isTerminated) {
        responseObserver.onCompleted();
      }
    } catch (DatastoreException e) {
      responseObserver.onError(e);
    }
  }

  @Override
  public void onError(Throwable t) {
    Status s = Status.fromThrowable(t);
    if (s.getCode() != Status.Code.CANCELLED) {
      logger.atSevere().withCause(t).log("Client responded with error.");
    }
  }

  @Override
  public void onCompleted() {
    try {
      responseObserver.onCompleted();
    } catch (IllegalStateException e) {
      // If the client has already canceled the stream don't try to re-complete it.
    }
  }

  @VisibleForTesting
  WriteResponse write(WriteRequest request) throws DatastoreException {
    if (!request.getStreamId().isEmpty()) {
      throw new DatastoreException(
          "Resuming streams is not supported, do not set stream ID.", ErrorCode.BAD_REQUEST, null);
    }
    if (isInitialRequest()) {
      return handleInitialRequest(request);
    }
    return handleRequest(request);
  }

  /**
   * A valid handshake names a database and carries neither a token nor writes; the database is
   * recorded only after all three checks pass.
   */
  private WriteResponse handleInitialRequest(WriteRequest request) throws DatastoreException {
    if (request.getDatabase().isEmpty()) {
      throw new DatastoreException(
          "'database' must be set on an initial write request.", ErrorCode.BAD_REQUEST, null);
    }
    if (!request.getStreamToken().isEmpty()) {
      throw new DatastoreException(
          "Resuming streams is not supported, 'stream_token' must not be set on an initial write request.",
          ErrorCode.BAD_REQUEST,
          null);
    }
    if (request.getWritesCount() != 0) {
      throw new DatastoreException(
          "'writes' must not be set on an initial write request.", ErrorCode.BAD_REQUEST, null);
    }
    this.databaseId = request.getDatabase();
    return WriteResponse.newBuilder()
        .setStreamId(streamId)
        .setStreamToken(getNextStreamToken())
        .build();
  }

  /**
   * Handles every request after the handshake, checking the database before the writes so that
   * even the terminating request must name the right database.
   */
  private WriteResponse handleRequest(WriteRequest request) throws DatastoreException {
    if (isTerminated) {
      // The stream was ended by a request with empty writes; reject anything that follows.
      throw new DatastoreException(
          "A non-initial request with empty writes was received. Not accepting further requests",
          ErrorCode.BAD_REQUEST,
          null);
    }
    if (request.getDatabase().isEmpty()) {
      // Subsequent requests may leave `database` unset; use the one from the initial request.
      request = request.toBuilder().setDatabase(databaseId).build();
    } else if (!request.getDatabase().equals(databaseId)) {
      // Requests on a stream must reference the same database.
      throw new DatastoreException(
          String.format(
              "Request specified a database (%s) that did not match the expected database (%s)",
              request.getDatabase(), databaseId),
          ErrorCode.BAD_REQUEST,
          null);
    }
    // Example: handshake gets "0", a write batch gets "1", and an empty request gets "2", after
    // which onNext completes the stream.
    if (request.getWritesCount() == 0) {
      isTerminated = true;
      return WriteResponse.newBuilder().setStreamToken(getNextStreamToken()).build();
    }

    // Each batch gets a copy of the stream's context with its own request time, and the token in
    // Firestore's response is replaced with the stream's next token.
    return firestore
        .write(context.toBuilder().requestTime(timeSource.now()).build(), request)
        .toBuilder()
        .setStreamToken(getNextStreamToken())
        .build();
  }

  /**
   * Encodes the current counter as UTF-8 decimal text and then increments it, so tokens are
   * consecutive integers.
   */
  private ByteString getNextStreamToken() {
    ByteString token = ByteString.copyFromUtf8(Long.toString(nextStreamToken));
    nextStreamToken++;
    return token;
  }
}
