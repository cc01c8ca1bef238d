/*
 * Adds CORS response headers to each WebChannel HTTP transaction, echoing a non-empty Origin and
 * exposing the session headers to scripts. When the URL carries $httpHeaders, it decodes those
 * name:value lines into extra request headers. The static decoder is also called by
 * ChannelInternalImpl for headers found in a POST handshake body.
 */
package com.google.net.webchannel.server.v8;

import com.google.common.base.Splitter;
import com.google.common.flogger.GoogleLogger;
import com.google.common.net.Uri;
import com.google.net.http.RawHttpHeaders;
import com.google.net.http.RawRequestHeaders;
import com.google.net.http.RawResponseHeaders;
import com.google.net.webchannel.server.common.HttpTransactionFilter;

import java.util.List;

/** A CORS-enabling filter */
public class CorsFilter implements HttpTransactionFilter {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();
  /**
   * limit(2) splits only at the first colon, so "Cookie: a:b" becomes name "Cookie" and value
   * "a:b".
   */
  private static final Splitter HEADER_SPLITTER = Splitter.on(":").limit(2).trimResults();

  @Override
  public void filter(
      Uri url, RawRequestHeaders requestHeaders, RawResponseHeaders responseHeaders) {
    // Allow a cross-site origin request
    RawHttpHeaders.Header origin = requestHeaders.getHeader("Origin");
    // Only a present, non-empty Origin is echoed, so credentialed requests are allowed for exactly
    // the calling origin.
    if (origin != null && !origin.value().isEmpty()) {
      responseHeaders.addHeader("Access-Control-Allow-Origin", origin.value());
    }
    responseHeaders.addHeader("Access-Control-Allow-Credentials", "true");
    responseHeaders.addHeader("Access-Control-Expose-Headers",
        "x-client-wire-protocol, x-http-session-id, x-http-initial-response");
    // Vary: Origin is needed because the response headers change with the caller's Origin.
    responseHeaders.addHeader("Vary", "Origin");

    // Populate custom headers if any.
    String encodedHeaders = url.getQueryParameters().getFirst("$httpHeaders");
    if (encodedHeaders != null) {
      populateCustomHeaders(encodedHeaders, requestHeaders);
    }
  }

  protected static void populateCustomHeaders(String encodedHeaders,
      RawRequestHeaders requestHeaders) {
    // Format: name:value lines separated by \r\n, e.g. content-type:application/json\r\nCookie: 1
    for (String line : encodedHeaders.split("\r\n")) {
      List<String> headerPair = HEADER_SPLITTER.splitToList(line);
      // A line with no colon, such as an empty string, stops all remaining lines; headers already
      // added are kept.
      if (headerPair.size() != 2) {
        logger.atWarning().log("Invalid custom headers: %s", encodedHeaders);
        break;
      }
      String name = headerPair.get(0);
      String value = headerPair.get(1);
      if (name.isEmpty()) {
        logger.atWarning().log("Invalid custom headers: %s", encodedHeaders);
        break;
      }
      requestHeaders.addHeader(name, value);
    }
  }
}
