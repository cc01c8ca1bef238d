/*
 * Keeps the fields a proto1 parser did not recognise as a wire tag plus raw value bytes, so they
 * can be written back out unchanged. Values are grouped per tag in first-seen tag order, and
 * encoding, sizing, equality and hashing all walk that same map.
 */
package com.google.io.protocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The fields of a proto1 message that its type does not know, kept as tags and raw values. */
public class UninterpretedTags {
  private final Map<Integer, List<byte[]>> values = new LinkedHashMap<>();

  /** Keeps a value as {@link ProtocolSource#getUninterpreted} read it. */
  public void putBytes(int tag, byte[] raw) {
    // The raw array is stored as given, not copied. Tags A, B, A arriving in that order are kept
    // as A:[a1, a2], B:[b1], so put later writes A, A, B.
    values.computeIfAbsent(tag, t -> new ArrayList<>()).add(raw);
  }

  public void putAll(UninterpretedTags other) {
    // Appends the other set's values after this one's under each tag.
    other.values.forEach((tag, raws) -> raws.forEach(raw -> putBytes(tag, raw)));
  }

  public boolean isEmpty() {
    return values.isEmpty();
  }

  public void put(ProtocolSink out) {
    values.forEach(
        (tag, raws) -> {
          for (byte[] raw : raws) {
            // Each value is written as its tag followed by its raw bytes; encodingSize counts the
            // same pieces.
            out.putVarInt(tag);
            out.putRawData(raw);
          }
        });
  }

  public byte[] toByteArray() {
    ProtocolSink sink = new ProtocolSink();
    put(sink);
    return sink.toByteArray();
  }

  public int encodingSize() {
    int size = 0;
    for (Map.Entry<Integer, List<byte[]>> e : values.entrySet()) {
      for (byte[] raw : e.getValue()) {
        size += Protocol.varLongSize(e.getKey()) + raw.length;
      }
    }
    return size;
  }

  public int maxEncodingSize() {
    return encodingSize();
  }

  /** Null and empty are alike; otherwise the same values under each tag, in the same order. */
  public static boolean equivalent(UninterpretedTags a, UninterpretedTags b) {
    Map<Integer, List<byte[]>> x = a == null ? Map.of() : a.values;
    Map<Integer, List<byte[]>> y = b == null ? Map.of() : b.values;
    // Tag order does not matter here, but the order of values under one tag does.
    if (!x.keySet().equals(y.keySet())) {
      return false;
    }
    for (Map.Entry<Integer, List<byte[]>> e : x.entrySet()) {
      List<byte[]> other = y.get(e.getKey());
      if (other.size() != e.getValue().size()) {
        return false;
      }
      for (int i = 0; i < other.size(); i++) {
        if (!Arrays.equals(other.get(i), e.getValue().get(i))) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    for (Map.Entry<Integer, List<byte[]>> e : values.entrySet()) {
      int listHash = 1;
      for (byte[] raw : e.getValue()) {
        listHash = 31 * listHash + Arrays.hashCode(raw);
      }
      // Entries are summed, so the hash ignores tag order just as equivalent does, which keeps it
      // consistent with equals.
      hash += e.getKey() ^ listHash;
    }
    return hash;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof UninterpretedTags && equivalent(this, (UninterpretedTags) other);
  }
}
