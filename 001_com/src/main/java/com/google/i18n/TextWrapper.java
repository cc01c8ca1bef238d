package com.google.i18n;

import java.lang.Character.UnicodeBlock;
import java.util.Map;

import org.jspecify.nullness.Nullable;

/**
 * TextWrapper wraps text so that it fits into a
 * predefined max length, and corrects ill whitespace.
 *
 * It can be used to text format in the language bundle, if desired,
 * like this:
 *
 * msgid =
 *      (TextWrapper
 *          .wrap("blah blah xxUx xx xxUxI xxU xxxoU;!I @, and_some/morexxU"))
 * translation =
 *      (TextWrapper
 *          .wrap("Allons-y!\r\t@,\tи/ще\toщe,\r\n\t\tчакай малко;\n\n\nOк!"))
 *
 * msgctxt = "_FormattedText"
 */

public class TextWrapper {
  /**
   * Same character as LINE_FEED; this is what wrap inserts when it breaks a line.
   */
  public static final char LINE_SEPARATOR = '\n';
  public static final char CARRIAGE_RETURN = '\r';
  public static final char LINE_FEED = '\n';
  /** Each line should be less then DEFAULT_LINE_WIDTH. */
  public static final int DEFAULT_LINE_WIDTH = 72;

  /** The keys for the settings in the options parameter of wrap(). */
  public static final String COLLAPSE_WS = "CollapseWs";
  /**
   * Options missing from the map default to true in wrap.
   */
  public static final String NO_EOL_WS = "NoEolWs";

  /**
   * Does "do the right thing" when it wraps.
   * @param input is the original message
   * @return Wrapped Localizable string, TextWrapper-wrapped message as a String.
   */
  public static String wrap(String input) {
    return wrap(input, DEFAULT_LINE_WIDTH, null);
  }

  /**
   * Does the wrapping described above with flexible options definitions.
   *
   * @param input is the original message
   * @param lineWidth is the full width of the columns where the text
   *        will be included
   * @param options is a map of settings. The key would be one of
   *        the constants above, and it will have a boolean value of true
   *        to enable the setting behavior and false for to be ignored.
   * @return A wrapped piece of text.
   */
  public static @Nullable String wrap(String input, int lineWidth,
                             Map<String, Boolean> options) {
    // Null input or a non-positive width returns null instead of throwing.
    if (input == null || lineWidth <= 0) {
      return null;
    }

    boolean collapseWsOption = true;
    boolean noEolWsOption = true;
    if (options != null) {
      if (options.get(COLLAPSE_WS) != null) {
        collapseWsOption = options.get(COLLAPSE_WS).booleanValue();
      }
      if (options.get(NO_EOL_WS) != null) {
        noEolWsOption = options.get(NO_EOL_WS).booleanValue();
      }
    }
    return wrap(input, lineWidth, collapseWsOption, noEolWsOption);
  }

  /**
   * Wraps text based on input parameters.
   *
   * @param input is the original message
   * @param maxLineWidth is the full width of the columns where the text
   *        will be included
   * @param collapseWs if true will collapse the ws found in the input into a single one
   * @param noEolWs if true will elide ws at the end of lines
   * @return A wrapped piece of text.
   */
  private static String wrap(String input, int maxLineWidth,
                             boolean collapseWs, boolean noEolWs) {
    StringBuilder formattedSb = new StringBuilder();
    int curLineWidth = 0;
    int curLineStart = 0;

    for (int pos = 0; pos < input.length(); ++pos) {
      // Works per UTF-16 char, so a surrogate pair is measured and tested as two separate chars.
      char uc = input.charAt(pos);
      // Skip whitespace that directly follows whitespace
      if (collapseWs
          && isNonLineBreakWs(uc)
          && formattedSb.length() > 0
          && Character.isWhitespace(formattedSb.charAt(formattedSb.length() - 1))) {
         continue;
      }
      formattedSb.append(uc);
      curLineWidth += CharWidth.of(uc);
      // An explicit separator resets the width count; the CR and LF of a CRLF pair each start a
      // new line.
      if (isLineSeparator(uc)) {
        // Eliminate WSs back from the last printed character
        if (noEolWs) {
          // Starts at length-2 to skip the separator just appended, and stops at curLineStart so
          // earlier lines are never touched.
          for (int i = formattedSb.length()-2;
               i >= curLineStart && isNonLineBreakWs(formattedSb.charAt(i));
               --i) {
            formattedSb.deleteCharAt(i);
          }
        }
        // Start a new line
        curLineWidth = 0;
        curLineStart = formattedSb.length();
        // Nothing more to do for this character
      } else if (curLineWidth > maxLineWidth) {
        int newLineWidth = 0;
        // Find the position to insert a newline
        int newLineInsertPos = -1;
        // Scans back for a break point where the next line may begin and the char before it allows
        // a break, for example after a space or between CJK ideographs.
        for (int i = formattedSb.length()-1; i > curLineStart; --i) {
          char cur_char = formattedSb.charAt(i);
          newLineWidth += CharWidth.of(cur_char);
          // We put a newline only on the left side of ' '
          if (isCharGoodForLineStart(cur_char)
              && isLineWrappableAfter(formattedSb.charAt(i - 1))) {
            newLineInsertPos = i;
            break;
          }
        }
        // With no break point found the line stays over width; position 0 is never chosen, since
        // the scan stops above curLineStart.
        if (newLineInsertPos > 0) {
          int insertLinePos = newLineInsertPos;
          // Eliminate the whitespace just before the newline
          if (noEolWs) {
            // Trailing whitespace before the break is deleted, and the insert position moves left
            // by one for each deleted char.
            for (int i = insertLinePos - 1;
                 i >= curLineStart && isNonLineBreakWs(formattedSb.charAt(i));
                 --i) {
              formattedSb.deleteCharAt(i);
              --insertLinePos;
            }
          }
          formattedSb.insert(insertLinePos, LINE_SEPARATOR);
          // The width already counted to the right of the break carries over to the new line.
          curLineWidth = newLineWidth;
          curLineStart = insertLinePos + 1;
        }
      }
    }
    return formattedSb.toString();
  }

  /**
   * Returns true if it is OK to break a line immediately on the right to the given
   * character. This is generally the case for whitespaces, CJK characters and
   * other punctuations.
   */
  static private boolean isLineWrappableAfter(char uc) {
    if (Character.isWhitespace(uc)) {
      return true;
    }
    UnicodeBlock ub = UnicodeBlock.of(uc);
    if (ub == UnicodeBlock.CJK_COMPATIBILITY ||
        ub == UnicodeBlock.CJK_COMPATIBILITY_FORMS ||
        ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
        ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
        ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
        ub == UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS ||
        ub == UnicodeBlock.HANGUL_COMPATIBILITY_JAMO ||
        ub == UnicodeBlock.HANGUL_JAMO ||
        ub == UnicodeBlock.HANGUL_SYLLABLES ||
        ub == UnicodeBlock.HIRAGANA ||
        ub == UnicodeBlock.KATAKANA) {
      return true;
    }
    return false;
  }

  /**
   * Returns true if the given character is good for starting a new line.
   * Whitespaces, closing punctuations and other punctuations are not good
   * characters to start a line.
   */
  static private boolean isCharGoodForLineStart(char uc) {
    // Whitespace and closing or other punctuation cannot start a line, which keeps marks such as
    // ')' or ',' on the line they follow.
    int char_type = Character.getType(uc);
    return (!(Character.isWhitespace(uc)
        || char_type == Character.END_PUNCTUATION
        || char_type == Character.OTHER_PUNCTUATION));
  }

  /**
   * Returns true if uc is one of the unicode line separator.
   */
  static private boolean isLineSeparator(char uc) {
    int char_type = Character.getType(uc);
    return (uc == LINE_SEPARATOR
        || uc == CARRIAGE_RETURN
        || char_type == Character.LINE_SEPARATOR
        || char_type == Character.PARAGRAPH_SEPARATOR);
  }

  /**
   * Returns true if it is OK to delete the given character at the end of a line.
   * In general, all whitespaces are deletable so long as they are not line separators.
   */
  static private boolean isNonLineBreakWs(char uc) {
    return (Character.isWhitespace(uc)
        && !isLineSeparator(uc));
  }

  /**
   * Wraps text read from stdin in the charset given as the first argument
   * and writes it to stdout in the same charset.
   */
  public static void main(String args[]) {
    if (args == null || args.length < 1) {
      System.err.println("Usage: java TextWrapper <charset>");
      System.err.println("\treads from stdin the text in the charset (max length 1 << 16)");
      System.err.println("\tand it prints to stdout the formatted text in the same charset");
      System.exit(1);
    }
    // Reads stdin with a single read into a 64 KiB buffer, so longer input, or input that arrives
    // in pieces, may be cut short.
    byte[] input_buf = new byte[1 << 16];
    String charset = args[0];
    try {
      int len = System.in.read(input_buf);
      if (len <= 0) {
        return;
      }
      System.out.write(
          wrap(new String(input_buf, 0, len, charset))
          .getBytes(charset));
    } catch(Exception e) {
      System.err.println("Failure: " + e);
      System.exit(1);
    }
  }
}
