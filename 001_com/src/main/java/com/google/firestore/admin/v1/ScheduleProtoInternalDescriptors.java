/*
 * Builds a protobuf FileDescriptor once, during class initialization, and publishes it through a
 * public static field for other code to read. The static initializer hands serialized descriptor
 * text, split into string chunks, to the protobuf runtime. It also passes two parallel arrays: the
 * class names of the dependency descriptor holders and the proto file names they correspond to.
 * Reading the field triggers class initialization first, so any reader gets the built descriptor,
 * not null.
 */
package com.google.firestore.admin.v1;

/**
 * Holder class with no instance members. All its work happens in the static block, which runs once
 * per class loader.
 */
public final class ScheduleProtoInternalDescriptors {
  /**
   * Assigned only by the static initializer below, so it is set before any other class can observe
   * it. It is non-final, so nothing but convention keeps it from being reassigned.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // Serialized descriptor bytes written as Java string literals with octal escapes. The runtime
    // joins the chunks back together before parsing, so the split points carry no meaning. Editing
    // any character by hand would corrupt the parse, so this data has to be regenerated rather
    // than changed in place.
    java.lang.String[] descriptorData = {
      "\n(google/firestore/admin/v1/schedule.prot"
          + "o\022\031google.firestore.admin.v1\032\037google/api"
          + "/field_behavior.proto\032\031google/api/resour"
          + "ce.proto\032\036google/protobuf/duration.proto"
          + "\032\037google/protobuf/timestamp.proto\032\033googl"
          + "e/type/dayofweek.proto\032\033google/type/tim"
          + "eofday.proto\"\201\004\n\016BackupSchedule\022\021\n\004name"
          + "\030\001 \001(\tB\003\340A\003\022\023\n\013description\030\002 \001(\t\0224\n\013crea"
          + "te_time\030\003 \001(\0132\032.google.protobuf.Timestam"
          + "pB\003\340A\003\022,\n\tretention\030\006 \001(\0132\031.google.prot"
          + "obuf.Duration\022F\n\020daily_recurrence\030\007 \001(\0132"
          + "*.google.firestore.admin.v1.DailyRecurre"
          + "nceH\000\022H\n\021weekly_recurrence\030\010 \001(\0132+.googl"
          + "e.firestore.admin.v1.WeeklyRecurrenceH\000\022"
          + "J\n\022monthly_recurrence\030\t \001(\0132,.google.fir"
          + "estore.admin.v1.MonthlyRecurrenceH\000:w\352At"
          + "\n\'firestore.googleapis.com/BackupSchedul"
          + "e\022Iprojects/{project}/databases/{databas"
          + "e}/backupSchedules/{backup_schedule}B\014\n\n"
          + "recurrence\"\364\003\n\020SnapshotSchedule\022\021\n\004name"
          + "\030\001 \001(\tB\003\340A\003\0224\n\013create_time\030\002 \001(\0132\032.googl"
          + "e.protobuf.TimestampB\003\340A\003\022,\n\tretention\030"
          + "\003 \001(\0132\031.google.protobuf.Duration\022F\n\020dail"
          + "y_recurrence\030\004 \001(\0132*.google.firestore.ad"
          + "min.v1.DailyRecurrenceH\000\022H\n\021weekly_recur"
          + "rence\030\005 \001(\0132+.google.firestore.admin.v1."
          + "WeeklyRecurrenceH\000\022J\n\022monthly_recurrence"
          + "\030\006 \001(\0132,.google.firestore.admin.v1.Monthl"
          + "yRecurrenceH\000:}\352Az\n)firestore.googleapis"
          + ".com/SnapshotSchedule\022Mprojects/{project"
          + "}/databases/{database}/snapshotSchedules"
          + "/{snapshot_schedule}B\014\n\nrecurrence\"7\n\017Da"
          + "ilyRecurrence\022$\n\004time\030\001 \001(\0132\026.google.typ"
          + "e.TimeOfDay\"]\n\020WeeklyRecurrence\022$\n\004time\030"
          + "\001 \001(\0132\026.google.type.TimeOfDay\022#\n\003day\030\002 \001"
          + "(\0162\026.google.type.DayOfWeek\"F\n\021MonthlyRe"
          + "currence\022$\n\004time\030\001 \001(\0132\026.google.type.Ti"
          + "meOfDay\022\013\n\003day\030\002 \001(\005B\241\001\n\035com.google.fir"
          + "estore.admin.v1B\rScheduleProtoP\001\242\002\004GCFS\252"
          + "\002\037Google.Cloud.Firestore.Admin.V1\312\002\037Goog"
          + "le\\Cloud\\Firestore\\Admin\\V1\352\002#Google::Cl"
          + "oud::Firestore::Admin::V1b\006proto3"
    };
    // Dependencies are resolved by class name, with their proto file names alongside.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            ScheduleProtoInternalDescriptors.class,
            new java.lang.String[] {
              "com.google.api.FieldBehaviorProtoInternalDescriptors",
              "com.google.api.ResourceProtoInternalDescriptors",
              "com.google.protobuf.DurationProtoInternalDescriptors",
              "com.google.protobuf.TimestampProtoInternalDescriptors",
              "com.google.type.DayOfWeekProtoInternalDescriptors",
              "com.google.type.TimeOfDayProtoInternalDescriptors"
            },
            new java.lang.String[] {
              "google/api/field_behavior.proto",
              "google/api/resource.proto",
              "google/protobuf/duration.proto",
              "google/protobuf/timestamp.proto",
              "google/type/dayofweek.proto",
              "google/type/timeofday.proto"
            });
  }
}
