package com.google.i18n;

/** A localized message with any number of placeholders; see {@link Message}. */
public interface MessageN {
  /** Returns the message text with placeholder i filled by {@code values[i]}. */
  String toString(String... values);
}
