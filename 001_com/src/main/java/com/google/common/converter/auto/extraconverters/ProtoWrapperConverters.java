/*
 * Holds one Converter constant that builds a StringValue with StringValue.of and reads it back
 * with getValue; as with any Converter, null converts to null without calling either method.
 */
package com.google.common.converter.auto.extraconverters;

import com.google.common.base.Converter;
import com.google.protobuf.StringValue;

/** Converters between plain values and the protobuf wrapper messages, for generated converters. */
public final class ProtoWrapperConverters {
  private ProtoWrapperConverters() {}

  /** A string to a {@link StringValue} holding it, and back. */
  public static final Converter<String, StringValue> STRING_VALUE_CONVERTER =
      Converter.from(StringValue::of, StringValue::getValue);
}
