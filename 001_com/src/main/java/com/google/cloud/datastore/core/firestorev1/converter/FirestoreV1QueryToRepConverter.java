/*
 * Turns Firestore v1 StructuredQuery protos into rep Query objects, and rebuilds a Query or
 * ShardedQuery from a query resume token. convertStructuredQuery fills a Query.Builder step by
 * step: scope, ancestor, kind and shallowness, the where tree, the select mask, order-by, cursors,
 * offset and limit. The where tree goes through the overloaded convertCondition methods, which
 * recurse through composite filters down to field and unary filters. Cursor property paths come
 * from the converted order-by list, so orders must be converted before cursors. Both resume
 * methods first check the token's version and fingerprint, then swap in a resume cursor and the
 * remaining offset or limit.
 */
package com.google.cloud.datastore.core.firestorev1.converter;

import static com.google.cloud.datastore.core.exception.InvalidConversionException.checkConversion;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.apphosting.datastore.shared.Config.FirestoreV1Constants;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.index.firestore.FirestoreIndexValueToValueConverter;
import com.google.cloud.datastore.core.index.firestore.ValueToFirestoreIndexValueConverter;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.Condition.Op;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.PropertyPathWithDirection;
import com.google.cloud.datastore.core.rep.PropertyValueCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.Query.Semantics;
import com.google.cloud.datastore.core.rep.QueryScope;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.ShardedQuery;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.Value.DatastoreIndexing;
import com.google.cloud.datastore.core.rep.Value.Type;
import com.google.cloud.datastore.core.rep.converter.CursorConverter;
import com.google.cloud.datastore.core.rep.proto.QueryResumeToken;
import com.google.cloud.datastore.core.rep.proto.QueryResumeToken.V1;
import com.google.cloud.datastore.internal.InternalHeader.ApiVersion;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.firestore.v1.StructuredQuery;
import com.google.firestore.v1.StructuredQuery.CollectionSelector;
import com.google.firestore.v1.StructuredQuery.CompositeFilter;
import com.google.firestore.v1.StructuredQuery.FieldFilter.Operator;
import com.google.firestore.v1.StructuredQuery.Filter;
import com.google.firestore.v1.StructuredQuery.Order;
import com.google.firestore.v1.StructuredQuery.UnaryFilter;

import java.util.List;

import javax.annotation.Nullable;

/** Convert Firestore V1 Query proto to Rep Query */
public class FirestoreV1QueryToRepConverter {

  /**
   * Filters with these operators compare against each element of an array field, so their property
   * path gets an AllArrayElements segment appended.
   */
  private static final ImmutableSet<Operator> ARRAY_OPERATORS =
      ImmutableSet.of(Operator.ARRAY_CONTAINS, Operator.ARRAY_CONTAINS_ANY);

  /**
   * Field filter operators that fail conversion when the caller's ApiVersion is FIRESTORE_V1BETA1.
   */
  private static final ImmutableSet<Operator> FIELD_FILTER_V1_ONLY =
      ImmutableSet.of(
          Operator.IN,
          Operator.ARRAY_CONTAINS_ANY,
          Operator.NOT_EQUAL,
          Operator.NOT_IN);

  /**
   * Unary operators that fail conversion when the caller's ApiVersion is FIRESTORE_V1BETA1.
   */
  private static final ImmutableSet<UnaryFilter.Operator> UNARY_OPERATOR_V1_ONLY =
      ImmutableSet.of(
          UnaryFilter.Operator.IS_NOT_NULL, UnaryFilter.Operator.IS_NOT_NAN);

  private final FirestoreV1PropertyPathToRepConverter propertyPathToRepConverter;
  private final FirestoreV1EntityToRepConverter entityToRepConverter;
  /**
   * When false, any OR composite filter fails conversion; AND composites are accepted either way.
   */
  private final boolean enableGenericOr;

  public FirestoreV1QueryToRepConverter(
      FirestoreV1PropertyPathToRepConverter propertyPathToRepConverter,
      FirestoreV1EntityToRepConverter entityToRepConverter,
      boolean enableGenericOr) {
    this.propertyPathToRepConverter = checkNotNull(propertyPathToRepConverter);
    this.entityToRepConverter = checkNotNull(entityToRepConverter);
    this.enableGenericOr = enableGenericOr;
  }

  /**
   * Builds the next page's query from the base query, after checking that the token's fingerprint
   * equals baseQueryFingerprint. The resume cursor replaces any start cursor, and the offset is
   * always overwritten with the token's remaining offset, which reads as 0 when unset. The limit
   * changes only when the token carries a remaining limit; otherwise the base query's limit is
   * kept.
   */
  public Query convertQueryResumeState(
      DatabaseRef databaseRef,
      Query baseQuery,
      long baseQueryFingerprint,
      QueryResumeToken queryResumeToken)
      throws InvalidConversionException {

    V1 apiQrtV1 = validateQueryResumeToken(baseQueryFingerprint, queryResumeToken);

    Cursor resumeCursor =
        CursorConverter.toCursor(
            queryResumeToken,
            databaseRef,
            FirestoreIndexValueToValueConverter.INSTANCE::convertEntityRef);

    Query.Builder newQueryBuilder = baseQuery.toBuilder();

    // The start cursor is cleared so that only the resume cursor sets where this page begins.
    newQueryBuilder.startCursor(null);
    newQueryBuilder.resumeCursor(resumeCursor);
    newQueryBuilder.offset(apiQrtV1.getOffsetRemaining());

    if (apiQrtV1.hasLimitRemaining()) {
      newQueryBuilder.limit(apiQrtV1.getLimitRemaining().getValue());
    }

    return newQueryBuilder.build();
  }

  /**
   * Sharded form of resuming: the token must carry a remaining limit no larger than the request's
   * maxShardCount, and that value becomes the shard count passed to withResumeState. Both checks
   * run before Math.toIntExact, which throws if the value doesn't fit in an int.
   */
  public ShardedQuery convertShardQueryResumeState(
      DatabaseRef databaseRef,
      ShardedQuery shardQueryRequest,
      long requestFingerprint,
      QueryResumeToken queryResumeToken)
      throws InvalidConversionException {
    V1 apiQrtV1 = validateQueryResumeToken(requestFingerprint, queryResumeToken);
    checkConversion(apiQrtV1.hasLimitRemaining(), "Invalid page token.");
    checkConversion(
        apiQrtV1.getLimitRemaining().getValue() <= shardQueryRequest.maxShardCount(),
        "Invalid page token.");

    Cursor resumeCursor =
        CursorConverter.toCursor(
            queryResumeToken,
            databaseRef,
            FirestoreIndexValueToValueConverter.INSTANCE::convertEntityRef);

    return shardQueryRequest.withResumeState(
        Math.toIntExact(queryResumeToken.getV1().getLimitRemaining().getValue()), resumeCursor);
  }

  /**
   * Every failure here gives the same "Invalid page token." message. A fingerprint of 0 is refused
   * outright because an unset proto3 long field also reads as 0, so a token lacking a fingerprint
   * never passes.
   */
  private static QueryResumeToken.V1 validateQueryResumeToken(
      long currentFingerprint, QueryResumeToken queryResumeToken)
      throws InvalidConversionException {
    checkConversion(
        queryResumeToken.getVersionCase() == QueryResumeToken.VersionCase.V1,
        "Invalid page token.");

    V1 apiQrtV1 = queryResumeToken.getV1();

    long apiFingerprint = apiQrtV1.getFingerprint();
    checkConversion(
        apiFingerprint != 0L, "Invalid page token.");
    checkConversion(apiFingerprint == currentFingerprint, "Invalid page token.");

    return apiQrtV1;
  }

  /**
   * Builds a FIRESTORE-semantics query with rootEntity as ancestor, which may be null. With no
   * from selector the query stays shallow and has no kind. Cursors need the converted order-by
   * list, and a filter or path that fails to convert aborts the whole query with
   * InvalidConversionException.
   */
  public Query convertStructuredQuery(
      ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      QueryScope scope,
      @Nullable EntityRef rootEntity,
      StructuredQuery apiQuery)
      throws InvalidConversionException {

    Query.Builder queryBuilder = Query.builder();
    queryBuilder.scope(scope);
    queryBuilder.semantics(Semantics.FIRESTORE);
    queryBuilder.ancestor(rootEntity);
    // Shallow by default; overwritten below whenever a from selector is present.
    queryBuilder.isShallow(true);

    List<CollectionSelector> apiFroms = apiQuery.getFromList();
    // At most one selector is accepted; an empty list skips kind and shallowness handling
    // entirely.
    if (!apiFroms.isEmpty()) {
      checkConversion(
          apiFroms.size() == 1,
          "StructuredQuery.from cannot have more than one collection selector.");

      CollectionSelector collectionSelector = apiFroms.get(0);

      String apiCollectionId = collectionSelector.getCollectionId();
      // An empty collection id leaves the kind unset rather than setting an empty kind.
      if (!apiCollectionId.isEmpty()) {
        queryBuilder.kind(
            FirestoreV1ResourceRefToRepConverter.convertEntityCollectionId(apiCollectionId));
      }

      // Set `isShallow` to `false` for `allDescendants` collection selectors.
      queryBuilder.isShallow(!collectionSelector.getAllDescendants());

      // Require `__key__` to come after the root entity for `allDescendants` collection selectors.
      if (collectionSelector.getAllDescendants() && rootEntity != null) {
        // The comparison is strict GT, so a document whose key equals rootEntity does not satisfy
        // this condition.
        Value ancestorValue = Value.createEntityRef(rootEntity);
        queryBuilder.addCondition(
            PropertyValueCondition.create(Op.GT, PropertyPath.KEY, ancestorValue));
      }
    }

    if (apiQuery.hasWhere()) {
      // The whole where tree becomes one condition, possibly a nested LogicalCondition.
      queryBuilder.addCondition(convertCondition(apiVersion, resolver, apiQuery.getWhere()));
    }

    if (apiQuery.hasSelect()) {
      queryBuilder.propertyMask(
          propertyPathToRepConverter.convertPropertyMask(apiVersion, apiQuery.getSelect()));
    }

    List<Order> apiOrderBys = apiQuery.getOrderByList();
    // An empty order list yields an empty orderBy, and any cursor then has no paths to bind values
    // to.
    ImmutableList<PropertyPathWithDirection> orderBys =
        apiOrderBys.isEmpty() ? ImmutableList.of() : convertOrders(apiVersion, apiOrderBys);
    queryBuilder.orderBy(orderBys);

    if (apiQuery.hasStartAt() || apiQuery.hasEndAt()) {
      // Cursor values bind to order-by paths by position. For example, orderBy [a, __key__] with
      // startAt values [5, ref] yields an index value for a and the key ref.
      ImmutableList<PropertyPath> cursorPropertyPaths = makeCursorPropertyPaths(orderBys);
      if (apiQuery.hasStartAt()) {
        queryBuilder.startCursor(
            convertCursor(resolver, cursorPropertyPaths, apiQuery.getStartAt()));
      }
      if (apiQuery.hasEndAt()) {
        queryBuilder.endCursor(
            convertCursor(resolver, cursorPropertyPaths, apiQuery.getEndAt()));
      }
    }

    int apiOffset = apiQuery.getOffset();
    // A zero offset is treated as no offset and left unset on the builder.
    if (apiOffset != 0) {
      queryBuilder.offset(apiOffset);
    }

    // The limit is a wrapper field, so its presence, not its value, decides whether a limit is
    // set.
    if (apiQuery.hasLimit()) {
      queryBuilder.limit(apiQuery.getLimit().getValue());
    }

    return queryBuilder.build();
  }

  /**
   * Converts each filter in order; an empty list yields an empty condition list.
   */
  private ImmutableList<Condition> convertConditions(
      ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      List<Filter> apiFilters)
      throws InvalidConversionException {
    ImmutableList.Builder<Condition> conditionsBuilder = ImmutableList.builder();
    for (Filter apiFilter : apiFilters) {
      conditionsBuilder.add(convertCondition(apiVersion, resolver, apiFilter));
    }
    return conditionsBuilder.build();
  }

  /**
   * Dispatches on the filter's oneof case; a filter with no case set falls to the default and
   * fails.
   */
  private Condition convertCondition(
      ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      Filter apiFilter)
      throws InvalidConversionException {
    switch (apiFilter.getFilterTypeCase()) {
      case COMPOSITE_FILTER:
        return convertCondition(apiVersion, resolver, apiFilter.getCompositeFilter());
      case FIELD_FILTER:
        return convertCondition(apiVersion, resolver, apiFilter.getFieldFilter());
      case UNARY_FILTER:
        return convertCondition(apiVersion, apiFilter.getUnaryFilter());
      default:
        throw new InvalidConversionException("Unknown Filter type.");
    }
  }

  /**
   * AND accepts any number of sub-filters, including none. OR needs enableGenericOr and at least
   * one sub-filter.
   */
  private Condition convertCondition(
      ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      CompositeFilter apiFilter)
      throws InvalidConversionException {
    switch (apiFilter.getOp()) {
      case AND:
        return LogicalCondition.create(
            Op.AND, convertConditions(apiVersion, resolver, apiFilter.getFiltersList()));
      case OR:
        checkConversion(enableGenericOr, "'OR' filters are not supported.");
        checkConversion(
            apiFilter.getFiltersCount() > 0,
            "A composite filter must have at least one sub-filter.");
        return LogicalCondition.create(
            Op.OR, convertConditions(apiVersion, resolver, apiFilter.getFiltersList()));
      default:
        throw new InvalidConversionException("Unsupported CompositeFilter operator.");
    }
  }

  /**
   * Converts one field filter: version check, path conversion (with an array segment for array
   * operators), value conversion, null and NaN handling, then the operator mapping. IN, NOT_IN and
   * ARRAY_CONTAINS_ANY expand into a LogicalCondition over the array elements.
   */
  private Condition convertCondition(
      ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      StructuredQuery.FieldFilter apiFilter)
      throws InvalidConversionException {
    checkConversion(
        apiVersion != ApiVersion.FIRESTORE_V1BETA1 || !FIELD_FILTER_V1_ONLY.contains(apiFilter.getOp()),
        "'%s' filters are not supported in Firestore v1beta1, please upgrade to v1.",
        apiFilter.getOp());

    PropertyPath propertyPath = convertPropertyRef(apiVersion, apiFilter.getField());

    if (ARRAY_OPERATORS.contains(apiFilter.getOp())) {
      propertyPath =
          PropertyPath.create(
              propertyPath, PropertyPathSegment.AllArrayElements.create());
    }

    // Indexing is forced to INCLUDE on the comparison value, whatever the converted value carried.
    Value value = entityToRepConverter.convertValueForQuery(resolver, apiFilter.getValue())
        .withDatastoreIndexing(DatastoreIndexing.INCLUDE);

    // A NaN value in a not-equal filter becomes a not-null condition; any other null or NaN
    // value yields a condition that never matches.
    if (apiFilter.getOp().equals(Operator.NOT_EQUAL) && value.isNaN()) {
      return PropertyValueCondition.create(Op.NEQ, propertyPath, Value.NULL);
    } else if (value.isNull() || value.isNaN()) {
      // Only NOT_IN errors on a null or NaN operand; LESS_THAN, IN, ARRAY_CONTAINS_ANY and the
      // others get a never-matching condition instead.
      checkConversion(
          apiFilter.getOp() != Operator.NOT_IN,
          "'%s' requires an ArrayValue.",
          apiFilter.getOp());
      return makeFalseCondition(propertyPath);
    }

    switch (apiFilter.getOp()) {
      case LESS_THAN:
        return PropertyValueCondition.create(Op.LT, propertyPath, value);
      case LESS_THAN_OR_EQUAL:
        return PropertyValueCondition.create(Op.LE, propertyPath, value);
      case GREATER_THAN:
        return PropertyValueCondition.create(Op.GT, propertyPath, value);
      case GREATER_THAN_OR_EQUAL:
        return PropertyValueCondition.create(Op.GE, propertyPath, value);
      // EQUAL and ARRAY_CONTAINS both map to EQ; they differ only in the AllArrayElements segment
      // added to the path above.
      case EQUAL:
        // falls through
      case ARRAY_CONTAINS:
        return PropertyValueCondition.create(Op.EQ, propertyPath, value);
      case NOT_EQUAL:
        return PropertyValueCondition.create(Op.NEQ, propertyPath, value);
      case NOT_IN:
        // NOT_IN [1, 2] on field a becomes a != 1 AND a != 2.
        return makeArrayCondition(apiFilter.getOp(), Condition.Op.AND, propertyPath, Condition.Op.NEQ, value);
      case IN:
        // falls through
      case ARRAY_CONTAINS_ANY:
        // IN [1, 2] on field a becomes a == 1 OR a == 2; for ARRAY_CONTAINS_ANY the path already
        // targets each array element.
        return makeArrayCondition(apiFilter.getOp(), Condition.Op.OR, propertyPath, Condition.Op.EQ, value);
      default:
        throw new InvalidConversionException("Unknown FieldFilter operator.");
    }
  }

  /**
   * Maps the four unary operators to EQ or NEQ against the NULL or NAN value. The operand must be
   * a field reference, and the not-null and not-NaN forms are refused under v1beta1.
   */
  private Condition convertCondition(
      ApiVersion apiVersion,
      UnaryFilter apiFilter)
      throws InvalidConversionException {
    checkConversion(
        // NOTE: We support only UnaryFilter operand types that are property references.
        apiFilter.getOperandTypeCase() == UnaryFilter.OperandTypeCase.FIELD,
        "Unsupported UnaryFilter operand type (non-FIELD).");
    checkConversion(
        apiVersion != ApiVersion.FIRESTORE_V1BETA1 || !UNARY_OPERATOR_V1_ONLY.contains(apiFilter.getOp()),
        "'%s' unary operators are not supported in Firestore v1beta1, please upgrade to v1.",
        apiFilter.getOp());
    PropertyPath propertyPath = convertPropertyRef(apiVersion, apiFilter.getField());
    switch (apiFilter.getOp()) {
      case IS_NULL:
        return PropertyValueCondition.create(Op.EQ, propertyPath, Value.NULL);
      case IS_NAN:
        return PropertyValueCondition.create(Op.EQ, propertyPath, Value.NAN);
      case IS_NOT_NULL:
        return PropertyValueCondition.create(Op.NEQ, propertyPath, Value.NULL);
      case IS_NOT_NAN:
        return PropertyValueCondition.create(Op.NEQ, propertyPath, Value.NAN);
      default:
        throw new InvalidConversionException("Unknown UnaryFilter operator.");
    }
  }

  /**
   * The value must be a non-empty array with at most the configured number of elements, or
   * conversion fails naming fieldFilerOp. Each element then becomes its own condition. Under AND a
   * null element makes the whole result never match: NOT_IN [1, null] gives a != 1 AND false.
   * Under OR it just adds a term that never matches.
   */
  private static Condition makeArrayCondition(Operator fieldFilerOp, Op disjunctionOp, PropertyPath propertyPath,
      Op op, Value arrayValue) throws InvalidConversionException {

    checkConversion(arrayValue.type().equals(Type.ARRAY), "'%s' requires an ArrayValue.", fieldFilerOp);
    checkConversion(!arrayValue.asArray().isEmpty(), "'%s' requires an non-empty ArrayValue.", fieldFilerOp);
    // The size limit is read from the default FirestoreV1Constants instance on each call.
    int limit = FirestoreV1Constants.getDefaultInstance().getInFilterSizeLimit();
    checkConversion(arrayValue.asArray().size() <= limit,
        "'%s' supports up to %d comparison values.", fieldFilerOp, limit);

    // Each element becomes its own condition, with null and NaN handled as for single
    // values; the conditions are then combined with disjunctionOp.
    ImmutableList.Builder<Condition> disjunctions =
        ImmutableList.builderWithExpectedSize(arrayValue.asArray().size());
    for (Value value : arrayValue.asArray()) {
      if (op.equals(Condition.Op.NEQ) && value.isNaN()) {
        // A NaN in a NEQ list turns into != NULL, just as for a single not-equal value.
        disjunctions.add(PropertyValueCondition.create(Condition.Op.NEQ, propertyPath, Value.NULL));
      } else if (!value.isNull() && !value.isNaN()) {
        disjunctions.add(
            PropertyValueCondition.create(
                op, propertyPath, value.withDatastoreIndexing(DatastoreIndexing.INCLUDE)));
      } else {
        disjunctions.add(makeFalseCondition(propertyPath));
      }
    }
    return LogicalCondition.create(disjunctionOp, disjunctions.build());
  }

  /**
   * Builds a condition that no document satisfies, used where a null or NaN operand can never
   * match. Its form depends on whether the path addresses array elements.
   */
  private static Condition makeFalseCondition(PropertyPath path) {
    if (path.isArrayElements()) {
      // An array element can never equal an empty array, so this never matches.
      return PropertyValueCondition.create(Op.EQ, path, Value.EMPTY_ARRAY);
    } else {
      // A value can't equal both true and false at once, so this never matches.
      return LogicalCondition.create(Op.AND,
          PropertyValueCondition.create(Op.EQ, path, Value.TRUE),
          PropertyValueCondition.create(Op.EQ, path, Value.FALSE)
          );
    }
  }

  /**
   * Keeps the request's order. Any direction other than DESCENDING, including an unspecified one,
   * becomes ASCENDING.
   */
  private ImmutableList<PropertyPathWithDirection> convertOrders(
      ApiVersion apiVersion,
      List<Order> apiOrderBys)
      throws InvalidConversionException {
    ImmutableList.Builder<PropertyPathWithDirection> projectionPropertyPathWithDirections =
        ImmutableList.builder();
    for (Order apiOrderBy : apiOrderBys) {
      PropertyPath propertyPath = convertPropertyRef(apiVersion, apiOrderBy.getField());
      Direction direction =
          apiOrderBy.getDirection() == StructuredQuery.Direction.DESCENDING
              ? Direction.DESCENDING
              : Direction.ASCENDING;

      projectionPropertyPathWithDirections.add(
          PropertyPathWithDirection.create(propertyPath, direction));
    }

    return projectionPropertyPathWithDirections.build();
  }

  /**
   * Keeps only the paths of the order-by entries, in the same order, dropping directions.
   */
  private static ImmutableList<PropertyPath> makeCursorPropertyPaths(
      ImmutableList<PropertyPathWithDirection> orderBys) {
    ImmutableList.Builder<PropertyPath> cursorPropertyPathsBuilder = ImmutableList.builder();
    for (PropertyPathWithDirection orderBy : orderBys) {
      cursorPropertyPathsBuilder.add(orderBy.propertyPath());
    }
    return cursorPropertyPathsBuilder.build();
  }

  /** Convert the given Firestore v1 cursor proto to a {@link Cursor} */
  Cursor convertCursor(
      ProjectIdAppIdResolver resolver,
      ImmutableList<PropertyPath> propertyPaths,
      com.google.firestore.v1.Cursor apiPosition)
      throws InvalidConversionException {
    // A cursor may give fewer values than there are paths but never more. Each value is converted
    // and paired with the path at the same index.
    int numProperties = propertyPaths.size();
    List<com.google.firestore.v1.Value> apiValueList = apiPosition.getValuesList();
    int numValues = apiValueList.size();

    checkConversion(
        numValues <= numProperties,
        "Cursor has too many values.");

    EntityRef key = null;
    ImmutableList.Builder<IndexValue> indexValuesBuilder = ImmutableList.builder();

    for (int index = 0; index < numValues; index++) {
      PropertyPath propertyPath = propertyPaths.get(index);
      com.google.firestore.v1.Value apiValue = apiValueList.get(index);
      Value value = entityToRepConverter.convertValueForQuery(resolver, apiValue);
      // Once a __key__ path is reached its value must be a document reference. It becomes the
      // cursor key, and no later values are converted.
      if (propertyPath.isKey()) {
        checkConversion(
            value.type() == Type.ENTITY_REF,
            "Cursor %s value is not a document reference.",
            ReservedName.KEY.asString());
        // The "__key__" value ends the cursor.
        key = value.asEntityRef();
        break;
      } else {
        // Non-key values are converted to index values and truncated if they exceed the
        // converter's size threshold.
        IndexValue indexValue =
            ValueToFirestoreIndexValueConverter.DEFAULT.convertValueTruncateIfThresholdExceeded(
                value);

        indexValuesBuilder.add(indexValue);
      }
    }

    // key stays null when no __key__ path was reached. All paths are passed, even those with no
    // value, along with the cursor's before flag.
    return Cursor.create(key, propertyPaths, indexValuesBuilder.build(), apiPosition.getBefore());
  }

  /**
   * Field paths are converted by the injected path converter under the caller's ApiVersion.
   */
  private PropertyPath convertPropertyRef(
      ApiVersion apiVersion,
      StructuredQuery.FieldReference apiFieldReference)
      throws InvalidConversionException {
    return propertyPathToRepConverter.convertFieldPathToPropertyPath(
        apiVersion, apiFieldReference.getFieldPath());
  }
}
