package com.google.common.base;

/** Accepts values pushed to it, one call per value. */
@FunctionalInterface
public interface Receiver<T> {
  /** Receives one value. */
  void accept(T object);
}
