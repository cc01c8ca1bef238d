/*
 * Flattens JDK Headers maps into the name/value lists that RawRequestHeaders and
 * RawResponseHeaders are built from.
 */
package com.google.net.http.jdkserver;

import com.google.common.collect.Lists;
import com.google.net.http.RawHttpHeaders;
import com.google.net.http.RawRequestHeaders;
import com.google.net.http.RawResponseHeaders;
import com.sun.net.httpserver.Headers;

import java.util.List;

final class RawHeadersInternal {

  private RawHeadersInternal() {}

  public static RawRequestHeaders toRequestHeaders(Headers input) {
    return new RawRequestHeaders(copyFrom(input));
  }

  public static RawResponseHeaders toResponseHeaders(Headers input) {
    return new RawResponseHeaders(copyFrom(input));
  }

  private static List<RawHttpHeaders.Header> copyFrom(Headers input) {
    List<RawHttpHeaders.Header> data = Lists.newArrayList();
    // Each value of a multi-valued name becomes its own entry, so a name with two values yields
    // two Header objects with the same name.
    for (String key : input.keySet()) {
      for (String value : input.get(key)) {
        data.add(new RawHttpHeaders.Header(key, value));
      }
    }
    return data;
  }
}
