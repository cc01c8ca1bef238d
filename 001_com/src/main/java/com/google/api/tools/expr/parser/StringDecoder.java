package com.google.api.tools.expr.parser;

import com.google.common.base.Preconditions;
import com.google.protobuf.ByteString;
import com.google.re2j.Pattern;

import java.nio.charset.StandardCharsets;

/**
 * Utility for decoding strings and byte strings.
 */
public final class StringDecoder {

  /**
   * Only CRLF and lone CR are rewritten; the alternation tries CRLF first so "\r\n" becomes one
   * '\n', not two.
   */
  private static final Pattern NON_STANDARD_NEWLINES = Pattern.compile("(\r\n|\r)");
  private static final char BACKSLASH = '\\';
  private static final String NEWLINE = "\n";

  /**
   * Decodes a CEL string literal.
   *
   * <p>Leading and trailing quotes will be stripped. Escape sequences
   * like '\n' will be decoded to the corresponding unicode code points.
   *
   * @param value a string value with escaped unicode
   * @return a string with escape codes decoded
   * @see #decodeByteString(String)
   *
   */
  public static String decodeUtf8String(String value) {
    Preconditions.checkArgument(value.length() >= 2, "unable to decode string");
    // The raw check looks at the unnormalized input; normalize() strips the same prefix itself.
    boolean isRawLiteral = value.charAt(0) == 'r' || value.charAt(0) == 'R';

    StringBuilder val = normalize(value);
    // The backslash test is on the raw input, but the decoded text is the normalized body without
    // quotes.
    if (!isRawLiteral && value.indexOf(BACKSLASH) >= 0) {
      return decodeInternal(val, new UnicodeStringBuffer(val.length()));
    }
    return val.toString();
  }

  /**
   * Decodes a CEL bytes literal.
   *
   * <p>Leading and trailing quotes will be stripped. Escape sequences
   * like '\n' will be decoded to the corresponding byte values.
   *
   * <p>The non-escaped portion of the string will result in byte values coercing
   * the utf8 encoded string elements to a byte representation.
   *
   * @param value a bytes string value with escaped unicode
   * @return a byte string with escape codes decoded
   * @see #decodeUtf8String(String)
   *
   */
  public static ByteString decodeByteString(String value) {
    Preconditions.checkArgument(value.length() >= 2, "unable to decode string");
    Preconditions.checkArgument(value.charAt(0) == 'b' || value.charAt(0) == 'B',
        "byte literals must be prefixed with a 'b' or 'B'");
    // After dropping the 'b', "br'..'" is read as a raw bytes literal; the remaining string may
    // now be shorter than two chars, which normalize() rejects.
    value = value.substring(1);
    boolean isRawLiteral = value.charAt(0) == 'r' || value.charAt(0) == 'R';

    StringBuilder val = normalize(value);
    if (!isRawLiteral && value.indexOf(BACKSLASH) >= 0) {
      return decodeInternal(val, new ByteStringBuffer(val.length()));
    }

    // Raw or escape-free byte literals are taken as their utf8 bytes.
    return ByteString.copyFromUtf8(val.toString());
  }

  /**
   * DecodeInternal decodes the string and defines the value of the string to be the sequence of
   * raw bytes read from the string. In the case of escaped unicode code points, these will be
   * decoded as utf8 values.
   */
  private static <T> T decodeInternal(StringBuilder val, DecodeBuffer<T> buf) {
    int len = val.length();
    // Each step returns the index of the last char it consumed, so the loop's own increment moves
    // past it; escapes and surrogate pairs advance further.
    for (int index = 0; index < len; index = unescapeCharAt(index, val, buf), index++) {
    }
    return buf.toDecodeValue();
  }

  private static StringBuilder normalize(String value) {
    // Normalize CR (\r) and CRLF (\r\n) newline sequences into '\n'.
    value = NON_STANDARD_NEWLINES.matcher(value).replaceAll(NEWLINE);

    // Handle quoted and triple quoted strings.
    int len = value.length();
    Preconditions.checkArgument(len >= 2, "unable to decode string");

    // Remove string prefix for raw string literals.
    if (value.charAt(0) == 'r' || value.charAt(0) == 'R') {
      value = value.substring(1);
      len = len - 1;
    }
    char first = value.charAt(0);
    char last = value.charAt(len - 1);
    // Opening and closing quote must match and be ' or ", so r"abc' fails here.
    Preconditions.checkArgument(first == last && (first == '"' || first == '\''),
        "unable to decode string");

    // Determine if we have a longer string
    if (len >= 6) {
      if (value.startsWith("'''")) {
        if (!value.endsWith("'''")) {
          throw new IllegalArgumentException("unable to decode string");
        }
        return new StringBuilder(value.substring(3, len - 3));
      }
      if (value.startsWith("\"\"\"")) {
        if (!value.endsWith("\"\"\"")) {
          throw new IllegalArgumentException("unable to decode string");
        }
        return new StringBuilder(value.substring(3, len - 3));
      }
    }

    // If here, we must have a quoted string
    return new StringBuilder(value.substring(1, len - 1));
  }

  /**
   * Returns index of the last char used: for a surrogate pair that is index + 1, since charCount
   * is 2.
   */
  private static int unescapeCharAt(int index, StringBuilder value, DecodeBuffer<?> buf) {
    int codePoint = value.codePointAt(index);
    if (codePoint <= 127) {
      return unescapeAsciiAt(index, value, buf);
    }
    int charCount = Character.charCount(codePoint);
    buf.pushCodePoint(codePoint);
    return index + (charCount - 1);
  }

  private static int unescapeAsciiAt(int index, StringBuilder value, DecodeBuffer<?> buf) {
    int remaining = value.length() - index;
    int codePoint = value.codePointAt(index);
    if (codePoint != BACKSLASH) {
      // Plain ASCII is pushed as one byte; the cast keeps it exact because the value is at most
      // 127.
      buf.pushByte((byte) codePoint);
      return index;
    }
    index = index + 1;
    remaining = remaining - 1;
    // A trailing lone backslash can't occur here because normalize() cut the closing quote, so
    // index stays below the quote position only if the body has more chars; codePointAt throws
    // otherwise.
    codePoint = value.codePointAt(index);
    switch (codePoint) {
      case 'a':
        buf.pushByte((byte) 0x07);
        break;
      case 'b':
        buf.pushByte((byte) 0x08);
        break;
      case 'f':
        buf.pushByte((byte) 0x0C);
        break;
      case 'n':
        buf.pushByte((byte) 0x0A);
        break;
      case 'r':
        buf.pushByte((byte) 0x0D);
        break;
      case 't':
        buf.pushByte((byte) 0x09);
        break;
      case 'v':
        buf.pushByte((byte) 0x0b);
        break;
      case '\"':
        buf.pushByte((byte) 0x22);
        break;
      case '\'':
        buf.pushByte((byte) 0x27);
        break;
      case '\\':
        buf.pushByte((byte) 0x5C);
        break;
      case '?':
        buf.pushByte((byte) 0x3F);
        break;
      case '`':
        buf.pushByte((byte) 0x60);
        break;
      case 'x':
      case 'X':
      case 'u':
      case 'U':
        index = index + 1;
        remaining = remaining - 1;
        boolean isEscapedByte = codePoint == 'x' || codePoint == 'X';
        int n = isEscapedByte ? 2 : (codePoint == 'u' ? 4 : 8);
        if (n >= 4 && !buf.supportsUnicode()) {
          throw new IllegalArgumentException("unicode escape sequence not supported");
        }
        // remaining counts chars from the first hex digit to the end, so it must cover all n
        // digits.
        Preconditions.checkArgument(remaining >= n, "unable to decode string");
        int unicode = 0;
        for (int j = 0; j < n; j++) {
          unicode = (unicode << 4) | unhex(value.codePointAt(index + j));
        }
        // Eight \U digits can exceed the Unicode range, e.g. FFFFFFFF; anything above 0x10FFFF is
        // rejected.
        Preconditions.checkArgument(unicode <= 0x10ffff, "unable to decode string");
        // Leaves index on the last hex digit for the caller's increment.
        index = index + n - 1;
        if (isEscapedByte) {
          // Handle a single byte character.
          buf.pushByte((byte) unicode);
        } else {
          // Push the full code point.
          buf.pushCodePoint(unicode);
        }
        break;
      case '0':
      case '1':
      case '2':
      case '3':
        // Octal sequence must be [0-3][0-7][0-7]
        Preconditions.checkArgument(--remaining >= 2, "unable to decode string");
        int octal = codePoint - '0';
        index = index + 1;
        for (int j = 0; j < 2; j++) {
          int x = value.codePointAt(index + j);
          Preconditions.checkArgument(x >= '0' && x <= '7',
              "unable to decode octal sequence in string.");
          octal = octal * 8 + (x - '0');
        }
        // Net advance of 2 from the first digit leaves index on the final octal digit.
        index = index + 1;
        buf.pushByte((byte) octal);
        break;
      default:
        throw new IllegalArgumentException("unable to decode string.");
    }
    return index;
  }

  private static int unhex(int c) {
    if ('0' <= c && c <= '9') {
      return c - '0';
    }
    if ('a' <= c && c <= 'f') {
      return c - 'a' + 10;
    }
    if ('A' <= c && c <= 'F') {
      return c - 'A' + 10;
    }
    throw new IllegalArgumentException("Invalid hex character: " + c);
  }

  private interface DecodeBuffer<T> {

    void pushByte(byte b);

    void pushCodePoint(int codePoint);

    boolean supportsUnicode();

    T toDecodeValue();
  }

  private static class UnicodeStringBuffer implements DecodeBuffer<String> {

    private final StringBuilder stringBuilder;

    UnicodeStringBuffer(int initialLength) {
      stringBuilder = new StringBuilder(initialLength);
    }

    @Override
    public void pushByte(byte b) {
      // Masks the sign so bytes 0x80-0xFF become code points U+0080-U+00FF rather than negative
      // values.
      stringBuilder.appendCodePoint(b & 0xff);
    }

    @Override
    public void pushCodePoint(int codePoint) {
      stringBuilder.appendCodePoint(codePoint);
    }

    @Override
    public boolean supportsUnicode() {
      return true;
    }

    @Override
    public String toDecodeValue() {
      return stringBuilder.toString();
    }
  }

  private static class ByteStringBuffer implements DecodeBuffer<ByteString> {

    private final ByteString.Output bytes;
    /**
     * Reused scratch buffer sized for one code point, at most two chars as a surrogate pair.
     */
    private final StringBuilder stringBuilder = new StringBuilder(2);

    ByteStringBuffer(int initialCapacity) {
      bytes = ByteString.newOutput(initialCapacity);
    }

    @Override
    public void pushByte(byte b) {
      bytes.write(b);
    }

    @Override
    public void pushCodePoint(int codePoint) {
      // Cleared each call so only the current code point is encoded.
      stringBuilder.setLength(0);
      stringBuilder.appendCodePoint(codePoint);
      byte[] utf8 = stringBuilder.toString().getBytes(StandardCharsets.UTF_8);
      bytes.write(utf8, 0, utf8.length);
    }

    @Override
    public boolean supportsUnicode() {
      return false;
    }

    @Override
    public ByteString toDecodeValue() {
      return bytes.toByteString();
    }
  }

  private StringDecoder() { }
}
