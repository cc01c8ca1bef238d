/*
 * Converts one path segment between its proto oneof and PathSegmentValue by its kind. A simple
 * segment copies its simple field, a capture copies its variable name and bound value, and a glob
 * capture converts its bound path through PathValueConverter. That converter turns each segment
 * back through this class, so nested paths recurse between the two.
 */
package com.google.firebase.rules.runtime.impl.types.value.converter;

import com.google.common.base.Converter;
import com.google.firebase.rules.runtime.impl.types.value.PathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;

/** Converts from a {@link ExpressionPathSegmentValue} to a {@link PathSegmentValue} and vice
 * versa. */
public class PathSegmentValueConverter extends Converter<ExpressionPathSegmentValue,
    PathSegmentValue> {
  public static final PathSegmentValueConverter INSTANCE = new PathSegmentValueConverter();

  @Override
  protected PathSegmentValue doForward(ExpressionPathSegmentValue expressionPathSegmentValue) {
    switch (expressionPathSegmentValue.getKindCase()) {
      case SIMPLE:
        return PathSegmentValue.createSimpleSegment(expressionPathSegmentValue.getSimple());
      case CAPTURE:
        final ExpressionPathSegmentValue.Capture capture =
            expressionPathSegmentValue.getCapture();
        final PathSegmentValue.CaptureValue captureValue =
            PathSegmentValue.CaptureValue.builder()
                .setVariableName(capture.getVariableName())
                .setBoundValue(capture.getBoundValue())
                .build();
        return PathSegmentValue.createCaptureSegment(captureValue);
      case GLOB_CAPTURE:
        final ExpressionPathSegmentValue.GlobCapture globCapture =
            expressionPathSegmentValue.getGlobCapture();
        final PathSegmentValue.GlobCaptureValue globCaptureValue =
            PathSegmentValue.GlobCaptureValue.builder()
                .setVariableName(globCapture.getVariableName())
                .setBoundValue(PathValueConverter.INSTANCE.convert(globCapture.getBoundValue()))
                .build();
        return PathSegmentValue.createGlobCaptureSegment(globCaptureValue);
    }
    throw new AssertionError("No more enum types!");
  }

  @Override
  protected ExpressionPathSegmentValue doBackward(PathSegmentValue pathSegmentValue) {
    // This switch mirrors doForward case by case, so a new PathSegmentValue kind must be added to
    // both switches or it falls through to the AssertionError.
    switch (pathSegmentValue.getKind()) {
      case SIMPLE:
        return ExpressionPathSegmentValue.newBuilder()
            .setSimple(pathSegmentValue.simple())
            .build();
      case CAPTURE:
        final PathSegmentValue.CaptureValue captureValue = pathSegmentValue.capture();
        return ExpressionPathSegmentValue.newBuilder()
            .setCapture(ExpressionPathSegmentValue.Capture.newBuilder()
                .setVariableName(captureValue.variableName())
                .setBoundValue(captureValue.boundValue())
                .build()).build();
      case GLOB_CAPTURE:
        final PathSegmentValue.GlobCaptureValue globCaptureValue = pathSegmentValue.globCapture();
        return ExpressionPathSegmentValue.newBuilder()
            .setGlobCapture(ExpressionPathSegmentValue.GlobCapture.newBuilder()
                .setVariableName(globCaptureValue.variableName())
                .setBoundValue(PathValueConverter.INSTANCE.reverse()
                    .convert(globCaptureValue.boundValue()))
                .build()).build();
    }
    throw new AssertionError("No more enum types!");
  }
}
