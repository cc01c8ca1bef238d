/*
 * Builds the protobuf file descriptor for a backup schema once, when the class is first
 * initialized, from a serialized descriptor held as string literals. Other code reads the result
 * through the static descriptor field, which is set before any access to the class can complete.
 */
package com.google.protos.apphosting.ext.datastore_admin;

public final class BackupProtosInternalDescriptors {
  /**
   * Assigned only in the static block below, so it is non-null once class initialization has
   * finished.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Pieces of one serialized descriptor, joined in array order before parsing. The split points
    // carry no meaning, but the order and every escape sequence must be kept exactly.
    java.lang.String[] descriptorData = {
      "\n+apphosting/ext/datastore_admin/b"
      + "ackup.proto\022\036apphosting.ext.datastore_ad"
      + "min\"\214\001\n\006Backup\022?\n\013backup_info\030\001 \001(\0132*.a"
      + "pphosting.ext.datastore_admin.BackupIn"
      + "fo\022A\n\tkind_info\030\002 \003(\0132..apphosting.ext.d"
      + "atastore_admin.KindBackupInfo\"Q\n\nBackup"
      + "Info\022\023\n\013backup_name\030\001 \001(\t\022\027\n\017start_time"
      + "stamp\030\002 \001(\003\022\025\n\rend_timestamp\030\003 \001(\003\"\214\001\n\016K"
      + "indBackupInfo\022\014\n\004kind\030\001 \002(\t\022\014\n\004file\030\002 \003("
      + "\t\022C\n\rentity_schema\030\003 \001(\0132,.apphosting.ex"
      + "t.datastore_admin.EntitySchema\022\031\n\nis_pa"
      + "rtial\030\004 \001(\010:\005false\"\220\005\n\014EntitySchema\022\014\n\004k"
      + "ind\030\001 \001(\t\022A\n\005field\030\002 \003(\01322.apphosting.ext"
      + ".datastore_admin.EntitySchema.Field\032\262\001\n\004"
      + "Type\022\017\n\007is_list\030\001 \001(\010\022R\n\016primitive_type"
      + "\030\002 \003(\0162:.apphosting.ext.datastore_admin."
      + "EntitySchema.PrimitiveType\022E\n\017embedded_s"
      + "chema\030\003 \003(\0132,.apphosting.ext.datastore_ad"
      + "min.EntitySchema\032j\n\005Field\022\014\n\004name\030\001 \002(\t\022"
      + "?\n\004type\030\002 \003(\01321.apphosting.ext.datastore_"
      + "admin.EntitySchema.Type\022\022\n\nfield_name\030\003 "
      + "\001(\t\"\215\002\n\rPrimitiveType\022\t\n\005FLOAT\020\000\022\013\n\007INTE"
      + "GER\020\001\022\013\n\007BOOLEAN\020\002\022\n\n\006STRING\020\003\022\r\n\tDATE_T"
      + "IME\020\004\022\n\n\006RATING\020\005\022\010\n\004LINK\020\006\022\014\n\010CATEGORY\020"
      + "\007\022\020\n\014PHONE_NUMBER\020\010\022\022\n\016POSTAL_ADDRESS\020\t\022\t"
      + "\n\005EMAIL\020\n\022\r\n\tIM_HANDLE\020\013\022\014\n\010BLOB_KEY\020\014\022\010"
      + "\n\004TEXT\020\r\022\010\n\004BLOB\020\016\022\016\n\nSHORT_BLOB\020\017\022\010\n\004U"
      + "SER\020\020\022\r\n\tGEO_POINT\020\021\022\r\n\tREFERENCE\020\022B\022\020\002("
      + "\002B\014BackupProtos"
    };
    // The two empty arrays name no dependency classes and no dependency files, so the descriptor
    // is built without linking to any other file's descriptor.
    descriptor =
      com.google.protobuf.Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
          BackupProtosInternalDescriptors.class,
          new java.lang.String[]{  },
          new java.lang.String[]{  });
  }
}
