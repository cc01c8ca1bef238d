package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.CheckReturnValue;
import com.google.errorprone.annotations.Immutable;

import javax.annotation.Nullable;

/**
 * A representation of a Datastore transaction options.
 */
@Immutable
@AutoValue
public abstract class TransactionOptions {

  /** The read/write mode of the transaction. */
  public enum Mode {
    /** Unspecified; use service-specific default, if available. */
    UNSPECIFIED(true),
    /** The transactions can only be used for reads. */
    READ_ONLY(false),
    /** The transaction supports writes. */
    READ_WRITE(true),
    /** The transaction is write only. */
    WRITE_ONLY(true);

    /**
     * Only READ_ONLY is false; UNSPECIFIED counts as allowing writes.
     */
    private final boolean writeAllowed;

    Mode(boolean writeAllowed) {
      this.writeAllowed = writeAllowed;
    }

    public boolean isWriteAllowed() {
      return writeAllowed;
    }
  }

  /**
   * The concurrency mode used to execute this transactions. When multiple transaction TXNs run
   * concurrently, the concurrency mode determines how they interact with each other.
   */
  public enum ConcurrencyMode {
    /** The service-specific default behavior. */
    DEFAULT,
    /** Pessimistic concurrency control. */
    PESSIMISTIC,
    /** Optimistic concurrency control. */
    OPTIMISTIC,
    EG_SIMULATION,
  }

  public enum ThroughputMode {
    /**
     * The service-specific default behavior.
     */
    DEFAULT,
    /**
     * Prefer throughput to latency for the transaction.
     */
    THROUGHPUT_PREFERRED,
  }

  /** Returns a new builder. */
  public static Builder builder() {
    // Every non-nullable property gets a default here, so build() succeeds with no setters called.
    // previousTransactionHandle, readTime and debugTag stay null unless set.
    return new AutoValue_TransactionOptions.Builder()
        .allowMultipleEg(true) // default is true
        .mode(Mode.UNSPECIFIED)
        .concurrencyMode(ConcurrencyMode.DEFAULT)
        .throughputMode(ThroughputMode.DEFAULT)
        .singleUse(false); // default is false
  }

  /**
   * A copy made this way still goes through build(), so a readTime with any mode other than
   * READ_ONLY fails there.
   */
  public abstract Builder toBuilder();

  /** Returns whether the transaction can touch more than one entity group. */
  public abstract boolean allowMultipleEg();

  /** True for a single use implicit transaction only: the transaction isn't explicitly managed. */
  public abstract boolean singleUse();

  /** The read/write mode of the transaction. */
  public abstract Mode mode();

  /** The concurrency mode used to run this transactions. */
  public abstract ConcurrencyMode concurrencyMode();

  /** The throughput mode used to run this transactions. */
  public abstract ThroughputMode throughputMode();

  /** Handle of a previous transaction, if any. */
  @Nullable
  @CheckReturnValue
  public abstract Long previousTransactionHandle();

  /** The fixed read time used by this transaction, if applicable. */
  @Nullable
  public abstract ReadTime readTime();

  /** Provides a low-cardinality tag used for metrics monitoring. */
  @Nullable
  public abstract String debugTag();

  /** Configures a TransactionOptions object. */
  @AutoValue.Builder
  public abstract static class Builder {
    /** Sets whether the transaction can touch more than one entity group. */
    public abstract Builder allowMultipleEg(boolean allowMultipleEg);

    /** Marks this transaction as single use. */
    public abstract Builder singleUse(boolean singleUse);

    /**
     * Sets the transaction mode for this transaction. If not specified, defaults to unspecified.
     */
    public abstract Builder mode(Mode mode);

    /**
     * Sets the optional handle of a previous transaction.
     */
    public abstract Builder previousTransactionHandle(@Nullable Long previousTransactionHandle);

    /**
     * Sets the transaction fixed read time. Only allowed for read-only transactions.
     */
    public abstract Builder readTime(@Nullable ReadTime readTime);

    /** Sets a low cardinality tag used (only) for metrics monitoring. */
    public abstract Builder debugTag(@Nullable String debugTag);

    /** Sets the concurrency mode to be used for this transaction. */
    public abstract Builder concurrencyMode(ConcurrencyMode concurrencyMode);

    /** Sets the throughput mode to be used for this transaction. */
    public abstract Builder throughputMode(ThroughputMode throughputMode);

    /**
     * Package-private so that callers outside the package cannot skip the readTime check in
     * build().
     */
    abstract TransactionOptions autoBuild();

    public TransactionOptions build() {
      // Checks run on the built object, so they see the defaults and the final value of every
      // setter, whatever the call order.
      TransactionOptions options = autoBuild();
      if (options.readTime() != null) {
        // A fixed read time needs an explicit READ_ONLY mode. Even UNSPECIFIED fails here, with
        // IllegalStateException.
        Preconditions.checkState(options.mode() == Mode.READ_ONLY);
      }
      return options;
    }
  }

  /**
   * Represents transaction options for single use writing transactions.
   */
  public static final TransactionOptions SINGLE_USE_WRITE = TransactionOptions.builder()
      .mode(TransactionOptions.Mode.READ_WRITE)
      .singleUse(true)
      .debugTag("BatchWrite").build();

  /**
   * Represents transaction options for single use touching transactions.
   */
  public static final TransactionOptions SINGLE_USE_TOUCH =
      SINGLE_USE_WRITE.toBuilder().debugTag("Touch").build();
}
