/*
 * Copies backup statistics, a size in bytes and an entity count, between the Java Stats value and
 * the proto Backup.Stats message using Guava's Converter. Both fields are copied directly, with no
 * nested converter and no presence check, so each direction always sets both of them on a fresh
 * builder.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.Backup;
import com.google.common.base.Converter;

abstract class AutoConverter_BackupConverter_StatsConverter
    extends Converter<Backup.Stats, com.google.cloud.datastore.core.rep.proto.Backup.Stats> {

  com.google.cloud.datastore.core.rep.proto.Backup.Stats.Builder newDoForwardBuilder(
      Backup.Stats from) {
    return com.google.cloud.datastore.core.rep.proto.Backup.Stats.newBuilder();
  }

  void doForward_sizeBytes(
      Backup.Stats from, com.google.cloud.datastore.core.rep.proto.Backup.Stats.Builder to) {
    // The value goes straight to the proto setter with no unit change, so sizeBytes means the same
    // quantity on both sides.
    to.setSizeBytes(from.sizeBytes());
  }

  void doForward_entityCount(
      Backup.Stats from, com.google.cloud.datastore.core.rep.proto.Backup.Stats.Builder to) {
    to.setEntityCount(from.entityCount());
  }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.Backup.Stats doForward(
      final Backup.Stats from) {
    com.google.cloud.datastore.core.rep.proto.Backup.Stats.Builder to = newDoForwardBuilder(from);

    doForward_sizeBytes(from, to);
    doForward_entityCount(from, to);

    return to.build();
  }

  Backup.Stats.Builder newDoBackwardBuilder(
      com.google.cloud.datastore.core.rep.proto.Backup.Stats from) {
    return Backup.Stats.builder();
  }

  void doBackward_sizeBytes(
      com.google.cloud.datastore.core.rep.proto.Backup.Stats from,
      Backup.Stats.Builder to) {
    to.sizeBytes(from.getSizeBytes());
  }

  void doBackward_entityCount(
      com.google.cloud.datastore.core.rep.proto.Backup.Stats from,
      Backup.Stats.Builder to) {
    to.entityCount(from.getEntityCount());
  }

  @Override
  protected Backup.Stats doBackward(
      com.google.cloud.datastore.core.rep.proto.Backup.Stats from) {
    Backup.Stats.Builder to = newDoBackwardBuilder(from);

    // Unlike the enclosing Backup conversion, nothing here is optional. A proto Stats with unset
    // fields still yields both values, read as the proto defaults.
    doBackward_sizeBytes(from, to);
    doBackward_entityCount(from, to);

    return to.build();
  }
}
