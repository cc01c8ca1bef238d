/*
 * Collects the five URI components through chained setters and turns them into an immutable Uri
 * with getUri, either from scratch or seeded by of() with an existing Uri's parts and charset.
 * Nothing is checked or escaped; toString on the result joins the parts exactly as given.
 */
package com.google.common.net;

import com.google.common.annotations.GoogleInternal;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.charset.Charset;

import org.jspecify.nullness.NullMarked;
import org.jspecify.nullness.Nullable;

/** Builds a {@link Uri} from its components, given as they are to be written. */
@NullMarked
@GoogleInternal
public final class UriBuilder {
  private @Nullable String scheme;
  private @Nullable String authority;
  private @Nullable String path;
  private @Nullable String query;
  private @Nullable String fragment;
  /**
   * No setter changes this, so a built Uri decodes its query as UTF-8 unless the builder came from
   * of().
   */
  private Charset encoding = UriEncoder.DEFAULT_ENCODING;

  /** Starts with every component absent. */
  public UriBuilder() {}

  /** Starts with the components of {@code uri}. */
  public static UriBuilder of(Uri uri) {
    UriBuilder builder = new UriBuilder();
    builder.scheme = uri.getScheme();
    builder.authority = uri.getAuthority();
    builder.path = uri.getPath();
    builder.query = uri.getQuery();
    builder.fragment = uri.getFragment();
    builder.encoding = uri.getEncoding();
    return builder;
  }

  @CanIgnoreReturnValue
  public UriBuilder setScheme(@Nullable String scheme) {
    this.scheme = scheme;
    return this;
  }

  @CanIgnoreReturnValue
  public UriBuilder setAuthority(@Nullable String authority) {
    this.authority = authority;
    return this;
  }

  @CanIgnoreReturnValue
  public UriBuilder setPath(@Nullable String path) {
    this.path = path;
    return this;
  }

  @CanIgnoreReturnValue
  public UriBuilder setQuery(@Nullable String query) {
    this.query = query;
    return this;
  }

  @CanIgnoreReturnValue
  public UriBuilder setFragment(@Nullable String fragment) {
    this.fragment = fragment;
    return this;
  }

  /**
   * Each call makes a new Uri from the current fields, so the builder can be changed and reused
   * without affecting Uris already built.
   */
  public Uri getUri() {
    return new Uri(scheme, authority, path, query, fragment, encoding);
  }
}
