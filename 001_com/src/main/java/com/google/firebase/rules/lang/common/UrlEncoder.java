/*
 * Percent-encodes strings with Guava's PercentEscaper and decodes them as UTF-8 through
 * URLDecoder. Malformed input becomes the checked UrlDecodingException.
 */
package com.google.firebase.rules.lang.common;

import com.google.common.net.PercentEscaper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class UrlEncoder {
  /**
   * Letters, digits and the listed characters stay unescaped. The true flag writes a space as "+",
   * which URLDecoder.decode turns back into a space.
   */
  private static final PercentEscaper ESCAPER = new PercentEscaper("-_.*:@~&'", true);

  private UrlEncoder() {}

  public static String decode(String s) throws UrlDecodingException {
    try {
      return URLDecoder.decode(s, StandardCharsets.UTF_8.name());
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e); // Should not occur since utf-8 is required for all JVMs.
    } catch (IllegalArgumentException e) {
      // URLDecoder rejects a malformed escape such as "%zz" with IllegalArgumentException; its
      // message is kept in the checked exception.
      throw new UrlDecodingException(e.getMessage(), e);
    }
  }

  public static String encode(String s) {
    return ESCAPER.escape(s);
  }

  public static class UrlDecodingException extends Exception {
    public UrlDecodingException(String message, Throwable cause) {
      super(message, cause);
    }
  }
}
