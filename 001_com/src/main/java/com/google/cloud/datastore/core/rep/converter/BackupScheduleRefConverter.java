/*
 * Declares the database-reference converter for backup schedule references, from rep DatabaseRef
 * to proto DatabaseRef via EntityRefConverter's toProto and toRep.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.common.base.Converter;
import com.google.common.converter.auto.ForAutoConverter;

/** Converts between {@link BackupScheduleRef} and {@link BackupScheduleRef}. */
public final class BackupScheduleRefConverter extends AutoConverter_BackupScheduleRefConverter {

  @ForAutoConverter
  static final Converter<DatabaseRef, com.google.cloud.datastore.core.rep.proto.DatabaseRef>
      DATABASE_REF_CONVERTER =
          Converter.from(EntityRefConverter::toProto, EntityRefConverter::toRep);
}
