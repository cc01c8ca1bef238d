package com.google.i18n;

/** A localized message with 2 placeholders; see {@link Message}. */
public interface Message2 {
  /** Returns the message text with placeholder i filled by value i+1. */
  String toString(String value1, String value2);
}
