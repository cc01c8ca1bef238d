/*
 * Wraps one instance as a javax.inject Provider whose get returns that same reference every time,
 * null included.
 */
package com.google.common.inject;

import javax.inject.Provider;

/** Providers made from values. */
public final class Providers {
  private Providers() {}

  /** A provider that always hands out {@code instance}. */
  public static <T> Provider<T> of(T instance) {
    return () -> instance;
  }
}
