/*
 * Scans text with one pattern whose named groups tell mail addresses from web links, trims each
 * web link, and calls the handler for the plain text before a link and then for the link. The
 * index done marks how much input has been handed on; when a link is shortened, the matcher
 * restarts at done so that the cut text is scanned again.
 */
package com.google.common.html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds web links (scheme://... or www....) and mail addresses in plain text and hands the text
 * to an {@link HtmlTextHandler} piece by piece. Trailing punctuation is not part of a link. Unless
 * links end at a new line, a link broken by a single line break goes on with the next line when
 * that line starts with link characters; the break is dropped from the link's URL.
 */
public final class LinkDetector {
  private static final String URL_CHARS = "[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]";
  /**
   * The mail alternative is tried first, so an address wins at a shared start; a URL goes on past
   * a line break only when the next line starts with a URL character, so a blank line ends it.
   */
  private static final Pattern LINK =
      Pattern.compile(
          "(?<mail>[\\w.%+\\-]+@[\\w\\-]+(?:\\.[\\w\\-]+)+)"
              + "|(?<url>(?:(?:https?|ftp)://|www\\.)" + URL_CHARS + "+"
              + "(?:\\r?\\n" + URL_CHARS + "+)*)",
          Pattern.CASE_INSENSITIVE);
  private static final Pattern LINE_BREAK = Pattern.compile("\\r?\\n");

  private boolean endLinksOnNewLine;

  public void setEndLinksOnNewLine(boolean endLinksOnNewLine) {
    this.endLinksOnNewLine = endLinksOnNewLine;
  }

  public void process(String input, HtmlTextHandler handler) {
    Matcher m = LINK.matcher(input);
    int done = 0;
    while (m.find()) {
      int start = m.start();
      String link = m.group();
      // Only web links are cut and trimmed; a mail match ends in a word character or hyphen, so it
      // has no trailing punctuation.
      if (m.group("url") != null) {
        if (endLinksOnNewLine) {
          Matcher lineBreak = LINE_BREAK.matcher(link);
          if (lineBreak.find()) {
            link = link.substring(0, lineBreak.start());
          }
        }
        link = trimTrailingPunctuation(link);
      }
      if (link.isEmpty()) {
        continue;
      }
      if (start > done) {
        handler.handlePlainText(input, done, start);
      }
      if (m.group("mail") != null) {
        handler.handleMailAddress(link, link);
      } else {
        String url = LINE_BREAK.matcher(link).replaceAll("");
        if (url.regionMatches(true, 0, "www.", 0, 4)) {
          url = "http://" + url;
        }
        handler.handleUrl(url, link);
      }
      done = start + link.length();
      // Text dropped from the end of a link is matched again from there.
      if (done < m.end()) {
        m.region(done, input.length());
      }
    }
    if (done < input.length()) {
      handler.handlePlainText(input, done, input.length());
    }
  }

  private static String trimTrailingPunctuation(String link) {
    int end = link.length();
    while (end > 0 && ".,;:!?'\")]\r\n".indexOf(link.charAt(end - 1)) >= 0) {
      // A closing parenthesis stays when it closes one that the link opened, as in wiki links.
      if (link.charAt(end - 1) == ')' && count(link, end, '(') >= count(link, end, ')')) {
        break;
      }
      end--;
    }
    return link.substring(0, end);
  }

  private static int count(String s, int end, char c) {
    int n = 0;
    for (int i = 0; i < end; i++) {
      n += s.charAt(i) == c ? 1 : 0;
    }
    return n;
  }
}
