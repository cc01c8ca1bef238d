/*
 * Adds a settable status code to the header list; the value is stored as given, with no range
 * check.
 */
package com.google.net.http;

import java.util.List;

/** The headers of an HTTP response, with its status code (200 until set). */
public class RawResponseHeaders extends RawHttpHeaders {
  private int status = 200;

  public RawResponseHeaders() {}

  public RawResponseHeaders(List<Header> headers) {
    super(headers);
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
