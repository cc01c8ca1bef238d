package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.internal.Transactions;
import com.google.common.context.NonThrowingAutoCloseable;
import com.google.common.time.TimeSource;
import com.google.errorprone.annotations.MustBeClosed;
import com.google.firestore.v1.BatchGetDocumentsRequest;
import com.google.firestore.v1.CommitRequest;
import com.google.firestore.v1.GetDocumentRequest;
import com.google.firestore.v1.ListDocumentsRequest;
import com.google.firestore.v1.RollbackRequest;
import com.google.firestore.v1.RunAggregationQueryRequest;
import com.google.firestore.v1.RunQueryRequest;
import com.google.firestore.v1.TransactionOptions;
import com.google.protobuf.util.JavaTimeConversions;

import java.time.Duration;
import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Manages the transaction handle state and creates {@link EmulatorTransaction}s.
 *
 * <p><strong>Transaction State flow:</strong>
 *
 * <pre>{@code
 * New Txn =*=> IDLE =+=> ACTIVE ===> COMMIT ==*=> CLOSED
 *                    |       ^ (*)        ^ (*)
 *                    += IDLE +            |
 *                    ^              (readonly txn)
 *                   (*)
 * - IDLE: between requests.
 * - ACTIVE: processing a request with the txn.
 * - COMMIT: commit or rollback was called.
 * - CLOSED: txn is finished.
 * - (*): Datastore timeout.
 * - Only one transition at a time.
 * - if a leaked duplicate transaction exists, the other transaction can modify the state.
 *   i.e. transaction T1(handle 1), leaked T2(handle 1). If T2.finish(), then T1 will lose
 *        track of the transaction once it finishes.
 * }</pre>
 *
 * <h2>Transaction Expiration, Idle Timeout conditions</h2>
 *
 * <p>Transaction expires when {@link #timeSource} - {@link EmulatorTransaction#creationTime()}
 * reaches {@link #transactionTimeout}
 *
 * <p>Transaction idles timeout when {@link #timeSource} - <code>lastIdleTimestamp</code> reaches
 * {@link #transactionIdleExpiration}
 *
 * <h2>{@link EmulatorTransaction} Creation Conditions (The permutations of creation + criteria)</h2>
 *
 * <p>* If no transaction handle: <code>1) <b>nextReadOnly()</b> 2) <b>nextReadWrite()</b></code>
 *
 * <p>* If has transaction handle: <b>{@link #reuseExisting(long)}</b>
 *
 * <h2>Supported EmulatorTransaction Operations</h2>
 *
 * <p>* <b>BeginTransaction(condition):</b> <code>1) nextReadWrite 2) nextReadOnly</code>
 *
 * <p>* <b>Rollback(EmulatorTransaction):</b> <b>reuseExisting(handle)</b>
 *
 * <p>* <b>Lookup/BatchGet/RunQuery/RunAggregation(condition):</b> <code>
 *                                          <b>snapshotRead()</b>;          // no txn
 *                                          <b>reuseExisting()</b>;         // has txn handle
 *                                          <b>snapshotRead(readTime)</b>;  // has read timestamp
 *                                          <b>create(newTransaction)</b>;  // starts txn
 * </code>
 *
 * <p>* <b>Commit(inTransaction):</b> <code>1) <b>reuseExisting</b> 2) nextReadWrite
 */
@ThreadSafe
public final class EmulatorTransactionManager implements StateChecker, StateManager {
  /**
   * Source of every handle, for tracked transactions and untracked snapshot reads alike;
   * incrementAndGet never hands out the same value twice, so the first handle is 1.
   */
  private final AtomicLong counter = new AtomicLong();

  /** The registered transactions by handle. */
  private final ConcurrentMap<Long, EmulatorTransactionWithState> transactions =
      new ConcurrentHashMap<>();

  /**
   * Maximum age measured from creationTime, whatever the state; checked lazily in isAlive, never
   * on a timer.
   */
  private final Duration transactionTimeout;
  /**
   * Maximum time an IDLE transaction may sit since lastIdleTimestamp before isAlive closes it.
   */
  private final Duration transactionIdleExpiration;
  private final TimeSource timeSource;

  public EmulatorTransactionManager(
      TimeSource timeSource, Duration transactionTimeout, Duration transactionIdleExpiration) {
    this.timeSource = timeSource;
    this.transactionTimeout = transactionTimeout;
    this.transactionIdleExpiration = transactionIdleExpiration;
  }

  /** Create the next read-write transaction. */
  @MustBeClosed
  public ReadWriteTransaction nextReadWrite() {
    // The handle is taken from the shared counter, so it cannot collide with an entry already in
    // the map.
    ReadWriteTransaction transactionHandle =
        ReadWriteTransaction.create(timeSource.now(), nextTransactionHandle());
    // guaranteed because the global counter cannot enter a handle range twice.
    transactions.put(
        transactionHandle.handle(),
        EmulatorTransactionWithState.builder()
            .transaction(transactionHandle)
            .state(EmulatorTransactionState.IDLE)
            .lastIdleTimestamp(timeSource.now())
            .build());
    // The caller gets the transaction with its lock already held and must close it to release the
    // lock; reuseExisting takes it again on every later request.
    transactionHandle.lock().lock();
    return transactionHandle;
  }

  @MustBeClosed
  public EmulatorTransaction create(GetDocumentRequest request) throws DatastoreException {
    // Without a consistency selector the read uses a fresh snapshot at the current time and
    // registers nothing, so no state transitions apply.
    switch (request.getConsistencySelectorCase()) {
      case CONSISTENCYSELECTOR_NOT_SET:
        return snapshotRead();
      case TRANSACTION:
        return reuseExisting(Transactions.getTransactionHandle(request.getTransaction()));
      case READ_TIME:
        return snapshotRead(JavaTimeConversions.toJavaInstant(request.getReadTime()));
      default:
        throw new AssertionError("unreachable");
    }
  }

  @MustBeClosed
  public EmulatorTransaction create(ListDocumentsRequest request) throws DatastoreException {
    switch (request.getConsistencySelectorCase()) {
      case CONSISTENCYSELECTOR_NOT_SET:
        return snapshotRead();
      case TRANSACTION:
        return reuseExisting(Transactions.getTransactionHandle(request.getTransaction()));
      case READ_TIME:
        return snapshotRead(JavaTimeConversions.toJavaInstant(request.getReadTime()));
      default:
        throw new AssertionError("unreachable");
    }
  }

  @MustBeClosed
  public EmulatorTransaction create(BatchGetDocumentsRequest request) throws DatastoreException {
    switch (request.getConsistencySelectorCase()) {
      case CONSISTENCYSELECTOR_NOT_SET:
        return snapshotRead();
      case NEW_TRANSACTION:
        return create(request.getNewTransaction());
      case TRANSACTION:
        return reuseExisting(Transactions.getTransactionHandle(request.getTransaction()));
      case READ_TIME:
        return snapshotRead(JavaTimeConversions.toJavaInstant(request.getReadTime()));
      default:
        throw new AssertionError("unreachable");
    }
  }

  @MustBeClosed
  public EmulatorTransaction create(CommitRequest request) throws DatastoreException {
    // A commit without a transaction is a single-use read-write transaction created and locked
    // here.
    if (request.getTransaction().isEmpty()) {
      return nextReadWrite();
    }
    return reuseExisting(Transactions.getTransactionHandle(request.getTransaction()));
  }

  public Optional<EmulatorTransaction> create(RollbackRequest request) throws DatastoreException {
    // The handle must have been registered earlier; an unknown handle makes get return null and
    // the state check fails.
    var txnws = transactions.get(Transactions.getTransactionHandle(request.getTransaction()));

    // Rolling back an already closed transaction yields empty instead of the error reuseExisting
    // would raise.
    if (txnws.state() == EmulatorTransactionState.CLOSED) {
      return Optional.empty();
    }
    return Optional.of(reuseExisting(txnws.transaction().handle()));
  }

  @MustBeClosed
  public EmulatorTransaction create(RunQueryRequest request) throws DatastoreException {
    switch (request.getConsistencySelectorCase()) {
      case CONSISTENCYSELECTOR_NOT_SET:
        return snapshotRead();
      case NEW_TRANSACTION:
        return create(request.getNewTransaction());
      case TRANSACTION:
        return reuseExisting(Transactions.getTransactionHandle(request.getTransaction()));
      case READ_TIME:
        return snapshotRead(JavaTimeConversions.toJavaInstant(request.getReadTime()));
      default:
        throw new AssertionError("unreachable");
    }
  }

  @MustBeClosed
  public EmulatorTransaction create(RunAggregationQueryRequest request) throws DatastoreException {
    switch (request.getConsistencySelectorCase()) {
      case CONSISTENCYSELECTOR_NOT_SET:
        return snapshotRead();
      case NEW_TRANSACTION:
        return create(request.getNewTransaction());
      case TRANSACTION:
        return reuseExisting(Transactions.getTransactionHandle(request.getTransaction()));
      case READ_TIME:
        return snapshotRead(JavaTimeConversions.toJavaInstant(request.getReadTime()));
      default:
        throw new AssertionError("unreachable");
    }
  }

  @MustBeClosed
  public EmulatorTransaction create(TransactionOptions options) {
    // An unset mode is treated as read-write.
    switch (options.getModeCase()) {
      case READ_ONLY:
        return nextReadOnly();
      case MODE_NOT_SET:
      case READ_WRITE:
        return nextReadWrite();
      default:
        throw new AssertionError("unreachable");
    }
  }

  private long nextTransactionHandle() {
    return counter.incrementAndGet();
  }

  /**
   * Registered like read-write transactions but holds no lock, so concurrent requests on the same
   * handle are not serialized here.
   */
  private ReadOnlyTransaction nextReadOnly() {
    ReadOnlyTransaction transactionHandle =
        ReadOnlyTransaction.create(timeSource.now(), nextTransactionHandle());
    transactions.put(
        transactionHandle.handle(),
        EmulatorTransactionWithState.builder()
            .transaction(transactionHandle)
            .state(EmulatorTransactionState.IDLE)
            .lastIdleTimestamp(timeSource.now())
            .build());
    return transactionHandle;
  }

  /** Only previously created transaction handles should call this. */
  private EmulatorTransaction reuseExisting(long handle) throws DatastoreException {
    // isAlive below may close an expired entry, after which the handle is rejected for good.
    EmulatorTransactionWithState txnws = transactions.get(handle);
    if (txnws != null && isAlive(handle)) {
      EmulatorTransaction txn = txnws.transaction();
      // read-write transactions take their lock again; read-only ones need none.
      txn.perform(ro -> {}, rw -> rw.lock().lock());
      return txn;
    }
    throw new DatastoreException(
        "Transaction is invalid or closed.", DatastoreV3Pb.Error.ErrorCode.BAD_REQUEST, null);
  }

  /** Allow arbitrary read-only transactions. */
  private ReadOnlyTransaction snapshotRead(Instant readTime) {
    // Never put in the map, so isAlive and the state methods cannot be used with this handle;
    // readTime may lie in the past.
    return ReadOnlyTransaction.create(readTime, nextTransactionHandle());
  }

  private ReadOnlyTransaction snapshotRead() {
    return snapshotRead(timeSource.now());
  }

  /** EmulatorTransaction has various states. */
  public enum EmulatorTransactionState {
    IDLE, // transaction is inactive.
    ACTIVE, // transaction is within a request.
    COMMIT, // transaction is within commit/rollback.
    CLOSED, // transaction is completed.
  }

  /** Defines an {@link EmulatorTransaction} and its state. */
  @AutoValue
  abstract static class EmulatorTransactionWithState {
    abstract EmulatorTransaction transaction();

    abstract EmulatorTransactionState state();

    abstract Instant lastIdleTimestamp();

    public static Builder builder() {
      return new AutoValue_EmulatorTransactionManager_EmulatorTransactionWithState.Builder();
    }

    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder state(EmulatorTransactionState state);

      public abstract Builder transaction(EmulatorTransaction transaction);

      public abstract Builder lastIdleTimestamp(Instant lastIdleTimestamp);

      public abstract EmulatorTransactionWithState build();
    }
  }

  /** Transaction has a handle used for execution. */
  public interface EmulatorTransaction extends NonThrowingAutoCloseable {
    Instant creationTime();

    long handle();

    <R> R fold(DatastoreFunction<ReadOnlyTransaction, R> ro, DatastoreFunction<ReadWriteTransaction, R> rw)
        throws DatastoreException;

    /** EmulatorTransaction visitor method. */
    void perform(Consumer<ReadOnlyTransaction> ro, Consumer<ReadWriteTransaction> rw);
  }

  @FunctionalInterface
  public interface DatastoreFunction<T, R> {
    R apply(T input) throws DatastoreException;
  }

  /** A read-only transaction. */
  @AutoValue
  public abstract static class ReadOnlyTransaction implements EmulatorTransaction {
    /** The snapshot timestamp at which reads are performed. */
    public final Instant snapshotReadTime() {
      // A read-only transaction reads at the instant it was created, or at the requested read time
      // for snapshot reads.
      return creationTime();
    }

    static ReadOnlyTransaction create(Instant creationTime, long handle) {
      return new AutoValue_EmulatorTransactionManager_ReadOnlyTransaction(creationTime, handle);
    }

    @Override
    public final <R> R fold(
        DatastoreFunction<ReadOnlyTransaction, R> ro, DatastoreFunction<ReadWriteTransaction, R> rw)
        throws DatastoreException {
      return ro.apply(this);
    }

    @Override
    public final void perform(
        Consumer<ReadOnlyTransaction> ro, Consumer<ReadWriteTransaction> rw) {
      ro.accept(this);
    }

    @Override public void close() {}
  }

  /** A read write transaction. */
  @AutoValue
  public abstract static class ReadWriteTransaction implements EmulatorTransaction {
    /**
     * One ReentrantLock per transaction, shared by every request that reuses the handle.
     */
    abstract Lock lock();

    static ReadWriteTransaction create(Instant creationTime, long handle) {
      return new AutoValue_EmulatorTransactionManager_ReadWriteTransaction(
          creationTime, handle, new ReentrantLock());
    }

    @Override
    public <R> R fold(
        DatastoreFunction<ReadOnlyTransaction, R> ro, DatastoreFunction<ReadWriteTransaction, R> rw)
        throws DatastoreException {
      return rw.apply(this);
    }

    @Override
    public final void perform(
        Consumer<ReadOnlyTransaction> ro, Consumer<ReadWriteTransaction> rw) {
      rw.accept(this);
    }

    @Override
    public void close() {
      // Must run on the thread that took the lock; ReentrantLock throws otherwise.
      lock().unlock();
    }
  }

  /** Check if a transaction is still open, expire it if necessary. */
  // If a transaction expires, it cannot revive.
  @Override
  public boolean isAlive(long handle) {
    // The handle must be registered; snapshot-read handles are not in the map.
    EmulatorTransactionWithState txn = transactions.get(handle);

    // already closed.
    if (txn.state() == EmulatorTransactionState.CLOSED) {
      return false;
    }

    if (txn.state() == EmulatorTransactionState.COMMIT) {
      // COMMIT never expires, so a commit or rollback already under way is not cut short by a
      // timeout.
      return true; // always alive.
    }

    // Example: created at 0s with a 60s timeout, a check at 61s closes the transaction even while
    // it is ACTIVE.
    Duration txnDuration = Duration.between(txn.transaction().creationTime(), timeSource.now());
    Duration idleDuration = Duration.between(txn.lastIdleTimestamp(), timeSource.now());

    // too old txn
    if (txnDuration.compareTo(transactionTimeout) > 0) {
      // no other thread transitioning to active.
    } else if (txn.state() != EmulatorTransactionState.IDLE) {
      // ACTIVE transactions are not subject to the idle timeout, only to the total timeout.
      return true; // active txn.
    } else if (idleDuration.compareTo(transactionIdleExpiration) > 0) {
      // idle for too long.
    } else {
      return true; // still idle.
    }

    // Entries are immutable values; a state change swaps in a new value with replace(key, old,
    // new), which succeeds only if nothing changed it since the read.
    EmulatorTransactionWithState expiredTxn =
        txn.toBuilder().state(EmulatorTransactionState.CLOSED).build();

    // replaces if oldTxn is unmodified.
    if (!transactions.replace(handle, txn, expiredTxn)) {
      // CAS failure, in case the txn expired concurrently or modified the state.
      return transactions.get(handle).state() != EmulatorTransactionState.CLOSED;
    }
    // This thread closed the transaction.
    return false;
  }

  /** Immediately close the transaction. */
  @Override
  public void close(long handle) throws DatastoreException {
    // Only ACTIVE may move to CLOSED here; IDLE must first go through toActive.
    EmulatorTransactionWithState oldTxn = transactions.get(handle);

    // Only an active transaction can get closed.
    if (oldTxn.state() != EmulatorTransactionState.ACTIVE) {
      throw new DatastoreException(
          String.format("Can't swap from %s to %s.", oldTxn.state(), EmulatorTransactionState.CLOSED),
          DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR,
          /* cause= */ null);
    }

    EmulatorTransactionWithState newTxn =
        oldTxn.toBuilder().state(EmulatorTransactionState.CLOSED).build();

    // replaces if oldTxn is unmodified.
    if (!transactions.replace(handle, oldTxn, newTxn)) {
      throw new DatastoreException(
          "close: Another thread modified the state.",
          DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR,
          /* cause= */ null);
    }
  }

  /**
   * If open, mark the transaction idle. This provides the timeout behavior where an idle
   * transaction expires `transactionIdleExpiration` after it last became idle.
   *
   * @throws DatastoreException if the txn cannot be swapped to idle.
   */
  @Override
  public void toIdle(long handle) throws DatastoreException {
    // A transaction already closed, for example by expiry during the request, is left as it is.
    EmulatorTransactionWithState oldTxn = transactions.get(handle);

    if (oldTxn.state() == EmulatorTransactionState.CLOSED) {
      return; // immediate return when a txn is already closed
    }

    // only an active transaction can get into idle state.
    if (oldTxn.state() != EmulatorTransactionState.ACTIVE) {
      throw new DatastoreException(
          String.format("Can't swap from %s to %s.", oldTxn.state(), EmulatorTransactionState.IDLE),
          DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR,
          /* cause= */ null);
    }

    // Resetting lastIdleTimestamp restarts the idle timeout on every return to IDLE.
    EmulatorTransactionWithState newTxn =
        oldTxn.toBuilder()
            .state(EmulatorTransactionState.IDLE)
            .lastIdleTimestamp(timeSource.now())
            .build();

    // replaces if oldTxn is unmodified.
    if (!transactions.replace(handle, oldTxn, newTxn)) {
      throw new DatastoreException(
          "toIdle: Another thread modified the state.",
          DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR,
          /* cause= */ null);
    }
  }

  @Override
  public void toActive(long handle) throws DatastoreException {
    // Expiry is not checked here; callers are expected to go through isAlive beforehand.
    EmulatorTransactionWithState oldTxn = transactions.get(handle);

    // only an idle transaction can get into active state.
    if (oldTxn.state() != EmulatorTransactionState.IDLE) {
      throw new DatastoreException(
          String.format("Can't swap from %s to %s.", oldTxn.state(), EmulatorTransactionState.ACTIVE),
          DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR,
          /* cause= */ null);
    }

    EmulatorTransactionWithState newTxn =
        oldTxn.toBuilder().state(EmulatorTransactionState.ACTIVE).build();

    // replaces if oldTxn is unmodified.
    if (!transactions.replace(handle, oldTxn, newTxn)) {
      throw new DatastoreException(
          "toActive: Another thread modified the state.",
          DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR,
          /* cause= */ null);
    }
  }

  @Override
  public void toCommit(long handle) throws DatastoreException {
    EmulatorTransactionWithState oldTxn = transactions.get(handle);

    // only an active transaction can be in commit state.
    if (oldTxn.state() != EmulatorTransactionState.ACTIVE) {
      throw new DatastoreException(
          String.format("Can't swap from %s to %s.", oldTxn.state(), EmulatorTransactionState.COMMIT),
          DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR,
          /* cause= */ null);
    }

    EmulatorTransactionWithState newTxn =
        oldTxn.toBuilder().state(EmulatorTransactionState.COMMIT).build();

    // replaces if oldTxn is unmodified.
    if (!transactions.replace(handle, oldTxn, newTxn)) {
      throw new DatastoreException(
          "toCommit: Another thread modified the state.",
          DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR,
          /* cause= */ null);
    }
  }

  @Override
  public void finish(long handle) throws DatastoreException {
    // Unlike toIdle, an already CLOSED transaction is an error here.
    EmulatorTransactionWithState oldTxn = transactions.get(handle);

    // only an active transaction or committing transaction can be closed.
    if (oldTxn.state() != EmulatorTransactionState.ACTIVE &&
        oldTxn.state() != EmulatorTransactionState.COMMIT) {
      throw new DatastoreException(
          String.format("Can't swap from %s to %s.", oldTxn.state(), EmulatorTransactionState.CLOSED),
          DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR,
          /* cause= */ null);
    }

    EmulatorTransactionWithState newTxn =
        oldTxn.toBuilder().state(EmulatorTransactionState.CLOSED).build();

    // replaces if oldTxn is unmodified.
    if (!transactions.replace(handle, oldTxn, newTxn)) {
      throw new DatastoreException(
          "finish: Another thread modified the state.",
          DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR,
          /* cause= */ null);
    }
  }
}
