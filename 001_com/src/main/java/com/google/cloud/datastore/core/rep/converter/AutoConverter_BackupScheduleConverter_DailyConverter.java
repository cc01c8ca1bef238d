/*
 * Converts a daily recurrence between its domain form and the BackupSchedule.Daily proto. Both
 * directions carry only the time of day, passed through DailyConverter.TIME_CONVERTER forward and
 * through its reverse() backward.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.RecurringSchedule;
import com.google.cloud.datastore.core.rep.proto.BackupSchedule;
import com.google.common.base.Converter;

abstract class AutoConverter_BackupScheduleConverter_DailyConverter
    extends Converter<RecurringSchedule.Recurrence.Daily, BackupSchedule.Daily> {
BackupSchedule.Daily.Builder newDoForwardBuilder(RecurringSchedule.Recurrence.Daily from){
      return BackupSchedule.Daily.newBuilder();
    }

    void doForward_time(
        RecurringSchedule.Recurrence.Daily from, BackupSchedule.Daily.Builder to){
      // The domain time goes through the shared TIME_CONVERTER, and doForward calls this for every
      // input without a null check.
      to.setTime(BackupScheduleConverter.DailyConverter.TIME_CONVERTER.convert(from.time()));
    }

  @Override
  protected BackupSchedule.Daily doForward(RecurringSchedule.Recurrence.Daily from) {
    BackupSchedule.Daily.Builder to = newDoForwardBuilder(from);
      doForward_time(from, to);
      return to.build();
    }

  RecurringSchedule.Recurrence.Daily.Builder newDoBackwardBuilder(BackupSchedule.Daily from){
      return RecurringSchedule.Recurrence.Daily.builder();
    }

    void doBackward_time(
        BackupSchedule.Daily from, RecurringSchedule.Recurrence.Daily.Builder to){
      to.time(
          BackupScheduleConverter.DailyConverter.TIME_CONVERTER.reverse().convert(from.getTime()));
    }

  @Override
  protected RecurringSchedule.Recurrence.Daily doBackward(BackupSchedule.Daily from) {
    RecurringSchedule.Recurrence.Daily.Builder to = newDoBackwardBuilder(from);
      // An absent proto time is not converted, so the domain builder's time stays as the builder
      // leaves it rather than being read from a default message.
      if (from.hasTime()){
        doBackward_time(from, to);
      }
      return to.build();
    }
}
