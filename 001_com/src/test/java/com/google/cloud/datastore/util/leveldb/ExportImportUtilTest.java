/*
 * Round-trips entities through ExportImportUtil: it exports two kinds of one app to a temporary
 * directory, reads them all back with each proto's app id rewritten, as a seeded import does, and
 * then reads with kind filters. Entities go to protos and back through
 * FirestoreEmulatorConverters, so the test compares Entity values and not raw bytes.
 */
package com.google.cloud.datastore.util.leveldb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.apphosting.client.adminjobsv3.EntitySetSpec;
import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorConverters;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.protobuf.ByteString;
import com.google.storage.onestore.v3.proto2api.OnestoreEntity.EntityProto;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportImportUtilTest {

  /**
   * Converters for project "dev" with databases allowed.
   */
  private static final FirestoreEmulatorConverters CONVERTERS =
      new FirestoreEmulatorConverters(
          "dev", Config.DatastoreConfig.newBuilder().setAllowDatabases(true).build());
  /**
   * Every exported entity lives in app "dev~old" with no database or namespace set.
   */
  private static final PartitionRef EXPORTED = PartitionRef.create(DatabaseRef.createForApp("dev~old", ""), "");

  /**
   * Builds a root entity whose key is one kind plus a numeric id.
   */
  private static Entity entity(String kind, long id, ImmutableMap<String, Value> properties) {
    return Entity.create(
        EntityRef.create(EXPORTED, EntityRef.PathElement.createWithId(kind, id)), properties);
  }

  /**
   * Selects one kind in the default namespace; used as the key of each exported group and as an
   * import filter.
   */
  private static EntitySetSpec oneKind(String kind) {
    return EntitySetSpec.newBuilder()
        .setKindType(EntitySetSpec.KindType.ONE_KIND)
        .setKind(kind)
        .setNamespaceType(EntitySetSpec.NamespaceType.DEFAULT_NAMESPACE)
        .build();
  }

  @Test
  void exportedEntitiesReadBackIntoAnotherApp(@TempDir Path dir) throws Exception {
    // The parent carries a string, bytes excluded from indexing, and an array holding a long and a
    // null, so these value kinds are checked through the export.
    Entity parent =
        entity(
            "Parent",
            1,
            ImmutableMap.of(
                "name", Value.createString("p"),
                "blob", Value.createBytes(ByteString.copyFromUtf8("x")).withDatastoreIndexing(
                    Value.DatastoreIndexing.EXCLUDE),
                "tags", Value.createArray(ImmutableList.of(Value.createLong(1), Value.NULL))));
    // The child refers to the parent, which checks that references move to the new app along with
    // keys.
    Entity child =
        entity("Child", 2, ImmutableMap.of("parent", Value.createEntityRef(parent.ref())));
    // Each proto is filed under its kind's spec; the result is the path of the metadata file the
    // reads below open.
    String metadata =
        ExportImportUtil.exportEntities(
            dir.toFile(),
            "exp",
            ImmutableListMultimap.of(
                oneKind("Parent"), CONVERTERS.entityToProto2(parent),
                oneKind("Child"), CONVERTERS.entityToProto2(child)));

    // As --seed_from_export reads it: every entity, moved into the app of the importing database.
    List<Entity> imported =
        ExportImportUtil.fetchEntities(new File(metadata), ImmutableList.of()).stream()
            .map(proto -> CONVERTERS.proto2ToEntity(ExportImportUtil.updateAppId(proto, "dev~new")))
            .collect(Collectors.toList());
    PartitionRef importing = PartitionRef.create(DatabaseRef.createForApp("dev~new", ""), "");
    // The expected parent keeps its path and properties; only the partition changes to "dev~new".
    Entity movedParent =
        Entity.create(EntityRef.create(importing, parent.ref().path()), parent.propertyMap());
    // Entities come back in export order, parent then child, and the child's reference points at
    // the moved parent.
    assertEquals(
        List.of(
            movedParent,
            Entity.create(
                EntityRef.create(importing, child.ref().path()),
                ImmutableMap.of("parent", Value.createEntityRef(movedParent.ref())))),
        imported);

    // A filter picks its kind's files; a kind that was not exported fails the import.
    List<EntityProto> children =
        ExportImportUtil.fetchEntities(new File(metadata), ImmutableList.of(oneKind("Child")));
    // Without updateAppId the child's proto comes back exactly as it was exported.
    assertEquals(List.of(CONVERTERS.entityToProto2(child)), children);
    // A filter naming a kind absent from the export fails with ValidationException instead of
    // returning an empty list.
    assertThrows(
        ValidationException.class,
        () -> ExportImportUtil.fetchEntities(new File(metadata), ImmutableList.of(oneKind("Other"))));
  }
}
