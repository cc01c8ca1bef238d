/*
 * Splits a URI reference into scheme, authority, path, query and fragment with one regular
 * expression, keeps each part as written, and rebuilds the text from them on demand. Both parse
 * methods and UriBuilder end in the package-private constructor; the charset they pass is used
 * only when getQueryParameters lazily decodes the query through UriParameterMap. Equality and
 * hashing go through toString, and the charset is serialized separately as its name.
 */
package com.google.common.net;

import com.google.common.annotations.GoogleInternal;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jspecify.nullness.NullMarked;
import org.jspecify.nullness.Nullable;

/**
 * An immutable URI reference split into the five components of RFC 3986: scheme, authority,
 * path, query and fragment. The components are kept as written (still percent-encoded); only
 * {@link #getQueryParameters} decodes, with the charset given to {@link #parse(String, Charset)}.
 *
 * <p>Parsing never fails: every string splits into components by the pattern of RFC 3986,
 * Appendix B. An absent scheme, authority, query or fragment is null; the path is always present
 * and may be empty.
 */
@NullMarked
@GoogleInternal
public final class Uri implements Serializable {
  private static final long serialVersionUID = 1L;

  /** RFC 3986, Appendix B: groups 2, 4, 5, 7 and 9 are scheme, authority, path, query, fragment. */
  private static final Pattern URI_PATTERN =
      Pattern.compile("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?", Pattern.DOTALL);

  private final @Nullable String scheme;
  private final @Nullable String authority;
  private final @Nullable String path;
  private final @Nullable String query;
  private final @Nullable String fragment;
  /**
   * Transient because Charset is not Serializable; writeObject and readObject carry it as its name
   * instead.
   */
  private transient Charset encoding;
  /**
   * Cache filled by getQueryParameters; volatile so a map stored by one thread is seen fully built
   * by others, and transient so a deserialized Uri parses again on first call.
   */
  private transient volatile @Nullable UriParameterMap queryParameters;

  Uri(
      @Nullable String scheme,
      @Nullable String authority,
      @Nullable String path,
      @Nullable String query,
      @Nullable String fragment,
      Charset encoding) {
    this.scheme = scheme;
    this.authority = authority;
    this.path = path;
    this.query = query;
    this.fragment = fragment;
    this.encoding = encoding;
  }

  /** Parses {@code uri}; its query decodes as UTF-8. */
  public static Uri parse(String uri) {
    return parse(uri, UriEncoder.DEFAULT_ENCODING);
  }

  /** Parses {@code uri}; its query decodes with {@code encoding}. */
  public static Uri parse(String uri, Charset encoding) {
    Preconditions.checkNotNull(uri);
    Preconditions.checkNotNull(encoding);
    Matcher m = URI_PATTERN.matcher(uri);
    // The pattern matches every string, since each of its groups may be empty.
    Preconditions.checkState(m.matches());
    return new Uri(m.group(2), m.group(4), m.group(5), m.group(7), m.group(9), encoding);
  }

  public @Nullable String getScheme() {
    return scheme;
  }

  public @Nullable String getAuthority() {
    return authority;
  }

  /** Returns the path as written; null only for a Uri built without one. */
  public @Nullable String getPath() {
    return path;
  }

  /** Returns the query as written, without the "?", or null when there is none. */
  public @Nullable String getQuery() {
    return query;
  }

  public @Nullable String getFragment() {
    return fragment;
  }

  Charset getEncoding() {
    return encoding;
  }

  /**
   * Returns the decoded query parameters, in order; empty when there is no query. The map is
   * parsed once and cannot be changed.
   */
  public UriParameterMap getQueryParameters() {
    // Reads the field once into a local so the check and the return see the same value; two
    // threads may both find null and both parse the same query with the same charset, and
    // whichever write lands last stays.
    UriParameterMap params = queryParameters;
    if (params == null) {
      params =
          query == null
              ? UriParameterMap.EMPTY_MAP
              : UriParameterMap.unmodifiableMap(UriParameterMap.parse(query, encoding));
      queryParameters = params;
    }
    return params;
  }

  /** Returns the URI as text, rebuilt from its components as RFC 3986, Section 5.3 does. */
  @Override
  public String toString() {
    StringBuilder out = new StringBuilder();
    if (scheme != null) {
      out.append(scheme).append(':');
    }
    if (authority != null) {
      out.append("//").append(authority);
    }
    if (path != null) {
      out.append(path);
    }
    if (query != null) {
      out.append('?').append(query);
    }
    if (fragment != null) {
      out.append('#').append(fragment);
    }
    return out.toString();
  }

  @Override
  public boolean equals(@Nullable Object other) {
    // Relies on toString, so the charset takes no part: the same text parsed with two charsets
    // gives equal Uris, and hashCode follows the same text to stay consistent with this.
    return other instanceof Uri && toString().equals(other.toString());
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(toString());
  }

  /**
   * Writes the charset name after the default fields; readObject reads them back in the same
   * order, and Charset.forName there throws if the name is unsupported.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
    out.writeUTF(encoding.name());
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    encoding = Charset.forName(in.readUTF());
  }
}
