/*
 * Base for typed settings: each factory returns an anonymous subclass that fixes how text is
 * parsed into its type and how a value is printed back, while get returns the value stored by the
 * constructor.
 */
package com.google.common.flags;

import com.google.common.base.Preconditions;

import org.jspecify.nullness.Nullable;

/**
 * A setting of the program, holding its default value unless it is set from text. Each kind of
 * flag says how its text form is parsed and how a value is written back as text.
 */
public abstract class Flag<T> {
  private final @Nullable T value;

  protected Flag(@Nullable T defaultValue) {
    this.value = defaultValue;
  }

  /** Returns a string flag with the given default. */
  public static Flag<String> value(String defaultValue) {
    // checkNotNull rejects a null default at creation, so a string flag made here never holds
    // null.
    return new Flag<String>(Preconditions.checkNotNull(defaultValue)) {
      @Override
      protected String parse(String text) {
        return text;
      }

      @Override
      protected String parsableStringValue(String value) {
        return value;
      }
    };
  }

  /** Returns a flag holding a constant of {@code enumType} by name, null until it is set. */
  public static <E extends Enum<E>> Flag<E> nullEnum(Class<E> enumType) {
    Preconditions.checkNotNull(enumType);
    return new Flag<E>(null) {
      @Override
      protected E parse(String text) throws InvalidFlagValueException {
        try {
          // Enum.valueOf needs the exact constant name, so "red" fails where the constant is RED;
          // the error is rethrown as the checked InvalidFlagValueException with the original as
          // its cause.
          return Enum.valueOf(enumType, text);
        } catch (IllegalArgumentException e) {
          throw new InvalidFlagValueException(
              "No " + enumType.getSimpleName() + " constant named " + text, e);
        }
      }

      @Override
      protected String parsableStringValue(E value) {
        // name() gives the exact text that Enum.valueOf reads, so printing and then parsing
        // returns the same constant.
        return value.name();
      }
    };
  }

  /** Returns the flag's value. */
  public @Nullable T get() {
    return value;
  }

  /** Turns the flag's text form into a value. */
  protected abstract T parse(String text) throws InvalidFlagValueException;

  /** Turns a value into the text form that {@link #parse} reads. */
  protected abstract String parsableStringValue(T value);
}
