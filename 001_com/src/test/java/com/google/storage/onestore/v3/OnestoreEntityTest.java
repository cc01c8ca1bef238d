/*
 * Builds one entity with a two-element key path and four properties: an int64, a point, raw string
 * bytes marked multiple, and a reference. The tests parse its bytes back with its own parser and
 * with the proto2 class, check that both sides read the same field values, and check that the two
 * byte forms convert back and forth without loss. A last test writes an unknown field into a
 * nested point and finds it again by walking the proto2 descriptors by field name. Each test calls
 * entity() for a fresh copy, so one test's changes never reach another.
 */
package com.google.storage.onestore.v3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.protobuf.Message;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * An entity with a key path and property values, through its bytes, and through the proto2 class
 * of entity.proto, which shares them.
 */
class OnestoreEntityTest {

  /**
   * Returns a new entity on every call, so a test may mutate its copy freely.
   */
  static OnestoreEntity.EntityProto entity() {
    OnestoreEntity.Path path = new OnestoreEntity.Path();
    path.addElement().setType("Parent").setId(7);
    path.addElement().setType("Child").setName("c");
    OnestoreEntity.EntityProto entity =
        new OnestoreEntity.EntityProto()
            .setKey(new OnestoreEntity.Reference().setApp("app").setNameSpace("ns").setPath(path))
            .setEntityGroup(new OnestoreEntity.Path());
    entity.addRawProperty().setName("count").setMultiple(false).getMutableValue()
        .setInt64Value(-3);
    entity.addRawProperty().setName("where").setMultiple(false).getMutableValue()
        .getMutablePointValue().setX(1.5).setY(-2.5);
    OnestoreEntity.PropertyValue text =
        entity.addRawProperty().setName("text").setMultiple(true).getMutableValue();
    // The last byte 0xff is not valid UTF-8. The value is set as raw bytes, and the three-byte
    // length checked later shows it is carried unchanged.
    text.setStringValueAsBytes(new byte[] {'h', 'i', (byte) 0xff});
    // The reference value holds its own app and path elements rather than a Reference. Its first
    // element, "Parent", is read back below from both classes.
    OnestoreEntity.PropertyValue.ReferenceValue ref =
        new OnestoreEntity.PropertyValue.ReferenceValue();
    ref.setApp("app");
    ref.addPathElement().setType("Parent").setId(7);
    entity.addRawProperty().setName("ref").setMultiple(false).getMutableValue()
        .setReferenceValue(ref);
    return entity;
  }

  @Test
  void entityRoundTripsThroughItsBytes() throws Exception {
    OnestoreEntity.EntityProto entity = entity();
    OnestoreEntity.EntityProto parsed =
        OnestoreEntity.EntityProto.parser().parseFrom(entity.toByteArray());

    // Equality covers every field, so any field lost or altered by encoding fails here before the
    // single-field checks.
    assertEquals(entity, parsed);
    assertEquals("c", parsed.getKey().getPath().getElement(1).getName());
    assertEquals(7, parsed.getKey().getPath().getElement(0).getId());
    assertEquals(-3, parsed.rawPropertys().get(0).getValue().getInt64Value());
    assertEquals(-2.5, parsed.rawPropertys().get(1).getValue().getPointValue().getY());
    assertTrue(parsed.rawPropertys().get(2).isMultiple());
    assertEquals(3, parsed.rawPropertys().get(2).getValue().getStringValueAsBytes().length);
    assertEquals(
        "Parent",
        parsed.rawPropertys().get(3).getValue().getReferenceValue().pathElements().get(0)
            .getType());
  }

  @Test
  void proto2ClassReadsTheSameBytes() throws Exception {
    OnestoreEntity.EntityProto entity = entity();
    com.google.storage.onestore.v3.proto2api.OnestoreEntity.EntityProto proto2 =
        com.google.storage.onestore.v3.proto2api.OnestoreEntity.EntityProto.parseFrom(
            entity.toByteArray());

    // An empty unknown-field set means every field the proto1 class wrote matched a field known to
    // the proto2 class.
    assertTrue(proto2.getUnknownFields().asMap().isEmpty());
    assertEquals("c", proto2.getKey().getPath().getElement(1).getName());
    assertEquals(7, proto2.getKey().getPath().getElement(0).getId());
    assertEquals(-3, proto2.getRawProperty(0).getValue().getInt64Value());
    assertEquals(1.5, proto2.getRawProperty(1).getValue().getPointValue().getX());
    assertEquals(3, proto2.getRawProperty(2).getValue().getStringValueBytes().size());
    assertEquals(
        "Parent",
        proto2.getRawProperty(3).getValue().getReferenceValue().getPathElement(0).getType());
    // This closes the loop: bytes written by proto2 parse back into a proto1 entity equal to the
    // original.
    assertEquals(
        entity, OnestoreEntity.EntityProto.parser().parseFrom(proto2.toByteString()));
  }

  /** proto1 messages reflect through the proto2 descriptors, as the unknown-field check does. */
  @Test
  void reflectionReachesNestedUnknownFields() {
    OnestoreEntity.EntityProto entity = entity();
    OnestoreEntity.PropertyValue value = entity.rawPropertys().get(1).getValue();
    // 9 << 3 is the tag of field number 9 with wire type 0, the same field hasField(9) looks for
    // below.
    value.getMutablePointValue().getUninterpretedForWrite().putBytes(9 << 3, new byte[] {1});

    // Fields are found by their proto2 names, so "raw_property" gives the repeated list, and index
    // 1 is the point property.
    Message property = (Message) ((List<?>) field(entity, "raw_property")).get(1);
    Message point = (Message) field((Message) field(property, "value"), "pointvalue");
    assertEquals(
        "storage_onestore_v3.PropertyValue.PointValue", point.getDescriptorForType().getFullName());
    // Only x is set on the point, so the one value getAllFields returns is 1.5.
    assertEquals(1.5, point.getAllFields().values().iterator().next());
    assertTrue(point.getUnknownFields().hasField(9));
    // The unknown field stays with the nested point and does not show up on the enclosing entity.
    assertTrue(entity.getUnknownFields().asMap().isEmpty());
  }

  /**
   * Looks up a field by its proto field name through the message's descriptor and returns its
   * value from getAllFields.
   */
  private static Object field(Message message, String name) {
    return message.getAllFields().get(message.getDescriptorForType().findFieldByName(name));
  }
}
