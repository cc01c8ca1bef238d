/*
 * Round-trips Firestore v1 documents through the internal Entity form with TO_REP and
 * FirestoreV1EntityFromRepConverter, and checks which document names and values are refused. Every
 * document lives under the "(default)" database of project "p", and RESOLVER maps between project
 * and app ids for the to-rep direction.
 */
package com.google.cloud.datastore.core.firestorev1.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.names.ProjectIds;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.UserIdObfuscator;
import com.google.firestore.v1.ArrayValue;
import com.google.firestore.v1.Document;
import com.google.firestore.v1.MapValue;
import com.google.protobuf.ByteString;
import com.google.protobuf.NullValue;
import com.google.protobuf.Timestamp;
import com.google.type.LatLng;
import org.junit.jupiter.api.Test;

class FirestoreV1EntityConvertersTest {

  /**
   * The prefix of every document name; tests append collection and document ids in pairs.
   */
  private static final String DOCUMENTS = "projects/p/databases/(default)/documents/";
  private static final FirestoreV1EntityToRepConverter TO_REP =
      new FirestoreV1EntityToRepConverter(
          new FirestoreV1ResourceRefToRepConverter(false, true), UserIdObfuscator.IDENTITY);
  /** The emulator's resolver: projects live in the "dev" partition. */
  private static final ProjectIdAppIdResolver RESOLVER =
      new ProjectIdAppIdResolver() {
        // toAppId and toProjectId delegate to ProjectIds in opposite directions.
        @Override
        public String toAppId(String projectId) {
          return ProjectIds.projectIdToApp("dev", projectId);
        }

        @Override
        public String toProjectId(String appId) {
          return ProjectIds.appToProjectId(appId);
        }
      };

  private static com.google.firestore.v1.Value.Builder value() {
    return com.google.firestore.v1.Value.newBuilder();
  }

  @Test
  void documentsGoToTheInternalFormAndBack() throws Exception {
    // One field for each Firestore value kind, including NaN, a non-ASCII string, a null, a
    // reference and a map nested inside an array.
    Document document =
        Document.newBuilder()
            .setName(DOCUMENTS + "rooms/r1/messages/m1")
            .putFields("int", value().setIntegerValue(-3).build())
            .putFields("nan", value().setDoubleValue(Double.NaN).build())
            .putFields("text", value().setStringValue("héllo").build())
            .putFields("bytes", value().setBytesValue(ByteString.copyFrom(new byte[] {(byte) 0xff})).build())
            .putFields("null", value().setNullValue(NullValue.NULL_VALUE).build())
            .putFields("time", value().setTimestampValue(Timestamp.newBuilder().setSeconds(1).setNanos(2000)).build())
            .putFields("where", value().setGeoPointValue(LatLng.newBuilder().setLatitude(-1).setLongitude(3)).build())
            .putFields("ref", value().setReferenceValue(DOCUMENTS + "rooms/r2").build())
            .putFields(
                "list",
                value()
                    .setArrayValue(
                        ArrayValue.newBuilder()
                            .addValues(value().setBooleanValue(true))
                            .addValues(
                                value().setMapValue(
                                    MapValue.newBuilder().putFields("k", value().setIntegerValue(1).build()))))
                    .build())
            .build();
    Entity entity = TO_REP.convertEntity(RESOLVER, document);
    // The entity's collection is the last collection in the path, "messages" in
    // rooms/r1/messages/m1.
    assertEquals("messages", entity.ref().collectionId());
    // Reference values become ENTITY_REF values and timestamps become TIMESTAMP values in the
    // internal form.
    assertEquals(Value.Type.ENTITY_REF, entity.propertyMap().get("ref").type());
    assertEquals(Value.Type.TIMESTAMP, entity.propertyMap().get("time").type());
    // The converted-back document must equal the original; protobuf equality compares doubles by
    // their bits, so the NaN field can match.
    assertEquals(document, FirestoreV1EntityFromRepConverter.INSTANCE.convertEntityToDocument(entity, 0, 0));
  }

  @Test
  void numericIdsRoundTripWhileReservedIdsAndBadPointsAreRefused() throws Exception {
    Document numbered = Document.newBuilder().setName(DOCUMENTS + "c/__id42__").build();
    // The name "__id42__" yields the numeric resource id 42, and converting back restores the same
    // name.
    Entity entity = TO_REP.convertEntity(RESOLVER, numbered);
    assertEquals(42, entity.ref().resourceId().number());
    assertEquals(numbered, FirestoreV1EntityFromRepConverter.INSTANCE.convertEntityToDocument(entity, 0, 0));

    Document reserved = Document.newBuilder().setName(DOCUMENTS + "c/__reserved__").build();
    // A name in the same double-underscore form that is not a numeric id is refused.
    assertThrows(InvalidConversionException.class, () -> TO_REP.convertEntity(RESOLVER, reserved));
    Document farNorth =
        Document.newBuilder()
            .setName(DOCUMENTS + "c/d")
            .putFields("p", value().setGeoPointValue(LatLng.newBuilder().setLatitude(90.5)).build())
            .build();
    // Latitude 90.5 lies outside the range -90 to 90, so the geo point is refused.
    assertThrows(InvalidConversionException.class, () -> TO_REP.convertEntity(RESOLVER, farNorth));
  }
}
