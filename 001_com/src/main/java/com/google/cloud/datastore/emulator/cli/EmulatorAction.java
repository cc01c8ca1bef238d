/*
 * Base class for emulator subcommands. It stores the command and usage text used to build help
 * output, and gives subclasses helpers that take positional arguments from the end of the list,
 * check a project directory path and reject leftover arguments. Options start empty.
 */
package com.google.cloud.datastore.emulator.cli;

import com.google.appengine.tools.util.Action;
import com.google.appengine.tools.util.Option;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

/** Class that represents an emulator command. */
public abstract class EmulatorAction extends Action {
  private final String command;
  private final String usage;

  public EmulatorAction(String command, String name, String shortDescription, String usage) {
    super(name);
    this.command = command;
    this.usage = usage;
    setShortDescription(shortDescription);
    // Starts with no options, so getHelpLines leaves out the Options section unless options are
    // set later.
    setOptions(ImmutableList.<Option>of());
  }

  @Override
  protected List<String> getHelpLines() {
    List<String> helpLines = Lists.newLinkedList();
    helpLines.add(getNameString());
    helpLines.add("");
    helpLines.addAll(EmulatorCli.wrap(getShortDescription(), 80, 0));
    helpLines.add("");
    // For example, command "c", name "start" and usage "[dir]" give "Usage: c start [dir]".
    helpLines.add("Usage: " + command + " " + getNameString() + " " + usage);

    if (!getOptions().isEmpty()) {
      helpLines.add("");
      helpLines.add("Options:");
      for (Option option : getOptions()) {
        for (String optionHelpLine : option.getHelpLines()) {
          // Adds two spaces in front of each line that an option returns, which may already carry
          // its own indent.
          helpLines.add(Strings.repeat(" ", 2) + optionHelpLine);
        }
      }
    }
    helpLines.add("");

    return helpLines;
  }
  
  /**
   * Pops the last argument from the arguments list and returns it.
   */
  protected final String consumeLastArg() {
    List<String> args = getArgs();
    if (args.isEmpty()) {
      // This call always throws, so Iterables.getLast is never reached with an empty list.
      printCommandUsageAndExit();
    }
    String arg = Iterables.getLast(args);
    // Arguments are taken from the end, so two calls on [a, b] return b and then a.
    setArgs(args.subList(0, args.size() - 1));
    return arg;
  }

  protected final void printCommandUsageAndExit() {
    System.out.println(getHelpString());
    // Prints the help text, then throws an IllegalArgumentException with no message instead of
    // returning.
    throw new IllegalArgumentException();
  }

  protected final void checkValidProjectDirectory(String projectDirPath) {
    File projectDir = new File(projectDirPath);
    // A path that does not exist passes only if its parent is an existing directory. For example,
    // "/tmp/new" passes when /tmp exists. A missing path with no parent part is rejected, and the
    // message names the parent.
    if (!projectDir.exists()
        && (projectDir.getParentFile() == null || !projectDir.getParentFile().isDirectory())) {
      throw new IllegalArgumentException(
          String.format("Invalid project directory: %s", projectDir.getParent()));
    }
    // An existing path must be a directory, not a file.
    if (projectDir.exists() && !projectDir.isDirectory()) {
      throw new IllegalArgumentException(String.format("Invalid project directory: %s", projectDir));
    }
  }

  protected final void checkArgsEmpty() {
    if (!getArgs().isEmpty()) {
      // Leftover arguments are joined with spaces, for example "Unexpected option(s): x y.".
      throw new IllegalArgumentException(
          String.format("Unexpected option(s): %s.", Joiner.on(" ").join(getArgs())));
    }
  }
}
