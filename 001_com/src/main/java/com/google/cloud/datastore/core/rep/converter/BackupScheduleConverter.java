/*
 * Converts a RecurringSchedule to a BackupSchedule and back. Its reference goes through a
 * BackupScheduleRefConverter. The monthly, weekly and daily recurrence kinds each have their own
 * overridden forward and backward method. Each such method passes the matching sub-message to a
 * nested converter, using convert for rep to proto and reverse().convert for proto to rep. The
 * nested converters declare their own time converters built on JavaTimeConversions. The weekly one
 * also converts java.time.DayOfWeek to the proto DayOfWeek.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.RecurringSchedule;
import com.google.cloud.datastore.core.rep.backups.RecurringScheduleRef;
import com.google.cloud.datastore.core.rep.proto.BackupSchedule;
import com.google.cloud.datastore.core.rep.proto.BackupScheduleRef;
import com.google.common.base.Converter;
import com.google.common.converter.auto.ForAutoConverter;
import com.google.type.TimeOfDay;
import com.google.type.util.JavaTimeConversions;

import java.time.DayOfWeek;
import java.time.LocalTime;

/** Converts between {@link RecurringSchedule} and {@link BackupSchedule}. */
public final class BackupScheduleConverter extends AutoConverter_BackupScheduleConverter {

  @ForAutoConverter
  static final Converter<RecurringScheduleRef, BackupScheduleRef> REF_CONVERTER =
      new BackupScheduleRefConverter();

  /**
   * Handles the monthly recurrence; its only addition is the LocalTime to TimeOfDay converter its
   * fields need.
   */
  static final class MonthlyConverter extends AutoConverter_BackupScheduleConverter_MonthlyConverter {
    @ForAutoConverter
    static final Converter<LocalTime, TimeOfDay> TIME_CONVERTER =
        Converter.from(t -> JavaTimeConversions.toProtoTimeOfDay(t), t -> JavaTimeConversions.toJavaLocalTime(t));

  }
  static final Converter<RecurringSchedule.Recurrence.Monthly, BackupSchedule.Monthly> MONTHLY_CONVERTER =
      new MonthlyConverter();

  @Override
  void doForward_monthly(RecurringSchedule from, BackupSchedule.Builder to) {
    to.setMonthly(MONTHLY_CONVERTER.convert(from.recurrence().monthly()));
  }

  @Override
  void doBackward_monthly(BackupSchedule from, RecurringSchedule.Builder to) {
    // reverse() gives the proto-to-rep direction of the same converter, so one instance serves
    // both ways.
    to.monthly(MONTHLY_CONVERTER.reverse().convert(from.getMonthly()));
  }

  static final class WeeklyConverter extends AutoConverter_BackupScheduleConverter_WeeklyConverter {
    @ForAutoConverter
    static final Converter<LocalTime, TimeOfDay> TIME_CONVERTER =
        Converter.from(t -> JavaTimeConversions.toProtoTimeOfDay(t), t -> JavaTimeConversions.toJavaLocalTime(t));
    /**
     * Maps java.time.DayOfWeek to com.google.type.DayOfWeek, the proto form of a weekday.
     */
    @ForAutoConverter
    static final Converter<DayOfWeek, com.google.type.DayOfWeek> DAY_CONVERTER =
        Converter.from(t -> JavaTimeConversions.toProtoDayOfWeek(t), t -> JavaTimeConversions.toJavaDayOfWeek(t));
  }
  static final Converter<RecurringSchedule.Recurrence.Weekly, BackupSchedule.Weekly> WEEKLY_CONVERTER =
      new WeeklyConverter();
  @Override
  void doForward_weekly(RecurringSchedule from, BackupSchedule.Builder to) {
    // Reads the weekly part from the rep's recurrence and stores its proto form in the weekly
    // field of the builder.
    to.setWeekly(WEEKLY_CONVERTER.convert(from.recurrence().weekly()));
  }

  @Override
  void doBackward_weekly(BackupSchedule from, RecurringSchedule.Builder to) {
    to.weekly(WEEKLY_CONVERTER.reverse().convert(from.getWeekly()));
  }

  static final class DailyConverter extends AutoConverter_BackupScheduleConverter_DailyConverter {
    @ForAutoConverter
    static final Converter<LocalTime, TimeOfDay> TIME_CONVERTER =
        Converter.from(t -> JavaTimeConversions.toProtoTimeOfDay(t), t -> JavaTimeConversions.toJavaLocalTime(t));
  }
  static final Converter<RecurringSchedule.Recurrence.Daily, BackupSchedule.Daily> DAILY_CONVERTER =
      new DailyConverter();

  @Override
  void doForward_daily(RecurringSchedule from, BackupSchedule.Builder to) {
    to.setDaily(DAILY_CONVERTER.convert(from.recurrence().daily()));
  }

  @Override
  void doBackward_daily(BackupSchedule from, RecurringSchedule.Builder to) {
    // Builds the rep daily recurrence from the proto's daily message and sets it on the rep
    // builder.
    to.daily(DAILY_CONVERTER.reverse().convert(from.getDaily()));
  }
}
