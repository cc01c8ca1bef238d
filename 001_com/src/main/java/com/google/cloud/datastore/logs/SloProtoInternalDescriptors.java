/*
 * Builds the slo.proto file descriptor from its serialized form when the class is initialized and
 * publishes it in a static field, which SloProto reads to set up the Slo message. Four imports are
 * resolved through their own holder classes: the SLO tracking state file, Duration, Timestamp and
 * the semantic annotations file. Initializing this class can therefore initialize those classes as
 * well.
 */
package com.google.cloud.datastore.logs;

public final class SloProtoInternalDescriptors {
  /**
   * Non-final and assigned only by the static block below; a read from SloProto triggers that
   * block first.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor in protobuf binary form, with octal escapes for non-printable bytes.
    // The constant pieces are joined at compile time into one array element. The readable parts
    // name the file path, the package, the Slo message with its fields, its nested Sli and Result
    // enums, and the four imported files. The data carries embedded length prefixes, so any hand
    // edit must keep every prefix consistent, or parsing fails when the class initializes.
    java.lang.String[] descriptorData = {
      "\n$logs/proto/cloud_datastore/slo.proto\022"
          + "\032logs.proto.cloud_datastore\032.cloud/data"
          + "store/proto/slo_tracking_state.proto\032\036g"
          + "oogle/protobuf/duration.proto\032\037google/pr"
          + "otobuf/timestamp.proto\032<storage/datapol/"
          + "annotations/proto/semantic_annotations.p"
          + "roto\"\375\007\n\003Slo\0228\n\013measured_at\030\005 \001(\0132\032.goo"
          + "gle.protobuf.TimestampB\007\240\240\360\230\001\264\020\022\037\n\016proj"
          + "ect_number\030\006 \001(\003B\007\240\240\360\230\001\215\016\022\023\n\013instance_i"
          + "d\030\007 \001(\t\022(\n\017frontend_region\030\010 \001(\tB\017\240\240\360\230\001"
          + "\244\r\212\247\327\211\002\002\010\001\022(\n\017backend_regions\030\t \003(\tB\017\240\240\360"
          + "\230\001\244\r\212\247\327\211\002\002\010\001\022B\n\016tracking_state\030\001 \001(\0162*.c"
          + "loud_datastore.internal.SloTrackingState\022"
          + "0\n\003sli\030\002 \001(\0162#.logs.proto.cloud_datastor"
          + "e.Slo.Sli\0226\n\006result\030\003 \001(\0162&.logs.proto.cl"
          + "oud_datastore.Slo.Result\022*\n\007latency\030\004 \001("
          + "\0132\031.google.protobuf.Duration\"\356\003\n\003Sli\022\017\n\013"
          + "SLI_UNKNOWN\020\000\022 \n\034DATASTORE_SINGLE_ENTITY"
          + "_READ\020\001\022\037\n\033DATASTORE_SINGLE_ENTITY_PUT\020\002"
          + "\022 \n\034DATASTORE_SINGLE_INDEX_QUERY\020\003\022!\n\035FI"
          + "RESTORE_SINGLE_DOCUMENT_GET\020\004\022$\n FIRESTO"
          + "RE_SINGLE_DOCUMENT_COMMIT\020\005\022 \n\034FIRESTORE"
          + "_SINGLE_INDEX_QUERY\020\006\022\035\n\031FIRESTORE_ADD_T"
          + "O_SNAPSHOT\020\007\022\032\n\026FIRESTORE_NOTIFICATION\020\010"
          + "\022\023\n\017FIRESTORE_WRITE\020\t\022\033\n\027FIRESTORE_STABL"
          + "E_TARGET\020\n\022#\n\037FIRESTORE_WRITE_TO_NOTIFICA"
          + "TION\020\013\022\036\n\032FIRESTORE_EXPIRE_TO_DELETE\020\014\022\036"
          + "\n\032FIRESTORE_FUNCTION_TRIGGER\020\r\0224\n0FIRESTO"
          + "RE_FUNCTION_TRIGGER_EVENT_SOURCE_DELIVERY"
          + "\020\016\"a\n\006Result\022\022\n\016RESULT_UNKNOWN\020\000\022\013\n\007SUCCE"
          + "SS\020\001\022\021\n\rSERVICE_ERROR\020\002\022\021\n\rLATENCY_ERROR"
          + "\020\003\022\020\n\014CLIENT_ERROR\020\004J\004\010\n\020\013BQ\n\037com.google"
          + ".cloud.datastore.logsB\010SloProtoP\001\362\002\025OPEN"
          + "_TO_OPAQUE_HYBRID\322\357\200\220\002\006latestb\006proto3"
    };
    // Dependency class names and file names are paired by index, in the same order as the imports
    // listed in the serialized data. For example, the third class,
    // TimestampProtoInternalDescriptors, supplies google/protobuf/timestamp.proto. Entries must be
    // added or removed in both arrays together, at the same position.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            SloProtoInternalDescriptors.class,
            new java.lang.String[] {
              "com.google.cloud.datastore.internal.SloTrackingStateOuterClassInternalDescriptors",
              "com.google.protobuf.DurationProtoInternalDescriptors",
              "com.google.protobuf.TimestampProtoInternalDescriptors",
              "com.google.protos.datapol.SemanticAnnotationsInternalDescriptors",
            },
            new java.lang.String[] {
              "cloud/datastore/proto/slo_tracking_state.proto",
              "google/protobuf/duration.proto",
              "google/protobuf/timestamp.proto",
              "storage/datapol/annotations/proto/semantic_annotations.proto",
            });
  }
}
