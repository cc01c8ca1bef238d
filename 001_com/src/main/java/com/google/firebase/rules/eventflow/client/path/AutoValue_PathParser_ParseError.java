/*
 * Immutable record of a single parse failure: a message, the offending text and its character
 * offset in the input. ParseError.create passes parseText through toString(), so the stored text
 * is always a String. Its printed form "[offset:text] message" comes from the final toString in
 * ParseError.
 */
package com.google.firebase.rules.eventflow.client.path;

import org.jspecify.nullness.Nullable;

final class AutoValue_PathParser_ParseError extends PathParser.ParseError {

  private final String errorMessage;
  private final String parseText;
  private final int offset;

  AutoValue_PathParser_ParseError(
      String errorMessage,
      String parseText,
      int offset) {
    // Both strings are checked for null before the object is used, so errorMessage() and
    // parseText() never return null.
    if (errorMessage == null) {
      throw new NullPointerException("Null errorMessage");
    }
    this.errorMessage = errorMessage;
    if (parseText == null) {
      throw new NullPointerException("Null parseText");
    }
    this.parseText = parseText;
    // The offset is not range-checked; at end of input the parser reports the input length here.
    this.offset = offset;
  }

  @Override
  public String errorMessage() {
    return errorMessage;
  }

  @Override
  public String parseText() {
    return parseText;
  }

  @Override
  public int offset() {
    return offset;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PathParser.ParseError) {
      PathParser.ParseError that = (PathParser.ParseError) o;
      return this.errorMessage.equals(that.errorMessage())
          && this.parseText.equals(that.parseText())
          && this.offset == that.offset();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= errorMessage.hashCode();
    h *= 1000003;
    h ^= parseText.hashCode();
    h *= 1000003;
    // Offset is XORed in as a raw int, so errors differing only by position usually hash
    // differently.
    h ^= offset;
    return h;
  }

}
