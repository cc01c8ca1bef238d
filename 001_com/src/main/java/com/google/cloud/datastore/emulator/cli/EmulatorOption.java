/*
 * An Option that also carries a visibility flag, a value placeholder and a description. Typed
 * getters parse the raw value and turn each parse failure into an IllegalArgumentException that
 * names the option in the form the user typed. The form builders render "-s VALUE" and
 * "--long=VALUE", and visible options use them for help lines.
 */
package com.google.cloud.datastore.emulator.cli;

import com.google.appengine.tools.util.Option;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Utility class for options passed to the datastore emulator.
 */
public abstract class EmulatorOption extends Option {
  private final boolean isVisible;
  private final String placeholderValue;
  private final String description;

  public EmulatorOption(
      @Nullable String shortName,
      @Nullable String longName,
      boolean isFlag,
      boolean isVisible,
      @Nullable String placeholderValue,
      @Nullable String description) {
    super(shortName, longName, isFlag);
    // A visible option that takes a value needs a placeholder for its help text. A hidden option
    // or a flag may leave it null.
    Preconditions.checkArgument(
        isFlag || !isVisible || placeholderValue != null, "non-null placeholder value required");
    Preconditions.checkArgument(!isVisible || description != null, "non-null description required");
    this.isVisible = isVisible;
    this.placeholderValue = placeholderValue;
    this.description = description;
  }

  public float getValueAsFloat() {
    try {
      // Float.parseFloat allows surrounding whitespace and forms such as "1e3" or "NaN".
      return Float.parseFloat(getValue());
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException(
          String.format("Invalid float value for %s: %s.", getSpecifiedForm(false), getValue()), e);
    }
  }

  /** Get the value as a boolean. Only "true" and "false" (ignoring case) are valid values. */
  public boolean getValueAsBoolean() {
    // Ascii.equalsIgnoreCase folds only ASCII letters, so "TRUE" and "False" pass while "yes" or
    // "1" reach the throw below.
    if (Ascii.equalsIgnoreCase(getValue(), "true")) {
      return true;
    }
    if (Ascii.equalsIgnoreCase(getValue(), "false")) {
      return false;
    }
    throw new IllegalArgumentException(
        String.format(
            "Invalid boolean value for %s: %s. Must be 'true' or 'false'.",
            getSpecifiedForm(false), getValue()));
  }

  public int getValueAsInt() {
    try {
      // Integer.parseInt rejects whitespace and any value outside the int range. For example,
      // "3000000000" becomes the IllegalArgumentException below.
      return Integer.parseInt(getValue());
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException(
          String.format("Invalid int value for %s: %s.", getSpecifiedForm(false), getValue()), e);
    }
  }

  @Nullable
  public String getShortForm(boolean includePlaceholder) {
    if (getShortName() == null) {
      return null;
    }
    StringBuilder form = new StringBuilder();
    form.append("-").append(getShortName());
    // Flags never show a placeholder, even when includePlaceholder is true.
    if (!isFlag() && includePlaceholder) {
      form.append(" ").append(placeholderValue);
    }
    return form.toString();
  }

  @Nullable
  public String getLongForm(boolean includePlaceholder) {
    if (getLongName() == null) {
      return null;
    }
    StringBuilder form = new StringBuilder();
    form.append("--").append(getLongName());
    if (!isFlag() && includePlaceholder) {
      form.append("=").append(placeholderValue);
    }
    return form.toString();
  }

  public String getSpecifiedForm(boolean includePlaceholder) {
    // Any style other than Long uses the short form, which is null if the option has no short
    // name.
    if (getArgStyle() == Option.Style.Long) {
      return getLongForm(includePlaceholder);
    } else {
      return getShortForm(includePlaceholder);
    }
  }

  @Override
  public List<String> getHelpLines() {
    if (!isVisible) {
      // Hidden options keep the parent class's help lines.
      return super.getHelpLines();
    }
    // This is based on the super implementation of getHelpLines() with a little wrapping &
    // indenting of the description.
    String shortForm = getShortForm(true);
    String longForm = getLongForm(true);
    // With both names this builds, for example, "-p PORT, --port=PORT". With only one name, no
    // comma is added.
    StringBuilder option = new StringBuilder();
    if (shortForm != null) {
      option.append(shortForm);
      if (longForm != null) {
        option.append(", ");
      }
    }
    if (longForm != null) {
      option.append(longForm);
    }
    List<String> lines = Lists.newArrayList();
    lines.add(option.toString());
    // The description is wrapped with width 78 and indent 2 below the option line. EmulatorAction
    // then adds two more spaces to each line.
    lines.addAll(EmulatorCli.wrap(description, 78, 2));
    return lines;
  }
}
