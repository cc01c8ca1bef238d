/*
 * Immutable literal path segment with its decoded text and the input offset where its raw text
 * started. Its string form comes from the final toString in SegmentNode.
 */
package com.google.firebase.rules.eventflow.client.path;

import org.jspecify.nullness.Nullable;

final class AutoValue_PathParser_SegmentNode extends PathParser.SegmentNode {

  private final CharSequence text;
  private final int offset;

  AutoValue_PathParser_SegmentNode(
      CharSequence text,
      int offset) {
    // Text is the decoded segment, or the raw text when decoding failed, so it is never null here.
    if (text == null) {
      throw new NullPointerException("Null text");
    }
    this.text = text;
    this.offset = offset;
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
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PathParser.SegmentNode) {
      PathParser.SegmentNode that = (PathParser.SegmentNode) o;
      // Offset takes part in equality, so equal text parsed at different positions gives unequal
      // nodes.
      return this.text.equals(that.text())
          && this.offset == that.offset();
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
    return h;
  }

}
