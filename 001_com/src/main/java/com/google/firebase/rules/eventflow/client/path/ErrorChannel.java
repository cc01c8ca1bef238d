package com.google.firebase.rules.eventflow.client.path;

/**
 * Collects errors resulting from parsing input text.
 */
interface ErrorChannel {

  /**
   * Saves an error resulting from a parsing error.
   *
   * @param errorMessage The error message describing the error.
   * @param parseText Text that caused the parse error.
   * @param offset Offset, in input characters from the beginning of the input string, at which
   *     this parsing error occurred.
   */
  void reportError(String errorMessage, CharSequence parseText, int offset);
}
