package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface ExpressionPathSegmentValueOrBuilder extends MessageOrBuilder {

  /**
   * @return Whether the simple field is set.
   */
  boolean hasSimple();
  /**
   * @return The simple.
   */
  String getSimple();
  /**
   * @return The bytes for simple.
   */
  ByteString
      getSimpleBytes();

  /**
   * @return Whether the capture field is set.
   */
  boolean hasCapture();
  /**
   * @return The capture.
   */
  ExpressionPathSegmentValue.Capture getCapture();

  /**
   * Setting capture replaces simple or globCapture.
   */
  ExpressionPathSegmentValue.CaptureOrBuilder getCaptureOrBuilder();

  /**
   * @return Whether the globCapture field is set.
   */
  boolean hasGlobCapture();
  /**
   * @return The globCapture.
   */
  ExpressionPathSegmentValue.GlobCapture getGlobCapture();

  ExpressionPathSegmentValue.GlobCaptureOrBuilder getGlobCaptureOrBuilder();

  /**
   * Simple, capture and globCapture are alternatives; only the one named here is set.
   */
  ExpressionPathSegmentValue.KindCase getKindCase();
}
