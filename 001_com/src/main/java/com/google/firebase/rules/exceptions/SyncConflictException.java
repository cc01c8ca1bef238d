package com.google.firebase.rules.exceptions;

/**
 * Exception type representing an exception as a result of a sync conflict.
 *
 * <p>To see the exact error message, call getMessage on this exception instance.
 */
public class SyncConflictException extends FirebaseRulesBaseException {

  /**
   * Checked error raised when a sync conflicts; carries the message only.
   */
  public SyncConflictException(String message) {
    super(message);
  }

}
