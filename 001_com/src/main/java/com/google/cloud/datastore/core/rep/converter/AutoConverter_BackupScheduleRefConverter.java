/*
 * Converts a schedule reference, made of a database reference plus a schedule id, between the
 * domain RecurringScheduleRef and the BackupScheduleRef proto. The database part goes through
 * BackupScheduleRefConverter.DATABASE_REF_CONVERTER forward and its reverse() backward, and the id
 * is copied directly.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.RecurringScheduleRef;
import com.google.cloud.datastore.core.rep.proto.BackupScheduleRef;
import com.google.common.base.Converter;

abstract class AutoConverter_BackupScheduleRefConverter
    extends Converter<RecurringScheduleRef, BackupScheduleRef> {
  BackupScheduleRef.Builder newDoForwardBuilder(RecurringScheduleRef from) {
    return BackupScheduleRef.newBuilder();
  }

  void doForward_databaseRef(RecurringScheduleRef from, BackupScheduleRef.Builder to) {
    to.setDatabaseRef(BackupScheduleRefConverter.DATABASE_REF_CONVERTER.convert(from.databaseRef()));
  }

  void doForward_scheduleId(RecurringScheduleRef from, BackupScheduleRef.Builder to) {
    to.setScheduleId(from.scheduleId());
  }

  @Override
  protected BackupScheduleRef doForward(RecurringScheduleRef from) {
    BackupScheduleRef.Builder to = newDoForwardBuilder(from);
    doForward_databaseRef(from, to);
    // A null scheduleId is skipped, so the proto field stays unset rather than null being passed
    // to the proto setter.
    if (from.scheduleId() != null) {
      doForward_scheduleId(from, to);
    }
    return to.build();
  }

  RecurringScheduleRef.Builder newDoBackwardBuilder(BackupScheduleRef from) {
    return RecurringScheduleRef.builder();
  }

  void doBackward_databaseRef(BackupScheduleRef from, RecurringScheduleRef.Builder to) {
    to.databaseRef(BackupScheduleRefConverter.DATABASE_REF_CONVERTER.reverse().convert(from.getDatabaseRef()));
  }

  void doBackward_scheduleId(BackupScheduleRef from, RecurringScheduleRef.Builder to) {
    to.scheduleId(from.getScheduleId());
  }

  @Override
  protected RecurringScheduleRef doBackward(BackupScheduleRef from) {
    RecurringScheduleRef.Builder to = newDoBackwardBuilder(from);
    // Backward checks presence only for the database ref message; the scheduleId is copied
    // whatever it holds, including an unset default.
    if (from.hasDatabaseRef()) {
      doBackward_databaseRef(from, to);
    }
    doBackward_scheduleId(from, to);
    return to.build();
  }
}
