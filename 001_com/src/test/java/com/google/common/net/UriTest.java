/*
 * Parses URIs into their components, decodes query parameters, round-trips a parsed URI through
 * Java serialization and resolves relative references against a base.
 */
package com.google.common.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class UriTest {

  @Test
  void componentsFollowRfc3986() {
    // The query runs from the first '?' to the first '#', and everything after '#' is fragment,
    // even a later '?'.
    Uri uri = Uri.parse("http://h:80/a/b?x=1&y#frag?z=2");
    assertEquals("http", uri.getScheme());
    assertEquals("h:80", uri.getAuthority());
    assertEquals("/a/b", uri.getPath());
    assertEquals("x=1&y", uri.getQuery());
    assertEquals("frag?z=2", uri.getFragment());
    assertEquals("http://h:80/a/b?x=1&y#frag?z=2", uri.toString());

    Uri relative = Uri.parse("/channel");
    assertNull(relative.getScheme());
    assertNull(relative.getQuery());
    // With no query the component is null, yet the parameter map is empty rather than null.
    assertTrue(relative.getQueryParameters().isEmpty());
  }

  @Test
  void queryParametersAreDecodedInOrder() {
    // The form a WebChannel POST body is parsed in.
    Uri uri = Uri.parse("google.com/search?req0___data__=%7B%22a%22%3A%22b+c%25%22%7D&k=1&k=2&e&v=a=b");
    // '+' decodes to a space and %25 to '%'; the repeated k keeps both values in order, the bare e
    // maps to an empty string, and only the first '=' splits v.
    UriParameterMap params = uri.getQueryParameters();
    assertEquals("{\"a\":\"b c%\"}", params.getFirst("req0___data__"));
    assertEquals(List.of("1", "2"), params.get("k"));
    assertEquals("", params.getFirst("e"));
    assertEquals("a=b", params.getFirst("v"));
    assertNull(params.getFirst("missing"));
    assertEquals("google.com/search", uri.getPath());
  }

  @Test
  void serializationKeepsComponentsAndEncoding() throws Exception {
    // %E9 is one byte that ISO-8859-1 decodes to é; the deserialized copy must keep that charset
    // to decode it the same way.
    Uri uri = Uri.parse("http://h/p?q=%E9#f", StandardCharsets.ISO_8859_1);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(uri);
    }
    Uri copy =
        (Uri) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals(uri, copy);
    assertEquals("\u00e9", copy.getQueryParameters().getFirst("q"));
  }

  @Test
  void trailingAmpersandAddsNoParameter() {
    assertEquals(List.of("q"), List.copyOf(Uri.parse("/p?q=1&").getQueryParameters().keySet()));
  }

  @Test
  void resolvesReferencesAgainstABase() {
    Uri base = Uri.parse("http://a/b/c/d;p?q");
    // Against the base path /b/c/d;p, g replaces the last segment, ../g climbs to /b/, and an
    // empty reference yields the base itself.
    assertEquals("http://a/b/c/g", UriResolvers.resolve(base, Uri.parse("g")).toString());
    assertEquals("http://a/b/g?y#s", UriResolvers.resolve(base, Uri.parse("../g?y#s")).toString());
    assertEquals("http://a/b/c/d;p?q", UriResolvers.resolve(base, Uri.parse("")).toString());
  }
}
