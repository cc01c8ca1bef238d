/*
 * Converts a backup record between its Java value type and its protobuf message, in both
 * directions, through Guava's Converter. The ref, database ref, state and stats pass through
 * static converters held by BackupConverter. Timestamps go through ProtoTimeConverters, and the
 * metadata blob path goes through the StringValue wrapper converter; doBackward uses the reverse()
 * view of each. Stats and metadata path are optional on both sides: a null value is skipped going
 * forward, which leaves the proto field unset, and an unset proto field is skipped coming back.
 * Null input itself never reaches these methods, because Guava's default null handling makes
 * convert(null) return null.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.Backup;
import com.google.common.base.Converter;
import com.google.common.converter.auto.extraconverters.ProtoTimeConverters;
import com.google.common.converter.auto.extraconverters.ProtoWrapperConverters;

abstract class AutoConverter_BackupConverter
    extends Converter<Backup, com.google.cloud.datastore.core.rep.proto.Backup> {

  com.google.cloud.datastore.core.rep.proto.Backup.Builder newDoForwardBuilder(Backup from) {
    return com.google.cloud.datastore.core.rep.proto.Backup.newBuilder();
  }

  void doForward_ref(Backup from, com.google.cloud.datastore.core.rep.proto.Backup.Builder to) {
    to.setRef(BackupConverter.BACKUP_REF_CONVERTER.convert(from.ref()));
  }

  void doForward_databaseRef(
      Backup from, com.google.cloud.datastore.core.rep.proto.Backup.Builder to) {
    to.setDatabaseRef(
        BackupConverter.DATABASE_REF_CONVERTER.convert(from.databaseRef()));
  }

  void doForward_createTime(
      Backup from, com.google.cloud.datastore.core.rep.proto.Backup.Builder to) {
    // Turns the Java time value into a protobuf Timestamp using the shared library converter;
    // doBackward_createTime applies its reverse.
    to.setCreateTime(ProtoTimeConverters.TIMESTAMP_CONVERTER.convert(from.createTime()));
  }

  void doForward_expireTime(
      Backup from, com.google.cloud.datastore.core.rep.proto.Backup.Builder to) {
    to.setExpireTime(ProtoTimeConverters.TIMESTAMP_CONVERTER.convert(from.expireTime()));
  }

  void doForward_state(Backup from, com.google.cloud.datastore.core.rep.proto.Backup.Builder to) {
    to.setState(BackupConverter.STATE_CONVERTER.convert(from.state()));
  }

  void doForward_stats(Backup from, com.google.cloud.datastore.core.rep.proto.Backup.Builder to) {
    to.setStats(BackupConverter.STATS_CONVERTER.convert(from.stats()));
  }

  void doForward_metadataBlobPath(
      Backup from, com.google.cloud.datastore.core.rep.proto.Backup.Builder to) {
    // Wrapping the path in a StringValue message gives the proto field presence, which doBackward
    // reads through hasMetadataBlobPath().
    to.setMetadataBlobPath(
        ProtoWrapperConverters.STRING_VALUE_CONVERTER.convert(from.metadataBlobPath()));
  }

  void doForward_etag(Backup from, com.google.cloud.datastore.core.rep.proto.Backup.Builder to) {
    to.setEtag(from.etag());
  }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.Backup doForward(final Backup from) {
    com.google.cloud.datastore.core.rep.proto.Backup.Builder to = newDoForwardBuilder(from);

    doForward_ref(from, to);
    doForward_databaseRef(from, to);
    doForward_createTime(from, to);
    doForward_expireTime(from, to);
    doForward_state(from, to);
    // Worked case: if a Backup has null stats, this call is skipped and the message is built
    // without stats. hasStats() is then false, so doBackward never sets stats on the rebuilt
    // Backup's builder.
    if (from.stats() != null) {
      doForward_stats(from, to);
    }
    if (from.metadataBlobPath() != null) {
      doForward_metadataBlobPath(from, to);
    }
    doForward_etag(from, to);

    return to.build();
  }

  Backup.Builder newDoBackwardBuilder(
      com.google.cloud.datastore.core.rep.proto.Backup from) {
    return Backup.builder();
  }

  void doBackward_ref(
      com.google.cloud.datastore.core.rep.proto.Backup from, Backup.Builder to) {
    // reverse() is the inverse view of the same static converter used in doForward_ref, so each
    // field's forward and backward mappings stay paired.
    to.ref(BackupConverter.BACKUP_REF_CONVERTER.reverse().convert(from.getRef()));
  }

  void doBackward_databaseRef(
      com.google.cloud.datastore.core.rep.proto.Backup from, Backup.Builder to) {
    to.databaseRef(BackupConverter.DATABASE_REF_CONVERTER.reverse().convert(
        from.getDatabaseRef()));
  }

  void doBackward_createTime(
      com.google.cloud.datastore.core.rep.proto.Backup from, Backup.Builder to) {
    to.createTime(ProtoTimeConverters.TIMESTAMP_CONVERTER.reverse().convert(from.getCreateTime()));
  }

  void doBackward_expireTime(
      com.google.cloud.datastore.core.rep.proto.Backup from, Backup.Builder to) {
    to.expireTime(ProtoTimeConverters.TIMESTAMP_CONVERTER.reverse().convert(
        from.getExpireTime()));
  }

  void doBackward_state(
      com.google.cloud.datastore.core.rep.proto.Backup from, Backup.Builder to) {
    to.state(BackupConverter.STATE_CONVERTER.reverse().convert(from.getState()));
  }

  void doBackward_stats(
      com.google.cloud.datastore.core.rep.proto.Backup from, Backup.Builder to) {
    to.stats(BackupConverter.STATS_CONVERTER.reverse().convert(from.getStats()));
  }

  void doBackward_metadataBlobPath(
      com.google.cloud.datastore.core.rep.proto.Backup from, Backup.Builder to) {
    to.metadataBlobPath(ProtoWrapperConverters.STRING_VALUE_CONVERTER.reverse().convert(
        from.getMetadataBlobPath()));
  }

  void doBackward_etag(
      com.google.cloud.datastore.core.rep.proto.Backup from, Backup.Builder to) {
    to.etag(from.getEtag());
  }

  @Override
  protected Backup doBackward(
      com.google.cloud.datastore.core.rep.proto.Backup from) {
    Backup.Builder to = newDoBackwardBuilder(from);

    if (from.hasRef()) {
      doBackward_ref(from, to);
    }
    if (from.hasDatabaseRef()) {
      doBackward_databaseRef(from, to);
    }
    if (from.hasCreateTime()) {
      doBackward_createTime(from, to);
    }
    if (from.hasExpireTime()) {
      doBackward_expireTime(from, to);
    }
    // State and etag have no presence check and are always copied. Every other field is copied
    // only when its has-method reports it set.
    doBackward_state(from, to);
    if (from.hasStats()) {
      doBackward_stats(from, to);
    }
    if (from.hasMetadataBlobPath()) {
      doBackward_metadataBlobPath(from, to);
    }
    doBackward_etag(from, to);

    return to.build();
  }
}
