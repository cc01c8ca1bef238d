package com.google.firestore.admin.v1;

public final class BackupProtoInternalDescriptors {
  static {
    java.lang.String[] descriptorData = {
      "\n&google/firestore/admin/v1/backup.proto\u0012\u0019google.firestore.admin.v1\u001a\u001fgoogle/api/field_behavior.proto\u001a\u0019google/api/resource.proto\u001a\u001fgoogle/protobuf/timestamp.proto\"\u00a3\u0003\n\u0006Backup\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u00128\n\bdatabase\u0018\u0002 \u0001(\tB&\u00faA#\n!firestore.googleapis.com/Database\u00124\n\u000bcreate_time\u0018\u0003 \u0001(\u000b2\u001a.google.protobuf.TimestampB\u0003\u00e0A\u0003\u00121\n\u000bexpire_time\u0018\u0004 \u0001(\u000b2\u001a.google.protobuf.TimestampH\0\u0012;\n\u0005stats\u0018\u0006 \u0001(\u000b2'.google.firestore.admin.v1.Backup.StatsB\u0003\u00e0A\u0003\u001a=\n\u0005Stats\u0012\u0017\n\nsize_bytes\u0018\u0001 \u0001(\u0003B\u0003\u00e0A\u0003\u0012\u001b\n\u000edocument_count\u0018\u0002 \u0001(\u0003B\u0003\u00e0A\u0003:^\u00eaA[\n\u001ffirestore.googleapis.com/Backup\u00128projects/{project}/locations/{location}/backups/{backup}B\f\n\nexpirationB\u009f\u0001\n\u001dcom.google.firestore.admin.v1B\u000bBackupProtoP\u0001\u00a2\u0002\u0004GCFS\u00aa\u0002\u001fGoogle.Cloud.Firestore.Admin.V1\u00ca\u0002\u001fGoogle\\Cloud\\Firestore\\Admin\\V1\u00ea\u0002#Google::Cloud::Firestore::Admin::V1b\u0006proto3"
    };
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            BackupProtoInternalDescriptors.class,
            new java.lang.String[] {
              "com.google.api.FieldBehaviorProtoInternalDescriptors",
              "com.google.api.ResourceProtoInternalDescriptors",
              "com.google.protobuf.TimestampProtoInternalDescriptors",
            },
            new java.lang.String[] {
              "google/api/field_behavior.proto",
              "google/api/resource.proto",
              "google/protobuf/timestamp.proto",
            });
  }

  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;
}
