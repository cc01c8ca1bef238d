/*
 * Builds a nested ExpressionValue: a map holding an int and a list of a string and a bool. It
 * checks that the value survives a round trip through the binary wire format and through protobuf
 * JSON.
 */
package com.google.firebase.rules.runtime.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.protobuf.util.JsonFormat;
import org.junit.jupiter.api.Test;

/** A checked-in message (ExpressionValue) holding protoc-generated ones, through bytes and JSON. */
class ExpressionValueProtoTest {
  @Test
  void roundTripsThroughBytesAndJson() throws Exception {
    ExpressionValue value =
        ExpressionValue.newBuilder()
            .setMapValue(
                ExpressionMapValue.newBuilder()
                    .putFields("n", ExpressionValue.newBuilder().setIntValue(7).build())
                    .putFields(
                        "list",
                        ExpressionValue.newBuilder()
                            .setListValue(
                                ExpressionListValue.newBuilder()
                                    .addValues(ExpressionValue.newBuilder().setStringValue("a"))
                                    .addValues(ExpressionValue.newBuilder().setBoolValue(true)))
                            .build()))
            .build();

    // Parsing the serialized bytes must rebuild an equal message.
    assertEquals(value, ExpressionValue.parseFrom(value.toByteArray()));

    String json = JsonFormat.printer().print(value);
    ExpressionValue.Builder parsed = ExpressionValue.newBuilder();
    // merge fills the empty builder from the JSON text; the result must equal the original, and a
    // nested entry must be readable straight from the builder.
    JsonFormat.parser().merge(json, parsed);
    assertEquals(value, parsed.build());
    assertEquals(
        "a",
        parsed.getMapValue().getFieldsOrThrow("list").getListValue().getValues(0).getStringValue());
  }
}
