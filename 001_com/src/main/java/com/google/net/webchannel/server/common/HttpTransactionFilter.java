package com.google.net.webchannel.server.common;

import com.google.common.net.Uri;
import com.google.net.http.HttpTransactionException;
import com.google.net.http.RawRequestHeaders;
import com.google.net.http.RawResponseHeaders;

/** A base filter on the HTTP transaction level. */
public interface HttpTransactionFilter {

  /**
   * It filters the HTTP request and response whenever an HTTP response needs to be sent to the
   * client.
   *
   * <p>It is responsible for and throws an HttpTransactionException that propagates the failure
   * back to the HTTP request handler. The HttpTransaction handler will simply catch it and reply
   * the response to the client. There is no need for a filter implementation to handle this.
   *
   * @param uri the uri that comes with the request
   * @param headers the {@link RawRequestHeaders} that comes with the HTTP request.
   * @param responseHeaders the {@link RawResponseHeaders} of the HTTP response.
   */
  void filter(Uri uri, RawRequestHeaders headers, RawResponseHeaders responseHeaders)
      throws HttpTransactionException;
}
