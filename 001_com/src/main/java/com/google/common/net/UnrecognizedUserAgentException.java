package com.google.common.net;

/** Thrown by {@link UserAgent#parse} when no parser recognizes a user-agent string. */
public class UnrecognizedUserAgentException extends Exception {
  private static final long serialVersionUID = 1L;

  public UnrecognizedUserAgentException(String userAgent) {
    super("Unrecognized user agent: " + userAgent);
  }
}
