package com.google.cloud.datastore.core.auth.rules;

import com.google.common.collect.ImmutableList;

/**
 * Utilities for working with {@link Trackable} objects.
 */
class Trackables {

  private Trackables() {}

  /**
   * Returns a new {@link Trackable} whose {@link Trackable#isCalled()} is true if either {@code
   * first} or {@code second} was called.
   */
  public static Trackable of(Trackable first, Trackable second) {
    // Short-circuits: second is not asked once first reports called.
    return () -> first.isCalled() || second.isCalled();
  }

  /**
   * Returns a new {@link Trackable} whose {@link Trackable#isCalled()} is true if any of {@code
   * trackables} were called.
   */
  public static Trackable of(ImmutableList<Trackable> trackables) {
    // Recomputed on every isCalled, so later calls to the wrapped trackables show up; an empty
    // list yields false.
    return () -> {
      for (Trackable trackable : trackables) {
        if (trackable.isCalled()) {
          return true;
        }
      }
      return false;
    };
  }
}
