/*
 * Holds one record taken from a log reader channel: a required record type plus an optional byte
 * buffer, with equality, hashing and a readable string form built from both values.
 */
package com.google.cloud.datastore.util.leveldb;

import java.nio.ByteBuffer;

import javax.annotation.Nullable;

final class AutoValue_LevelDBLogReaderChannel_Record extends LevelDBLogReaderChannel.Record {

  private final LevelDBLogRecordUtil.RecordType type;

  private final ByteBuffer data;

  AutoValue_LevelDBLogReaderChannel_Record(
      LevelDBLogRecordUtil.RecordType type,
      @Nullable ByteBuffer data) {
    // Only the type is checked because the buffer may legitimately be null.
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.data = data;
  }

  @Override
  LevelDBLogRecordUtil.RecordType type() {
    return type;
  }

  @Nullable
  @Override
  ByteBuffer data() {
    return data;
  }

  @Override
  public String toString() {
    return "Record{"
        + "type=" + type + ", "
        + "data=" + data
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LevelDBLogReaderChannel.Record) {
      LevelDBLogReaderChannel.Record that = (LevelDBLogReaderChannel.Record) o;
      // Any LevelDBLogReaderChannel.Record matches through its accessors; two null buffers count
      // as equal, and ByteBuffer equality compares remaining contents.
      return this.type.equals(that.type())
          && (this.data == null ? that.data() == null : this.data.equals(that.data()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 then XORing its hash; a null buffer
    // contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= (data == null) ? 0 : data.hashCode();
    return h$;
  }

}
