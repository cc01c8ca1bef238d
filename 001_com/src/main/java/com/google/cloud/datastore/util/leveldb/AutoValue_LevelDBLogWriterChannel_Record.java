/*
 * Holds one record produced by a log writer channel, pairing a required record type with an int
 * byte count, compared and hashed by value.
 */
package com.google.cloud.datastore.util.leveldb;

import org.jspecify.nullness.Nullable;

final class AutoValue_LevelDBLogWriterChannel_Record extends LevelDBLogWriterChannel.Record {

  private final LevelDBLogRecordUtil.RecordType type;

  private final int bytes;

  AutoValue_LevelDBLogWriterChannel_Record(
      LevelDBLogRecordUtil.RecordType type,
      int bytes) {
    // A null type is rejected; the byte count is stored without any range check.
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.bytes = bytes;
  }

  @Override
  LevelDBLogRecordUtil.RecordType type() {
    return type;
  }

  @Override
  int bytes() {
    return bytes;
  }

  @Override
  public String toString() {
    return "Record{"
        + "type=" + type + ", "
        + "bytes=" + bytes
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LevelDBLogWriterChannel.Record) {
      LevelDBLogWriterChannel.Record that = (LevelDBLogWriterChannel.Record) o;
      // Any LevelDBLogWriterChannel.Record with the same type and byte count is equal.
      return this.type.equals(that.type())
          && this.bytes == that.bytes();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then multiplies by 1000003 and XORs the type hash, then the raw byte count.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= bytes;
    return h$;
  }

}
