/*
 * Exercises conversions between the internal entity form and App Engine v3 protos: a round trip of
 * an entity holding most value types, the refusal of nested arrays, cursor modernization against
 * query order, and the database carried on composite indexes. All keys use the named database "db"
 * of app "dev~p" and namespace "ns".
 */
package com.google.cloud.datastore.core.appengv3.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.appengv3.AppEngV3DatabaseRefExtractor;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorConverters;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;
import com.google.storage.onestore.v3.OnestoreEntity;
import com.google.type.LatLng;
import org.junit.jupiter.api.Test;

class AppEngV3EntityFromRepConverterTest {

  /**
   * Built for the "dev" partition from a config with databases allowed, matching keys that use the
   * named database "db".
   */
  private static final FirestoreEmulatorConverters CONVERTERS =
      new FirestoreEmulatorConverters(
          "dev", Config.DatastoreConfig.newBuilder().setAllowDatabases(true).build());
  private static final DatabaseRef DATABASE = DatabaseRef.createForApp("dev~p", "db");
  /**
   * Two elements, A named "a" and then B with id 7, so the root is A/a and KEY.parent() is the
   * one-element key A/a.
   */
  private static final EntityRef KEY =
      EntityRef.create(
          PartitionRef.create(DATABASE, "ns"),
          ImmutableList.of(
              EntityRef.PathElement.createWithName("A", "a"),
              EntityRef.PathElement.createWithId("B", 7)));

  private static Value unindexed(Value value) {
    // Only values passed through here are excluded from indexing, which is why just "blob" and
    // "text" are expected as raw properties below.
    return value.withDatastoreIndexing(Value.DatastoreIndexing.EXCLUDE);
  }

  @Test
  void entitiesSurviveTheTripThroughAppEngineV3() {
    Entity nested =
        Entity.create(KEY, ImmutableMap.of("inner", Value.createString("i")));
    // The properties cover a timestamp with 5000 nanoseconds, unindexed bytes and text, a geo
    // point, an empty array, NaN and -0.0 inside a list, a map, a nested entity and a key
    // reference; each must come back equal after the trip.
    Entity entity =
        Entity.create(
            KEY,
            ImmutableMap.<String, Value>builder()
                .put("when", Value.createTimestamp(Timestamp.newBuilder().setSeconds(9).setNanos(5000).build()))
                .put("blob", unindexed(Value.createBytes(ByteString.copyFromUtf8("b"))))
                .put("bytes", Value.createBytes(ByteString.copyFromUtf8("c")))
                .put("text", unindexed(Value.createString("t").withMeaning(Value.Meaning.TEXT)))
                .put("point", Value.createGeoPoint(LatLng.newBuilder().setLatitude(1).setLongitude(2).build()))
                .put("empty", Value.EMPTY_ARRAY)
                .put("list", Value.createArray(ImmutableList.of(Value.NAN, Value.createDouble(-0.0))))
                .put("map", Value.createMap(ImmutableMap.of("n", Value.createLong(1))))
                .put("entity", Value.createEntity(nested))
                .put("ref", Value.createEntityRef(KEY.parent()))
                .buildOrThrow());
    OnestoreEntity.EntityProto v3 = CONVERTERS.entityToProto(entity);
    // The group is the root element of the key; unindexed values are raw properties.
    assertEquals("A", v3.getEntityGroup().getElement(0).getType());
    assertEquals(1, v3.getEntityGroup().elementSize());
    // The expected list follows the map's insertion order, blob before text.
    assertEquals(
        ImmutableList.of("blob", "text"),
        v3.rawPropertys().stream().map(OnestoreEntity.Property::getName).collect(ImmutableList.toImmutableList()));
    // Converting the v3 proto back must give an equal entity, so no value type, indexing flag or
    // meaning may be lost on the way.
    assertEquals(entity, CONVERTERS.protoToEntity(v3));
  }

  @Test
  void arraysInsideArraysHaveNoV3Form() {
    Entity entity =
        Entity.create(
            KEY,
            ImmutableMap.of(
                "a", Value.createArray(ImmutableList.of(Value.createArray(ImmutableList.of(Value.TRUE))))));
    // The outer array holds an array of one boolean; converting it must throw rather than produce
    // any v3 form.
    assertThrows(
        InvalidConversionException.class,
        () -> AppEngV3EntityFromRepConverter.INSTANCE.convertEntity(entity));
  }

  @Test
  void cursorsTakeBeforeFromBeforeAscendingForTheQueryOrder() throws Exception {
    DatastoreV3Pb.Query query = new DatastoreV3Pb.Query();
    OnestoreEntity.IndexPostfix postfix = new OnestoreEntity.IndexPostfix().setBeforeAscending(true);
    query.setCompiledCursor(new DatastoreV3Pb.CompiledCursor().setPostfixPosition(postfix));
    // For a query with no orders, a postfix position whose before_ascending is true ends with
    // before set to true.
    CursorModernizer.modernizeQueryCursors(query);
    assertTrue(query.getCompiledCursor().getPostfixPosition().isBefore());

    DatastoreV3Pb.CompiledCursor cursor = new DatastoreV3Pb.CompiledCursor();
    cursor.getMutableAbsolutePosition().setBefore(true).setBeforeAscending(true);
    // With a descending order, the same before_ascending of true turns before to false, even
    // though before was set to true beforehand.
    CursorModernizer.modernizeCursor(cursor, DatastoreV3Pb.Query.Order.Direction.DESCENDING);
    assertFalse(cursor.getAbsolutePosition().isBefore());
  }

  @Test
  void compositeIndexesCarryTheirDatabase() {
    OnestoreEntity.CompositeIndex index =
        AppEngV3DatabaseRefExtractor.set(new OnestoreEntity.CompositeIndex(), DATABASE);
    assertEquals(DATABASE, AppEngV3DatabaseRefExtractor.INSTANCE.extractValidated(index));
    // The default database, with an empty id, must round-trip the same way as a named one.
    DatabaseRef defaultDatabase = DatabaseRef.createForApp("dev~p", "");
    index = AppEngV3DatabaseRefExtractor.set(new OnestoreEntity.CompositeIndex(), defaultDatabase);
    assertEquals(defaultDatabase, AppEngV3DatabaseRefExtractor.INSTANCE.extractValidated(index));
  }
}
