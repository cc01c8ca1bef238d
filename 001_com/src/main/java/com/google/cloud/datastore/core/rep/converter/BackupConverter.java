/*
 * Declares the nested converters for a backup's reference, stats, state and database reference,
 * each marked @ForAutoConverter. StateConverter finishes the enum mapping by rejecting the proto's
 * UNRECOGNIZED and BACKUP_STATE_UNSPECIFIED values, so a proto backup in either state cannot
 * become a rep Backup.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.Backup;
import com.google.cloud.datastore.core.rep.backups.BackupRef;
import com.google.cloud.datastore.core.rep.proto.DatabaseRef;
import com.google.common.base.Converter;
import com.google.common.converter.auto.ForAutoConverter;

/** Converts between {@link Backup} and {@link com.google.cloud.datastore.core.rep.proto.Backup}. */
public final class BackupConverter extends AutoConverter_BackupConverter {
  @ForAutoConverter static final Converter<BackupRef, com.google.cloud.datastore.core.rep.proto.BackupRef> BACKUP_REF_CONVERTER = new BackupRefConverter();
  @ForAutoConverter static final Converter<Backup.Stats, com.google.cloud.datastore.core.rep.proto.Backup.Stats> STATS_CONVERTER = new StatsConverter();
  /**
   * Adds nothing to its base; it exists so the stats converter has a concrete type to instantiate.
   */
  static final class StatsConverter extends AutoConverter_BackupConverter_StatsConverter {}

  @ForAutoConverter static final Converter<Backup.State, com.google.cloud.datastore.core.rep.proto.Backup.State> STATE_CONVERTER = new StateConverter();
  static final class StateConverter extends AutoEnumConverter_BackupConverter_StateConverter {
    /**
     * The proto value UNRECOGNIZED has no rep state, so the reverse direction fails here.
     */
    @Override
    com.google.cloud.datastore.core.rep.backups.Backup.State doBackward_UNRECOGNIZED() {
      throw new IllegalStateException("Invalid state of 'UNRECOGNIZED'");
    }

    @Override
    com.google.cloud.datastore.core.rep.backups.Backup.State doBackward_BACKUP_STATE_UNSPECIFIED() {
      throw new IllegalStateException("Invalid state of 'BACKUP_STATE_UNSPECIFIED'");
    }
  }

  /**
   * Database references go through the same EntityRefConverter pair used for entity references.
   */
  @ForAutoConverter static final Converter<com.google.cloud.datastore.core.rep.DatabaseRef, DatabaseRef>
  DATABASE_REF_CONVERTER = Converter.from(EntityRefConverter::toProto, d -> EntityRefConverter.toRep(d));
}
