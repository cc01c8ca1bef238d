/*
 * Converts database, partition and entity references, with their paths, between rep and proto
 * forms. Each composite delegates downward: an entity ref converts its partition ref, which
 * converts its database ref, and its path converts each element in order. The database directory
 * is a proto oneof. Metadata directories carry a replica ID, user directories carry an empty
 * marker, and toRep switches on that case to rebuild the directory.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.proto.DatabaseRef;
import com.google.cloud.datastore.core.rep.proto.EntityRef;
import com.google.cloud.datastore.core.rep.proto.PartitionRef;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.protobuf.Empty;

public class EntityRefConverter {

  private EntityRefConverter() {}

  public static DatabaseRef toProto(com.google.cloud.datastore.core.rep.DatabaseRef rep) {

    // The cluster ID field is filled from the rep's partitionId. On the way back, toRep passes the
    // cluster ID as the first argument of createForProject.
    DatabaseRef.Builder builder =
        DatabaseRef.newBuilder()
            .setClusterId(rep.partitionId())
            .setProjectId(rep.rawProjectId())
            .setDatabaseId(rep.databaseId());
    if (rep.isMetadata()) {
      // A metadata directory without a replica ID fails with IllegalArgumentException before the
      // proto is built.
      Preconditions.checkArgument(
          rep.directory().replicaId() != null,
          "replica ID must be specified for metadata directories");
      builder.setMetadataReplica(rep.directory().replicaId());
    } else {
      // The empty message selects the user branch of the oneof, so toRep can tell a user directory
      // from an unset one.
      builder.setUser(Empty.getDefaultInstance());
    }

    return builder.build();
  }

  public static PartitionRef toProto(com.google.cloud.datastore.core.rep.PartitionRef rep) {
    return PartitionRef.newBuilder()
        .setDatabaseRef(toProto(rep.databaseRef()))
        .setNamespace(rep.namespace())
        .build();
  }

  public static EntityRef toProto(com.google.cloud.datastore.core.rep.EntityRef rep) {
    return EntityRef.newBuilder()
        .setPartitionRef(toProto(rep.partitionRef()))
        .setPath(toProto(rep.path()))
        .build();
  }

  public static EntityRef.Path toProto(com.google.cloud.datastore.core.rep.EntityRef.Path rep) {
    EntityRef.Path.Builder builder = EntityRef.Path.newBuilder();
    // Elements are added in the rep's order, so the proto path lists them in the same sequence.
    for (com.google.cloud.datastore.core.rep.EntityRef.PathElement pathElement : rep.elements()) {
      builder.addElements(toProto(pathElement));
    }
    return builder.build();
  }

  private static EntityRef.Path.Element toProto(
      com.google.cloud.datastore.core.rep.EntityRef.PathElement rep) {
    EntityRef.Path.Element.Builder builder =
        EntityRef.Path.Element.newBuilder().setCollectionId(rep.collectionId());
    // A null resource ID leaves both name and id unset. toRep reads this back as
    // RESOURCEID_NOT_SET and a null resource ID, so an element without an ID round-trips.
    if (rep.resourceId() != null) {
      switch (rep.resourceId().typeOf()) {
        case STRING:
          builder.setName(rep.resourceId().string());
          break;
        case NUMBER:
          builder.setId(rep.resourceId().number());
          break;
      }
    }
    return builder.build();
  }

  public static com.google.cloud.datastore.core.rep.DatabaseRef toRep(DatabaseRef proto) {
    com.google.cloud.datastore.core.rep.DatabaseRef databaseRef =
        com.google.cloud.datastore.core.rep.DatabaseRef.createForProject(
            proto.getClusterId(), proto.getProjectId(), proto.getDatabaseId());
    // An unset directory is rejected with IllegalArgumentException, and any other unmatched case
    // raises an AssertionError.
    switch (proto.getDirectoryCase()) {
      case USER:
        return databaseRef.withUserDirectory();
      case METADATA_REPLICA:
        return databaseRef.withDirectory(
            com.google.cloud.datastore.core.rep.DatabaseRef.Directory.replicated(
                proto.getMetadataReplica()));
      case DIRECTORY_NOT_SET:
        throw new IllegalArgumentException("directory_id must be set");
      default:
        throw new AssertionError(proto.getDirectoryCase());
    }
  }

  public static com.google.cloud.datastore.core.rep.PartitionRef toRep(PartitionRef proto) {
    return com.google.cloud.datastore.core.rep.PartitionRef.create(
        toRep(proto.getDatabaseRef()), proto.getNamespace());
  }

  public static com.google.cloud.datastore.core.rep.EntityRef toRep(EntityRef proto) {
    return com.google.cloud.datastore.core.rep.EntityRef.create(
        toRep(proto.getPartitionRef()), toRep(proto.getPath()));
  }

  private static com.google.cloud.datastore.core.rep.EntityRef.Path toRep(EntityRef.Path proto) {
    ImmutableList.Builder<com.google.cloud.datastore.core.rep.EntityRef.PathElement> builder =
        ImmutableList.builderWithExpectedSize(proto.getElementsCount());
    for (EntityRef.Path.Element element : proto.getElementsList()) {
      builder.add(toRep(element));
    }
    return com.google.cloud.datastore.core.rep.EntityRef.Path.create(builder.build());
  }

  private static com.google.cloud.datastore.core.rep.EntityRef.PathElement toRep(
      EntityRef.Path.Element proto) {
    // The oneof case decides the ID kind: id becomes a numeric resource ID, name becomes a string
    // one, and neither gives null.
    switch (proto.getResourceIdCase()) {
      case ID:
        return com.google.cloud.datastore.core.rep.EntityRef.PathElement.create(
            proto.getCollectionId(),
            com.google.cloud.datastore.core.rep.EntityRef.ResourceId.ofNumber(proto.getId()));
      case NAME:
        return com.google.cloud.datastore.core.rep.EntityRef.PathElement.create(
            proto.getCollectionId(),
            com.google.cloud.datastore.core.rep.EntityRef.ResourceId.ofString(proto.getName()));
      case RESOURCEID_NOT_SET:
        return com.google.cloud.datastore.core.rep.EntityRef.PathElement.create(
            proto.getCollectionId(), null);
      default:
        throw new AssertionError("Unreachable code.");
    }
  }
}
