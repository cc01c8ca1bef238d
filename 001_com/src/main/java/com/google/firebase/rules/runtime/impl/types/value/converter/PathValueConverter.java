/*
 * Converts a whole path between proto and PathValue by converting each segment in order through
 * PathSegmentValueConverter and collecting the results; an empty segment list gives an empty path.
 */
package com.google.firebase.rules.runtime.impl.types.value.converter;

import com.google.common.base.Converter;
import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.runtime.impl.types.value.PathValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;

import java.util.stream.Collectors;

/** Converts from a {@link ExpressionPathValue} to a {@link PathValue} and vice versa. */
public class PathValueConverter extends Converter<ExpressionPathValue, PathValue> {
  public static final PathValueConverter INSTANCE = new PathValueConverter();

  @Override
  protected PathValue doForward(ExpressionPathValue expressionPathValue) {
    return PathValue.create(
        expressionPathValue.getSegmentsList().stream()
            .map(PathSegmentValueConverter.INSTANCE::convert)
            .collect(ImmutableList.toImmutableList())
    );
  }

  @Override
  protected ExpressionPathValue doBackward(PathValue pathValue) {
    // Backward runs each segment through the reverse segment converter, and segment order is kept
    // because the stream is sequential and collected into a list.
    return ExpressionPathValue.newBuilder()
        .addAllSegments(
            pathValue.segments().stream()
                .map(PathSegmentValueConverter.INSTANCE.reverse()::convert)
                .collect(Collectors.toList())
        ).build();
  }
}
