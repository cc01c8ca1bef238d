/*
 * Keeps one SecureRandom, made when the class loads, and hands that same instance to every caller
 * instead of each creating and seeding its own.
 */
package com.google.common.base;

import java.security.SecureRandom;

/** Shared sources of random numbers. */
public final class Randoms {
  private Randoms() {}

  /** SecureRandom is safe for concurrent use, so one instance serves every caller. */
  private static final SecureRandom SECURE_RANDOM = new SecureRandom();

  /** Returns a process-wide cryptographically strong random number generator. */
  public static SecureRandom secureRandom() {
    return SECURE_RANDOM;
  }
}
