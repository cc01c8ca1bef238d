package com.google.i18n;

/** A localized message with 5 placeholders; see {@link Message}. */
public interface Message5 {
  /** Returns the message text with placeholder i filled by value i+1. */
  String toString(String value1, String value2, String value3, String value4, String value5);
}
