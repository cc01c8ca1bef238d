package com.google.common.net;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Encodes query names and values as {@code application/x-www-form-urlencoded} text. */
final class UriEncoder {
  private UriEncoder() {}

  /** The charset used when none is given. */
  static final Charset DEFAULT_ENCODING = StandardCharsets.UTF_8;

  /** Encodes {@code s}: a space becomes "+", other reserved characters become %XX escapes. */
  static String encode(String s, Charset encoding) {
    return URLEncoder.encode(s, encoding);
  }
}
