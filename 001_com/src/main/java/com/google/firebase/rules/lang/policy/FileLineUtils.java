package com.google.firebase.rules.lang.policy;

import java.util.ArrayList;
import java.util.List;

public class FileLineUtils {

  private FileLineUtils() {}

  private static final char LINE_FEED = '\n';
  private static final char CARRIAGE_RETURN = '\r';

  /**
   * Gets the list of starting source offsets of each line that follows a line terminator.
   * The offset of the first line (=0) is not included.
   *
   * @return A list of source offsets (0-based) for the starting of each line after the first.
   */
  public static List<Integer> calculateLineOffsets(String source) {
    ArrayList<Integer> lineStarts = new ArrayList<>();
    for (int i = 0; i < source.length(); i++) {
      char ch = source.charAt(i);
      if (ch == LINE_FEED) {
        lineStarts.add(i + 1);
      } else if (ch == CARRIAGE_RETURN) {
        // A lone trailing "\r" still ends a line, so "a\r" yields [2]; "a\r\nb" yields [3], not
        // [2, 3].
        if (source.length() > i + 1) {
          char nextChar = source.charAt(i + 1);
          // If it's a \r\n, the pair is treated as a single line terminator.
          if (nextChar == LINE_FEED) {
            // Skipping the "\n" here keeps it from adding a second, empty line start on the next
            // pass.
            i++;
          }
        }
        lineStarts.add(i + 1);
      }
    }
    return lineStarts;
  }
}
