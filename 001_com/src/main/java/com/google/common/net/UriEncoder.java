package com.google.common.net;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Encodes query names and values as {@code application/x-www-form-urlencoded} text. */
public final class UriEncoder {
  private UriEncoder() {}

  /** The charset used when none is given. */
  static final Charset DEFAULT_ENCODING = StandardCharsets.UTF_8;

  /** Encodes {@code s}: a space becomes "+", other reserved characters become %XX escapes. */
  static String encode(String s, Charset encoding) {
    return URLEncoder.encode(s, encoding);
  }

  /**
   * Decodes the %XX escapes of {@code s} as bytes in {@code encoding}, and "+" as a space when
   * {@code plusAsSpace}. Unlike {@link java.net.URLDecoder}, it never fails: a "%" not followed by
   * two hex digits is kept as it is.
   */
  public static String lenientDecode(String s, Charset encoding, boolean plusAsSpace) {
    StringBuilder out = new StringBuilder(s.length());
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    int i = 0;
    while (i < s.length()) {
      char c = s.charAt(i);
      if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
        // Consecutive escapes are collected first, since one character may take several bytes.
        bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
        i += 3;
        continue;
      }
      if (bytes.size() > 0) {
        out.append(new String(bytes.toByteArray(), encoding));
        bytes.reset();
      }
      out.append(c == '+' && plusAsSpace ? ' ' : c);
      i++;
    }
    if (bytes.size() > 0) {
      out.append(new String(bytes.toByteArray(), encoding));
    }
    return out.toString();
  }

  private static boolean isHex(char c) {
    return Character.digit(c, 16) >= 0 && c < 128;
  }
}
