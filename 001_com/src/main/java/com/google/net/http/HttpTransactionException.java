/*
 * Checked exception for failed transaction operations, carrying a message and, optionally, the
 * underlying cause.
 */
package com.google.net.http;

/** Thrown when an operation on an {@link HttpTransaction} fails. */
public class HttpTransactionException extends Exception {
  private static final long serialVersionUID = 1L;

  public HttpTransactionException(String message) {
    super(message);
  }

  public HttpTransactionException(String message, Throwable cause) {
    super(message, cause);
  }
}
