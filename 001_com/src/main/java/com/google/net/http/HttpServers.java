/*
 * Supplies the JDK-based server implementation behind the HttpServerSupport abstraction, so
 * callers need not name the implementation class.
 */
package com.google.net.http;

import com.google.net.http.jdkserver.HttpServerSupportInternal;

/** Factories of {@link HttpServerSupport} implementations. */
public final class HttpServers {
  private HttpServers() {}

  /** Returns a server built on the JDK's {@code com.sun.net.httpserver}. */
  public static HttpServerSupport createJdkServer() {
    return new HttpServerSupportInternal();
  }
}
