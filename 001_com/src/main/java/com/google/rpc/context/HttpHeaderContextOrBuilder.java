/*
 * Read-only accessors shared by an HTTP header context message and its builder: a string-to-string
 * header map with count, lookup, default and throwing forms, plus request path, response code and
 * first line, the strings also as raw bytes.
 */
package com.google.rpc.context;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.Map;

public interface HttpHeaderContextOrBuilder extends MessageOrBuilder {

  int getHeadersCount();

  boolean containsHeaders(String key);

  /** Use {@link #getHeadersMap()} instead. */
  @Deprecated
  Map<String, String> getHeaders();

  Map<String, String> getHeadersMap();

  String getHeadersOrDefault(String key, String defaultValue);

  String getHeadersOrThrow(String key);

  String getRequestPath();

  ByteString getRequestPathBytes();

  int getResponseCode();

  String getRequestFirstline();

  ByteString getRequestFirstlineBytes();
}
