/*
 * A one-method contract: reset restores the initial state or throws ResetException.
 */
package io.gapi.emulators.util;

/** State that can be cleared back to its initial form on request. */
public interface Resettable {
  void reset() throws ResetException;
}
