package com.google.firebase.rules.utils;

import com.google.protobuf.ListValue;
import com.google.protobuf.NullValue;
import com.google.protobuf.Struct;
import com.google.protobuf.Value;

import java.util.Map;

/** Helpers for converting to {@link Value}. */
public class ProtoUtils {

  /** Utilities helpers. */
  private ProtoUtils() {}

  /**
   * Converts a `Object` to {@link Value}.
   *
   * @throws IllegalArgumentException if provided input is not a supported type.
   * @return proto value message.
   */
  public static Value makeProtoValue(Object input) {
    // Builder is replaced, not merged, when the input is already a Value.
    Value.Builder value = Value.newBuilder();

    // We support the following types:
    //   Map Iterable Number String Boolean Value ListValue Struct NullValue null
    // The function does not validate the object contents.

    if (input instanceof Map) {
      Map<?, ?> structObject = (Map<?, ?>) input;
      value.setStructValue(makeStruct(structObject));
    } else if (input instanceof Iterable) {
      Iterable<?> listObject = (Iterable<?>) input;
      value.setListValue(makeListValue(listObject));
    } else if (input instanceof Number) {
      // Every number becomes a double, so long values above 2^53 lose precision, e.g. 2^53 + 1
      // becomes 2^53.
      value.setNumberValue(((Number) input).doubleValue());
    } else if (input instanceof String) {
      value.setStringValue((String) input);
    } else if (input instanceof Boolean) {
      value.setBoolValue((Boolean) input);
    } else if (input instanceof Value) {
      value = Value.newBuilder((Value) input);
    } else if (input instanceof ListValue) {
      value.setListValue((ListValue) input);
    } else if (input instanceof Struct) {
      value.setStructValue((Struct) input);
    } else if (input == null || input == NullValue.NULL_VALUE) {
      value.setNullValue(NullValue.NULL_VALUE);
    } else {
      throw new IllegalArgumentException(
          String.format("Cannot construct proto value from input. input class=%s", input.getClass()));
    }

    return value.build();
  }

  /** @return proto struct message. */
  private static Struct makeStruct(Map<?, ?> value) {
    Struct.Builder struct = Struct.newBuilder();

    for (Map.Entry<?, ?> entry : value.entrySet()) {
      // Keys become field names through toString, so two different keys with the same string
      // collapse to the last one written.
      String fieldName = entry.getKey().toString();
      struct.putFields(fieldName, makeProtoValue(entry.getValue()));
    }

    return struct.build();
  }

  /** @return proto list value message. */
  private static ListValue makeListValue(Iterable<?> value) {
    ListValue.Builder listValue = ListValue.newBuilder();
    for (Object val : value) {
      // Recursion on each element; a self-referencing collection would not terminate.
      listValue.addValues(makeProtoValue(val));
    }

    return listValue.build();
  }

}
