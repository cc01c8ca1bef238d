package com.google.i18n;

/** A localized message with 1 placeholder; see {@link Message}. */
public interface Message1 {
  /** Returns the message text with placeholder i filled by value i+1. */
  String toString(String value1);
}
