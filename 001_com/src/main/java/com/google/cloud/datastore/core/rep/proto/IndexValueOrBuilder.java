/*
 * Read accessors for an index value that holds at most one kind of value at a time. The kinds are
 * null, boolean, NaN, number, timestamp, string, bytes, resource name, geo point, array and map.
 * Each has-method tells whether that kind is the one set, and getValueTypeCase names the set kind
 * in a single call. Message-typed kinds also offer an OrBuilder getter, so a builder's nested
 * value can be read without building it.
 */
package com.google.cloud.datastore.core.rep.proto;

import com.google.protobuf.Empty;
import com.google.protobuf.EmptyOrBuilder;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.NullValue;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.type.LatLng;
import com.google.type.LatLngOrBuilder;

public interface IndexValueOrBuilder extends
    MessageOrBuilder {

  boolean hasNullValue();

  int getNullValueValue();

  NullValue getNullValue();

  boolean hasBooleanValue();

  boolean getBooleanValue();

  /**
   * NaN is carried as an Empty message, so its presence alone is the value.
   */
  boolean hasNanValue();

  Empty getNanValue();

  EmptyOrBuilder getNanValueOrBuilder();

  boolean hasNumberValue();

  IndexValue.NumberValue getNumberValue();

  IndexValue.NumberValueOrBuilder getNumberValueOrBuilder();

  boolean hasTimestampValue();

  Timestamp getTimestampValue();

  TimestampOrBuilder getTimestampValueOrBuilder();

  boolean hasStringValue();

  IndexValue.StringValue getStringValue();

  IndexValue.StringValueOrBuilder getStringValueOrBuilder();

  boolean hasBytesValue();

  IndexValue.BytesValue getBytesValue();

  IndexValue.BytesValueOrBuilder getBytesValueOrBuilder();

  boolean hasResourceNameValue();

  IndexValue.ResourceName getResourceNameValue();

  IndexValue.ResourceNameOrBuilder getResourceNameValueOrBuilder();

  boolean hasGeoPointValue();

  LatLng getGeoPointValue();

  LatLngOrBuilder getGeoPointValueOrBuilder();

  boolean hasArrayValue();

  IndexValue.ArrayValue getArrayValue();

  IndexValue.ArrayValueOrBuilder getArrayValueOrBuilder();

  boolean hasMapValue();

  IndexValue.MapValue getMapValue();

  IndexValue.MapValueOrBuilder getMapValueOrBuilder();

  /**
   * Switching on this is the way to branch on the held kind, instead of testing each has-method in
   * turn.
   */
  IndexValue.ValueTypeCase getValueTypeCase();
}
