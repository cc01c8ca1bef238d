package com.google.cloud.datastore.core.rep.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.NullValue;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.type.LatLng;
import com.google.type.LatLngOrBuilder;

/**
 * Read view of a typed value. At most one of the value fields is set, and getValueTypeCase reports
 * which one; the has methods give presence.
 */
public interface ValueOrBuilder extends
    MessageOrBuilder {

  /**
   * @return Whether the nullValue field is set.
   */
  boolean hasNullValue();
  /**
   * @return The enum numeric value on the wire for nullValue.
   */
  int getNullValueValue();
  /**
   * @return The nullValue.
   */
  NullValue getNullValue();

  /**
   * @return Whether the booleanValue field is set.
   */
  boolean hasBooleanValue();
  /**
   * @return The booleanValue.
   */
  boolean getBooleanValue();

  /**
   * @return Whether the longValue field is set.
   */
  boolean hasLongValue();
  /**
   * @return The longValue.
   */
  long getLongValue();

  /**
   * @return Whether the doubleValue field is set.
   */
  boolean hasDoubleValue();
  /**
   * @return The doubleValue.
   */
  double getDoubleValue();

  /**
   * @return Whether the timestampValue field is set.
   */
  boolean hasTimestampValue();
  /**
   * @return The timestampValue.
   */
  Timestamp getTimestampValue();
  /**
   * Returns the nested builder if one is attached, so changes made through it can show up in the
   * parent.
   */
  TimestampOrBuilder getTimestampValueOrBuilder();

  /**
   * @return Whether the stringValue field is set.
   */
  boolean hasStringValue();
  /**
   * @return The stringValue.
   */
  String getStringValue();
  /**
   * @return The bytes for stringValue.
   */
  ByteString
      getStringValueBytes();

  /**
   * @return Whether the bytesValue field is set.
   */
  boolean hasBytesValue();
  /**
   * @return The bytesValue.
   */
  ByteString getBytesValue();

  /**
   * @return Whether the entityRefValue field is set.
   */
  boolean hasEntityRefValue();
  /**
   * @return The entityRefValue.
   */
  com.google.cloud.datastore.core.rep.proto.EntityRef getEntityRefValue();
  com.google.cloud.datastore.core.rep.proto.EntityRefOrBuilder getEntityRefValueOrBuilder();

  /**
   * @return Whether the geoPointValue field is set.
   */
  boolean hasGeoPointValue();
  /**
   * @return The geoPointValue.
   */
  LatLng getGeoPointValue();
  LatLngOrBuilder getGeoPointValueOrBuilder();

  /**
   * @return Whether the arrayValue field is set.
   */
  boolean hasArrayValue();
  /**
   * @return The arrayValue.
   */
  Value.ArrayValue getArrayValue();
  Value.ArrayValueOrBuilder getArrayValueOrBuilder();

  /**
   * @return Whether the mapValue field is set.
   */
  boolean hasMapValue();
  /**
   * @return The mapValue.
   */
  Value.MapValue getMapValue();
  Value.MapValueOrBuilder getMapValueOrBuilder();

  /**
   * @return Whether the entityValue field is set.
   */
  boolean hasEntityValue();
  /**
   * @return The entityValue.
   */
  com.google.cloud.datastore.core.rep.proto.Entity getEntityValue();
  com.google.cloud.datastore.core.rep.proto.EntityOrBuilder getEntityValueOrBuilder();

  /**
   * @return Whether the userValue field is set.
   */
  boolean hasUserValue();
  /**
   * @return The userValue.
   */
  Value.LegacyUser getUserValue();
  Value.LegacyUserOrBuilder getUserValueOrBuilder();

  /**
   * @return Whether the legacyTimestampMicrosValue field is set.
   */
  boolean hasLegacyTimestampMicrosValue();
  /**
   * @return The legacyTimestampMicrosValue.
   */
  long getLegacyTimestampMicrosValue();

  /**
   * @return The meaning.
   */
  int getMeaning();

  /**
   * @return The enum numeric value on the wire for datastoreIndexing.
   */
  int getDatastoreIndexingValue();
  /**
   * @return The datastoreIndexing.
   */
  Value.DatastoreIndexing getDatastoreIndexing();

  /**
   * Use this to dispatch on the value kind instead of testing each has method.
   */
  public com.google.cloud.datastore.core.rep.proto.Value.ValueTypeCase getValueTypeCase();
}
