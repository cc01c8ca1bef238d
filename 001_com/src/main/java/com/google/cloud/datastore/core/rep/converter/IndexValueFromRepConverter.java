/*
 * Turns the internal rep IndexValue into the protobuf IndexValue message. convertIndexValue
 * switches on the value's type and recurses through arrays and maps one element at a time. Null,
 * boolean and NaN map to shared prebuilt messages. Entity references become document resource
 * names: the ENTITY_REF case includes the project and database IDs, while
 * convertEntityRefRelDatabase leaves them out. Each rep value's isShallowTruncated flag is copied
 * onto the truncated field of the matching message part, so IndexValueToRepConverter can rebuild
 * the same truncation state.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.proto.IndexValue;
import com.google.protobuf.Empty;
import com.google.protobuf.NullValue;

import java.util.Map;

/**
 * Converter from a {@link com.google.cloud.datastore.core.rep.IndexValue} to:
 *
 * <ul>
 *   <li>IndexValue: a equivalent.
 *   <li>IndexValue.EntityRef: uses {@link com.google.cloud.datastore.core.rep.IndexValue#asEntityRef()}.
 * </ul>
 */
public class IndexValueFromRepConverter {

  /**
   * The only instance, since the constructor is private. The class has no mutable fields, so every
   * caller shares it.
   */
  public static final IndexValueFromRepConverter INSTANCE = new IndexValueFromRepConverter();

  private IndexValueFromRepConverter() {}

  /** Converts to an IndexValue.EntityRef that does NOT contain the Database. */
  public IndexValue convertEntityRefRelDatabase(
      com.google.cloud.datastore.core.rep.IndexValue.EntityRef indexValueEntityRef) {
    // Passing true skips the project and database IDs, so the resource name is relative to a
    // database the caller already knows.
    return convertIndexValueEntityRef(true, indexValueEntityRef);
  }

  public IndexValue convertIndexValue(com.google.cloud.datastore.core.rep.IndexValue indexValue) {
    // Each supported type either returns a shared constant or sets exactly one value field on a
    // fresh builder.
    switch (indexValue.type()) {
      case NULL:
        return API_NULL;
      case BOOLEAN:
        return indexValue.asBoolean() ? API_TRUE : API_FALSE;
      case NUMBER:
        { // Needed for scoping
          // NAN is encoded as its own API value type
          if (indexValue.equals(com.google.cloud.datastore.core.rep.IndexValue.NAN)) {
            return API_NAN;
          }
          IndexValue.NumberValue.Builder apiNumberValueBuilder = IndexValue.NumberValue.newBuilder();
          // The rep's own storage kind picks the field. For example, 3 stored as a long becomes
          // longValue 3, and 3.0 stored as a double becomes doubleValue 3.0.
          if (indexValue.isNumberDouble()) {
            apiNumberValueBuilder.setDoubleValue(indexValue.asNumberDouble());
          } else {
            apiNumberValueBuilder.setLongValue(indexValue.asNumberLong());
          }
          return IndexValue.newBuilder().setNumberValue(apiNumberValueBuilder.build()).build();
        }
      case TIMESTAMP:
        return IndexValue.newBuilder().setTimestampValue(indexValue.asTimestamp()).build();
      case STRING:
        return IndexValue.newBuilder().setStringValue(partConvertStringIndexValue(indexValue)).build();
      case BYTES:
        return IndexValue.newBuilder()
            .setBytesValue(
                IndexValue.BytesValue.newBuilder()
                    .setValue(indexValue.asBytes())
                    .setTruncated(indexValue.isShallowTruncated())
                    .build())
            .build();
      case ENTITY_REF:
        // A full reference, with project and database IDs taken from the entity ref's databaseRef.
        return convertIndexValueEntityRef(false, indexValue.asEntityRef());
      case GEO_POINT:
        return IndexValue.newBuilder().setGeoPointValue(indexValue.asGeoPoint()).build();
      case ARRAY:
        return convertArrayIndexValue(indexValue);
      case MAP:
        return convertMapIndexValue(indexValue);
      case LEGACY_USER:
      case ABSENT_TYPE:
        // These two types have no message form here, so they are rejected instead of converted.
        throw new IllegalArgumentException();
      case UNMATCHABLE_TYPE:
        throw new AssertionError("impossible");
    }
    // Reached only if type() returns a constant that none of the cases above lists.
    throw new AssertionError("Unhandled indexValue.type()");
  }

  /**
   * When relDatabase is true, project and database are left unset. That is the shape
   * IndexValueToRepConverter.convertEntityRefRelDatabase requires.
   */
  private IndexValue convertIndexValueEntityRef(
      boolean relDatabase,
      com.google.cloud.datastore.core.rep.IndexValue.EntityRef entityRef) {
    IndexValue.DocumentResourceName.Builder apiDocumentResourceNameBuilder =
        IndexValue.DocumentResourceName.newBuilder();
    if (!relDatabase) {
      apiDocumentResourceNameBuilder
          .setProjectId(partConvertString(entityRef.databaseRef().projectId()))
          .setDatabaseId(partConvertString(entityRef.databaseRef().databaseId()));
    }
    // Segments and the truncated flag are written only when a namespace is present. An absent
    // namespace leaves them at their defaults.
    if (!entityRef.namespaceId().isAbsent()) {
      apiDocumentResourceNameBuilder.setNamespaceId(
          partConvertStringIndexValue(entityRef.namespaceId()));
      boolean isDocumentResourceNameTruncated;
      if (entityRef.segments().isAbsent()) {
        // With no segments, the flag is the inverse of the namespace truncation. If the namespace
        // "ns" is whole, the segments were cut off, so truncated=true. If the namespace itself was
        // truncated, truncated stays false, because the reverse converter rejects truncated=true
        // together with a truncated namespace.
        isDocumentResourceNameTruncated = !(entityRef.namespaceId().isShallowTruncated());
      } else {
        for (com.google.cloud.datastore.core.rep.IndexValue segment :
            entityRef.segments().asArray()) {
          IndexValue.DocumentResourceName.Segment.Builder apiSegmentBuilder =
              IndexValue.DocumentResourceName.Segment.newBuilder();
          // Any segment that is not a string is read as a long integer ID.
          if (segment.type() == com.google.cloud.datastore.core.rep.IndexValue.Type.STRING) {
            apiSegmentBuilder.setStringId(partConvertStringIndexValue(segment));
          } else {
            apiSegmentBuilder.setIntegerId(segment.asNumberLong());
          }
          apiDocumentResourceNameBuilder.addSegments(apiSegmentBuilder.build());
        }
        // With segments present, the name's truncation is the segment array's own shallow
        // truncation. The reverse converter puts it back onto the array.
        isDocumentResourceNameTruncated = entityRef.segments().isShallowTruncated();
      }
      apiDocumentResourceNameBuilder.setTruncated(isDocumentResourceNameTruncated);
    }
    return IndexValue.newBuilder()
        .setResourceNameValue(
            IndexValue.ResourceName.newBuilder()
                .setDocumentResourceName(apiDocumentResourceNameBuilder.build())
                .build())
        .build();
  }

  /**
   * Elements go back through convertIndexValue, so nested values get their own truncation flags.
   * Only the array's own flag is set here.
   */
  private IndexValue convertArrayIndexValue(
      com.google.cloud.datastore.core.rep.IndexValue arrayIndexValue) {
    IndexValue.ArrayValue.Builder apiArrayValueBuilder = IndexValue.ArrayValue.newBuilder();
    for (com.google.cloud.datastore.core.rep.IndexValue elementIndexValue :
        arrayIndexValue.asArray()) {
      apiArrayValueBuilder.addValues(convertIndexValue(elementIndexValue));
    }
    apiArrayValueBuilder.setTruncated(arrayIndexValue.isShallowTruncated());
    return IndexValue.newBuilder().setArrayValue(apiArrayValueBuilder.build()).build();
  }

  /**
   * Map keys are always converted as strings, so each key must be a string-typed rep value.
   */
  private IndexValue convertMapIndexValue(com.google.cloud.datastore.core.rep.IndexValue mapIndexValue) {
    IndexValue.MapValue.Builder apiMapValueBuilder = IndexValue.MapValue.newBuilder();
    for (Map.Entry<com.google.cloud.datastore.core.rep.IndexValue, com.google.cloud.datastore.core.rep.IndexValue>
        mapEntry : mapIndexValue.asMap().entrySet()) {
      com.google.cloud.datastore.core.rep.IndexValue keyIndexValue = mapEntry.getKey();
      com.google.cloud.datastore.core.rep.IndexValue valueIndexValue = mapEntry.getValue();
      IndexValue.MapValue.MapEntry.Builder apiMapEntryBuilder =
          IndexValue.MapValue.MapEntry.newBuilder()
              .setKey(partConvertStringIndexValue(keyIndexValue));
      // An absent value leaves the entry's value unset. IndexValueToRepConverter reads that back
      // as ABSENT.
      if (!valueIndexValue.isAbsent()) {
        apiMapEntryBuilder.setValue(convertIndexValue(valueIndexValue));
      }
      apiMapValueBuilder.addEntries(apiMapEntryBuilder.build());
    }
    apiMapValueBuilder.setTruncated(mapIndexValue.isShallowTruncated());
    return IndexValue.newBuilder().setMapValue(apiMapValueBuilder.build()).build();
  }

  /**
   * Shared by string values, namespace IDs, string segments and map keys, so each keeps its own
   * truncation flag.
   */
  private IndexValue.StringValue partConvertStringIndexValue(
      com.google.cloud.datastore.core.rep.IndexValue stringIndexValue) {
    return IndexValue.StringValue.newBuilder()
        .setValue(stringIndexValue.asString())
        .setTruncated(stringIndexValue.isShallowTruncated())
        .build();
  }

  /**
   * Plain Java strings, such as project and database IDs, are always marked as not truncated.
   */
  private IndexValue.StringValue partConvertString(String string) {
    return IndexValue.StringValue.newBuilder().setValue(string).setTruncated(false).build();
  }

  /**
   * Protobuf messages are immutable, so these constants can be returned to every caller.
   */
  private static final IndexValue API_NULL =
      IndexValue.newBuilder().setNullValue(NullValue.NULL_VALUE).build();

  private static final IndexValue API_FALSE =
      IndexValue.newBuilder().setBooleanValue(false).build();

  private static final IndexValue API_TRUE =
      IndexValue.newBuilder().setBooleanValue(true).build();

  private static final IndexValue API_NAN =
      IndexValue.newBuilder().setNanValue(Empty.getDefaultInstance()).build();

}
