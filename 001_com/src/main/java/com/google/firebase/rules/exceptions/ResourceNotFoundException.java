package com.google.firebase.rules.exceptions;

/**
 * Exception type representing an error where the requested resource could not be found.
 *
 * <p>To see the exact error message, call getMessage on this exception instance.
 */
public class ResourceNotFoundException extends FirebaseRulesBaseException {

  /**
   * The resource name itself becomes the exception message.
   */
  public ResourceNotFoundException(String resourceName) {
    super(resourceName);
  }

}
