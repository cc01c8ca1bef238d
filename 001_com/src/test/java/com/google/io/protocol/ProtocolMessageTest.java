/*
 * Exercises the proto1 wire runtime through OnestoreEntity and DatastoreV3Pb messages. It covers
 * varint sizes, skipping and keeping unknown fields of each wire type, rejecting malformed or
 * truncated input, required fields and hashing of equal messages. Raw input is built with
 * ProtocolSink so that field numbers and wire types can be set by hand.
 */
package com.google.io.protocol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.storage.onestore.v3.OnestoreEntity;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** The wire rules of the proto1 runtime, through OnestoreEntity messages. */
class ProtocolMessageTest {

  @Test
  void negativeAndLargeVarintsRoundTrip() throws Exception {
    OnestoreEntity.PropertyValue value = new OnestoreEntity.PropertyValue().setInt64Value(-1);
    byte[] bytes = value.toByteArray();
    // Tag byte, then a sign-extended varint of ten bytes.
    assertEquals(11, bytes.length);
    // -1 sets all 64 bits, and 64 bits at 7 per byte need 10 bytes.
    assertEquals(10, Protocol.varLongSize(-1));
    assertEquals(-1, value.getParserForType().parseFrom(bytes).getInt64Value());

    // Long.MAX_VALUE uses 63 bits, so 9 varint bytes, and must read back unchanged.
    value.setInt64Value(Long.MAX_VALUE);
    assertEquals(
        Long.MAX_VALUE,
        value.getParserForType().parseFrom(value.toByteArray()).getInt64Value());
  }

  @Test
  void unknownFieldsAreSkippedAndKept() throws Exception {
    // Fields 9 to 12 are unknown to Reference and use wire types 0, 1, 3 and 5; each tag is
    // (number << 3) | type.
    ProtocolSink sink = new ProtocolSink();
    sink.putVarInt(9 << 3); // varint
    sink.putVarLong(300);
    sink.putVarInt((10 << 3) | 1); // fixed64
    sink.putLong(7);
    sink.putVarInt((11 << 3) | 3); // group holding a group and a length-delimited field
    sink.putVarInt((1 << 3) | 3);
    // Ends the nested group 1 right after it starts, leaving it empty.
    sink.putVarInt((1 << 3) | 4);
    sink.putVarInt((2 << 3) | 2);
    sink.putPrefixedData(new byte[] {1, 2, 3});
    sink.putVarInt((11 << 3) | 4);
    sink.putVarInt((12 << 3) | 5); // fixed32
    sink.putRawData(new byte[4]);
    sink.putVarInt((1 << 3) | 2); // app, a known field after them
    sink.putPrefixedData(ProtocolSupport.toBytesUtf8("app"));
    byte[] bytes = sink.toByteArray();

    OnestoreEntity.Reference reference = new OnestoreEntity.Reference();
    // mergeFrom reports success by returning true rather than by throwing.
    assertTrue(reference.mergeFrom(bytes));
    assertEquals("app", reference.getApp());
    for (int number = 9; number <= 12; number++) {
      assertTrue(reference.getUnknownFields().hasField(number));
    }
    // Written back: the known field first, then the unknown ones as read.
    byte[] written = reference.toByteArray();
    // The app field takes 5 bytes (tag, length 3, then 'app') and comes last in the input but is
    // written first. So the output after its first 5 bytes must equal the input minus its last 5
    // bytes.
    assertEquals(bytes.length, written.length);
    assertArrayEquals(
        Arrays.copyOfRange(bytes, 0, bytes.length - 5),
        Arrays.copyOfRange(written, 5, written.length));
  }

  @Test
  void malformedInputFails() {
    byte[] entity = entityBytes();
    // Dropping the last byte cuts the final field short.
    byte[] truncated = Arrays.copyOf(entity, entity.length - 1);
    assertFalse(new OnestoreEntity.EntityProto().mergeFrom(truncated));
    assertThrows(
        InvalidProtocolBufferException.class,
        () -> OnestoreEntity.EntityProto.parser().parseFrom(truncated));
    // An end-group tag that closes no group, and a group that is never closed.
    assertFalse(new OnestoreEntity.Path().mergeFrom(new byte[] {(1 << 3) | 4}));
    assertFalse(new OnestoreEntity.Path().mergeFrom(new byte[] {(1 << 3) | 3}));
    // An unknown field's group that is never closed fails as well, not just a known one.
    assertFalse(new OnestoreEntity.Reference().mergeFrom(new byte[] {(9 << 3) | 3}));
    // A zero tag byte names field number 0.
    assertFalse(new OnestoreEntity.Reference().mergeFrom(new byte[] {0}));
  }

  @Test
  void requiredFieldsAndImmutableDefaults() throws Exception {
    // The entity group is set but the key is not. Since the key is required, the strict parser
    // throws, while the partial parser and the instance parseFrom, which returns false, do not
    // throw.
    OnestoreEntity.EntityProto withoutKey = new OnestoreEntity.EntityProto();
    withoutKey.setEntityGroup(new OnestoreEntity.Path());
    byte[] bytes = withoutKey.toByteArray();
    assertThrows(
        InvalidProtocolBufferException.class,
        () -> OnestoreEntity.EntityProto.parser().parseFrom(bytes));
    assertFalse(OnestoreEntity.EntityProto.parser().parsePartialFrom(bytes).hasKey());
    assertFalse(new OnestoreEntity.EntityProto().parseFrom(bytes));
    assertTrue(withoutKey.findInitializationError().contains("key"));

    // An unset message field reads as the immutable empty instance.
    assertThrows(
        UnsupportedOperationException.class, () -> withoutKey.getKey().setApp("app"));
  }

  @Test
  void equalMessagesWithRepeatedStringsHashAlike() {
    // Each query holds one repeated string p; equal messages must give equal hash codes.
    DatastoreV3Pb.Query a = new DatastoreV3Pb.Query().addPropertyName("p");
    DatastoreV3Pb.Query b = new DatastoreV3Pb.Query().addPropertyName("p");
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
  }

  /**
   * A minimal EntityProto: a key with app 'app' and path Kind/1, plus an empty entity group, used
   * as well-formed input to truncate.
   */
  static byte[] entityBytes() {
    OnestoreEntity.Path path = new OnestoreEntity.Path();
    path.addElement().setType("Kind").setId(1);
    return new OnestoreEntity.EntityProto()
        .setKey(new OnestoreEntity.Reference().setApp("app").setPath(path))
        .setEntityGroup(new OnestoreEntity.Path())
        .toByteArray();
  }
}
