/*
 * Exposes two ready-made Converter constants that pass both directions to protobuf's
 * JavaTimeConversions, so converter code can map java.time values to protobuf time messages and
 * back. As Converter does by default, a null input converts to null without calling those methods.
 */
package com.google.common.converter.auto.extraconverters;

import com.google.common.base.Converter;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.JavaTimeConversions;

import java.time.Duration;
import java.time.Instant;

/** Converters between the java.time types and the protobuf time types, for generated converters. */
public final class ProtoTimeConverters {
  private ProtoTimeConverters() {}

  /** {@link Instant} to {@link Timestamp} and back; out-of-range values are rejected. */
  public static final Converter<Instant, Timestamp> TIMESTAMP_CONVERTER =
      Converter.from(JavaTimeConversions::toProtoTimestamp, JavaTimeConversions::toJavaInstant);

  /** {@link Duration} to {@link com.google.protobuf.Duration} and back. */
  public static final Converter<Duration, com.google.protobuf.Duration> DURATION_CONVERTER =
      Converter.from(JavaTimeConversions::toProtoDuration, JavaTimeConversions::toJavaDuration);
}
