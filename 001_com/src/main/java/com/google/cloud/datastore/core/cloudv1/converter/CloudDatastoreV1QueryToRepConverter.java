/*
 * Translates a Cloud Datastore v1 query message, plus its namespace and read options, into the
 * internal Query representation, and rejects input it cannot express with
 * InvalidConversionException. convertQuery fills one Query.Builder in a fixed order: kind,
 * projection, distinct-on, filter, ordering, limit and offset, cursors, then consistency. Filters
 * are converted recursively; ancestor and parent filters write straight into the shared builder
 * instead of producing a condition. Cursors are parsed as v3 compiled cursors and interpreted
 * using the first sort direction. Four constructor flags decide whether NOT_EQUAL/NOT_IN, IN, OR
 * and read_time are accepted.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3EntityFromRepConverter;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3ToRepConverter;
import com.google.cloud.datastore.core.appengv3.converter.CursorModernizer;
import com.google.cloud.datastore.core.cloudv1.QueryHelper;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.GeoRegion;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathWithDirection;
import com.google.cloud.datastore.core.rep.PropertyValueCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.ReadTime;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.time.Instants;
import com.google.datastore.v1.CompositeFilter;
import com.google.datastore.v1.Filter;
import com.google.datastore.v1.GeoRegionOrBuilder;
import com.google.datastore.v1.Projection;
import com.google.datastore.v1.PropertyFilter;
import com.google.datastore.v1.PropertyOrder;
import com.google.datastore.v1.QueryOrBuilder;
import com.google.datastore.v1.ReadOptions;
import com.google.datastore.v1.StContainsFilter;
import com.google.datastore.v1.ValueOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.Timestamps;
import com.google.type.LatLng;

import java.util.List;

import javax.annotation.Nullable;

/** Converts Cloud Datastore v1 queries to the internal query representation. */
public final class CloudDatastoreV1QueryToRepConverter {
  /**
   * Converts filter values from the v1 value form into rep values before they are normalized for
   * comparison.
   */
  private final CloudV1EntityToRepConverter entityToRepConverter;
  /**
   * Turns parsed v3 compiled cursors into rep cursors, applying the per-request config override.
   */
  private final AppEngV3ToRepConverter cursorToRepConverter;
  /**
   * Gates IN filters; when false, any IN filter fails conversion.
   */
  private final boolean enableDisjunctiveQueries;
  /**
   * Gates both NOT_EQUAL and NOT_IN filters.
   */
  private final boolean enableNotEqualQueries;
  /**
   * Gates ReadOptions.read_time; when false, a request that sets it is rejected.
   */
  private final boolean enableReadTime;
  /**
   * Gates composite OR filters; composite AND is always accepted.
   */
  private final boolean enableGenericOr;

  public CloudDatastoreV1QueryToRepConverter(
      CloudV1EntityToRepConverter entityToRepConverter,
      AppEngV3ToRepConverter cursorToRepConverter,
      boolean enableDisjunctiveQueries,
      boolean enableNotEqualQueries,
      boolean enableReadTime,
      boolean enableGenericOr) {
    this.entityToRepConverter = entityToRepConverter;
    this.cursorToRepConverter = cursorToRepConverter;
    this.enableDisjunctiveQueries = enableDisjunctiveQueries;
    this.enableNotEqualQueries = enableNotEqualQueries;
    this.enableReadTime = enableReadTime;
    this.enableGenericOr = enableGenericOr;
  }

  /**
   * Builds the Query by applying each part of apiQuery to one builder; a later step can depend on
   * an earlier one, such as cursors needing the sort order.
   */
  public Query convertQuery(
      ProjectIdAppIdResolver resolver,
      QueryOrBuilder apiQuery,
      String namespace,
      ReadOptions readOptions,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverride)
      throws InvalidConversionException {
    Query.Builder builder = Query.builder();
    builder.semantics(Query.Semantics.DATASTORE);
    // The batch size is set to Integer.MAX_VALUE, so this conversion never caps it.
    builder.scopeBuilder().batchSize(Integer.MAX_VALUE);
    builder.scopeBuilder().namespace(namespace);

    // Zero kinds leaves the kind unset, one kind is used as is, and two or more are rejected.
    if (apiQuery.getKindCount() > 0) {
      InvalidConversionException.checkConversion(
          apiQuery.getKindCount() == 1, "multiple kinds not supported");
      builder.kind(apiQuery.getKind(0).getName());
    }

    // __key__ is kept out of the projection list and only recorded as a flag, so a key projection
    // never becomes a property path.
    boolean hasKeyProjection = false;
    ImmutableList.Builder<PropertyPath> projectionBuilder = ImmutableList.builder();
    for (Projection prop : apiQuery.getProjectionList()) {
      String propName = prop.getProperty().getName();
      PropertyPath propertyPath = PropertyPath.createFromAmbiguousPathString(propName);
      if (propertyPath.isKey()) {
        hasKeyProjection = true;
      } else {
        projectionBuilder.add(propertyPath);
      }
    }

    ImmutableList<PropertyPath> projection = projectionBuilder.build();
    // Keys-only applies only when __key__ is projected and nothing else is; for example projecting
    // [__key__, a] gives projection [a], keys-only false and duplicates allowed.
    builder
        .projection(projection)
        .selectOnlyKeys(hasKeyProjection && projection.isEmpty())
        .allowDuplicateResults(!projection.isEmpty());

    ImmutableList<PropertyPath> distinctOn =
        apiQuery.getDistinctOnList().stream()
            .map(p -> PropertyPath.createFromAmbiguousPathString(p.getName()))
            .collect(ImmutableList.toImmutableList());
    builder.distinctOn(distinctOn);

    // Converting the filter can also set ancestor, shallowness and strong scope on this builder,
    // and it can return null when the whole filter was an ancestor or parent constraint.
    if (apiQuery.hasFilter()) {
      builder.condition(convertFilter(resolver, apiQuery.getFilter(), builder));
    }

    ImmutableList.Builder<PropertyPathWithDirection> orderByBuilder = ImmutableList.builder();
    for (PropertyOrder order : apiQuery.getOrderList()) {
      String name = order.getProperty().getName();
      PropertyPath propertyPath = PropertyPath.createFromAmbiguousPathString(name);
      Direction direction = null;

      // An unspecified direction is treated as ascending.
      switch (order.getDirection()) {
        case DIRECTION_UNSPECIFIED:
        case ASCENDING:
          direction = Direction.ASCENDING;
          break;
        case DESCENDING:
          direction = Direction.DESCENDING;
          break;
        case UNRECOGNIZED:
          throw InvalidConversionException.unrecognizedEnumValue(
              "direction", order.getDirection());
      }

      orderByBuilder.add(PropertyPathWithDirection.create(propertyPath, direction));
    }
    ImmutableList<PropertyPathWithDirection> orderBy = orderByBuilder.build();
    builder.orderBy(orderBy);

    if (apiQuery.hasLimit()) {
      builder.limit(apiQuery.getLimit().getValue());
    }
    // An offset of 0 is treated as unset, since the proto gives no way to tell an explicit 0 from
    // a missing one.
    if (apiQuery.getOffset() != 0) {
      builder.offset(apiQuery.getOffset());
    }

    // The first ordering's direction, or null with no ordering, is handed to cursor conversion so
    // it can interpret the cursor's position.
    Direction firstSortDirection = orderBy.isEmpty() ? null : orderBy.get(0).direction();
    if (!apiQuery.getStartCursor().isEmpty()) {
      builder.startCursor(
          convertCursor(apiQuery.getStartCursor(), firstSortDirection, configOverride));
    }
    if (!apiQuery.getEndCursor().isEmpty()) {
      builder.endCursor(
          convertCursor(apiQuery.getEndCursor(), firstSortDirection, configOverride));
    }

    // Read options are applied last, so an EVENTUAL read consistency resets the strong flag that
    // an ancestor filter set earlier.
    enforceQueryConsistency(builder, readOptions);

    return builder.build();
  }

  /**
   * Returns null for HAS_PARENT and HAS_ANCESTOR, which only change the builder; every other
   * accepted operator returns a condition.
   */
  @Nullable
  private Condition convertFilter(
      ProjectIdAppIdResolver resolver, PropertyFilter filter, Query.Builder builder)
      throws InvalidConversionException {
    InvalidConversionException.checkConversion(
        filter.hasProperty(), "Filter must specify property reference.");
    String name = filter.getProperty().getName();
    PropertyPath propertyPath = PropertyPath.createFromAmbiguousPathString(name);
    // The value is converted and normalized before the operator is checked, so an unindexed value
    // fails even when the operator is unsupported.
    Value value = convertFilterValue(resolver, filter.getValue());

    switch (filter.getOp()) {
      case LESS_THAN:
        return PropertyValueCondition.create(Condition.Op.LT, propertyPath, value);
      case LESS_THAN_OR_EQUAL:
        return PropertyValueCondition.create(Condition.Op.LE, propertyPath, value);
      case GREATER_THAN:
        return PropertyValueCondition.create(Condition.Op.GT, propertyPath, value);
      case GREATER_THAN_OR_EQUAL:
        return PropertyValueCondition.create(Condition.Op.GE, propertyPath, value);
      case EQUAL:
        return PropertyValueCondition.create(Condition.Op.EQ, propertyPath, value);
      case NOT_EQUAL:
        InvalidConversionException.checkConversion(
            enableNotEqualQueries, "NOT_EQUAL property filter is not supported.");
        return PropertyValueCondition.create(Condition.Op.NEQ, propertyPath, value);
      // IN expands into an OR of equalities; for example a IN [1, 2] becomes OR(a == 1, a == 2).
      case IN:
        {
          InvalidConversionException.checkConversion(
              enableDisjunctiveQueries, "IN property filter is not supported.");
          InvalidConversionException.checkConversion(
              value.type().equals(Value.Type.ARRAY), "IN requires an ArrayValue.");
          ImmutableList<Value> array = value.asArray();
          InvalidConversionException.checkConversion(
              !array.isEmpty(), "IN requires an non-empty ArrayValue.");
          // The maximum list size comes from the default FirestoreV1Constants instance, and both
          // IN and NOT_IN share it.
          int limit = Config.FirestoreV1Constants.getDefaultInstance().getInFilterSizeLimit();
          InvalidConversionException.checkConversion(
              array.size() <= limit, "IN supports up to %d values.", limit);
          ImmutableList.Builder<Condition> clauses =
              ImmutableList.builderWithExpectedSize(array.size());
          for (Value nestedValue : array) {
            clauses.add(PropertyValueCondition.create(Condition.Op.EQ, propertyPath, nestedValue));
          }
          return LogicalCondition.create(Condition.Op.OR, clauses.build());
        }
      // NOT_IN expands into an AND of inequalities; for example a NOT_IN [1, 2] becomes AND(a !=
      // 1, a != 2).
      case NOT_IN:
        {
          InvalidConversionException.checkConversion(
              enableNotEqualQueries, "NOT_IN property filter is not supported.");
          InvalidConversionException.checkConversion(
              value.type().equals(Value.Type.ARRAY), "NOT_IN requires an ArrayValue.");
          ImmutableList<Value> array = value.asArray();
          InvalidConversionException.checkConversion(
              !array.isEmpty(), "NOT_IN requires an non-empty ArrayValue.");
          int limit = Config.FirestoreV1Constants.getDefaultInstance().getInFilterSizeLimit();
          InvalidConversionException.checkConversion(
              array.size() <= limit, "NOT_IN supports up to %d values.", limit);
          ImmutableList.Builder<Condition> clauses =
              ImmutableList.builderWithExpectedSize(array.size());
          for (Value nestedValue : array) {
            clauses.add(PropertyValueCondition.create(Condition.Op.NEQ, propertyPath, nestedValue));
          }
          return LogicalCondition.create(Condition.Op.AND, clauses.build());
        }
      case HAS_PARENT:
        {
          // A null value is allowed here: it marks the query as shallow without setting any
          // ancestor or strong scope.
          InvalidConversionException.checkConversion(
              value.type().equals(Value.Type.ENTITY_REF) || value.isNull(),
              "HAS_PARENT requires a key value or null");
          InvalidConversionException.checkConversion(
              propertyPath.isKey(), "property must be %s", ReservedName.KEY.asString());
          // A query can carry at most one HAS_PARENT or HAS_ANCESTOR constraint, since either one
          // sets isShallow and the second check then fails.
          InvalidConversionException.checkConversion(
              builder.ancestor() == null && !builder.isShallow().isPresent(),
              "duplicate ancestor or parent constraint");
          builder.isShallow(true);
          if (value.type().equals(Value.Type.ENTITY_REF)) {
            builder.ancestor(value.asEntityRef()).scopeBuilder().isStrong(true);
          }
          return null;
        }
      case HAS_ANCESTOR:
        {
          InvalidConversionException.checkConversion(
              value.type().equals(Value.Type.ENTITY_REF), "HAS_ANCESTOR requires a key value");
          InvalidConversionException.checkConversion(
              propertyPath.isKey(), "property must be %s", ReservedName.KEY.asString());
          InvalidConversionException.checkConversion(
              builder.ancestor() == null && !builder.isShallow().isPresent(),
              "duplicate ancestor or parent constraint");
          // A descendant query is recorded as non-shallow with the key as ancestor, and it reads
          // with strong scope.
          builder.isShallow(false).ancestor(value.asEntityRef()).scopeBuilder().isStrong(true);
          return null;
        }
      case OPERATOR_UNSPECIFIED:
      case UNRECOGNIZED:
        throw new InvalidConversionException("Unsupported PropertyFilter operator.");
      default:
        throw new AssertionError("unreachable.");
    }
  }

  /**
   * The operands are converted through the shared builder, so ancestor constraints nested in an
   * AND or OR still land on the query.
   */
  private Condition convertFilter(
      ProjectIdAppIdResolver resolver, CompositeFilter filter, Query.Builder builder)
      throws InvalidConversionException {
    switch (filter.getOp()) {
      case AND:
        return LogicalCondition.create(
            Condition.Op.AND, convertFilters(resolver, filter.getFiltersList(), builder));
      case OR:
        InvalidConversionException.checkConversion(
            enableGenericOr, "'OR' filters are not supported.");
        return LogicalCondition.create(
            Condition.Op.OR, convertFilters(resolver, filter.getFiltersList(), builder));
      case OPERATOR_UNSPECIFIED:
      case UNRECOGNIZED:
        throw new InvalidConversionException("Unsupported CompositeFilter operator.");
      default:
        throw new AssertionError("Unreachable.");
    }
  }

  private Condition convertFilter(
      ProjectIdAppIdResolver resolver, Filter filter, Query.Builder builder)
      throws InvalidConversionException {
    switch (filter.getFilterTypeCase()) {
      case PROPERTY_FILTER:
        return convertFilter(resolver, filter.getPropertyFilter(), builder);
      case COMPOSITE_FILTER:
        return convertFilter(resolver, filter.getCompositeFilter(), builder);
      // The property name goes through the v1 property path converter, not the ambiguous-path
      // parsing used by the other filters, and the value becomes a geo region matched with GEO_IN.
      case ST_CONTAINS_FILTER:
        {
          StContainsFilter stContainsFilter = filter.getStContainsFilter();
          PropertyPath path =
              CloudDatastoreV1PropertyPathToRepConverter.INSTANCE.convertPropertyPath(
                  stContainsFilter.getProperty().getName());
          Value region =
              Value.createGeoRegion(convertGeoRegion(stContainsFilter.getContainedIn()));
          return PropertyValueCondition.create(Condition.Op.GEO_IN, path, region);
        }
      case FILTERTYPE_NOT_SET:
        throw new InvalidConversionException("Missing filter operator.");
      default:
        throw new AssertionError("unreachable");
    }
  }

  /**
   * Null results from ancestor or parent sub-filters are dropped; for example AND(HAS_ANCESTOR k,
   * a == 1) yields AND(a == 1), and AND(HAS_ANCESTOR k) yields an AND with no operands.
   */
  private ImmutableList<Condition> convertFilters(
      ProjectIdAppIdResolver resolver, List<Filter> apiFilters, Query.Builder builder)
      throws InvalidConversionException {
    int size = apiFilters.size();
    InvalidConversionException.checkConversion(
        size > 0, "A composite filter must have at least one sub-filter.");
    ImmutableList.Builder<Condition> conditions = ImmutableList.builderWithExpectedSize(size);
    for (Filter subFilter : apiFilters) {
      Condition c = convertFilter(resolver, subFilter, builder);
      if (c != null) {
        conditions.add(c);
      }
    }

    return conditions.build();
  }

  // Normalizes a filter value to the indexed form used for comparisons.
  Value convertFilterValue(ProjectIdAppIdResolver resolver, ValueOrBuilder apiValue)
      throws InvalidConversionException {
    // Only indexed values can be compared; the converted value has its meaning cleared and is
    // marked indexed, so these flags do not affect matching.
    InvalidConversionException.checkConversion(
        !apiValue.getExcludeFromIndexes(), "Filter value must be indexed.");
    Value repValue =
        entityToRepConverter
            .convertValue(resolver, apiValue)
            .withMeaning(Value.Meaning.NONE)
            .withDatastoreIndexing(Value.DatastoreIndexing.INCLUDE);
    // Timestamps become longs in microseconds; for example a timestamp 1.5 seconds after epoch
    // becomes the long 1500000.
    switch (repValue.type()) {
      case TIMESTAMP:
        return Value.createLong(Timestamps.toMicros(repValue.asTimestamp()));
      case LEGACY_TIMESTAMP_MICROSECONDS:
        return Value.createLong(repValue.asLegacyTimestampMicroseconds());
      // Bytes that decode as valid UTF-8 are compared as strings; any other bytes stay as bytes.
      case BYTES:
        if (repValue.asBytes().isValidUtf8()) {
          return Value.createString(repValue.asBytes().toStringUtf8());
        }
        return repValue;
      // Maps go back through the v1 entity form into a v3 entity, and their serialized bytes
      // become the comparison value.
      case MAP:
        return Value.createBytes(
            EntityV3V1Converter.INSTANCE
                .toV3Entity(
                    resolver,
                    CloudV1EntityFromRepConverter.INSTANCE
                        .convertValue(repValue, resolver)
                        .getEntityValue())
                .toByteString());
      // Entity values are serialized as v3 entities, and those bytes become the comparison value.
      case ENTITY:
        return Value.createBytes(
            AppEngV3EntityFromRepConverter.INSTANCE
                .convertEntityUnchecked(repValue.asEntity())
                .toByteString());
      default:
        return repValue;
    }
  }

  /**
   * Circles keep their center and radius in meters, and rectangles keep their southwest and
   * northeast corners; a region with no shape is rejected.
   */
  private GeoRegion convertGeoRegion(GeoRegionOrBuilder region)
      throws InvalidConversionException {
    switch (region.getShapeCase()) {
      case CIRCLE:
        {
          LatLng center = region.getCircle().getCenter();
          double radius = region.getCircle().getRadiusMeters();
          return GeoRegion.circle(GeoRegion.Circle.of(center, radius));
        }
      case RECTANGLE:
        {
          LatLng sw = region.getRectangle().getSouthwest();
          LatLng ne = region.getRectangle().getNortheast();
          return GeoRegion.rectangle(GeoRegion.Rectangle.of(sw, ne));
        }
      case SHAPE_NOT_SET:
        throw InvalidConversionException.unrecognizedEnumValue("shape", region.getShapeCase());
    }
    // Reached only for a shape case the switch does not list.
    throw new AssertionError("unreachable");
  }

  /**
   * Cursor bytes must not be empty; convertQuery skips empty cursors before calling this.
   */
  private Cursor convertCursor(
      ByteString cursorBytesV1,
      @Nullable Direction firstSortOrder,
      DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    Preconditions.checkArgument(!cursorBytesV1.isEmpty(), "cannot convert empty v1 cursor bytes");
    // The v1 empty-cursor marker is swapped for zero bytes, which parse as an empty v3 compiled
    // cursor.
    if (cursorBytesV1.equals(QueryHelper.V1_EMPTY_CURSOR)) {
      cursorBytesV1 = ByteString.EMPTY;
    }
    try {
      DatastoreV3Pb.CompiledCursor v3Cursor =
          DatastoreV3Pb.CompiledCursor.parser()
              .parseFrom(cursorBytesV1, ExtensionRegistry.getEmptyRegistry());
      // Stays null when the query has no ordering, otherwise it mirrors the rep direction in v3
      // terms.
      DatastoreV3Pb.Query.Order.Direction v3Direction = null;
      if (firstSortOrder != null) {
        v3Direction =
            firstSortOrder == Direction.ASCENDING
                ? DatastoreV3Pb.Query.Order.Direction.ASCENDING
                : DatastoreV3Pb.Query.Order.Direction.DESCENDING;
      }
      // Runs on the parsed cursor before toCursor, which then receives the same v3Cursor object.
      CursorModernizer.modernizeCursor(v3Cursor, v3Direction);
      return cursorToRepConverter.toCursor(v3Cursor, configOverrides);
    } catch (InvalidProtocolBufferException e) {
      throw new InvalidConversionException(e);
    }
  }

  /**
   * Sets strong scope for NEW_TRANSACTION and TRANSACTION, a restricted read time for read_time,
   * and strong or eventual scope for an explicit read consistency; when no consistency type is
   * set, the builder is left as it is.
   */
  private void enforceQueryConsistency(Query.Builder builder, ReadOptions readOptions)
      throws InvalidConversionException {
    switch (readOptions.getConsistencyTypeCase()) {
      case NEW_TRANSACTION:
      case TRANSACTION:
        builder.scopeBuilder().isStrong(true);
        break;
      case READ_TIME:
        {
          InvalidConversionException.checkConversion(
              enableReadTime,
              "read_time is not supported, please do not set this field in the RunQueryRequest.");

          // Only times strictly after epoch are accepted; a read time of exactly epoch gives 0
          // micros and is rejected.
          long micros = ConverterHelper.timestampsToMicroseconds(readOptions.getReadTime());
          InvalidConversionException.checkConversion(
              micros > 0, "Only timestamps past epoch are supported.");
          builder.scopeBuilder().readTime(ReadTime.restricted(Instants.ofEpochMicros(micros)));
          break;
        }
      case READ_CONSISTENCY:
        {
          ReadOptions.ReadConsistency readConsistency = readOptions.getReadConsistency();
          switch (readConsistency) {
            case STRONG:
              builder.scopeBuilder().isStrong(true);
              return;
            case EVENTUAL:
              // EVENTUAL clears strong scope and marks the read as very inconsistent.
              builder.scopeBuilder().isStrong(false).isVeryInconsistent(true);
              return;
            case UNRECOGNIZED:
              throw new IllegalArgumentException(
                  String.format("Unhandled read consistency: %s", readConsistency.name()));
            // Any other consistency value, such as unspecified, leaves the scope unchanged.
            default:
              return;
          }
        }
      // With no consistency type set, the builder keeps whatever scope the filters gave it.
      default:
        break;
    }
  }
}
