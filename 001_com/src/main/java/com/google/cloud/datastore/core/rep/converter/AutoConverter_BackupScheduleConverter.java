/*
 * Maps a RecurringSchedule domain object to the BackupSchedule proto and back, as a Guava
 * Converter. Each of doForward and doBackward fills a fresh builder field by field through small
 * doForward_* and doBackward_* steps. Reference, description, creation time and retention are
 * copied here through shared converters. The three frequency shapes are left abstract for a
 * subclass to fill. Each direction runs at most one frequency step: forward picks it by the
 * recurrence type, and backward picks it by the proto's frequency case.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.backups.RecurringSchedule;
import com.google.cloud.datastore.core.rep.proto.BackupSchedule;
import com.google.common.base.Converter;
import com.google.common.converter.auto.extraconverters.ProtoTimeConverters;

abstract class AutoConverter_BackupScheduleConverter
    extends Converter<RecurringSchedule, BackupSchedule> {
  /**
   * Builder factory kept as its own method so a subclass can start from a different builder;
   * doForward calls it once per conversion.
   */
  BackupSchedule.Builder newDoForwardBuilder(RecurringSchedule from) {
    return BackupSchedule.newBuilder();
  }

  abstract void doForward_daily(RecurringSchedule from, BackupSchedule.Builder to);

  abstract void doForward_weekly(RecurringSchedule from, BackupSchedule.Builder to);

  abstract void doForward_monthly(RecurringSchedule from, BackupSchedule.Builder to);

  /**
   * Converts the schedule reference through the shared REF_CONVERTER; doForward only calls this
   * when ref() is non-null.
   */
  void doForward_ref(RecurringSchedule from, BackupSchedule.Builder to) {
    to.setRef(BackupScheduleConverter.REF_CONVERTER.convert(from.ref()));
  }

  void doForward_description(RecurringSchedule from, BackupSchedule.Builder to) {
    to.setDescription(from.description());
  }

  void doForward_createTime(RecurringSchedule from, BackupSchedule.Builder to) {
    to.setCreateTime(
        ProtoTimeConverters.TIMESTAMP_CONVERTER.convert(from.createTime()));
  }

  /**
   * The domain field retention lands in the proto's duration field, and doBackward_duration reads
   * it back from there.
   */
  void doForward_retention(RecurringSchedule from, BackupSchedule.Builder to) {
    to.setDuration(ProtoTimeConverters.DURATION_CONVERTER.convert(from.retention()));
  }

  @Override
  protected BackupSchedule doForward(RecurringSchedule from) {
    BackupSchedule.Builder to = newDoForwardBuilder(from);
    // typeOf() returns a single value, so these three checks pick at most one frequency step; for
    // example, a WEEKLY recurrence calls only doForward_weekly.
    if (from.recurrence().typeOf() == RecurringSchedule.Recurrence.Type.DAILY) {
      doForward_daily(from, to);
    }
    if (from.recurrence().typeOf() == RecurringSchedule.Recurrence.Type.WEEKLY) {
      doForward_weekly(from, to);
    }
    if (from.recurrence().typeOf() == RecurringSchedule.Recurrence.Type.MONTHLY) {
      doForward_monthly(from, to);
    }
    // A null ref leaves the proto's ref unset instead of being passed to the converter and setter.
    if (from.ref() != null) {
      doForward_ref(from, to);
    }
    doForward_description(from, to);
    doForward_createTime(from, to);
    doForward_retention(from, to);
    return to.build();
  }

  RecurringSchedule.Builder newDoBackwardBuilder(BackupSchedule from) {
    return RecurringSchedule.builder();
  }

  void doBackward_ref(BackupSchedule from, RecurringSchedule.Builder to) {
    to.ref(
        BackupScheduleConverter.REF_CONVERTER.reverse().convert(from.getRef()));
  }

  void doBackward_description(BackupSchedule from, RecurringSchedule.Builder to) {
    to.description(from.getDescription());
  }

  void doBackward_createTime(BackupSchedule from, RecurringSchedule.Builder to) {
    to.createTime(
        ProtoTimeConverters.TIMESTAMP_CONVERTER.reverse().convert(from.getCreateTime()));
  }

  void doBackward_duration(BackupSchedule from, RecurringSchedule.Builder to) {
    to.retention(
        ProtoTimeConverters.DURATION_CONVERTER.reverse().convert(from.getDuration()));
  }

  abstract void doBackward_daily(BackupSchedule from, RecurringSchedule.Builder to);

  abstract void doBackward_weekly(BackupSchedule from, RecurringSchedule.Builder to);

  abstract void doBackward_monthly(BackupSchedule from, RecurringSchedule.Builder to);

  @Override
  protected RecurringSchedule doBackward(BackupSchedule from) {
    RecurringSchedule.Builder to = newDoBackwardBuilder(from);
    // Proto message fields are read only when present, so an absent ref, createTime or duration
    // leaves the matching builder field untouched instead of converting the proto's default
    // message.
    if (from.hasRef()) {
      doBackward_ref(from, to);
    }
    doBackward_description(from, to);
    if (from.hasCreateTime()) {
      doBackward_createTime(from, to);
    }
    if (from.hasDuration()) {
      doBackward_duration(from, to);
    }
    // The frequency oneof reports one case at a time, so at most one of these steps runs; a proto
    // whose case is MONTHLY skips the daily and weekly branches because hasDaily() and hasWeekly()
    // are false and the case does not match.
    if (from.hasDaily() && from.getFrequencyCase() == BackupSchedule.FrequencyCase.DAILY) {
      doBackward_daily(from, to);
    }
    if (from.hasWeekly() && from.getFrequencyCase() == BackupSchedule.FrequencyCase.WEEKLY) {
      doBackward_weekly(from, to);
    }
    if (from.hasMonthly() && from.getFrequencyCase() == BackupSchedule.FrequencyCase.MONTHLY) {
      doBackward_monthly(from, to);
    }
    return to.build();
  }
}
