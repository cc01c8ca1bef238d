/*
 * Converts between entity references and rule path values: a reference becomes a segment path
 * builder, a path value becomes a reference in a given database, and a path value becomes the
 * value shown as request.path. It also provides an evaluation listener that records the field
 * accesses of allowed permission checks into the request's access collector. The static methods
 * keep no state, while each listener instance owns one FieldAccessListener.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.FieldAccessListener;
import com.google.firebase.rules.runtime.common.ParentPointer;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.PathUtils;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionPathSegmentValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;

/** Util to help build rules context instances. */
public final class ContextUtil {
  private ContextUtil() {}

  /**
   * Builds the path builder that can be used by request.path and resource
   * functions.
   */
  /* package private */
  static PathUtils.Builder makeReferencePath(EntityRef reference) {
    // The partition's segments are appended first, so they prefix every collection and id pair
    // that follows.
    PathUtils.Builder builder = PathUtils.pathBuilder();
    for (String segment :
        ResourcePathUtils.partitionRefToPathSegment(reference.partitionRef())) {
      builder.appendSegment(segment);
    }
    for (EntityRef.PathElement element : reference.pathElements()) {
      builder.appendSegment(element.collectionId());
      if (element.resourceId() != null) {
        // String ids are appended as they are and numeric ids go through idToSegment; any other id
        // type appends no id segment, leaving only the collection segment for that element.
        switch (element.resourceId().typeOf()) {
          case STRING:
            builder.appendSegment(element.resourceId().string());
            break;
          case NUMBER:
            builder.appendSegment(ResourcePathUtils.idToSegment(element.resourceId().number()));
            break;
          default:
            break;
        }
        continue;
      }
      // An element without an id is allowed only in the final position, checked by identity
      // against the last element, and becomes a capture; for example, a final "users" element with
      // no id yields the segment "users" followed by a capture, while the same element earlier in
      // the path throws IllegalArgumentException.
      Preconditions.checkArgument(Iterables.getLast(
          reference.pathElements()) == element,
          "The incomplete path element can only be the last element of the "
          + "reference. %s ", reference);
      builder.appendCapture();
    }
    return builder;
  }

  /**
   * Converts pathValue to an entity reference in the given database.
   */
  /* package private */
  static EntityRef pathToReference(
      ExpressionPathValue pathValue,
      SourcePosition sourcePosition,
      DatabaseRef databaseRef)
      throws EvaluationException {
    ImmutableList<String> segments = ExpressionValueUtils.getPathSegments(
        sourcePosition, pathValue);
    return ResourcePathUtils.makeReference(databaseRef, segments);
  }

  /**
   * Helper method that renders pathValue into request.path format.
   *
   * @param pathValue pathValue to render into request path
   * @return request.path representation of pathValue.
   */
  /* package private */
  static ExpressionValue pathToRequestPath(ExpressionPathValue pathValue) {
    ExpressionPathValue.Builder pathBuilder = ExpressionPathValue.newBuilder();

    // Segments are walked in order and simple ones are copied; a glob capture, or a capture before
    // the last position, makes the whole result EXPECTED_UNDEFINED.
    for (int i = 0; i < pathValue.getSegmentsCount(); i++) {
      ExpressionPathSegmentValue segment = pathValue.getSegments(i);

      switch (segment.getKindCase()) {
        case SIMPLE:
          pathBuilder.addSegments(segment);
          break;
        case GLOB_CAPTURE:
          return SinglePhaseRulesAuthorizer.EXPECTED_UNDEFINED;
        case CAPTURE:
          // A capture is only allowed as the last segment.
          if (i == pathValue.getSegmentsCount() - 1) {
            // A trailing capture is dropped rather than copied, so the path [users, capture]
            // renders as request path [users].
            break;
          }
          return SinglePhaseRulesAuthorizer.EXPECTED_UNDEFINED;
        default:
          // Segment kinds other than the three handled here, including an unset kind, throw
          // instead of being skipped.
          throw new IllegalArgumentException("Unsupported path segment type");
      }
    }

    return ExpressionValueUtils.createValue(pathBuilder.build());
  }

  /* package private */
  static class TrackingFieldAccessListener implements EvaluationListener {
    private final RulesRequestContext requestContext;
    private final FieldAccessListener fieldAccessListener;

    TrackingFieldAccessListener(RulesRequestContext requestContext) {
      this.requestContext = requestContext;
      this.fieldAccessListener = new FieldAccessListener();
    }

    @Override
    public void beforeExpression(
        Expression expression, ParentPointer<ExecutionContext> contextParentPointer) {
      fieldAccessListener.beforeExpression(expression, contextParentPointer);
    }

    @Override
    public void afterSinglePermissionEvaluation(
        Evaluator.Context context, boolean allow, Expression expression) {
      // Accesses are registered only when the permission evaluated to allow; denied evaluations
      // add nothing to the collector.
      if (allow) {
        requestContext.rulesAccessCollector().registerFieldAccesses(fieldAccessListener.fieldAccesses());
      }
    }
  }
}
