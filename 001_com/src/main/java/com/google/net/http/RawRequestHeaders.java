/*
 * Adds the request line's method, URL and version to the header list; each is a plain settable
 * string.
 */
package com.google.net.http;

import java.util.List;

/**
 * The headers of an HTTP request, with its request line: method, URL (path and query, as sent)
 * and protocol version.
 */
public class RawRequestHeaders extends RawHttpHeaders {
  /**
   * Start as empty strings, so the getters return empty rather than null until set.
   */
  private String method = "";
  private String url = "";
  private String version = "";

  public RawRequestHeaders() {}

  public RawRequestHeaders(List<Header> headers) {
    super(headers);
  }

  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
