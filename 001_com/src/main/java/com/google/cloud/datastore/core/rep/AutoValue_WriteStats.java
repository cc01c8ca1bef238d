/*
 * Holds eight write counters as an immutable value that only the nested Builder creates, since
 * build() is the sole caller of the private constructor. The Builder records in one bitmask byte
 * which of the eight properties have been set, and build() produces no value until every bit is
 * on. toBuilder() starts a Builder from an existing value with all bits already on, so a copy can
 * change one counter and be built at once. equals and hashCode cover all eight fields, and equals
 * accepts any WriteStats by reading it through its accessors.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_WriteStats extends WriteStats {

  private final int indexWrites;

  private final int indexWriteBytes;

  private final int entityWrites;

  private final int entityWriteBytes;

  private final long approximateStorageDelta;

  private final int idSequenceUpdates;

  private final int requestedPuts;

  private final int requestedDeletes;

  private AutoValue_WriteStats(
      int indexWrites,
      int indexWriteBytes,
      int entityWrites,
      int entityWriteBytes,
      long approximateStorageDelta,
      int idSequenceUpdates,
      int requestedPuts,
      int requestedDeletes) {
    this.indexWrites = indexWrites;
    this.indexWriteBytes = indexWriteBytes;
    this.entityWrites = entityWrites;
    this.entityWriteBytes = entityWriteBytes;
    this.approximateStorageDelta = approximateStorageDelta;
    this.idSequenceUpdates = idSequenceUpdates;
    this.requestedPuts = requestedPuts;
    this.requestedDeletes = requestedDeletes;
  }

  @Override
  public int indexWrites() {
    return indexWrites;
  }

  @Override
  public int indexWriteBytes() {
    return indexWriteBytes;
  }

  @Override
  public int entityWrites() {
    return entityWrites;
  }

  @Override
  public int entityWriteBytes() {
    return entityWriteBytes;
  }

  @Override
  public long approximateStorageDelta() {
    return approximateStorageDelta;
  }

  @Override
  public int idSequenceUpdates() {
    return idSequenceUpdates;
  }

  @Override
  public int requestedPuts() {
    return requestedPuts;
  }

  @Override
  public int requestedDeletes() {
    return requestedDeletes;
  }

  @Override
  public String toString() {
    return "WriteStats{"
        + "indexWrites=" + indexWrites + ", "
        + "indexWriteBytes=" + indexWriteBytes + ", "
        + "entityWrites=" + entityWrites + ", "
        + "entityWriteBytes=" + entityWriteBytes + ", "
        + "approximateStorageDelta=" + approximateStorageDelta + ", "
        + "idSequenceUpdates=" + idSequenceUpdates + ", "
        + "requestedPuts=" + requestedPuts + ", "
        + "requestedDeletes=" + requestedDeletes
        + "}";
  }

  /**
   * Compares against any WriteStats, not only this class, reading the other side through its
   * accessors; every field is compared with ==, including the long storage delta.
   */
  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WriteStats) {
      WriteStats that = (WriteStats) o;
      return this.indexWrites == that.indexWrites()
          && this.indexWriteBytes == that.indexWriteBytes()
          && this.entityWrites == that.entityWrites()
          && this.entityWriteBytes == that.entityWriteBytes()
          && this.approximateStorageDelta == that.approximateStorageDelta()
          && this.idSequenceUpdates == that.idSequenceUpdates()
          && this.requestedPuts == that.requestedPuts()
          && this.requestedDeletes == that.requestedDeletes();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs the
    // field in, with int overflow wrapping; with indexWrites 0 the value after this first field is
    // 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= indexWrites;
    h$ *= 1000003;
    h$ ^= indexWriteBytes;
    h$ *= 1000003;
    h$ ^= entityWrites;
    h$ *= 1000003;
    h$ ^= entityWriteBytes;
    h$ *= 1000003;
    // Folds the long into 32 bits by XORing its high half onto its low half, so a delta of 1L <<
    // 32 contributes 1.
    h$ ^= (int) ((approximateStorageDelta >>> 32) ^ approximateStorageDelta);
    h$ *= 1000003;
    h$ ^= idSequenceUpdates;
    h$ *= 1000003;
    h$ ^= requestedPuts;
    h$ *= 1000003;
    h$ ^= requestedDeletes;
    return h$;
  }

  @Override
  public WriteStats.Builder toBuilder() {
    return new AutoValue_WriteStats.Builder(this);
  }

  /**
   * set$0 gives each property one bit in declaration order, from 1 for indexWrites through 128 for
   * requestedDeletes, so the eight properties fill the byte exactly.
   */
  static final class Builder extends WriteStats.Builder {
    private int indexWrites;
    private int indexWriteBytes;
    private int entityWrites;
    private int entityWriteBytes;
    private long approximateStorageDelta;
    private int idSequenceUpdates;
    private int requestedPuts;
    private int requestedDeletes;
    private byte set$0;
    /**
     * Starts with every bit clear, so all eight setters must be called before build() succeeds,
     * even to record a zero.
     */
    Builder() {
    }
    private Builder(WriteStats source) {
      this.indexWrites = source.indexWrites();
      this.indexWriteBytes = source.indexWriteBytes();
      this.entityWrites = source.entityWrites();
      this.entityWriteBytes = source.entityWriteBytes();
      this.approximateStorageDelta = source.approximateStorageDelta();
      this.idSequenceUpdates = source.idSequenceUpdates();
      this.requestedPuts = source.requestedPuts();
      this.requestedDeletes = source.requestedDeletes();
      // All eight values come from the source, so every bit is marked set and build() can succeed
      // without any setter call.
      set$0 = (byte) 0xFF;
    }
    @Override
    public WriteStats.Builder indexWrites(int indexWrites) {
      this.indexWrites = indexWrites;
      // Each setter ORs in its own bit; calling a setter twice keeps the bit set and the last
      // value wins.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public WriteStats.Builder indexWriteBytes(int indexWriteBytes) {
      this.indexWriteBytes = indexWriteBytes;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public WriteStats.Builder entityWrites(int entityWrites) {
      this.entityWrites = entityWrites;
      set$0 |= (byte) 4;
      return this;
    }
    @Override
    public WriteStats.Builder entityWriteBytes(int entityWriteBytes) {
      this.entityWriteBytes = entityWriteBytes;
      set$0 |= (byte) 8;
      return this;
    }
    @Override
    public WriteStats.Builder approximateStorageDelta(long approximateStorageDelta) {
      this.approximateStorageDelta = approximateStorageDelta;
      set$0 |= (byte) 16;
      return this;
    }
    @Override
    public WriteStats.Builder idSequenceUpdates(int idSequenceUpdates) {
      this.idSequenceUpdates = idSequenceUpdates;
      set$0 |= (byte) 32;
      return this;
    }
    @Override
    public WriteStats.Builder requestedPuts(int requestedPuts) {
      this.requestedPuts = requestedPuts;
      set$0 |= (byte) 64;
      return this;
    }
    @Override
    public WriteStats.Builder requestedDeletes(int requestedDeletes) {
      this.requestedDeletes = requestedDeletes;
      set$0 |= (byte) 128;
      return this;
    }
    @Override
    public WriteStats build() {
      // (byte) 0xFF is -1, so this passes only when all eight bits are set; setting bit 128 makes
      // set$0 negative, and both sides widen the same way.
      if (set$0 != (byte) 0xFF) {
        StringBuilder missing = new StringBuilder();
        // Appends each unset property with a leading space in declaration order; if only
        // indexWrites and entityWrites were set, set$0 is 5 and the message names the other six.
        if ((set$0 & (byte) 1) == 0) {
          missing.append(" indexWrites");
        }
        if ((set$0 & (byte) 2) == 0) {
          missing.append(" indexWriteBytes");
        }
        if ((set$0 & (byte) 4) == 0) {
          missing.append(" entityWrites");
        }
        if ((set$0 & (byte) 8) == 0) {
          missing.append(" entityWriteBytes");
        }
        if ((set$0 & (byte) 16) == 0) {
          missing.append(" approximateStorageDelta");
        }
        if ((set$0 & (byte) 32) == 0) {
          missing.append(" idSequenceUpdates");
        }
        if ((set$0 & (byte) 64) == 0) {
          missing.append(" requestedPuts");
        }
        // (byte) 128 widens to a mask with every high bit set, which still tests only the top bit
        // because set$0 is sign-extended the same way.
        if ((set$0 & (byte) 128) == 0) {
          missing.append(" requestedDeletes");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Arguments go in declaration order to match the constructor's parameter list; swapping two
      // int properties here would still compile.
      return new AutoValue_WriteStats(
          this.indexWrites,
          this.indexWriteBytes,
          this.entityWrites,
          this.entityWriteBytes,
          this.approximateStorageDelta,
          this.idSequenceUpdates,
          this.requestedPuts,
          this.requestedDeletes);
    }
  }

}
