/*
 * Converts entity changes between rep and proto. Going to proto, the change type decides which of
 * the before and after entities are set, and its times go into a metadata message as epoch
 * microseconds. A committed change also records its commit time as the after-update time. Going
 * back, whichever of before and after are present picks insert, update or delete, and zero
 * metadata times become null instants.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.proto.EntityChange;
import com.google.common.time.Instants;

import java.time.Instant;

import javax.annotation.Nullable;

public class EntityChangeConverter {

  private EntityChangeConverter() {}

  /**
   * Metadata comes only from the change's own optional times, so a plain change never gets an
   * after-update time.
   */
  public static EntityChange toProto(com.google.cloud.datastore.core.rep.EntityChange rep) {
    return toProto(rep, toMetadataProto(rep));
  }

  /**
   * A committed change always sets the create time, and its after-update time is the commit time.
   */
  public static EntityChange toProto(
      com.google.cloud.datastore.core.rep.EntityChange.CommittedEntityChange rep) {
    return toProto(rep.change(), toMetadataProto(rep));
  }

  private static EntityChange toProto(
      com.google.cloud.datastore.core.rep.EntityChange entityChange,
      EntityChange.Metadata metadataProto) {
    EntityChange.Builder builder = EntityChange.newBuilder().setMetadata(metadataProto);
    // Insert sets only after and delete only before, while update sets both. For delete and update
    // the before side is unwrapped from its versioned entity, and that entity's times travel in
    // the metadata instead.
    switch (entityChange.type()) {
      case INSERT:
        return builder.setAfter(EntityConverter.toProto(entityChange.insert())).build();
      case DELETE:
        return builder.setBefore(EntityConverter.toProto(entityChange.delete().entity())).build();
      case UPDATE:
        return builder
            .setBefore(EntityConverter.toProto(entityChange.update().before().entity()))
            .setAfter(EntityConverter.toProto(entityChange.update().after()))
            .build();
    }
    // Reached only if the type matches none of the three cases above.
    throw new AssertionError("unreachable");
  }

  private static EntityChange.Metadata toMetadataProto(
      com.google.cloud.datastore.core.rep.EntityChange entityChange) {
    EntityChange.Metadata.Builder builder = EntityChange.Metadata.newBuilder();
    // Times are written only when present. An absent one leaves the proto field at zero, which
    // toRep reads back as null.
    entityChange
        .createTime()
        .ifPresent(createTime -> builder.setCreateTime(Instants.toEpochMicros(createTime)));
    entityChange
        .beforeUpdateTime()
        .ifPresent(
            oldUpdateTime ->
                builder.setBeforeUpdateTime(Instants.toEpochMicros(oldUpdateTime)));
    return builder.build();
  }

  private static EntityChange.Metadata toMetadataProto(
      com.google.cloud.datastore.core.rep.EntityChange.CommittedEntityChange committedChange) {
    EntityChange.Metadata.Builder builder =
        EntityChange.Metadata.newBuilder()
            .setCreateTime(Instants.toEpochMicros(committedChange.createTime()));
    committedChange
        .change()
        .beforeUpdateTime()
        .ifPresent(
            oldUpdateTime ->
                builder.setBeforeUpdateTime(Instants.toEpochMicros(oldUpdateTime)));
    return builder
        .setAfterUpdateTime(Instants.toEpochMicros(committedChange.commitTime()))
        .build();
  }

  public static com.google.cloud.datastore.core.rep.EntityChange toRep(EntityChange proto) {
    // With only after set this is an insert, with both it is an update, and with only before it is
    // a delete that passes null as the after entity. A proto with neither set falls through to the
    // exception.
    if (!proto.hasBefore() && proto.hasAfter()) {
      Entity after = EntityConverter.toRep(proto.getAfter());
      return com.google.cloud.datastore.core.rep.EntityChange.ofInsert(after);
    } else if (proto.hasBefore() && proto.hasAfter()) {
      Entity before = EntityConverter.toRep(proto.getBefore());
      Entity after = EntityConverter.toRep(proto.getAfter());
      return com.google.cloud.datastore.core.rep.EntityChange.of(
          toBefore(before, proto.getMetadata()), after);
    } else if (proto.hasBefore() && !proto.hasAfter()) {
      Entity before = EntityConverter.toRep(proto.getBefore());
      return com.google.cloud.datastore.core.rep.EntityChange.of(
          toBefore(before, proto.getMetadata()), null);
    }
    throw new IllegalArgumentException("EntityChange must have either `before` or `after` set");

  }

  private static com.google.cloud.datastore.core.rep.EntityChange.VersionedEntity toBefore(
      Entity before, EntityChange.Metadata metadata) {
    return com.google.cloud.datastore.core.rep.EntityChange.VersionedEntity.of(
        before,
        nullEpochTime(metadata.getCreateTime()),
        nullEpochTime(metadata.getBeforeUpdateTime()));
  }

  @Nullable
  private static Instant nullEpochTime(long time) {
    // A stored 0 reads as null, and any other value is taken as microseconds, so 1000000 becomes
    // one second after the epoch.
    if (time == 0) {
      return null;
    } else {
      return Instants.ofEpochMicros(time);
    }
  }
}
