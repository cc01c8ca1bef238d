/*
 * Models a path segment as exactly one of three kinds: a plain string, a capture or a glob
 * capture. Each static factory rejects null and wraps its argument in a private subclass that
 * holds that one payload. The shared parent makes every accessor throw
 * UnsupportedOperationException carrying the kind name, and each subclass overrides only its own
 * accessor, so callers must check getKind() before reading a payload. Two segments are equal only
 * when both kind and payload match, and the hash is the payload's hash alone.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_PathSegmentValue {
  private AutoOneOf_PathSegmentValue() {}

  /**
   * Rejecting null here is what lets equals, hashCode and toString in the subclass dereference the
   * stored field with no null checks.
   */
  static PathSegmentValue simple(String simple) {
    if (simple == null) {
      throw new NullPointerException();
    }
    return new Impl_simple(simple);
  }

  /**
   * Same null rule as simple; the returned segment answers CAPTURE from getKind and throws on
   * simple() or globCapture().
   */
  static PathSegmentValue capture(PathSegmentValue.CaptureValue capture) {
    if (capture == null) {
      throw new NullPointerException();
    }
    return new Impl_capture(capture);
  }

  static PathSegmentValue globCapture(PathSegmentValue.GlobCaptureValue globCapture) {
    if (globCapture == null) {
      throw new NullPointerException();
    }
    return new Impl_globCapture(globCapture);
  }

  /** Partial implementation of all AutoOneOf non-abstract classes. */
  private abstract static class Parent_ extends PathSegmentValue {
    /**
     * Default for every kind: for example, calling capture() on a simple("a") segment throws
     * UnsupportedOperationException("SIMPLE").
     */
    @Override
    public String simple() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public CaptureValue capture() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public GlobCaptureValue globCapture() {
      throw new UnsupportedOperationException(getKind().toString());
    }
  }

  /** {@link PathSegmentValue#simple} implementation. */
  private static final class Impl_simple extends Parent_ {
    private final String simple;

    Impl_simple(String simple) {
      this.simple = simple;
    }

    @Override
    public String simple() {
      return simple;
    }

    @Override
    public String toString() {
      return "PathSegmentValue{simple=" + simple + "}";
    }

    /**
     * The kind comparison must come first: && short-circuits, so that.simple() is never called on
     * a non-SIMPLE segment, which would throw instead of returning false.
     */
    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof PathSegmentValue) {
        PathSegmentValue that = (PathSegmentValue) x;
        return this.getKind() == that.getKind() && this.simple.equals(that.simple());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Only the payload feeds the hash, so a simple and a capture segment may collide, but equals
      // still tells them apart by kind.
      return simple.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.SIMPLE;
    }
  }

  /** {@link PathSegmentValue#capture} implementation. */
  private static final class Impl_capture extends Parent_ {
    private final CaptureValue capture;

    Impl_capture(CaptureValue capture) {
      this.capture = capture;
    }

    @Override
    public CaptureValue capture() {
      return capture;
    }

    @Override
    public String toString() {
      return "PathSegmentValue{capture=" + capture + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Equality of capture segments reduces to CaptureValue.equals, which compares variable name
      // and the nullable bound value.
      if (x instanceof PathSegmentValue) {
        PathSegmentValue that = (PathSegmentValue) x;
        return this.getKind() == that.getKind() && this.capture.equals(that.capture());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return capture.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.CAPTURE;
    }
  }

  /** {@link PathSegmentValue#globCapture} implementation. */
  private static final class Impl_globCapture extends Parent_ {
    private final GlobCaptureValue globCapture;

    Impl_globCapture(GlobCaptureValue globCapture) {
      this.globCapture = globCapture;
    }

    @Override
    public GlobCaptureValue globCapture() {
      return globCapture;
    }

    @Override
    public String toString() {
      return "PathSegmentValue{globCapture=" + globCapture + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Same kind-first check as the other variants, so globCapture() is only read from a
      // GLOB_CAPTURE segment.
      if (x instanceof PathSegmentValue) {
        PathSegmentValue that = (PathSegmentValue) x;
        return this.getKind() == that.getKind() && this.globCapture.equals(that.globCapture());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return globCapture.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.GLOB_CAPTURE;
    }
  }
}
