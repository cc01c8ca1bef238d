/*
 * Translates App Engine datastore v3 messages (queries, compiled cursors, query results and
 * get-response entities) into Cloud Datastore v1 protobuf builders. toV1Query gathers the ancestor
 * or shallow restriction and every v3 filter into one AND composite, then drops the wrapper when
 * it holds a single filter. toV1QueryResultBatch first builds the batch metadata, which checks the
 * cursor count, and then appends each result entity with its optional version and per-result
 * cursor. Keys, entities and values are converted by EntityV3V1Converter.INSTANCE. The only state
 * is the config, which decides whether entity versions are copied.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.cloudv1.QueryHelper;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.common.base.Preconditions;
import com.google.datastore.v1.CompositeFilter;
import com.google.datastore.v1.EntityResult;
import com.google.datastore.v1.GeoRegion;
import com.google.datastore.v1.Projection;
import com.google.datastore.v1.PropertyFilter;
import com.google.datastore.v1.PropertyOrder;
import com.google.datastore.v1.Query;
import com.google.datastore.v1.QueryResultBatch;
import com.google.datastore.v1.StContainsFilter;
import com.google.datastore.v1.Value;
import com.google.protobuf.ByteString;
import com.google.protobuf.NullValue;
import com.google.type.LatLng;

public class AppEngV3ToCloudDatastoreV1Converter {
  /**
   * Read only through getAllowMutationBaseVersion, which decides whether results and get-response
   * entities carry their version in v1.
   */
  private final Config.DatastoreConfig datastoreConfig;

  public AppEngV3ToCloudDatastoreV1Converter(Config.DatastoreConfig datastoreConfig) {
    // A null config is rejected here, so the result methods can read it without further checks.
    this.datastoreConfig = Preconditions.checkNotNull(datastoreConfig);
  }

  /**
   * The v1 cursor is the serialized v3 compiled cursor, passed through toV1CursorBytes so that an
   * empty cursor becomes the v1 empty-cursor constant.
   */
  public ByteString toV1QueryCursor(DatastoreV3Pb.CompiledCursor compiledCursor) {
    return toV1CursorBytes(compiledCursor.toByteString());
  }

  /**
   * Returns a builder rather than a built Query, so the caller can still change it. Throws
   * InvalidConversionException if both projection and keys-only are set, if a filter does not have
   * exactly one property, or if an operator or geo region is not supported.
   */
  public Query.Builder toV1Query(ProjectIdAppIdResolver resolver, DatastoreV3Pb.Query query)
      throws InvalidConversionException {
    Query.Builder builder = Query.newBuilder();

    if (query.hasLimit()) {
      builder.getLimitBuilder().setValue(query.getLimit());
    }
    // An offset of zero is left unset, which is the same as the v1 default.
    if (query.getOffset() != 0) {
      builder.setOffset(query.getOffset());
    }
    if (query.hasCompiledCursor()) {
      builder.setStartCursor(toV1QueryCursor(query.getCompiledCursor()));
    }
    if (query.hasEndCompiledCursor()) {
      builder.setEndCursor(toV1QueryCursor(query.getEndCompiledCursor()));
    }
    if (query.hasKind()) {
      builder.addKindBuilder().setName(query.getKind());
    }
    // Keys-only is expressed below as a projection on the key property, so a query that also names
    // projection properties is rejected rather than having both merged into one projection list.
    InvalidConversionException.checkConversion(
        query.propertyNameSize() <= 0 || !query.isKeysOnly(),
        "projection and keys_only cannot both be set");
    for (String name : query.propertyNames()) {
      Projection.Builder projBuilder = builder.addProjectionBuilder();
      projBuilder.getPropertyBuilder().setName(name);
    }
    if (query.isKeysOnly()) {
      Projection.Builder projBuilder = builder.addProjectionBuilder();
      projBuilder.getPropertyBuilder().setName(PropertyPath.KEY.asStringLossy());
    }
    // v3 group-by property names become v1 distinct-on properties.
    for (String name : query.groupByPropertyNames()) {
      builder.addDistinctOnBuilder().setName(name);
    }

    // All restrictions are collected in this AND composite. After the filter loop it is dropped if
    // empty, unwrapped if it holds one filter, and used as is otherwise.
    CompositeFilter.Builder filter = CompositeFilter.newBuilder();
    filter.setOp(CompositeFilter.Operator.AND);
    // Shallow decides the operator even when an ancestor is present. For example, shallow with
    // ancestor K gives __key__ HAS_PARENT K, shallow alone gives __key__ HAS_PARENT null, and
    // ancestor K alone gives __key__ HAS_ANCESTOR K.
    if (query.hasAncestor() || query.isShallow()) {
      PropertyFilter.Builder propFilter = filter.addFiltersBuilder().getPropertyFilterBuilder();
      propFilter.setOp(
          query.isShallow() ? PropertyFilter.Operator.HAS_PARENT : PropertyFilter.Operator.HAS_ANCESTOR);
      propFilter.getPropertyBuilder().setName(PropertyPath.KEY.asStringLossy());
      if (query.hasAncestor()) {
        propFilter.setValue(
            Value.newBuilder().setKeyValue(
                EntityV3V1Converter.INSTANCE.toV1Key(resolver, query.getAncestor())));
      } else {
        propFilter.setValue(Value.newBuilder().setNullValue(NullValue.NULL_VALUE));
      }
    }
    for (DatastoreV3Pb.Query.Filter filterV3 : query.filters()) {
      // At least one property is needed before getProperty(0) is read. Both branches then require
      // exactly one, so a filter with two properties is rejected.
      InvalidConversionException.checkConversion(filterV3.propertySize() > 0, "invalid filter");
      DatastoreV3Pb.Query.Filter.Operator operatorV3 = filterV3.getOpEnum();
      String propertyName = filterV3.getProperty(0).getName();
      // A region filter becomes an StContainsFilter holding a region instead of a value, so
      // CONTAINED_IN_REGION never reaches toV1PropertyFilterOperator from this path.
      if (operatorV3 == DatastoreV3Pb.Query.Filter.Operator.CONTAINED_IN_REGION) {
        InvalidConversionException.checkConversion(filterV3.propertySize() == 1, "invalid filter");
        StContainsFilter.Builder stContainsFilter =
            filter.addFiltersBuilder().getStContainsFilterBuilder();
        stContainsFilter.getPropertyBuilder().setName(propertyName);
        stContainsFilter.setContainedIn(toV1GeoRegion(filterV3.getGeoRegion()));
      } else {
        InvalidConversionException.checkConversion(filterV3.propertySize() == 1, "invalid filter");
        PropertyFilter.Builder propFilter = filter.addFiltersBuilder().getPropertyFilterBuilder();
        propFilter.setOp(toV1PropertyFilterOperator(operatorV3));
        propFilter.getPropertyBuilder().setName(propertyName);
        propFilter.setValue(
            EntityV3V1Converter.INSTANCE.toV1Value(resolver, filterV3.getProperty(0), true));
      }
    }
    // For example, an ancestor restriction alone is set directly as the query filter, while an
    // ancestor plus one equality filter stays an AND composite of two.
    if (filter.getFiltersCount() == 1) {
      builder.setFilter(filter.getFiltersBuilder(0));
    } else if (filter.getFiltersCount() > 1) {
      builder.getFilterBuilder().setCompositeFilter(filter);
    }
    for (DatastoreV3Pb.Query.Order order : query.orders()) {
      PropertyOrder.Builder orderV1 = builder.addOrderBuilder();
      orderV1.getPropertyBuilder().setName(order.getProperty());
      // An order with no direction, or with a direction other than the two handled, leaves the v1
      // direction unset.
      if (order.hasDirection()) {
        switch (order.getDirectionEnum()) {
          case ASCENDING:
            orderV1.setDirection(PropertyOrder.Direction.ASCENDING);
            break;
          case DESCENDING:
            orderV1.setDirection(PropertyOrder.Direction.DESCENDING);
            break;
          default:
        }
      }
    }

    return builder;
  }

  /**
   * The four comparison operators map one to one, and both IN and EQUAL become EQUAL. EXISTS is
   * rejected as unsupported. NOT_IN, NOT_EQUAL, CONTAINED_IN_REGION and any other value are
   * rejected as unrecognized enum values.
   */
  private PropertyFilter.Operator toV1PropertyFilterOperator(
      DatastoreV3Pb.Query.Filter.Operator operatorV3) throws InvalidConversionException {
    switch (operatorV3) {
      case LESS_THAN:
        return PropertyFilter.Operator.LESS_THAN;
      case LESS_THAN_OR_EQUAL:
        return PropertyFilter.Operator.LESS_THAN_OR_EQUAL;
      case GREATER_THAN:
        return PropertyFilter.Operator.GREATER_THAN;
      case GREATER_THAN_OR_EQUAL:
        return PropertyFilter.Operator.GREATER_THAN_OR_EQUAL;
      case IN:
      case EQUAL:
        return PropertyFilter.Operator.EQUAL;
      case EXISTS:
        throw new InvalidConversionException("unsupported filter: " + operatorV3);
      case NOT_IN:
      case NOT_EQUAL:
      case CONTAINED_IN_REGION:
      default:
        throw InvalidConversionException.unrecognizedEnumValue("property_filter.op", operatorV3);
    }
  }

  /**
   * A circle is checked before a rectangle. A region with neither shape throws
   * InvalidConversionException.
   */
  private GeoRegion toV1GeoRegion(DatastoreV3Pb.GeoRegion regionV3)
      throws InvalidConversionException {
    GeoRegion.Builder region = GeoRegion.newBuilder();

    if (regionV3.hasCircle()) {
      DatastoreV3Pb.CircleRegion circleV3 = regionV3.getCircle();
      region
          .getCircleBuilder()
          .setCenter(toV1LatLng(circleV3.getCenter()))
          .setRadiusMeters(circleV3.getRadiusMeters());
    } else if (regionV3.hasRectangle()) {
      DatastoreV3Pb.RectangleRegion rectangleV3 = regionV3.getRectangle();
      region
          .getRectangleBuilder()
          .setSouthwest(toV1LatLng(rectangleV3.getSouthwest()))
          .setNortheast(toV1LatLng(rectangleV3.getNortheast()));
    } else {
      throw new InvalidConversionException("unsupported geo region: " + regionV3);
    }

    return region.build();
  }

  /**
   * Latitude and longitude are copied without any range check.
   */
  private LatLng toV1LatLng(DatastoreV3Pb.RegionPoint pointV3) {
    return LatLng.newBuilder()
        .setLatitude(pointV3.getLatitude())
        .setLongitude(pointV3.getLongitude())
        .build();
  }

  /**
   * The metadata step runs first because it checks that cursors are consistent.
   * addResultsToV1QueryResultBatch then indexes per-result cursors on that assumption.
   */
  public QueryResultBatch.Builder toV1QueryResultBatch(
      ProjectIdAppIdResolver resolver, DatastoreV3Pb.QueryResult result)
      throws InvalidConversionException {
    QueryResultBatch.Builder batchV1 = toV1QueryResultBatchMetadata(result);
    addResultsToV1QueryResultBatch(resolver, batchV1, result);
    return batchV1;
  }

  public QueryResultBatch.Builder toV1QueryResultBatchMetadata(DatastoreV3Pb.QueryResult result)
      throws InvalidConversionException {
    QueryResultBatch.Builder builder = QueryResultBatch.newBuilder();

    // Only two v1 values come out of this: true gives NOT_FINISHED and false gives
    // MORE_RESULTS_AFTER_LIMIT.
    builder.setMoreResults(
        result.isMoreResults()
            ? QueryResultBatch.MoreResultsType.NOT_FINISHED
            : QueryResultBatch.MoreResultsType.MORE_RESULTS_AFTER_LIMIT);
    if (result.hasCompiledCursor()) {
      builder.setEndCursor(toV1QueryCursor(result.getCompiledCursor()));
    }
    if (result.hasSkippedResultsCompiledCursor()) {
      builder.setSkippedCursor(toV1QueryCursor(result.getSkippedResultsCompiledCursor()));
    }
    // Keys-only takes precedence, so a result that is marked both keys-only and index-only is
    // reported as KEY_ONLY.
    builder.setEntityResultType(
        result.isKeysOnly()
            ? EntityResult.ResultType.KEY_ONLY
            : result.isIndexOnly()
                ? EntityResult.ResultType.PROJECTION
                : EntityResult.ResultType.FULL);
    if (result.hasSkippedResults()) {
      builder.setSkippedResults(result.getSkippedResults());
    }

    // Per-result cursors are all or nothing. For example, 3 results with 0 or 3 cursors pass, but
    // 3 results with 2 cursors throw.
    int numOfResults = result.resultSize();
    int numOfCursors = result.resultCompiledCursorSize();
    InvalidConversionException.checkConversion(
        numOfCursors == 0 || numOfCursors == numOfResults,
        "query results contains inconsistent number of cursors");

    return builder;
  }

  private void addResultsToV1QueryResultBatch(
      ProjectIdAppIdResolver resolver,
      QueryResultBatch.Builder batchV1,
      DatastoreV3Pb.QueryResult resultV3) throws InvalidConversionException {
    for (int i = 0; i < resultV3.resultSize(); i++) {
      EntityResult.Builder entity = batchV1.addEntityResultsBuilder();
      entity.setEntity(EntityV3V1Converter.INSTANCE.toV1Entity(resolver, resultV3.getResult(i)));
      // Version i is read for result i whenever any versions are present, so the version list must
      // be at least as long as the result list.
      if (datastoreConfig.getAllowMutationBaseVersion() && resultV3.versionSize() > 0) {
        entity.setVersion(resultV3.getVersion(i));
      }
      // Cursors are attached only when each result has one. With zero cursors this test fails and
      // none are set.
      if (resultV3.resultCompiledCursorSize() == resultV3.resultSize()) {
        entity.setCursor(toV1QueryCursor(resultV3.getResultCompiledCursor(i)));
      }
    }
  }

  /**
   * A v3 get entity is either found, carrying a full entity, or missing, carrying only a key,
   * which becomes a v1 entity holding just that key. Having both is rejected. Having neither
   * yields an empty EntityResult.
   */
  public EntityResult.Builder toV1EntityResult(
      ProjectIdAppIdResolver resolver,
      DatastoreV3Pb.GetResponse.Entity entityV3)
      throws InvalidConversionException {

    InvalidConversionException.checkConversion(!(entityV3.hasEntity() && entityV3.hasKey()),
      "Get Response cannot have both an entity and key");
    EntityResult.Builder builder = EntityResult.newBuilder();
    if (entityV3.hasEntity()) {
      builder.setEntity(
          EntityV3V1Converter.INSTANCE.toV1Entity(resolver, entityV3.getEntity()));
    } else if (entityV3.hasKey()) {
      builder.getEntityBuilder().setKey(EntityV3V1Converter.INSTANCE.toV1Key(
          resolver, entityV3.getKey()));
    }
    if (datastoreConfig.getAllowMutationBaseVersion() && entityV3.hasVersion()) {
      builder.setVersion(entityV3.getVersion());
    }
    return builder;
  }

  /**
   * Any non-empty v3 cursor is returned byte for byte unchanged.
   */
  private ByteString toV1CursorBytes(ByteString cursorBytesV3) {
    if (cursorBytesV3.isEmpty()) {
      return QueryHelper.V1_EMPTY_CURSOR;
    }
    return cursorBytesV3;
  }
}
