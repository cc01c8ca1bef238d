/*
 * Converts a monthly recurrence between the domain form and the BackupSchedule.Monthly proto. The
 * day of month is copied as is in both directions. The time of day goes through
 * MonthlyConverter.TIME_CONVERTER forward and through its reverse() backward. Forward writes both
 * fields for every input, while backward writes day always and time only when the proto has one.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.RecurringSchedule;
import com.google.cloud.datastore.core.rep.proto.BackupSchedule;
import com.google.common.base.Converter;

abstract class AutoConverter_BackupScheduleConverter_MonthlyConverter
    extends Converter<RecurringSchedule.Recurrence.Monthly, BackupSchedule.Monthly> {
BackupSchedule.Monthly.Builder newDoForwardBuilder(RecurringSchedule.Recurrence.Monthly from){
      return BackupSchedule.Monthly.newBuilder();
    }

    void doForward_day(
        RecurringSchedule.Recurrence.Monthly from, BackupSchedule.Monthly.Builder to){
      // Day is copied straight across with no converter, so whatever value the domain object holds
      // reaches the proto unchanged.
      to.setDay(from.day());
    }

    void doForward_time(
        RecurringSchedule.Recurrence.Monthly from, BackupSchedule.Monthly.Builder to){
      to.setTime(BackupScheduleConverter.MonthlyConverter.TIME_CONVERTER.convert(from.time()));
    }

  @Override
  protected BackupSchedule.Monthly doForward(RecurringSchedule.Recurrence.Monthly from) {
    BackupSchedule.Monthly.Builder to = newDoForwardBuilder(from);
      doForward_day(from, to);
      doForward_time(from, to);
      return to.build();
    }

  RecurringSchedule.Recurrence.Monthly.Builder newDoBackwardBuilder(BackupSchedule.Monthly from){
      return RecurringSchedule.Recurrence.Monthly.builder();
    }

    void doBackward_time(
        BackupSchedule.Monthly from, RecurringSchedule.Recurrence.Monthly.Builder to){
      to.time(
          BackupScheduleConverter.MonthlyConverter.TIME_CONVERTER.reverse().convert(from.getTime()));
    }

    void doBackward_day(
        BackupSchedule.Monthly from, RecurringSchedule.Recurrence.Monthly.Builder to){
      to.day(from.getDay());
    }

  @Override
  protected RecurringSchedule.Recurrence.Monthly doBackward(BackupSchedule.Monthly from) {
    RecurringSchedule.Recurrence.Monthly.Builder to = newDoBackwardBuilder(from);
      // Time is a message field and is converted only when present; day is read regardless, so an
      // unset proto day comes back as the proto's default value.
      if (from.hasTime()){
        doBackward_time(from, to);
      }
      doBackward_day(from, to);
      return to.build();
    }
}
