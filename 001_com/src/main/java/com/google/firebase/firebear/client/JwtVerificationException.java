/*
 * Checked exception for a refused JWT that carries a Reason alongside the message and optional
 * cause, so callers can branch on the kind of failure without parsing text.
 */
package com.google.firebase.firebear.client;

/** Thrown when a JWT cannot be read or verified; the reason tells which check failed. */
public class JwtVerificationException extends Exception {

  /** Why the token was refused. */
  public enum Reason {
    /** The token is not a well-formed JWT. */
    INVALID,
    /** The token's signature cannot be read or does not match. */
    BAD_SIGNATURE
  }

  /**
   * Stored as given; neither constructor checks it for null.
   */
  private final Reason reason;

  public JwtVerificationException(String message, Reason reason) {
    super(message);
    this.reason = reason;
  }

  public JwtVerificationException(String message, Throwable cause, Reason reason) {
    super(message, cause);
    this.reason = reason;
  }

  public Reason getReason() {
    return reason;
  }
}
