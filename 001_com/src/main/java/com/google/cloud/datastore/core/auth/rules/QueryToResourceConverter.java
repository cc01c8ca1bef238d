/*
 * Turns a datastore query into rules-engine constraint values so each disjunct of the query can be
 * checked against Firestore Rules. convert splits the query into disjunctions with NormalizedQuery
 * and runs a fresh QueryConstraint visitor over each one. Any disjunct the visitor cannot express
 * makes the whole query fail with permission denied. Each QueryConstraint groups its property
 * conditions by sanitized path into PropertyConstraint buckets. keyConstraint exposes the key
 * bucket, and resourceConstraint folds the other buckets into one nested map/list ExpressionValue,
 * whose leaves PropertyConstraint builds as either a plain value or a ConstraintValue of simple
 * comparisons.
 */
package com.google.cloud.datastore.core.auth.rules;

import static com.google.cloud.datastore.core.exception.DatastoreExceptionHelper.permissionDenied;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.query.NormalizedQuery;
import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.ConditionVisitor;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.PropertyValueCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.common.collect.ImmutableList;
import com.google.common.flogger.GoogleLogger;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.impl.comparison.ConstraintSemantics;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint.Comparator;
import com.google.firebase.rules.runtime.v1.Undefined;
import com.google.firebase.rules.v1.SourcePosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class QueryToResourceConverter {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * Passed down to every QueryConstraint and, through it, to every PropertyConstraint, which uses
   * it to turn condition values into ExpressionValues.
   */
  private final EntityToExpressionValueConverter entityToExpressionValueConverter;

  public QueryToResourceConverter(EntityToExpressionValueConverter entityToExpressionValueConverter) {
    this.entityToExpressionValueConverter = entityToExpressionValueConverter;
  }

  /**
   * Returns one QueryConstraint per disjunction in the order NormalizedQuery yields them. The
   * result is all-or-nothing: if any single disjunct is unsupported, nothing is returned and
   * permission denied is thrown instead.
   */
  public Iterable<QueryConstraint> convert(Query query) throws DatastoreException {
    ImmutableList.Builder<QueryConstraint> constraints = ImmutableList.builder();

    for (Condition condition : NormalizedQuery.disjunctions(query)) {
      // Gather all property constraints.
      QueryConstraint queryConstraint = new QueryConstraint(entityToExpressionValueConverter);
      // visitAllConditions drives visit() over the condition tree; a true result means visit asked
      // to stop on a condition it cannot handle.
      boolean shortCircuited = queryConstraint.visitAllConditions(condition);

      // If there were unsupported constraints (in Firestore Rules) for this condition, we cannot
      // currently authorize the conjunction using Firestore Rules.
      if (shortCircuited) {
        // A query with unsupported constraints is considered unauthorized.
        throw permissionDenied();
      }
    
      // Only reached for a disjunct whose conditions were all accepted, so every returned
      // constraint fully describes its conjunction.
      constraints.add(queryConstraint);
    }

    return constraints.build();
  }

  /**
   * Visitor that gathers the property conditions of one conjunction into propertyConstraintMap.
   * The map is filled only while visitAllConditions runs, so keyConstraint and resourceConstraint
   * give meaningful results only after that walk. The private constructor means instances come
   * only from convert.
   */
  public static class QueryConstraint extends ConditionVisitor {
    private final EntityToExpressionValueConverter entityToExpressionValueConverter;
    /**
     * Keyed by sanitized path: all key paths collapse to the ReservedName.NAME path, and
     * array-element paths collapse to their parent property, so several conditions on one property
     * share a bucket.
     */
    private final Map<PropertyPath, PropertyConstraint> propertyConstraintMap = new HashMap<>();

    private QueryConstraint(EntityToExpressionValueConverter entityToExpressionValueConverter) {
      this.entityToExpressionValueConverter = entityToExpressionValueConverter;
    }

    /**
     * Returning false accepts the condition and lets the walk go on; returning true ends it. AND
     * is accepted, property value conditions are recorded, and OR, reserved NOT, GEO_IN and any
     * other condition kind end the walk, which convert turns into permission denied.
     */
    @Override
    protected boolean visit(Condition condition) {
      if (condition.op() == Condition.Op.AND) {
        return false;
      } else if (condition.op() == Condition.Op.OR) {
        return true;
      } else if (condition.op() == Condition.Op.RESERVED_NOT) {
        return true;
      } else if (condition.op() == Condition.Op.GEO_IN) {
        return true;
      } else if (condition instanceof PropertyValueCondition) {
        addPropertyCondition((PropertyValueCondition) condition);
        return false;
      } else {
        // Unknown condition type or condition type that is unsupported for ConditionVisitor.
        // Short-circuit in these cases as the ConditionVisitor is unaware of it.
        return true;
      }
    }

    /**
     * @return A constraint that restricts an entity's resource key or {@code null} if unrestricted.
     */
    @Nullable
    public ExpressionValue keyConstraint() {
      // sanitize stores every key condition under the ReservedName.NAME path, so that single
      // lookup finds all of them; null means the query places no restriction on the key.
      PropertyConstraint condition = propertyConstraintMap.get(ReservedName.NAME.asPropertyPath());
      return condition == null ? null : condition.constraint();
    }

    /**
     * Starts from an empty map value, so the result is a map even when the only conditions are on
     * the key. Each non-key path is merged into it by resolveProperty, and paths that share a
     * prefix reuse the same nested builder.
     */
    public ExpressionValue resourceConstraint() {
      ExpressionValue.Builder resourceConstraint =
          ExpressionValue.newBuilder().setMapValue(ExpressionMapValue.getDefaultInstance());
      propertyConstraintMap.forEach(
          (propertyPath, propertyConstraint) -> {
            // The key bucket is left out here because keyConstraint reports it separately.
            if (!propertyPath.equals(ReservedName.NAME.asPropertyPath())) {
              resolveProperty(resourceConstraint, propertyPath, propertyConstraint);
            }
          });
      return resourceConstraint.build();
    }

    /**
     * Puts one property condition into the bucket for its sanitized path, creating the bucket on
     * first use.
     */
    private void addPropertyCondition(PropertyValueCondition condition) {
      PropertyPath sanitizedPath = condition.propertyPath();

      // If we have an array element with an index lookup grouped by the property that may be
      // multiple different indexes. Therefore push them all to the same property constraint.
      if (condition.propertyPath().isArrayElements()) {
        sanitizedPath = condition.propertyPath().dropLastPathSegment();
      }

      // Sanitized the path to ensure that the key path is separated.
      sanitizedPath = sanitize(sanitizedPath);

      // computeIfAbsent lets repeated conditions on one path, such as a > 1 and a < 5, land in one
      // PropertyConstraint, which later emits one simple constraint for each.
      PropertyConstraint propertyConstraint =
          propertyConstraintMap.computeIfAbsent(
              sanitizedPath,
              propertyPath -> new PropertyConstraint(entityToExpressionValueConverter));

      propertyConstraint.addCondition(condition);
    }

    /**
     * Recursively places a constraint inside parentValue by looking at the first segment of the
     * path. A Member segment becomes a map field and an Index segment becomes a list slot; any
     * other segment type throws. The path must not be null.
     */
    private static void resolveProperty(
        ExpressionValue.Builder parentValue,
        PropertyPath propertyPath,
        PropertyConstraint propertyConstraint) {
      // NOTE: For properties that lookup the key we ensure that the map version '__name__' is
      // always specified independent of the key path.
      PropertyPathSegment segment = checkNotNull(propertyPath).segment();

      if (segment instanceof PropertyPathSegment.Member) {
        resolveMember(parentValue, propertyPath, propertyConstraint);
      } else if (segment instanceof PropertyPathSegment.Index) {
        resolveIndex(parentValue, propertyPath, propertyConstraint);
      } else {
        throw new RuntimeException("Invalid path segment type: " + propertyPath);
      }
    }

    /**
     * getMapValueBuilder makes parentValue a map. For a nested path, any existing field value is
     * reused, so a.b and a.c both end up under one field: {a: {b: ..., c: ...}}. At the last
     * segment, the field is overwritten with the bucket's constraint.
     */
    private static void resolveMember(
        ExpressionValue.Builder parentValue,
        PropertyPath propertyPath,
        PropertyConstraint propertyConstraint) {
      PropertyPathSegment segment = propertyPath.segment();
      PropertyPath next = propertyPath.next();

      ExpressionMapValue.Builder mapValue = parentValue.getMapValueBuilder();

      String memberName = ((PropertyPathSegment.Member) segment).name().string();

      ExpressionValue constraint;
      if (next != null) {
        ExpressionValue.Builder nestedValue;

        // Reusing the existing field keeps constraints that sibling paths have already placed
        // under this member.
        if (mapValue.containsFields(memberName)) {
          nestedValue = mapValue.getFieldsMap().get(memberName).toBuilder();
        } else {
          nestedValue = ExpressionValue.newBuilder();
        }

        resolveProperty(nestedValue, next, propertyConstraint);
        constraint = nestedValue.build();
      } else {
        constraint = propertyConstraint.constraint();
      }
      mapValue.putFields(memberName, constraint);
    }

    /**
     * Works like resolveMember, but on a list: it makes parentValue a list, recurses into an
     * existing element when there is one, and at the last segment writes the bucket's constraint
     * into the indexed slot.
     */
    private static void resolveIndex(
        ExpressionValue.Builder parentValue,
        PropertyPath propertyPath,
        PropertyConstraint propertyConstraint) {
      PropertyPathSegment segment = propertyPath.segment();
      PropertyPath next = propertyPath.next();

      ExpressionListValue.Builder listValue = parentValue.getListValueBuilder();

      int index = ((PropertyPathSegment.Index) segment).index();

      ExpressionValue constraint;
      if (next != null) {
        ExpressionValue.Builder nestedValue;

        // Reuses the element already at this index so earlier paths through the same slot are
        // kept.
        if (listValue.getValuesCount() > index) {
          nestedValue = listValue.getValues(index).toBuilder();
        } else {
          nestedValue = ExpressionValue.newBuilder();
        }

        resolveProperty(nestedValue, next, propertyConstraint);
        constraint = nestedValue.build();
      } else {
        constraint = propertyConstraint.constraint();
      }

      // Pad the list with undefined entries to fit the specified index.
      for (int i = 0; i <= index; i++) {
        if (listValue.getValuesCount() <= i) {
          listValue.addValuesBuilder().setUndefined(Undefined.getDefaultInstance());
        }
      }

      // Example: for index 2 on an empty list, padding gives [undefined, undefined, undefined],
      // and then slot 2 is replaced with the constraint.
      listValue.setValues(index, constraint);
    }

    /**
     * Any key path is mapped to the single ReservedName.NAME path so that all key conditions share
     * one bucket; other paths are returned unchanged.
     */
    private static PropertyPath sanitize(PropertyPath propertyPath) {
      return propertyPath.isKey()
          ? ReservedName.NAME.asPropertyPath()
          : propertyPath;
    }
  }

  /** Constraint composed of multiple {@link PropertyValueCondition}s. */
  private static class PropertyConstraint {
    private final EntityToExpressionValueConverter entityToExpressionValueConverter;
    /**
     * Conditions are kept in the order they were visited, which is the order of the simple
     * constraints built from them.
     */
    private final List<PropertyValueCondition> valueConditions;

    private PropertyConstraint(EntityToExpressionValueConverter entityToExpressionValueConverter) {
      this.entityToExpressionValueConverter = entityToExpressionValueConverter;
      this.valueConditions = new ArrayList<>();
    }

    private void addCondition(PropertyValueCondition condition) {
      valueConditions.add(condition);
    }

    /**
     * Apart from the single-equality shortcut, builds a ConstraintValue with one simple constraint
     * per condition. Example: a > 1 and a < 5 give [GT 1, LT 5]. A condition that raises
     * EvaluationException is logged and left out, so the result can hold fewer entries than there
     * are conditions. An IllegalArgumentException from a comparator lookup is not caught and
     * propagates. checkNotNull throws if the converter returns null.
     */
    public ExpressionValue constraint() {
      // A single equality on a non-array property is reduced to the plain value.
      if (valueConditions.size() == 1) {
        Condition.Op op = valueConditions.get(0).op();

        if (op == Condition.Op.EQ && !valueConditions.get(0).propertyPath().isArrayElements()) {
          return convertCondition(valueConditions.get(0));
        }
      }

      ConstraintValue.Builder constraint = ConstraintValue.newBuilder();

      valueConditions.forEach(
          condition -> {
            try {
              // For an array-element condition the value is compared against the array's members,
              // so only equality, mapped to LIST_CONTAINS, is accepted here.
              if (condition.propertyPath().isArrayElements()) {
                constraint.addSimpleConstraints(
                    ConstraintSemantics.makeSimpleConstraint(
                        comparatorFromArrayConditionOp(condition.op()),
                        checkNotNull(convertCondition(condition)),
                        SourcePosition.getDefaultInstance()));
              } else {
                constraint.addSimpleConstraints(
                    ConstraintSemantics.makeSimpleConstraint(
                        comparatorFromConditionOp(condition.op()),
                        checkNotNull(convertCondition(condition)),
                        SourcePosition.getDefaultInstance()));
              }
            } catch (EvaluationException e) {
              // Cannot convert the constraint to a rules constraint value.
              logger.atFine().withCause(e).log("Unable to convert %s to constraint.", condition);
            }
          });

      return ExpressionValue.newBuilder().setConstraintValue(constraint).build();
    }

    private ExpressionValue convertCondition(PropertyValueCondition condition) {
      return entityToExpressionValueConverter.convertRepValue(condition.value());
    }

    /**
     * Only EQ is allowed on array elements and becomes LIST_CONTAINS; any other operator throws
     * IllegalArgumentException.
     */
    private static Comparator comparatorFromArrayConditionOp(Condition.Op op) {
      if (op == Condition.Op.EQ) {
        return Comparator.LIST_CONTAINS;
      }

      throw new IllegalArgumentException("cannot convert " + op + " to comparator.");
    }

    /**
     * Maps the six ordinary comparison operators one to one onto rules comparators, including LE
     * to LTE and GE to GTE; any other operator throws IllegalArgumentException.
     */
    private static Comparator comparatorFromConditionOp(Condition.Op op) {
      switch (op) {
        case EQ:
          return Comparator.EQ;
        case NEQ:
          return Comparator.NEQ;
        case LT:
          return Comparator.LT;
        case LE:
          return Comparator.LTE;
        case GT:
          return Comparator.GT;
        case GE:
          return Comparator.GTE;
        default:
          throw new IllegalArgumentException("cannot convert " + op + " to comparator.");
      }
    }
  }
}
