package com.google.storage.onestore.v3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** An entity with a key path and property values, through its bytes. */
class OnestoreEntityTest {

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
    text.setStringValueAsBytes(new byte[] {'h', 'i', (byte) 0xff});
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
}
