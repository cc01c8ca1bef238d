/*
 * Checks the value transformations behind server-side field transforms and the path for masked
 * writes. Each TransformationFunctions factory returns a function from the stored value to a
 * PropertyTransformationResult, and apply keeps only the new property value, so the tests compare
 * plain Values. Maximum, minimum and the two array transforms decide equality through
 * FirestoreValueOrder. The last tests cover PropertyMask.maskInto on an embedded entity and how a
 * key-less Cursor prints.
 */
package com.google.cloud.datastore.core.rep;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.cloud.datastore.core.order.FirestoreValueOrder;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.function.Function;
import org.junit.jupiter.api.Test;

class TransformationFunctionsTest {

  /**
   * The same order instance is passed to every comparing transform, so number equality here
   * matches FirestoreValueOrder: long 1 equals double 1.0, and NaN equals NaN.
   */
  private static final FirestoreValueOrder ORDER = FirestoreValueOrder.INSTANCE;

  private static Value array(Value... values) {
    return Value.createArray(ImmutableList.copyOf(values));
  }

  /**
   * Only newPropertyValue is read, so nothing else in the result is checked by these tests.
   */
  private static Value apply(
      Function<Value, EntityTransformation.PropertyTransformationResult> transform, Value value) {
    return transform.apply(value).newPropertyValue();
  }

  @Test
  void incrementsSaturateAndWidenToDouble() {
    // In plain long arithmetic Long.MAX_VALUE + 1 would wrap to Long.MIN_VALUE; the increment
    // instead stops at the maximum. Likewise, (Long.MIN_VALUE + 1) + (-2) stops at Long.MIN_VALUE
    // instead of wrapping upward.
    assertEquals(
        Value.MAX_LONG, apply(TransformationFunctions.increment(Value.createLong(1)), Value.MAX_LONG));
    assertEquals(
        Value.MIN_LONG,
        apply(
            TransformationFunctions.increment(Value.createLong(-2)),
            Value.createLong(Long.MIN_VALUE + 1)));
    // A long stored value plus a double operand gives a double: 2 + 0.5 = 2.5.
    assertEquals(
        Value.createDouble(2.5),
        apply(TransformationFunctions.increment(Value.createDouble(0.5)), Value.createLong(2)));
    // A non-numeric field becomes the operand.
    assertEquals(
        Value.createLong(3),
        apply(TransformationFunctions.increment(Value.createLong(3)), Value.createString("x")));
  }

  @Test
  void maximumAndMinimumFollowTheValueOrder() {
    // Equal numbers keep the stored one; a stored NaN stays; a NaN operand wins.
    assertEquals(
        Value.createLong(1),
        apply(TransformationFunctions.maximum(ORDER, Value.createDouble(1.0)), Value.createLong(1)));
    assertEquals(
        Value.NAN, apply(TransformationFunctions.minimum(ORDER, Value.createLong(-5)), Value.NAN));
    assertEquals(
        Value.NAN, apply(TransformationFunctions.maximum(ORDER, Value.NAN), Value.createLong(7)));
    // The result is the operand 9; numbers sort before strings, so following the order gives the
    // same answer.
    assertEquals(
        Value.createLong(9),
        apply(TransformationFunctions.minimum(ORDER, Value.createLong(9)), Value.createString("a")));
  }

  @Test
  void arrayUnionAndRemoveCompareAsTheOrderDoes() {
    // The stored array holds long 1, NaN and "a".
    Value stored = array(Value.createLong(1), Value.NAN, Value.createString("a"));
    // Union appends only the operand elements that equal nothing already present. Double 1.0
    // matches the stored long 1, and NaN matches the stored NaN. The first "b" is appended, and
    // the second "b" then matches it, so the array grows by exactly one "b" at the end and the
    // stored elements keep their order.
    assertEquals(
        array(Value.createLong(1), Value.NAN, Value.createString("a"), Value.createString("b")),
        apply(
            TransformationFunctions.appendMissingElements(
                ORDER,
                array(Value.createDouble(1.0), Value.NAN, Value.createString("b"), Value.createString("b"))),
            stored));
    // Removal drops every stored element that equals an operand element under the same rules, so
    // 1.0 removes the long 1 and NaN removes NaN, leaving only "a".
    assertEquals(
        array(Value.createString("a")),
        apply(
            TransformationFunctions.removeAllFromArray(
                ORDER, array(Value.createDouble(1.0), Value.NAN)),
            stored));
  }

  @Test
  void maskedWriteReachesIntoEmbeddedEntities() {
    // The same key serves the outer entity and the embedded one; withE builds an outer entity
    // whose property "e" holds an embedded entity with the given properties.
    EntityRef key =
        EntityRef.create(
            PartitionRef.create(DatabaseRef.createForApp("dev~p", "")),
            ImmutableList.of(EntityRef.PathElement.createWithName("K", "k")));
    Function<ImmutableMap<String, Value>, Entity> withE =
        nested -> Entity.create(key, ImmutableMap.of("e", Value.createEntity(Entity.create(key, nested))));
    // The mask reaches into e and selects only its x, with PropertyMask.FULL taking x entirely;
    // other properties of e lie outside the mask.
    PropertyMask mask =
        new PropertyMask(
            ImmutableMap.of(
                PropertyName.create("e"),
                new PropertyMask(ImmutableMap.of(PropertyName.create("x"), PropertyMask.FULL))));
    Entity target = withE.apply(ImmutableMap.of("x", Value.createLong(1), "y", Value.createLong(2)));
    // maskInto copies the masked properties from its first argument into its second: x becomes 9
    // from the source, while y, outside the mask, keeps 2 from the target.
    assertEquals(
        withE.apply(ImmutableMap.of("x", Value.createLong(9), "y", Value.createLong(2))),
        mask.maskInto(withE.apply(ImmutableMap.of("x", Value.createLong(9))), target));
    // A source without the property removes just the selected nested one.
    assertEquals(
        withE.apply(ImmutableMap.of("y", Value.createLong(2))),
        mask.maskInto(Entity.createFromRef(key), target));
  }

  @Test
  void rawIndexCursorWithoutKeyPrints() {
    // RAW_INDEX_KEY_FIRST carries no key, yet toString still produces "after ()" rather than
    // failing.
    assertEquals("after ()", Cursor.RAW_INDEX_KEY_FIRST.toString());
  }
}
