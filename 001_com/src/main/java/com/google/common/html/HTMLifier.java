package com.google.common.html;

import com.google.common.annotations.GoogleInternal;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.httputil.Mailto;

/**
 * Converts plain text into HTML that can be embedded in an HTML document.
 *
 * <p>The primary entry point is instances of this class' HTMLify method.
 */
@GoogleInternal
@GwtIncompatible
public final class HTMLifier {
  public static final int ESCAPE_MODE = 1;
  public static final int LINEBREAK_MODE = 2;
  public static final int LINKIFY_MODE = 4;
  public static final int MS_ASCII_MODE = 8;
  public static final int LATIN_1_MODE = 16;
  public static final int END_LINKS_AT_NEW_LINE_MODE = 32;

  /**
   * Bitwise OR of all modes.
   */
  static final int ALL_MODES =
      ESCAPE_MODE | LINEBREAK_MODE | LINKIFY_MODE | MS_ASCII_MODE | LATIN_1_MODE
          | END_LINKS_AT_NEW_LINE_MODE;

  private final int mode;

  /**
   * bitwise ors ESCAPE_MODE, LINEBREAK_MODE, LINKIFY_MODE, etc.
   */
  public HTMLifier(int mode) {
    // Rejects zero and any bit outside ALL_MODES; for example 64 fails because (64 | 63) differs
    // from 63.
    Preconditions.checkArgument(mode != 0 && (mode | ALL_MODES) == ALL_MODES);
    this.mode = mode;
  }

  /**
   * Transforms raw text into HTML according to the configured modes.
   *
   * @param input a raw text string.
   * @return the HTML representation of the input.
   */
  public final String HTMLify(String input) {
    // A new handler per call keeps its StringBuilder unshared, so one HTMLifier can be reused
    // across calls.
    TextHandler handler = new TextHandler(mode);
    // END_LINKS_AT_NEW_LINE_MODE only matters together with LINKIFY_MODE; without linkify it has
    // no effect.
    if ((LINKIFY_MODE & mode) != 0) {
      LinkDetector linkDetector = new LinkDetector();
      linkDetector.setEndLinksOnNewLine((END_LINKS_AT_NEW_LINE_MODE & mode) != 0);
      linkDetector.process(input, handler);
    } else {
      handler.handlePlainText(input, 0, input.length());
    }
    return handler.getOutput();
  }

  // Encodes attribute values for use as double quoted string literals.
  private static final HtmlEscaper ATTRIBUTE_ESCAPER =
      new HtmlEscaper.Builder().escapeReservedHtmlChars(true).create();

  /**
   * Performs the mode specific text conversions, and converts URLs to links.
   */
  private static class TextHandler implements HtmlTextHandler {
    private final StringBuilder out;
    private final HtmlEscaper escaper;

    TextHandler(int mode) {
      out = new StringBuilder();
      escaper =
          new HtmlEscaper.Builder()
              .escapeReservedHtmlChars((ESCAPE_MODE & mode) != 0)
              .convertLineBreaksToTags((LINEBREAK_MODE & mode) != 0)
              .convertLatin1ToEntities((LATIN_1_MODE & mode) != 0)
              .convertMsExtensionsToEntities((MS_ASCII_MODE & mode) != 0)
              .create();
    }

    @Override
    public void handlePlainText(String input, int off, int end) {
      escaper.escapeTo(input.substring(off, end), out);
    }

    @Override
    public void handleUrl(String url, String content) {
      out.append("<a href=\"");
      // The URL always gets reserved-character escaping, whatever the mode, so it cannot break out
      // of the double-quoted href value.
      ATTRIBUTE_ESCAPER.escapeTo(url, out);
      out.append("\">");
      // Link text goes through the mode escaper like plain text, so ESCAPE_MODE off leaves it
      // unescaped.
      handlePlainText(content, 0, content.length());
      out.append("</a>");
    }

    @Override
    public void handleMailAddress(String addr, String content) {
      // Mail addresses become a mailto URI and then follow the ordinary link path.
      handleUrl((new Mailto()).addTo(addr).toUriString(), content);
    }

    private String getOutput() {
      return out.toString();
    }
  }
}
