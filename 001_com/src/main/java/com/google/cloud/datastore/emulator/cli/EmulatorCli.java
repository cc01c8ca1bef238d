/*
 * Holds static help-text helpers for the emulator's command line. wrap breaks running text into
 * indented lines of bounded width.
 */
package com.google.cloud.datastore.emulator.cli;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

/** Help-text helpers shared by the emulator's command-line actions and options. */
public final class EmulatorCli {
  private EmulatorCli() {}

  /**
   * Wraps {@code text} at word boundaries into lines of at most {@code width} columns, each
   * starting with {@code indent} spaces. A word longer than a line stands alone on its line.
   */
  public static List<String> wrap(String text, int width, int indent) {
    String prefix = Strings.repeat(" ", indent);
    List<String> lines = Lists.newArrayList();
    StringBuilder line = new StringBuilder(prefix);
    for (String word : Splitter.on(' ').omitEmptyStrings().split(text)) {
      // A word moves to a new line only when the current line already holds a word. For example,
      // with width 10 and indent 2, "aa bbbb cc" gives "  aa bbbb" (9 columns), and then " cc"
      // would reach 12, so "cc" starts a second line.
      if (line.length() > indent && line.length() + 1 + word.length() > width) {
        lines.add(line.toString());
        line = new StringBuilder(prefix);
      }
      if (line.length() > indent) {
        line.append(' ');
      }
      line.append(word);
    }
    // Skips an empty last line, so empty or all-space text yields an empty list.
    if (line.length() > indent) {
      lines.add(line.toString());
    }
    return lines;
  }
}
