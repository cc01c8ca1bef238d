/*
 * A callback pair through which an asynchronous operation reports either its one value or its
 * error.
 */
package io.gapi.emulators.util;

/** Receives the single result of an asynchronous operation: a value or an error. */
public interface Observer<V> {
  void onValue(V value);

  void onError(Throwable t);
}
