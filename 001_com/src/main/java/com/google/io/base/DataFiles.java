package com.google.io.base;

import java.io.BufferedReader;
import java.io.IOException;

import org.jspecify.nullness.Nullable;

/**
 * Helper methods for reading line-based data files.
 */
public class DataFiles {

  private DataFiles() {
    // utility
  }

  /**
   * Read the next useful line from a data file, ignoring blank lines and lines starting with
   * '#' or a space character.
   * @param br A bufferred reader to the file to read from
   * @param stopAtSpace whether to stop reading the data at the first space. When true,
   *    everything from the first space on is stripped off.
   * @return The next useful line, or null when the EOF is reached.
   */
  public static @Nullable String readDataLine(BufferedReader br, boolean stopAtSpace) throws IOException {
    // Skips until a useful line or end of input; returns null only at EOF.
    while (true) {
      String line = br.readLine();
      if (line == null) {
        return null;
      }
      if (line.length() == 0
          || line.charAt(0) == '#'
          || Character.isSpaceChar(line.charAt(0))) {
        continue;
      }
      // remove comments and empty columns
      if (stopAtSpace) {
        // Cuts at the first space character, so "abc def" yields "abc".
        for (int i = 0; i < line.length(); ++i) {
          if (Character.isSpaceChar(line.charAt(i))) {
            return line.substring(0, i);
          }
        }
      }
      return line;
    }
  }
}
