/*
 * Immutable pair of the time source and the Firestore v1 router that make up one emulator, with
 * equals, hashCode and toString over both.
 */
package com.google.cloud.datastore.emulator.firestore;

import com.google.cloud.datastore.emulator.impl.CloudFirestoreV1Router;
import com.google.common.time.TimeSource;

import org.jspecify.nullness.Nullable;

final class AutoValue_FirestoreEmulator extends FirestoreEmulator {

  private final TimeSource timeSource;

  private final CloudFirestoreV1Router firestoreV1Router;

  AutoValue_FirestoreEmulator(
      TimeSource timeSource,
      CloudFirestoreV1Router firestoreV1Router) {
    // Both arguments are required; the checks run in field order, so when both are null the
    // message names timeSource.
    if (timeSource == null) {
      throw new NullPointerException("Null timeSource");
    }
    this.timeSource = timeSource;
    if (firestoreV1Router == null) {
      throw new NullPointerException("Null firestoreV1Router");
    }
    this.firestoreV1Router = firestoreV1Router;
  }

  @Override
  public TimeSource timeSource() {
    return timeSource;
  }

  @Override
  public CloudFirestoreV1Router firestoreV1Router() {
    return firestoreV1Router;
  }

  @Override
  public String toString() {
    return "FirestoreEmulator{"
        + "timeSource=" + timeSource + ", "
        + "firestoreV1Router=" + firestoreV1Router
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FirestoreEmulator) {
      FirestoreEmulator that = (FirestoreEmulator) o;
      // Two instances are equal when both parts are equal, read through the accessors of any
      // FirestoreEmulator.
      return this.timeSource.equals(that.timeSource())
          && this.firestoreV1Router.equals(that.firestoreV1Router());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and then XORs in each part's hash, in field order.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.timeSource.hashCode();
    h$ *= 1000003;
    h$ ^= this.firestoreV1Router.hashCode();
    return h$;
  }

}
