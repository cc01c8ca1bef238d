package com.google.common.net;

import com.google.common.annotations.GoogleInternal;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.ForwardingListMultimap;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

import org.jspecify.nullness.NullMarked;

/**
 * A type of {@link Multimap}, primary used for processing the query and fragment component parts of
 * a Uniform Resource Identifier (URI), as defined by RFC 3986.
 *
 * <p>A UriParameterMap inherits the multimap property of mapping each key to a collection of
 * multiple values. Entries keep their insertion order. Null keys and null values are rejected.
 *
 * <p>The factory methods in this class accept URI component parts as defined in RFC 3986 and
 * deconstructs them to return a UriParameterMap instance wrapping the data into a map. During the
 * decoding process, this class treats the "&amp;" and "=" characters as the separators of key-value
 * pairs.
 *
 * <p>UriParameterMap can be converted from and to a {@code Map<String, String[]>}, which is used by
 * some packages such as javax.servlet.
 */
@NullMarked
@GwtCompatible(emulated = true)
@GoogleInternal
public final class UriParameterMap extends ForwardingListMultimap<String, String>
    implements Cloneable, Serializable {
  private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
  /**
   * Backed by an ImmutableListMultimap, so writes to this shared instance throw.
   */
  public static final UriParameterMap EMPTY_MAP = new UriParameterMap(ImmutableListMultimap.of());

  /**
   * Used as the implementation for relevant methods of this class. The given multimap is wrapped so
   * that null keys and null values are rejected.
   */
  private final ListMultimap<String, String> delegate;

  private static final long serialVersionUID = -3053773769157973706L;

  /** Wraps the given multimap so that it rejects null keys and values. */
  private UriParameterMap(ListMultimap<String, String> delegate) {
    // Every instance goes through this constructor, so the null-rejecting wrapper applies to all
    // of them, including unmodifiable views and clones.
    this.delegate = ConstrainedMultimaps.nullRejectingListMultimap(delegate);
  }

  /** Creates a UriParameterMap with default LinkedListMultimap */
  public UriParameterMap() {
    this(LinkedListMultimap.create());
  }

  /**
   * Parses the URI component parts such as a query string, and returns the UriParameterMap wrapping
   * decoded data.
   *
   * <p>Parameters without a value are interpreted as keys that map to the empty string.
   *
   * <p>The default encoding of {@link UriEncoder} is used to decode the input parameter string.
   *
   * @param queryString a query string to process
   * @return a UriParameterMap wrapping the query data
   */
  @CanIgnoreReturnValue
  public static UriParameterMap parse(String queryString) {
    return Platform.uriParameterMapParse(queryString, UriEncoder.DEFAULT_ENCODING);
  }

  /**
   * Parses the URI component parts such as a query string, and returns the UriParameterMap wrapping
   * decoded data.
   *
   * <p>Names or values that cannot be decoded are kept as they appear in the input.
   *
   * @param queryString a query string to process
   * @param encoding the charset to use when decoding the value
   * @return a UriParameterMap wrapping the query data
   */
  @CanIgnoreReturnValue
  @GwtIncompatible
  public static UriParameterMap parse(String queryString, Charset encoding) {
    Preconditions.checkNotNull(queryString);
    Preconditions.checkNotNull(encoding);
    UriParameterMap paramMap = new UriParameterMap();

    if (!queryString.isEmpty()) {
      // Computed once per parse, since the charset does not change between pairs.
      boolean requiresByteLevelDecoding = requiresByteLevelDecoding(encoding);
      int ampOffset;
      // Stops at the end of the string, so a trailing '&' adds no entry; for "a=1&" the only
      // entry is ("a","1").
      for (int start = 0; start < queryString.length(); start = ampOffset + 1) {
        ampOffset = queryString.indexOf('&', start);
        if (ampOffset == -1) {
          ampOffset = queryString.length();
        }

        int equalsOffset = queryString.indexOf('=', start);
        // The search for '=' starts at start, so an '=' found past ampOffset belongs to a later
        // pair; for "a&b=2" the pair "a" sees '=' at 3 > 1 and gets value "".
        if (equalsOffset > ampOffset) {
          // The '=', if any, is in a following parameter, not this one.
          equalsOffset = -1;
        }
        // Only the first '=' splits a pair, so "a=b=c" maps "a" to "b=c".
        int paramNameEndIndex = equalsOffset == -1 ? ampOffset : equalsOffset;

        String name =
            decodeString(queryString, start, paramNameEndIndex, encoding, requiresByteLevelDecoding);
        String value =
            equalsOffset == -1
                ? ""
                : decodeString(
                    queryString,
                    equalsOffset + 1,
                    ampOffset,
                    encoding,
                    requiresByteLevelDecoding);
        paramMap.put(name, value);
      }
    }
    return paramMap;
  }

  /** Makes a copy of the given map. */
  public static UriParameterMap copyOf(Multimap<String, String> map) {
    Preconditions.checkNotNull(map);
    UriParameterMap paramMap = new UriParameterMap();
    paramMap.putAll(map);
    return paramMap;
  }

  /**
   * Transforms a {@code Map<String, String[]>} object to a UriParameterMap instance.
   *
   * <p>Some Java packages like javax.servlet store the query parameters of a URI in the type {@code
   * Map<String, String[]>}.
   *
   * @param map The {@code Map<String, String[]>} object to convert.
   */
  public static UriParameterMap fromArrayMap(Map<String, String[]> map) {
    Preconditions.checkNotNull(map);
    UriParameterMap paramMap = new UriParameterMap();
    for (Map.Entry<String, String[]> entry : map.entrySet()) {
      // An entry whose array is empty adds nothing for that key; a null element in the array is
      // rejected by the wrapper.
      paramMap.putAll(entry.getKey(), Arrays.asList(entry.getValue()));
    }
    return paramMap;
  }

  /**
   * Decodes the URI encoded part of the given query string between {@code start} and {@code end}.
   *
   * @param queryString The URI query component to process.
   * @param start Starting offset in the queryString.
   * @param end Ending offset in the queryString.
   * @param encoding The encoding is used for decoding the value.
   * @return the decoded string, or the raw substring if it cannot be decoded
   */
  @GwtIncompatible
  private static String decodeString(
      String queryString, int start, int end, Charset encoding, boolean requiresByteLevelDecoding) {
    try {
      if (requiresByteLevelDecoding) {
        // Shift-JIS and MS CP932/WINDOWS-31J must be decoded at byte level
        byte[] rawBytes =
            URLDecoder.decode(queryString.substring(start, end), "ISO-8859-1").getBytes(ISO_8859_1);
        return new String(rawBytes, encoding);
      } else {
        // Otherwise, we can decode to char level
        return URLDecoder.decode(queryString.substring(start, end), encoding.name());
      }
    } catch (IllegalArgumentException iae) {
      // Malformed escape sequences are kept as they are.
      return queryString.substring(start, end);
    } catch (UnsupportedEncodingException unsupportedEncodingException) {
      return queryString.substring(start, end);
    }
  }

  @GwtIncompatible
  private static boolean requiresByteLevelDecoding(Charset charset) {
    // Shift-JIS and MS CP932/WINDOWS-31J must be decoded at byte level
    String encoding = charset.name(); // "The" canonical name
    int len = encoding.length();
    // Suffix match, ignoring case, on the canonical charset name, so any name ending in SHIFT_JIS
    // or WINDOWS-31J selects byte-level decoding.
    return (len >= "SHIFT_JIS".length()
            && encoding.regionMatches(true, len - "SHIFT_JIS".length(), "SHIFT_JIS", 0, "SHIFT_JIS".length()))
        || (len >= "WINDOWS-31J".length()
            && encoding.regionMatches(
                true, len - "WINDOWS-31J".length(), "WINDOWS-31J", 0, "WINDOWS-31J".length()));
  }

  /** Returns an unmodifiable view of the given UriParameterMap instance. */
  public static UriParameterMap unmodifiableMap(UriParameterMap paramMap) {
    // A view of the same delegate: later changes to paramMap show through, but writes through the
    // view throw.
    return new UriParameterMap(Multimaps.unmodifiableListMultimap(paramMap.delegate()));
  }

  @Override
  protected ListMultimap<String, String> delegate() {
    return delegate;
  }

  /**
   * A convenient method to assist the implementaion of ServletRequest.getParameter(String name)
   * return the first parameter value with the given parameter name (if any).
   *
   * <p>If a parameter name matches one of one or more parameters in the request query string, this
   * method returns the value of the first entry. If there are no matching parameters, it returns
   * {@code null}
   */
  @CheckForNull
  public String getFirst(String key) {
    Preconditions.checkNotNull(key);
    List<String> values = get(key);
    // Returns null only when the key has no values; a key parsed without '=' yields "", not null.
    return values.isEmpty() ? null : values.get(0);
  }

  /**
   * Appends a URL query string encoded from the data inside this UriParameterMap instance to the
   * given builder, omitting empty values.
   *
   * @param encoding the charset used to encode the output
   */
  @GwtIncompatible
  public void appendTo(StringBuilder output, Charset encoding) {
    appendTo(output, QueryFormat.OMIT_EMPTY_VALUES, encoding);
  }

  /**
   * Appends a URL query string encoded from the data inside this UriParameterMap instance to the
   * given builder.
   *
   * @param encoding the charset used to encode the output
   */
  @GwtIncompatible
  public void appendTo(StringBuilder output, QueryFormat format, Charset encoding) {
    try {
      appendTo((Appendable) output, format, encoding);
    } catch (IOException impossible) {
      // StringBuilder.append never throws IOException, so this path cannot be reached.
      throw new AssertionError(impossible);
    }
  }

  /**
   * Appends canonicalized URL query string encoded from the data inside this UriParameterMap to the
   * given appendable object, omitting empty values.
   *
   * @param encoding the charset used to encode the output
   */
  @GwtIncompatible
  public void appendTo(Appendable output, Charset encoding) throws IOException {
    appendTo(output, QueryFormat.OMIT_EMPTY_VALUES, encoding);
  }

  /**
   * Appends canonicalized URL query string encoded from the data inside this UriParameterMap to the
   * given appendable object.
   */
  @GwtIncompatible
  public void appendTo(Appendable output, QueryFormat format, Charset encoding) throws IOException {

    Iterator<Map.Entry<String, String>> entryIterator = entries().iterator();
    while (entryIterator.hasNext()) {
      Map.Entry<String, String> e = entryIterator.next();
      output.append(UriEncoder.encode(e.getKey(), encoding));
      // Under OMIT_EMPTY_VALUES, "a=" and "a" both print as "a", and parsing that gives "" back,
      // so the output still parses to the same entries.
      if (format.includeEmptyValues() || !"".equals(e.getValue())) {
        output.append('=').append(UriEncoder.encode(e.getValue(), encoding));
      }
      // The separator goes only between entries, so there is no trailing '&', and an empty map
      // writes nothing.
      if (entryIterator.hasNext()) {
        output.append('&');
      }
    }
  }

  /** Returns a shallow copy of this map. */
  @Override
  public UriParameterMap clone() {
    // Copies the entries into a new LinkedListMultimap, so later changes to either map do not
    // affect the other, and a clone of an unmodifiable map can be modified.
    return new UriParameterMap(LinkedListMultimap.create(delegate()));
  }

  /**
   * Transforms and copies this UriParameterMap to a Map object of type {@code Map<String,
   * String[]>}.
   *
   * <p>Some Java packages like javax.servlet represent the entries of a URL query string as a Map
   * object of the type of {@code Map<String, String[]>} instead of {@link Multimap}.
   */
  public ImmutableMap<String, String[]> copyToArrayMap() {
    // Keys keep their first-insertion order; each array is a new copy of that key's values in
    // insertion order.
    return ImmutableMap.copyOf(
        Maps.transformValues(delegate.asMap(), from -> from.toArray(new String[from.size()])));
  }

  @GwtIncompatible
  public String toString(Charset encoding) {
    return toString(QueryFormat.OMIT_EMPTY_VALUES, encoding);
  }

  @GwtIncompatible
  public String toString(QueryFormat format, Charset encoding) {
    StringBuilder str = new StringBuilder();
    appendTo(str, format, encoding);
    return str.toString();
  }

  /**
   * Returns the canonical URL query string encoded from the data inside this UriParameterMap
   * instance.
   *
   * @param format the format to use in output string
   */
  public String toString(QueryFormat format) {
    return Platform.uriParameterMapToString(this, format, UriEncoder.DEFAULT_ENCODING);
  }

  /**
   * Returns the canonical URL query string encoded from the data inside this UriParameterMap
   * instance, omitting empty values.
   */
  @Override
  public String toString() {
    return Platform.uriParameterMapToString(
        this, QueryFormat.OMIT_EMPTY_VALUES, UriEncoder.DEFAULT_ENCODING);
  }

  /** Adds all entries of {@code other} to this map. */
  void merge(UriParameterMap other) {
    // Appends rather than replaces: a key present in both maps ends with this map's values
    // followed by other's.
    delegate.putAll(other.delegate);
  }

  /**
   * Defines the output format of {@link UriParameterMap#toString} and {@link
   * UriParameterMap#appendTo}.
   */
  public static final class QueryFormat {
    public static final QueryFormat OMIT_EMPTY_VALUES = new QueryFormat(false);
    public static final QueryFormat INCLUDE_EMPTY_VALUES = new QueryFormat(true);

    private final boolean includeEmptyValues;

    private QueryFormat(boolean includeEmptyValues) {
      this.includeEmptyValues = includeEmptyValues;
    }

    public boolean includeEmptyValues() {
      return includeEmptyValues;
    }
  }
}
