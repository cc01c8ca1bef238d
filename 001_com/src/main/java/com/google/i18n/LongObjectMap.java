/*
 * Stores keys and values in two parallel arrays in insertion order, with a HashMap from each key
 * to its array position for lookup. insert either overwrites a value in place or appends a new
 * entry. Nothing is ever removed, so positions never change, and next, keyAt and valueAt walk
 * positions 0 to size-1.
 */
package com.google.i18n;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.jspecify.nullness.Nullable;

/**
 * A map from primitive long keys to objects. Entries are kept in insertion order and visited by
 * position:
 *
 * <pre>{@code
 * for (int i = map.next(-1); i >= 0; i = map.next(i)) {
 *   use(map.keyAt(i), map.valueAt(i));
 * }
 * }</pre>
 *
 * <p>Not thread-safe while it is being filled.
 */
public class LongObjectMap {
  private long[] keys = new long[16];
  private Object[] values = new Object[16];
  private int size;
  private final Map<Long, Integer> positions = new HashMap<>();

  /** Maps {@code key} to {@code value}, replacing the value of a key already present. */
  public void insert(long key, Object value) {
    Integer position = positions.get(key);
    if (position != null) {
      // Overwriting keeps the key's first position, so order reflects when each key was first
      // inserted.
      values[position] = value;
      return;
    }
    // Both arrays double together, 16 then 32 then 64, so they always have the same length.
    if (size == keys.length) {
      keys = Arrays.copyOf(keys, size * 2);
      values = Arrays.copyOf(values, size * 2);
    }
    keys[size] = key;
    values[size] = value;
    positions.put(key, size);
    size++;
  }

  /** Returns the value of {@code key}, or {@code defaultValue} when the key is absent. */
  public @Nullable Object lookup(long key, @Nullable Object defaultValue) {
    Integer position = positions.get(key);
    // A key stored with a null value returns null, not defaultValue, because its position exists.
    return position == null ? defaultValue : values[position];
  }

  public int size() {
    return size;
  }

  /** Returns the position after {@code position} (-1 for the first), or -1 past the last entry. */
  public int next(int position) {
    int next = position + 1;
    return next < size ? next : -1;
  }

  /**
   * Positions below size() are valid; next() only ever yields those.
   */
  public long keyAt(int position) {
    return keys[position];
  }

  public Object valueAt(int position) {
    return values[position];
  }
}
