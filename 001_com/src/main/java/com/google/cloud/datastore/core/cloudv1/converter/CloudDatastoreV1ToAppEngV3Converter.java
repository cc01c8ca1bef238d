/*
 * Builds a v3 Query from a v1 query and its partition. toV3Query copies partition, kind,
 * projections, orders, cursors, offset and limit, and hands the filter tree to addFilter.
 * addFilter recurses through AND composites and appends each leaf to the same v3 query. Filter
 * operands go from a v1 value to a rep value through entityToRepConverter, then to a v3 property
 * through AppEngV3EntityFromRepConverter. toV3Cursor parses cursors back from their serialized v3
 * bytes.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3EntityFromRepConverter;
import com.google.cloud.datastore.core.cloudv1.QueryHelper;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.converter.UserIdObfuscator;
import com.google.datastore.v1.Filter;
import com.google.datastore.v1.GeoRegion;
import com.google.datastore.v1.PartitionIdOrBuilder;
import com.google.datastore.v1.Projection;
import com.google.datastore.v1.PropertyFilter;
import com.google.datastore.v1.PropertyOrder;
import com.google.datastore.v1.PropertyReference;
import com.google.datastore.v1.QueryOrBuilder;
import com.google.datastore.v1.Value;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.type.LatLng;

/**
 * Converts Cloud Datastore v1 queries into App Engine v3 queries, the inverse of {@link
 * AppEngV3ToCloudDatastoreV1Converter#toV1Query}: a projection on {@code __key__} is keys_only,
 * HAS_ANCESTOR and HAS_PARENT set the ancestor (HAS_PARENT also shallow), and the other filters of
 * a conjunction become v3 filters.
 */
public class CloudDatastoreV1ToAppEngV3Converter {

  private final CloudV1EntityToRepConverter entityToRepConverter =
      new CloudV1EntityToRepConverter(UserIdObfuscator.IDENTITY);

  public DatastoreV3Pb.Query toV3Query(
      ProjectIdAppIdResolver resolver, PartitionIdOrBuilder partitionId, QueryOrBuilder query)
      throws InvalidConversionException {
    DatastoreV3Pb.Query v3Query = new DatastoreV3Pb.Query();
    // v1 names the default database with an empty string, so the v3 spelling is rejected rather
    // than passed through.
    InvalidConversionException.checkConversion(
        !partitionId.getDatabaseId().equals("(default)"),
        "(default) is never a valid database name in V1.  Use \"\" instead.");
    // The resolver turns the v1 project id into the v3 app id.
    v3Query.setApp(resolver.toAppId(partitionId.getProjectId()));
    // Empty database and namespace ids mean the defaults and leave the v3 fields unset.
    if (!partitionId.getDatabaseId().isEmpty()) {
      v3Query.setDatabaseId(partitionId.getDatabaseId());
    }
    if (!partitionId.getNamespaceId().isEmpty()) {
      v3Query.setNameSpace(partitionId.getNamespaceId());
    }
    // A v3 query has at most one kind; zero kinds leaves the kind unset, which gives a kindless
    // query.
    InvalidConversionException.checkConversion(
        query.getKindCount() <= 1, "multiple kinds not supported");
    if (query.getKindCount() == 1) {
      v3Query.setKind(query.getKind(0).getName());
    }
    for (Projection projection : query.getProjectionList()) {
      String name = projection.getProperty().getName();
      // A __key__ projection sets keys_only instead of a property name; projecting __key__ and a
      // gives keys_only plus property name a.
      if (name.equals(PropertyPath.KEY.asStringLossy())) {
        v3Query.setKeysOnly(true);
      } else {
        v3Query.addPropertyName(name);
      }
    }
    // distinct_on names become v3 group-by names, keeping their order.
    for (PropertyReference distinctOn : query.getDistinctOnList()) {
      v3Query.addGroupByPropertyName(distinctOn.getName());
    }
    if (query.hasFilter()) {
      addFilter(resolver, query.getFilter(), v3Query);
    }
    // Anything not DESCENDING, including an unspecified direction, becomes ASCENDING.
    for (PropertyOrder order : query.getOrderList()) {
      v3Query
          .addOrder()
          .setProperty(order.getProperty().getName())
          .setDirection(
              order.getDirection() == PropertyOrder.Direction.DESCENDING
                  ? DatastoreV3Pb.Query.Order.Direction.DESCENDING
                  : DatastoreV3Pb.Query.Order.Direction.ASCENDING);
    }
    // Empty cursor bytes mean no cursor, so the v3 cursor field stays unset.
    if (!query.getStartCursor().isEmpty()) {
      v3Query.setCompiledCursor(toV3Cursor(query.getStartCursor()));
    }
    if (!query.getEndCursor().isEmpty()) {
      v3Query.setEndCompiledCursor(toV3Cursor(query.getEndCursor()));
    }
    // An offset of 0 is left unset.
    if (query.getOffset() != 0) {
      v3Query.setOffset(query.getOffset());
    }
    // The limit is copied only when its wrapper is set, so an explicit limit of 0 is kept.
    if (query.hasLimit()) {
      v3Query.setLimit(query.getLimit().getValue());
    }
    return v3Query;
  }

  private void addFilter(
      ProjectIdAppIdResolver resolver, Filter filter, DatastoreV3Pb.Query v3Query)
      throws InvalidConversionException {
    // Nested AND composites flatten into one list of v3 filters in depth-first order; any other
    // composite operator fails the conversion.
    switch (filter.getFilterTypeCase()) {
      case COMPOSITE_FILTER:
        InvalidConversionException.checkConversion(
            filter.getCompositeFilter().getOp() == com.google.datastore.v1.CompositeFilter.Operator.AND,
            "only conjunctions of filters have an App Engine v3 form");
        for (Filter subFilter : filter.getCompositeFilter().getFiltersList()) {
          addFilter(resolver, subFilter, v3Query);
        }
        break;
      case PROPERTY_FILTER:
        PropertyFilter propertyFilter = filter.getPropertyFilter();
        Value value = propertyFilter.getValue();
        if (propertyFilter.getOp() == PropertyFilter.Operator.HAS_ANCESTOR
            || propertyFilter.getOp() == PropertyFilter.Operator.HAS_PARENT) {
          // A value without a key leaves the ancestor unset, yet HAS_PARENT still marks the query
          // shallow.
          if (value.hasKeyValue()) {
            v3Query.setAncestor(EntityV3V1Converter.INSTANCE.toV3Reference(resolver, value.getKeyValue()));
          }
          if (propertyFilter.getOp() == PropertyFilter.Operator.HAS_PARENT) {
            v3Query.setShallow(true);
          }
          break;
        }
        String name = propertyFilter.getProperty().getName();
        // The operand is converted from v1 to rep to a single v3 property; an operator that
        // toV3Operator does not map throws before the operand is converted.
        v3Query
            .addFilter()
            .setOp(toV3Operator(propertyFilter.getOp()))
            .addProperty(
                AppEngV3EntityFromRepConverter.INSTANCE.convertProperty(
                    name, entityToRepConverter.convertValue(resolver, value)));
        break;
      case ST_CONTAINS_FILTER:
        GeoRegion region = filter.getStContainsFilter().getContainedIn();
        DatastoreV3Pb.GeoRegion v3Region = new DatastoreV3Pb.GeoRegion();
        // A region without a circle is read as a rectangle.
        if (region.hasCircle()) {
          v3Region.setCircle(
              new DatastoreV3Pb.CircleRegion()
                  .setCenter(toV3Point(region.getCircle().getCenter()))
                  .setRadiusMeters(region.getCircle().getRadiusMeters()));
        } else {
          v3Region.setRectangle(
              new DatastoreV3Pb.RectangleRegion()
                  .setSouthwest(toV3Point(region.getRectangle().getSouthwest()))
                  .setNortheast(toV3Point(region.getRectangle().getNortheast())));
        }
        // The geo filter's property carries only its name and an empty value; the region itself
        // goes in geo_region.
        v3Query
            .addFilter()
            .setOp(DatastoreV3Pb.Query.Filter.Operator.CONTAINED_IN_REGION)
            .addProperty(
                new com.google.storage.onestore.v3.OnestoreEntity.Property()
                    .setName(filter.getStContainsFilter().getProperty().getName())
                    .setMultiple(false)
                    .setValue(new com.google.storage.onestore.v3.OnestoreEntity.PropertyValue()))
            .setGeoRegion(v3Region);
        break;
      default:
        // Reached when no filter type is set.
        throw new InvalidConversionException("a filter must set its filter type");
    }
  }

  private static DatastoreV3Pb.RegionPoint toV3Point(LatLng point) {
    return new DatastoreV3Pb.RegionPoint()
        .setLatitude(point.getLatitude())
        .setLongitude(point.getLongitude());
  }

  /**
   * Only the six comparison operators map. HAS_ANCESTOR and HAS_PARENT are handled by the caller
   * before this point, and any other operator throws.
   */
  private static DatastoreV3Pb.Query.Filter.Operator toV3Operator(PropertyFilter.Operator operator)
      throws InvalidConversionException {
    switch (operator) {
      case LESS_THAN:
        return DatastoreV3Pb.Query.Filter.Operator.LESS_THAN;
      case LESS_THAN_OR_EQUAL:
        return DatastoreV3Pb.Query.Filter.Operator.LESS_THAN_OR_EQUAL;
      case GREATER_THAN:
        return DatastoreV3Pb.Query.Filter.Operator.GREATER_THAN;
      case GREATER_THAN_OR_EQUAL:
        return DatastoreV3Pb.Query.Filter.Operator.GREATER_THAN_OR_EQUAL;
      case EQUAL:
        return DatastoreV3Pb.Query.Filter.Operator.EQUAL;
      case NOT_EQUAL:
        return DatastoreV3Pb.Query.Filter.Operator.NOT_EQUAL;
      default:
        throw InvalidConversionException.unrecognizedEnumValue("property_filter.op", operator);
    }
  }

  /** v1 cursor bytes are a serialized v3 compiled cursor; the empty-cursor sentinel is empty. */
  private static DatastoreV3Pb.CompiledCursor toV3Cursor(ByteString cursor)
      throws InvalidConversionException {
    try {
      // The single zero byte is parsed as empty bytes, giving a compiled cursor with no fields
      // set; other bytes that fail to parse raise InvalidConversionException.
      return DatastoreV3Pb.CompiledCursor.parser()
          .parseFrom(
              cursor.equals(QueryHelper.V1_EMPTY_CURSOR) ? ByteString.EMPTY : cursor,
              ExtensionRegistry.getEmptyRegistry());
    } catch (InvalidProtocolBufferException e) {
      throw new InvalidConversionException(e);
    }
  }
}
