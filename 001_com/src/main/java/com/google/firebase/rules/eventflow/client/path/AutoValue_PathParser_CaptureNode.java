/*
 * Immutable capture node from a brace expression: the identifier text, where it starts in the
 * input, and whether it spans many segments. Its string form comes from the final toString in
 * CaptureNode.
 */
package com.google.firebase.rules.eventflow.client.path;

import org.jspecify.nullness.Nullable;

final class AutoValue_PathParser_CaptureNode extends PathParser.CaptureNode {

  private final CharSequence text;
  private final int offset;
  private final boolean multiSegment;

  AutoValue_PathParser_CaptureNode(
      CharSequence text,
      int offset,
      boolean multiSegment) {
    // Text must be non-null, but it may be empty, because the parser passes an empty identifier
    // when none was found.
    if (text == null) {
      throw new NullPointerException("Null text");
    }
    this.text = text;
    this.offset = offset;
    this.multiSegment = multiSegment;
  }

  @Override
  public CharSequence text() {
    return text;
  }

  @Override
  public int offset() {
    return offset;
  }

  @Override
  public boolean multiSegment() {
    return multiSegment;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PathParser.CaptureNode) {
      PathParser.CaptureNode that = (PathParser.CaptureNode) o;
      // Identical text at a different offset makes a different node.
      return this.text.equals(that.text())
          && this.offset == that.offset()
          && this.multiSegment == that.multiSegment();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= text.hashCode();
    h *= 1000003;
    h ^= offset;
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= multiSegment ? 1231 : 1237;
    return h;
  }

}
