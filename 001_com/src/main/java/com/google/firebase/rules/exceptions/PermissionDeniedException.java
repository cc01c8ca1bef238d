package com.google.firebase.rules.exceptions;

/**
 * Exception type representing a permission error in the Firebase Rules service.
 *
 * <p>To see the exact error message, call getMessage on this exception instance.
 */
public class PermissionDeniedException extends FirebaseRulesBaseException {

  /**
   * Checked, via FirebaseRulesBaseException; the message is passed on unchanged.
   */
  public PermissionDeniedException(String message) {
    super(message);
  }

}
