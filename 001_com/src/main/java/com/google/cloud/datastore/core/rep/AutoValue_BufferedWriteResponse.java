/*
 * Holds an immutable result of a buffered write: a list of entity references and an int count of
 * id sequence updates. The constructor rejects a null key list. The count is a primitive, and any
 * int, including 0 or a negative value, is accepted.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity;

import org.jspecify.nullness.Nullable;

final class AutoValue_BufferedWriteResponse extends BufferedWriteResponse {

  private final ImmutableList<OnestoreEntity.Reference> keys;

  private final int idSequenceUpdates;

  AutoValue_BufferedWriteResponse(
      ImmutableList<OnestoreEntity.Reference> keys,
      int idSequenceUpdates) {
    if (keys == null) {
      throw new NullPointerException("Null keys");
    }
    this.keys = keys;
    this.idSequenceUpdates = idSequenceUpdates;
  }

  @Override
  public ImmutableList<OnestoreEntity.Reference> keys() {
    return keys;
  }

  @Override
  public int idSequenceUpdates() {
    return idSequenceUpdates;
  }

  @Override
  public String toString() {
    return "BufferedWriteResponse{"
        + "keys=" + keys + ", "
        + "idSequenceUpdates=" + idSequenceUpdates
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BufferedWriteResponse) {
      BufferedWriteResponse that = (BufferedWriteResponse) o;
      // Key lists compare element by element and in order through the list's equals; the count is
      // compared as a plain int.
      return this.keys.equals(that.keys())
          && this.idSequenceUpdates == that.idSequenceUpdates();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= keys.hashCode();
    h$ *= 1000003;
    // The int count serves as its own hash.
    h$ ^= idSequenceUpdates;
    return h$;
  }

}
