/*
 * Rebuilds rep IndexValues from protobuf IndexValue messages, the reverse of
 * IndexValueFromRepConverter. It switches on the message's value type case and recurses into
 * arrays and maps. Malformed or unrecognised input is reported as InvalidConversionException,
 * mostly through checkConversion. Document resource names become EntityRefs. Through
 * convertIndexValue, project and database come from the message, and the context DatabaseRef
 * supplies only the partition ID. Through convertEntityRefRelDatabase, the given DatabaseRef is
 * used as is, and the message must carry no project or database ID. The caller's DatabaseRef is
 * passed down every recursive call, so nested references resolve against it.
 */
package com.google.cloud.datastore.core.rep.converter;

import static com.google.cloud.datastore.core.exception.InvalidConversionException.checkConversion;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

/**
 * Converter from a {@link com.google.cloud.datastore.core.rep.proto.IndexValue} to:
 *
 * <ul>
 *   <li>IndexValue: a equivalent.
 *   <li>IndexValue.EntityRef: if the value is a resource name. Uses the given {@code
 *       DatabaseRef} to fill in the database information.
 * </ul>
 */
public class IndexValueToRepConverter {

  public static final IndexValueToRepConverter INSTANCE = new IndexValueToRepConverter();

  private IndexValueToRepConverter() {}

  /** Converts from an IndexValue.EntityRef that does NOT contain the Database. */
  public IndexValue.EntityRef convertEntityRefRelDatabase(DatabaseRef databaseRef,
      com.google.cloud.datastore.core.rep.proto.IndexValue apiEntityRefIndexValue)
      throws InvalidConversionException {
    // Any value type other than a resource name is rejected before unpacking.
    checkConversion(
        apiEntityRefIndexValue.getValueTypeCase()
            == com.google.cloud.datastore.core.rep.proto.IndexValue.ValueTypeCase.RESOURCE_NAME_VALUE,
        "Expected document resource name.");
    // Passing false forbids project and database IDs in the message and keeps databaseRef
    // unchanged.
    return convertIndexValueEntityRef(
        false, databaseRef, apiEntityRefIndexValue.getResourceNameValue());
  }

  /**
   * contextDatabaseRef only matters where a resource name appears somewhere in the value tree.
   */
  public IndexValue convertIndexValue(DatabaseRef contextDatabaseRef,
      com.google.cloud.datastore.core.rep.proto.IndexValue apiIndexValue) throws InvalidConversionException {
    switch (apiIndexValue.getValueTypeCase()) {
      case NULL_VALUE:
        return IndexValue.NULL;
      case BOOLEAN_VALUE:
        return IndexValue.createBoolean(apiIndexValue.getBooleanValue());
      case NAN_VALUE:
        return IndexValue.NAN;
      case NUMBER_VALUE:
        {
          com.google.cloud.datastore.core.rep.proto.IndexValue.NumberValue apiNumberIndexValue = apiIndexValue.getNumberValue();
          // A NumberValue with neither long nor double set falls to the default case and is
          // rejected.
          switch (apiNumberIndexValue.getNumberTypeCase()) {
            case LONG_VALUE:
              return IndexValue.createNumberLong(apiNumberIndexValue.getLongValue());
            case DOUBLE_VALUE:
              return IndexValue.createNumberDouble(apiNumberIndexValue.getDoubleValue());
            default:
              throw new InvalidConversionException(
                  "Unknown com.google.cloud.datastore.core.rep.proto.IndexValue.NumberValue.number_type.");
          }
        }
      case TIMESTAMP_VALUE:
        return IndexValue.createTimestamp(apiIndexValue.getTimestampValue());
      case STRING_VALUE:
        return convertStringIndexValue(apiIndexValue.getStringValue());
      case BYTES_VALUE:
        {
          com.google.cloud.datastore.core.rep.proto.IndexValue.BytesValue apiBytesIndexValue = apiIndexValue.getBytesValue();
          return IndexValue.createBytes(
              apiBytesIndexValue.getTruncated(), apiBytesIndexValue.getValue());
        }
      case RESOURCE_NAME_VALUE:
        // Passing true reads project and database from the message, which is the full form written
        // by the ENTITY_REF case of the other converter.
        return IndexValue.createEntityRef(
            convertIndexValueEntityRef(
                true, contextDatabaseRef, apiIndexValue.getResourceNameValue()));
      case GEO_POINT_VALUE:
        return IndexValue.createGeoPoint(apiIndexValue.getGeoPointValue());
      case MAP_VALUE:
        return convertMapIndexValue(contextDatabaseRef, apiIndexValue.getMapValue());
      case ARRAY_VALUE:
        return convertArrayIndexValue(contextDatabaseRef, apiIndexValue.getArrayValue());
      // Also covers a message whose value type is not set at all.
      default:
        throw new InvalidConversionException(
            "Unknown com.google.cloud.datastore.core.rep.proto.IndexValue.value_type.");
    }
  }

  /**
   * useApiDatabase decides which side supplies project and database: the message when true, or the
   * given databaseRef when false, in which case the message must not have them.
   */
  private IndexValue.EntityRef convertIndexValueEntityRef(boolean useApiDatabase,
      DatabaseRef databaseRef,
      com.google.cloud.datastore.core.rep.proto.IndexValue.ResourceName apiResourceName)
      throws InvalidConversionException {
    switch (apiResourceName.getResourceTypeCase()) {
      case DOCUMENT_RESOURCE_NAME:
        { // Need for scoping
          com.google.cloud.datastore.core.rep.proto.IndexValue.DocumentResourceName apiDocumentName =
              apiResourceName.getDocumentResourceName();
          if (useApiDatabase) {
            com.google.cloud.datastore.core.rep.proto.IndexValue.StringValue apiProjectId = apiDocumentName.getProjectId();
            // A truncated project or database ID cannot name a database, so either one is an
            // error.
            checkConversion(
                !(apiProjectId.getTruncated()),
                "Truncated com.google.cloud.datastore.core.rep.proto.IndexValue.DocumentResourceName.project_id.");
            String projectId = apiProjectId.getValue();
            com.google.cloud.datastore.core.rep.proto.IndexValue.StringValue apiDatabaseId = apiDocumentName.getDatabaseId();
            checkConversion(
                !(apiDatabaseId.getTruncated()),
                "Truncated com.google.cloud.datastore.core.rep.proto.IndexValue.DocumentResourceName.database_id.");
            String databaseId = apiDatabaseId.getValue();
            // The partition ID still comes from the context reference. Only the project and
            // database are replaced.
            databaseRef = DatabaseRef.createForProject(databaseRef.partitionId(), projectId, databaseId);
          } else {
            // In the relative form, the presence of either field is an error, even if it is empty.
            checkConversion(
                !(apiDocumentName.hasProjectId()),
                "Unexpected com.google.cloud.datastore.core.rep.proto.IndexValue.DocumentResourceName.project_id.");
            checkConversion(
                !(apiDocumentName.hasDatabaseId()),
                "Unexpected com.google.cloud.datastore.core.rep.proto.IndexValue.DocumentResourceName.database_id.");
          }
          // A missing namespace becomes ABSENT.
          IndexValue namespaceId =
              apiDocumentName.hasNamespaceId()
                  ? convertStringIndexValue(apiDocumentName.getNamespaceId())
                  : IndexValue.ABSENT;
          boolean apiHasSegments = (apiDocumentName.getSegmentsCount() != 0);
          IndexValue segments;
          // A truncated namespace means nothing after it was kept. Segments and the truncated flag
          // must then both be unset, and segments become ABSENT. This mirrors how
          // IndexValueFromRepConverter writes that case.
          if (namespaceId.isShallowTruncated()) {
            checkConversion(
                !(apiHasSegments),
                "Unexpected com.google.cloud.datastore.core.rep.proto.IndexValue.DocumentResourceName.segments.");
            checkConversion(
                !(apiDocumentName.getTruncated()),
                "Unexpected com.google.cloud.datastore.core.rep.proto.IndexValue.DocumentResourceName.truncated.");
            segments = IndexValue.ABSENT;
          } else {
            // With no segments, the truncated flag tells the two cases apart. Truncated=true means
            // the segments were cut off entirely (ABSENT). False means there really are none
            // (EMPTY_ARRAY).
            if (!apiHasSegments) {
              segments =
                  apiDocumentName.getTruncated() ? IndexValue.ABSENT : IndexValue.EMPTY_ARRAY;
            } else {
              ImmutableList.Builder<IndexValue> segmentsBuilder = ImmutableList.builder();
              for (com.google.cloud.datastore.core.rep.proto.IndexValue.DocumentResourceName.Segment apiSegment :
                  apiDocumentName.getSegmentsList()) {
                IndexValue segment;
                // A segment with no ID set, or an unknown ID kind, aborts the whole conversion.
                switch (apiSegment.getIdTypeCase()) {
                  case INTEGER_ID:
                    segment = IndexValue.createNumberLong(apiSegment.getIntegerId());
                    break;
                  case STRING_ID:
                    segment = convertStringIndexValue(apiSegment.getStringId());
                    break;
                  default:
                    throw new InvalidConversionException(
                        "Unknown com.google.cloud.datastore.core.rep.proto.IndexValue.DocumentResourceName.id_type.");
                }
                segmentsBuilder.add(segment);
              }
              // The document-level truncated flag becomes the segment array's shallow truncation.
              segments =
                  IndexValue.createArray(apiDocumentName.getTruncated(), segmentsBuilder.build());
            }
          }
          return IndexValue.EntityRef.create(databaseRef, namespaceId, segments);
        }
      default:
        throw new InvalidConversionException(
            "Unknown com.google.cloud.datastore.core.rep.proto.IndexValue.ResourceName.resource_type.");
    }
  }

  /**
   * Each element is converted recursively with the same context. The array keeps the message's
   * truncated flag.
   */
  private IndexValue convertArrayIndexValue(DatabaseRef contextDatabaseRef,
      com.google.cloud.datastore.core.rep.proto.IndexValue.ArrayValue apiArrayIndexValue)
      throws InvalidConversionException {
    ImmutableList.Builder<IndexValue> elementsBuilder = ImmutableList.builder();
    for (com.google.cloud.datastore.core.rep.proto.IndexValue apiElement : apiArrayIndexValue.getValuesList()) {
      elementsBuilder.add(convertIndexValue(contextDatabaseRef, apiElement));
    }
    return IndexValue.createArray(apiArrayIndexValue.getTruncated(), elementsBuilder.build());
  }

  private IndexValue convertMapIndexValue(DatabaseRef contextDatabaseRef,
      com.google.cloud.datastore.core.rep.proto.IndexValue.MapValue apiMapIndexValue)
      throws InvalidConversionException {
    ImmutableMap.Builder<IndexValue, IndexValue> mapBuilder = ImmutableMap.builder();
    for (com.google.cloud.datastore.core.rep.proto.IndexValue.MapValue.MapEntry apiMapEntry : apiMapIndexValue.getEntriesList()) {
      // An entry without a key is rejected, since every map key must be a string value.
      checkConversion(
          apiMapEntry.hasKey(), "Expected com.google.cloud.datastore.core.rep.proto.IndexValue.MapValue.MapEntry.");
      IndexValue keyIndexValue = convertStringIndexValue(apiMapEntry.getKey());
      // An unset value becomes ABSENT rather than NULL, which is the reverse of the other
      // converter skipping absent values.
      IndexValue valueIndexValue =
          apiMapEntry.hasValue()
              ? convertIndexValue(contextDatabaseRef, apiMapEntry.getValue())
              : IndexValue.ABSENT;
      mapBuilder.put(keyIndexValue, valueIndexValue);
    }
    // Guava's buildOrThrow throws IllegalArgumentException, not InvalidConversionException, if two
    // entries convert to equal keys.
    return IndexValue.createMap(apiMapIndexValue.getTruncated(), mapBuilder.buildOrThrow());
  }

  /**
   * The value and its truncated flag are copied directly into a string rep value.
   */
  private IndexValue convertStringIndexValue(com.google.cloud.datastore.core.rep.proto.IndexValue.StringValue apiStringIndexValue) {
    return IndexValue.createString(apiStringIndexValue.getTruncated(), apiStringIndexValue.getValue());
  }
}
