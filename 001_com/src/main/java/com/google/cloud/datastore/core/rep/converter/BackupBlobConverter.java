/*
 * Declares two nested converters for a backup blob, each marked @ForAutoConverter: one for its
 * blob reference and one for its entity reference.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.BackupBlobRef;
import com.google.cloud.datastore.core.rep.proto.EntityRef;
import com.google.common.base.Converter;
import com.google.common.converter.auto.ForAutoConverter;

/** Converts between {@link BackupBlob} and {@link BackupBlob}. */
public final class BackupBlobConverter extends AutoConverter_BackupBlobConverter {
  @ForAutoConverter static final Converter<BackupBlobRef, com.google.cloud.datastore.core.rep.proto.BackupBlobRef> BACKUP_BLOB_REF_CONVERTER =
      new BackupBlobRefConverter();

  /**
   * Combines EntityRefConverter.toProto as the forward function with toRep as the reverse, so one
   * Converter serves both directions.
   */
  @ForAutoConverter static final Converter<com.google.cloud.datastore.core.rep.EntityRef, EntityRef> ENTITY_REF_CONVERTER =
      Converter.from(EntityRefConverter::toProto, e -> EntityRefConverter.toRep(e));
}
