/*
 * A one-method contract: persist writes the state out or throws PersistException.
 */
package io.gapi.emulators.util;

/** State that can be written to durable storage on request. */
public interface Persistable {
  void persist() throws PersistException;
}
