/*
 * Escapes text one char at a time with four switches that the Builder sets and the constructor
 * copies, so an escaper never changes once created. Each char goes through the checks in a fixed
 * order: reserved characters first, then line breaks, then C1 characters, then Latin-1. Anything
 * left, including chars above 0xFF, is copied as it is.
 */
package com.google.common.html;

import java.nio.charset.Charset;

/**
 * Escapes plain text for HTML, with the conversions its builder turns on: the reserved characters
 * to entities, line breaks to {@code <br>}, Latin-1 characters to numeric entities, and the
 * Windows-1252 characters that sit in the C1 range (0x80-0x9F) to the entities of what they stand
 * for.
 */
public final class HtmlEscaper {
  private static final Charset WINDOWS_1252 = Charset.forName("windows-1252");

  private final boolean reserved;
  private final boolean lineBreaks;
  private final boolean latin1;
  private final boolean msExtensions;

  private HtmlEscaper(Builder builder) {
    this.reserved = builder.reserved;
    this.lineBreaks = builder.lineBreaks;
    this.latin1 = builder.latin1;
    this.msExtensions = builder.msExtensions;
  }

  /** Appends the escaped {@code text} to {@code out}. */
  public void escapeTo(String text, StringBuilder out) {
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // A reserved character is done once its entity is written; when this switch is off, '<' and
      // the others fall through and are copied.
      if (reserved && appendReserved(c, out)) {
        continue;
      }
      if (lineBreaks && (c == '\n' || c == '\r')) {
        // "\r\n" is one break.
        if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
          // Skips the '\n' of a pair, so "a\r\nb" gives "a<br>b", while "\n\r" gives two tags.
          i++;
        }
        out.append("<br>");
      } else if (msExtensions && c >= 0x80 && c <= 0x9F) {
        // c is at most 0x9F, so the byte cast keeps its value; decoding it as Windows-1252 gives
        // the character it stands for there, e.g. 0x80 becomes "&#8364;".
        int meant = new String(new byte[] {(byte) c}, WINDOWS_1252).codePointAt(0);
        out.append("&#").append(meant).append(';');
      } else if (latin1 && c >= 0xA0 && c <= 0xFF) {
        // Latin-1 chars equal their code points, so 'é' (0xE9) becomes "&#233;".
        out.append("&#").append((int) c).append(';');
      } else {
        out.append(c);
      }
    }
  }

  private static boolean appendReserved(char c, StringBuilder out) {
    switch (c) {
      case '&':
        out.append("&amp;");
        return true;
      case '<':
        out.append("&lt;");
        return true;
      case '>':
        out.append("&gt;");
        return true;
      case '"':
        out.append("&quot;");
        return true;
      case '\'':
        out.append("&#39;");
        return true;
      default:
        return false;
    }
  }

  /** Builds an escaper; every conversion is off until turned on. */
  public static final class Builder {
    private boolean reserved;
    private boolean lineBreaks;
    private boolean latin1;
    private boolean msExtensions;

    public Builder escapeReservedHtmlChars(boolean on) {
      reserved = on;
      return this;
    }

    public Builder convertLineBreaksToTags(boolean on) {
      lineBreaks = on;
      return this;
    }

    public Builder convertLatin1ToEntities(boolean on) {
      latin1 = on;
      return this;
    }

    public Builder convertMsExtensionsToEntities(boolean on) {
      msExtensions = on;
      return this;
    }

    /**
     * The escaper copies the builder's switches, so later builder calls do not change it.
     */
    public HtmlEscaper create() {
      return new HtmlEscaper(this);
    }
  }
}
