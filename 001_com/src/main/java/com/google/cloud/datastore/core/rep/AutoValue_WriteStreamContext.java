/*
 * Immutable value pairing a WriteStreamRef with a long ack version; a null ref raises
 * NullPointerException, and equals and hashCode use both fields.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_WriteStreamContext extends WriteStreamContext {

  private final WriteStreamRef ref;

  private final long ackVersion;

  AutoValue_WriteStreamContext(
      WriteStreamRef ref,
      long ackVersion) {
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    this.ackVersion = ackVersion;
  }

  @Override
  public WriteStreamRef ref() {
    return ref;
  }

  @Override
  public long ackVersion() {
    return ackVersion;
  }

  @Override
  public String toString() {
    return "WriteStreamContext{"
        + "ref=" + ref + ", "
        + "ackVersion=" + ackVersion
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WriteStreamContext) {
      WriteStreamContext that = (WriteStreamContext) o;
      // Accepts any WriteStreamContext, comparing ref by equals and ackVersion by ==.
      return this.ref.equals(that.ref())
          && this.ackVersion == that.ackVersion();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    // Folds the long ack version into 32 bits by XORing its high and low halves before mixing it
    // in.
    h$ ^= (int) ((ackVersion >>> 32) ^ ackVersion);
    return h$;
  }

}
