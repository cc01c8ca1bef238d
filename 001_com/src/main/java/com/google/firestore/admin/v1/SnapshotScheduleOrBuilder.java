package com.google.firestore.admin.v1;

/**
 * Read-only view shared by SnapshotSchedule and its builder. Getters are declared non-null, so
 * unset message fields return default instances rather than null, and presence is tested through
 * the has-methods.
 */
public interface SnapshotScheduleOrBuilder
    extends
    // @@protoc_insertion_point(interface_extends:google.firestore.admin.v1.SnapshotSchedule)
    com.google.protobuf.MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * Output only. The unique snapshot schedule identifier.
   * This will be auto-assigned.
   * Format is
   * `projects/{project}/databases/{database}/snapshotSchedules/{snapshot_schedule}`
   * </pre>
   *
   * <code>
   * string name = 1 [(.google.api.field_behavior) = OUTPUT_ONLY]
   * </code>
   *
   * @return The name.
   */
  java.lang.String getName();
  /**
   *
   *
   * <pre>
   * Output only. The unique snapshot schedule identifier.
   * This will be auto-assigned.
   * Format is
   * `projects/{project}/databases/{database}/snapshotSchedules/{snapshot_schedule}`
   * </pre>
   *
   * <code>
   * string name = 1 [(.google.api.field_behavior) = OUTPUT_ONLY]
   * </code>
   *
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString getNameBytes();

  /**
   *
   *
   * <pre>
   * Output only. The timestamp at which this snapshot schedule was created.
   * </pre>
   *
   * <code>
   * .google.protobuf.Timestamp create_time = 2 [(.google.api.field_behavior) = OUTPUT_ONLY];
   * </code>
   *
   * @return Whether the createTime field is set.
   */
  boolean hasCreateTime();
  /**
   *
   *
   * <pre>
   * Output only. The timestamp at which this snapshot schedule was created.
   * </pre>
   *
   * <code>
   * .google.protobuf.Timestamp create_time = 2 [(.google.api.field_behavior) = OUTPUT_ONLY];
   * </code>
   *
   * @return The createTime.
   */
  com.google.protobuf.Timestamp getCreateTime();
  /**
   *
   *
   * <pre>
   * Output only. The timestamp at which this snapshot schedule was created.
   * </pre>
   *
   * <code>
   * .google.protobuf.Timestamp create_time = 2 [(.google.api.field_behavior) = OUTPUT_ONLY];
   * </code>
   */
  com.google.protobuf.TimestampOrBuilder getCreateTimeOrBuilder();

  /**
   *
   *
   * <pre>
   * At what relative time in the future, compared to its creation time, the
   * snapshot will be deleted.
   * </pre>
   *
   * <code>.google.protobuf.Duration retention = 3;</code>
   *
   * @return Whether the retention field is set.
   */
  boolean hasRetention();
  /**
   *
   *
   * <pre>
   * At what relative time in the future, compared to its creation time, the
   * snapshot will be deleted.
   * </pre>
   *
   * <code>.google.protobuf.Duration retention = 3;</code>
   *
   * @return The retention.
   */
  com.google.protobuf.Duration getRetention();
  /**
   *
   *
   * <pre>
   * At what relative time in the future, compared to its creation time, the
   * snapshot will be deleted.
   * </pre>
   *
   * <code>.google.protobuf.Duration retention = 3;</code>
   */
  com.google.protobuf.DurationOrBuilder getRetentionOrBuilder();

  /**
   *
   *
   * <pre>
   * A recurrence having a snapshot generated every day at a specific time.
   * </pre>
   *
   * <code>.google.firestore.admin.v1.DailyRecurrence daily_recurrence = 4;</code>
   *
   * @return Whether the dailyRecurrence field is set.
   */
  boolean hasDailyRecurrence();
  /**
   *
   *
   * <pre>
   * A recurrence having a snapshot generated every day at a specific time.
   * </pre>
   *
   * <code>.google.firestore.admin.v1.DailyRecurrence daily_recurrence = 4;</code>
   *
   * @return The dailyRecurrence.
   */
  com.google.firestore.admin.v1.DailyRecurrence getDailyRecurrence();
  /**
   *
   *
   * <pre>
   * A recurrence having a snapshot generated every day at a specific time.
   * </pre>
   *
   * <code>.google.firestore.admin.v1.DailyRecurrence daily_recurrence = 4;</code>
   */
  com.google.firestore.admin.v1.DailyRecurrenceOrBuilder getDailyRecurrenceOrBuilder();

  /**
   *
   *
   * <pre>
   * A recurrence having a snapshot generated every week on a specific day and
   * time on the same day.
   * </pre>
   *
   * <code>.google.firestore.admin.v1.WeeklyRecurrence weekly_recurrence = 5;</code>
   *
   * @return Whether the weeklyRecurrence field is set.
   */
  boolean hasWeeklyRecurrence();
  /**
   *
   *
   * <pre>
   * A recurrence having a snapshot generated every week on a specific day and
   * time on the same day.
   * </pre>
   *
   * <code>.google.firestore.admin.v1.WeeklyRecurrence weekly_recurrence = 5;</code>
   *
   * @return The weeklyRecurrence.
   */
  com.google.firestore.admin.v1.WeeklyRecurrence getWeeklyRecurrence();
  /**
   *
   *
   * <pre>
   * A recurrence having a snapshot generated every week on a specific day and
   * time on the same day.
   * </pre>
   *
   * <code>.google.firestore.admin.v1.WeeklyRecurrence weekly_recurrence = 5;</code>
   */
  com.google.firestore.admin.v1.WeeklyRecurrenceOrBuilder getWeeklyRecurrenceOrBuilder();

  /**
   *
   *
   * <pre>
   * A recurrence having a snapshot generated every month on a specific day of
   * the month, at a specific time.
   * </pre>
   *
   * <code>.google.firestore.admin.v1.MonthlyRecurrence monthly_recurrence = 6;</code>
   *
   * @return Whether the monthlyRecurrence field is set.
   */
  boolean hasMonthlyRecurrence();
  /**
   *
   *
   * <pre>
   * A recurrence having a snapshot generated every month on a specific day of
   * the month, at a specific time.
   * </pre>
   *
   * <code>.google.firestore.admin.v1.MonthlyRecurrence monthly_recurrence = 6;</code>
   *
   * @return The monthlyRecurrence.
   */
  com.google.firestore.admin.v1.MonthlyRecurrence getMonthlyRecurrence();
  /**
   *
   *
   * <pre>
   * A recurrence having a snapshot generated every month on a specific day of
   * the month, at a specific time.
   * </pre>
   *
   * <code>.google.firestore.admin.v1.MonthlyRecurrence monthly_recurrence = 6;</code>
   */
  com.google.firestore.admin.v1.MonthlyRecurrenceOrBuilder getMonthlyRecurrenceOrBuilder();

  /**
   * The daily, weekly and monthly recurrences form the recurrence oneof, so at most one of them is
   * set. Setting one clears the others. This case names the one present, and its has-method is the
   * only one of the three that can return true. Branch on this value rather than testing each
   * has-method in turn, so that a schedule with no recurrence set is handled explicitly.
   */
  com.google.firestore.admin.v1.SnapshotSchedule.RecurrenceCase getRecurrenceCase();
}
