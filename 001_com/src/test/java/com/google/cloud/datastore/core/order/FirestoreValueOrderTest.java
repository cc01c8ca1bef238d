/*
 * Checks FirestoreValueOrder, a Comparator over Value that ranks values first by their type group
 * and then within the group. The first test starts from a list that is already in the expected
 * order, reverses it and sorts it, so any pair the comparator ranks wrongly shows up as a list
 * mismatch. The second test checks that longs and doubles share one numeric group compared by
 * exact value, that maps compare their values by the same rule, and which pairs
 * areValuesComparableForRelOp accepts.
 */
package com.google.cloud.datastore.core.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.Value;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;
import com.google.type.LatLng;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class FirestoreValueOrderTest {

  /**
   * One shared instance serves both tests; it is used only through compare, List.sort and
   * areValuesComparableForRelOp.
   */
  private static final FirestoreValueOrder ORDER = FirestoreValueOrder.INSTANCE;

  /**
   * Builds a reference with a single path element (collection, numeric id) in one fixed partition,
   * so two refs differ only in collection and id.
   */
  private static Value ref(String collection, long id) {
    PartitionRef partition = PartitionRef.create(DatabaseRef.createForApp("dev~p", ""), "");
    return Value.createEntityRef(
        EntityRef.create(partition, EntityRef.PathElement.createWithId(collection, id)));
  }

  private static Value array(Value... values) {
    return Value.createArray(ImmutableList.copyOf(values));
  }

  private static Value map(String key, Value value) {
    return Value.createMap(ImmutableMap.of(key, value));
  }

  @Test
  void valuesSortByTypeThenWithinTheType() {
    // The expected order runs: null, false before true, then numbers (NaN, -infinity, longs and
    // doubles interleaved by value, +infinity), timestamps, strings, bytes, references, geo
    // points, arrays, maps. "B" precedes "a", so strings are not folded by case. The byte (byte)
    // 0xff is -1 as a signed Java byte yet sorts after 0, so bytes compare unsigned. Arrays go
    // element by element and a prefix comes first: [1] < [1, null] < [2]. Maps compare the key
    // before the value, so {"a":9} < {"b":0}.
    List<Value> expected =
        List.of(
            Value.NULL,
            Value.FALSE,
            Value.TRUE,
            Value.NAN,
            Value.NEGATIVE_INFINITY,
            Value.createLong(Long.MIN_VALUE),
            Value.createDouble(-1.5),
            Value.createLong(1),
            Value.createDouble(1.5),
            Value.createLong(Long.MAX_VALUE),
            Value.POSITIVE_INFINITY,
            Value.createTimestamp(Timestamp.newBuilder().setSeconds(5).build()),
            Value.createString("B"),
            Value.createString("a"),
            Value.createString("ab"),
            Value.createBytes(ByteString.copyFrom(new byte[] {0})),
            Value.createBytes(ByteString.copyFrom(new byte[] {(byte) 0xff})),
            ref("a", 2),
            ref("b", 1),
            Value.createGeoPoint(LatLng.newBuilder().setLatitude(-10).build()),
            array(),
            array(Value.createLong(1)),
            array(Value.createLong(1), Value.NULL),
            array(Value.createLong(2)),
            map("a", Value.createLong(9)),
            map("b", Value.createLong(0)));
    List<Value> shuffled = new ArrayList<>(expected);
    // Reversing makes the starting list differ from the expected one, so an equal result can only
    // come from the comparator.
    Collections.reverse(shuffled);
    shuffled.sort(ORDER);
    assertEquals(expected, shuffled);
  }

  @Test
  void equalNumbersOfBothKindsCompareEqualButNotAcrossTypes() {
    // compare returns 0 for long 1 and double 1.0, so the order treats them as one value even
    // though they are distinct Value objects.
    assertEquals(0, ORDER.compare(Value.createLong(1), Value.createDouble(1.0)));
    assertEquals(0, ORDER.compare(Value.createDouble(-0.0), Value.createLong(0)));
    // 2^53 + 1 is no double: the long stays above the double nearest to it.
    assertTrue(ORDER.compare(Value.createDouble(0x1p53), Value.createLong((1L << 53) + 1)) < 0);
    // NaN still belongs to the numeric group, so it may meet a long in a relational operator,
    // while a long and a string from different groups may not.
    assertTrue(ORDER.areValuesComparableForRelOp(Value.NAN, Value.createLong(3)));
    assertFalse(ORDER.areValuesComparableForRelOp(Value.createLong(3), Value.createString("3")));
    // Values inside maps compare under the same numeric rule, so a long 9 and a double 9 under the
    // same key give 0.
    assertEquals(0, ORDER.compare(map("a", Value.createLong(9)), map("a", Value.createDouble(9))));
  }
}
