package com.google.i18n;

/** A localized message with no placeholders; see {@link Message}. */
public interface Message0 {
  /** Returns the message text. */
  @Override
  String toString();
}
