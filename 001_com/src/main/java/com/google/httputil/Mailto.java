/*
 * Collects recipient addresses in the order they are added, duplicates kept, and renders them as
 * one mailto URI. No recipients gives just "mailto:".
 */
package com.google.httputil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Builds a mailto: URI (RFC 6068) for one or more recipients. */
public final class Mailto {
  private final List<String> to = new ArrayList<>();

  public Mailto addTo(String address) {
    to.add(address);
    return this;
  }

  /** Returns "mailto:" and the recipients, comma separated, each percent-encoded but its "@". */
  public String toUriString() {
    StringBuilder uri = new StringBuilder("mailto:");
    for (int i = 0; i < to.size(); i++) {
      if (i > 0) {
        uri.append(',');
      }
      uri.append(
          URLEncoder.encode(to.get(i), StandardCharsets.UTF_8)
              .replace("+", "%20")
              .replace("%40", "@"));
    }
    return uri.toString();
  }
}
