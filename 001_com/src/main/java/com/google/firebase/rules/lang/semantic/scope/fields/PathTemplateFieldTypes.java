/*
 * Turns the capture segments of a path template into field descriptors, so that each captured name
 * can be typed. A capture becomes a STRING field, and a glob capture becomes a PATH_TEMPLATE
 * field. Expression segments and unset segments contribute nothing.
 */
package com.google.firebase.rules.lang.semantic.scope.fields;

import static com.google.common.collect.ImmutableSet.toImmutableSet;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.runtime.v1.Path;

import java.util.stream.Stream;

/**
 * Converts Path Templates to field descriptors
 */
public class PathTemplateFieldTypes {
  /**
   * Only the static method is meant for use, so no instances are made.
   */
  private PathTemplateFieldTypes() {}

  public static ImmutableSet<FieldDescriptor> fromPathTemplate(Path path) {
    return path.getSegmentsList()
        .stream()
        .flatMap(
            (segment) -> {
              switch(segment.getKindCase()) {
                case EXPRESSION:
                // A segment with no kind set is skipped like an expression, not treated as an
                // error.
                case KIND_NOT_SET:
                  return Stream.empty();
                case CAPTURE:
                  return Stream.of(
                      FieldDescriptor
                          .builder()
                          .name(segment.getCapture().getName())
                          .type(ExpectedExpressionKind.STRING)
                          .build());
                case GLOB_CAPTURE:
                  return Stream.of(
                      FieldDescriptor
                          .builder()
                          .name(segment.getGlobCapture().getName())
                          .type(ExpectedExpressionKind.PATH_TEMPLATE)
                          .build());
                default:
                  // Reached only for a segment kind that is not listed above.
                  throw new IllegalStateException("unreachable");
              }
            })
        .collect(toImmutableSet());
  }
}
