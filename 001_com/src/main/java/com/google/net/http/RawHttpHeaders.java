/*
 * Stores HTTP headers in a mutable list in insertion order. Lookups scan from the front and
 * compare names ignoring case, so the first matching header wins.
 */
package com.google.net.http;

import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jspecify.nullness.Nullable;

/**
 * HTTP headers as a flat list of name-value pairs, in the order they were added. A name may occur
 * several times; names are matched ignoring ASCII case.
 */
public class RawHttpHeaders {
  /** One header line. */
  public static final class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
      // A null name or value is rejected with NullPointerException at construction.
      this.name = Preconditions.checkNotNull(name);
      this.value = Preconditions.checkNotNull(value);
    }

    public String name() {
      return name;
    }

    public String value() {
      return value;
    }

    @Override
    public String toString() {
      return name + ": " + value;
    }
  }

  private final List<Header> headers;

  public RawHttpHeaders() {
    this.headers = new ArrayList<>();
  }

  public RawHttpHeaders(List<Header> headers) {
    // Copies the given list, so later changes to it do not reach these headers.
    this.headers = new ArrayList<>(headers);
  }

  /** Returns every header, in the order added. */
  public List<Header> getAllHeaders() {
    // A read-only view, not a snapshot: headers added later show up in it.
    return Collections.unmodifiableList(headers);
  }

  /** Returns the first header named {@code name}, or null when there is none. */
  public @Nullable Header getHeader(String name) {
    for (Header header : headers) {
      // Only ASCII letters are folded, so Content-Type matches content-type; a miss scans the
      // whole list.
      if (Ascii.equalsIgnoreCase(header.name(), name)) {
        return header;
      }
    }
    return null;
  }

  /** Appends a header; earlier headers of the same name stay. */
  public void addHeader(String name, String value) {
    headers.add(new Header(name, value));
  }

  @Override
  public String toString() {
    return headers.toString();
  }
}
