/*
 * Checked exception whose message embeds the rejected user agent string, so callers must handle an
 * unrecognized agent explicitly.
 */
package com.google.common.net;

/** Thrown when a user agent string matches none of the known browser formats. */
public class UnrecognizedUserAgentException extends Exception {
  private static final long serialVersionUID = 1L;

  /** @param userAgent the string that was not recognized */
  public UnrecognizedUserAgentException(String userAgent) {
    super("Unrecognized user agent: " + userAgent);
  }
}
