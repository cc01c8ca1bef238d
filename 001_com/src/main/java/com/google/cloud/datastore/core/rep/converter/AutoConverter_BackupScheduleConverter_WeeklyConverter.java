/*
 * Converts a weekly recurrence between its domain form and the BackupSchedule.Weekly proto. Unlike
 * the monthly form, both the day and the time pass through converters. Forward uses
 * WeeklyConverter.DAY_CONVERTER and TIME_CONVERTER, and backward uses their reverse() views.
 * Forward sets both fields for every input, while backward reads time only when present and day
 * always.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.RecurringSchedule;
import com.google.cloud.datastore.core.rep.proto.BackupSchedule;
import com.google.common.base.Converter;

abstract class AutoConverter_BackupScheduleConverter_WeeklyConverter
    extends Converter<RecurringSchedule.Recurrence.Weekly, BackupSchedule.Weekly> {
BackupSchedule.Weekly.Builder newDoForwardBuilder(RecurringSchedule.Recurrence.Weekly from){
      return BackupSchedule.Weekly.newBuilder();
    }

    void doForward_day(
        RecurringSchedule.Recurrence.Weekly from, BackupSchedule.Weekly.Builder to){
      // Day goes through DAY_CONVERTER rather than being copied; doBackward_day uses the same
      // converter reversed, so the two directions stay paired.
      to.setDay(BackupScheduleConverter.WeeklyConverter.DAY_CONVERTER.convert(from.day()));
    }

    void doForward_time(
        RecurringSchedule.Recurrence.Weekly from, BackupSchedule.Weekly.Builder to){
      to.setTime(BackupScheduleConverter.WeeklyConverter.TIME_CONVERTER.convert(from.time()));
    }

  @Override
  protected BackupSchedule.Weekly doForward(RecurringSchedule.Recurrence.Weekly from) {
    BackupSchedule.Weekly.Builder to = newDoForwardBuilder(from);
      doForward_day(from, to);
      doForward_time(from, to);
      return to.build();
    }

  RecurringSchedule.Recurrence.Weekly.Builder newDoBackwardBuilder(BackupSchedule.Weekly from){
      return RecurringSchedule.Recurrence.Weekly.builder();
    }

    void doBackward_time(
        BackupSchedule.Weekly from, RecurringSchedule.Recurrence.Weekly.Builder to){
      to.time(
          BackupScheduleConverter.WeeklyConverter.TIME_CONVERTER.reverse().convert(from.getTime()));
    }

    void doBackward_day(
        BackupSchedule.Weekly from, RecurringSchedule.Recurrence.Weekly.Builder to){
      to.day(
          BackupScheduleConverter.WeeklyConverter.DAY_CONVERTER.reverse().convert(from.getDay()));
    }

  @Override
  protected RecurringSchedule.Recurrence.Weekly doBackward(BackupSchedule.Weekly from) {
    RecurringSchedule.Recurrence.Weekly.Builder to = newDoBackwardBuilder(from);
      // Only time has a presence check; day is converted whatever the proto holds, so an unset day
      // reaches the reversed DAY_CONVERTER as the proto's default value.
      if (from.hasTime()){
        doBackward_time(from, to);
      }
      doBackward_day(from, to);
      return to.build();
    }
}
