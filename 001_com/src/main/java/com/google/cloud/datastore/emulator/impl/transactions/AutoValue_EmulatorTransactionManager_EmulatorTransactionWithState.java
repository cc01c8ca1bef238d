/*
 * Immutable value that pairs an emulator transaction with its state and the instant it was last
 * idle, together with a builder for creating it and altered copies. Instances come only from the
 * builder. The builder rejects null in each setter, and build() checks that all three fields were
 * set. toBuilder() copies the current fields, so a caller can change one of them, for example
 * state, and build a new value while the original stays unchanged. Equality and hashing use all
 * three fields.
 */
package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.cloud.datastore.emulator.impl.transactions.EmulatorTransactionManager.EmulatorTransaction;
import com.google.cloud.datastore.emulator.impl.transactions.EmulatorTransactionManager.EmulatorTransactionState;
import com.google.cloud.datastore.emulator.impl.transactions.EmulatorTransactionManager.EmulatorTransactionWithState;

import java.time.Instant;

import org.jspecify.nullness.Nullable;

final class AutoValue_EmulatorTransactionManager_EmulatorTransactionWithState extends EmulatorTransactionWithState {

  private final EmulatorTransaction transaction;

  private final EmulatorTransactionState state;

  private final Instant lastIdleTimestamp;

  /**
   * Private because the builder's build() is the only caller, and it has already ensured that no
   * argument is null.
   */
  private AutoValue_EmulatorTransactionManager_EmulatorTransactionWithState(
      EmulatorTransaction transaction,
      EmulatorTransactionState state,
      Instant lastIdleTimestamp) {
    this.transaction = transaction;
    this.state = state;
    this.lastIdleTimestamp = lastIdleTimestamp;
  }

  @Override
  EmulatorTransaction transaction() {
    return transaction;
  }

  @Override
  EmulatorTransactionState state() {
    return state;
  }

  @Override
  Instant lastIdleTimestamp() {
    return lastIdleTimestamp;
  }

  @Override
  public String toString() {
    return "EmulatorTransactionWithState{"
        + "transaction=" + transaction + ", "
        + "state=" + state + ", "
        + "lastIdleTimestamp=" + lastIdleTimestamp
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EmulatorTransactionWithState) {
      EmulatorTransactionWithState that = (EmulatorTransactionWithState) o;
      // Fields are compared with equals, not identity, and the other side is read through its
      // accessors, so any EmulatorTransactionWithState implementation can match.
      return this.transaction.equals(that.transaction())
          && this.state.equals(that.state())
          && this.lastIdleTimestamp.equals(that.lastIdleTimestamp());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is mixed in turn: the running value is multiplied by 1000003 and then
    // XORed with the field's hash. Field order therefore changes the result, and int overflow
    // simply wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= transaction.hashCode();
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= lastIdleTimestamp.hashCode();
    return h$;
  }

  @Override
  public EmulatorTransactionWithState.Builder toBuilder() {
    return new AutoValue_EmulatorTransactionManager_EmulatorTransactionWithState.Builder(this);
  }

  static final class Builder extends EmulatorTransactionWithState.Builder {
    private EmulatorTransaction transaction;
    private EmulatorTransactionState state;
    private Instant lastIdleTimestamp;
    Builder() {
    }
    /**
     * Starts from an existing value's fields, so build() succeeds even if no setter is called
     * afterwards.
     */
    private Builder(EmulatorTransactionWithState source) {
      this.transaction = source.transaction();
      this.state = source.state();
      this.lastIdleTimestamp = source.lastIdleTimestamp();
    }
    @Override
    public EmulatorTransactionWithState.Builder transaction(EmulatorTransaction transaction) {
      if (transaction == null) {
        throw new NullPointerException("Null transaction");
      }
      this.transaction = transaction;
      return this;
    }
    @Override
    public EmulatorTransactionWithState.Builder state(EmulatorTransactionState state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public EmulatorTransactionWithState.Builder lastIdleTimestamp(Instant lastIdleTimestamp) {
      if (lastIdleTimestamp == null) {
        throw new NullPointerException("Null lastIdleTimestamp");
      }
      this.lastIdleTimestamp = lastIdleTimestamp;
      return this;
    }
    @Override
    public EmulatorTransactionWithState build() {
      // Reports every unset property at once; for example, a builder given only a transaction
      // fails with "Missing required properties: state lastIdleTimestamp".
      if (this.transaction == null
          || this.state == null
          || this.lastIdleTimestamp == null) {
        StringBuilder missing = new StringBuilder();
        if (this.transaction == null) {
          missing.append(" transaction");
        }
        if (this.state == null) {
          missing.append(" state");
        }
        if (this.lastIdleTimestamp == null) {
          missing.append(" lastIdleTimestamp");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_EmulatorTransactionManager_EmulatorTransactionWithState(
          this.transaction,
          this.state,
          this.lastIdleTimestamp);
    }
  }

}
