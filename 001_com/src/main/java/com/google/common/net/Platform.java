/*
 * Gives the package fixed entry points for parsing and printing query parameters on the JVM, where
 * both go straight to UriParameterMap's own methods.
 */
package com.google.common.net;

import java.nio.charset.Charset;

/** The JVM implementations of operations that differ between platforms. */
final class Platform {
  private Platform() {}

  static UriParameterMap uriParameterMapParse(String queryString, Charset encoding) {
    return UriParameterMap.parse(queryString, encoding);
  }

  static String uriParameterMapToString(
      UriParameterMap map, UriParameterMap.QueryFormat format, Charset encoding) {
    return map.toString(format, encoding);
  }
}
