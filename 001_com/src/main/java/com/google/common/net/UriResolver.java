package com.google.common.net;

import com.google.common.annotations.GoogleInternal;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.DoNotMock;

import org.jspecify.nullness.NullMarked;

/**
 * Resolves a URI into a target URI using the algorithm defined in Section 5.2 of RFC 3986.
 *
 * @see <a href="https://tools.ietf.org/html/rfc3986#section-5.2">RFC 3986 Spec Document</a>
 */
@DoNotMock("Use UriResolvers.rfc3986Resolver")
@NullMarked
@GoogleInternal
@GwtIncompatible
public interface UriResolver {

  /**
   * Resolves a reference with respect to a base URI according to RFC 3986, Section 5.
   *
   * @param base The base URI that the reference should be resolved against. Generally this is point
   *     of reference to which the relative URI is relative.
   * @param reference The reference may be absolute or relative (i.e, relative to base).
   * @return A new Uri instance that points to the result of the resolution (i.e, the referred
   *     URI).
   */
  Uri resolve(Uri base, Uri reference);
}
