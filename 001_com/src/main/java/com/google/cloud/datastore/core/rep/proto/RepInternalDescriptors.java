/*
 * Builds the runtime Protocol Buffers file descriptor for a schema whose serialized description is
 * embedded here as string data. The static initializer gathers the serialized bytes. It then
 * passes them to the protobuf library together with two parallel lists: the fourteen files this
 * schema imports, and the holder classes that supply those files' descriptors. The result is
 * stored in the single public static field, which is the only state the class exposes. The class
 * declares no methods, so every use goes through that field, and the JVM runs the initializer
 * before the field is first read.
 */
package com.google.cloud.datastore.core.rep.proto;

/**
 * Nothing here needs an instance; all work happens in the static block below. The JVM runs that
 * block at most once per class loader, before the first access to the field, and blocks other
 * threads that touch the class until it finishes. Concurrent first readers therefore never see a
 * half-built descriptor.
 */
public final class RepInternalDescriptors {
  /**
   * Assigned exactly once, by the static initializer. When a class is named as a dependency, the
   * protobuf library finds that class's descriptor through a public static field named descriptor,
   * read by reflection. Renaming this field or narrowing its visibility would stop other
   * descriptors from resolving this one that way. If the initializer throws, the field is never
   * set and the class fails with ExceptionInInitializerError. Any later use in the same class
   * loader then gets NoClassDefFoundError rather than a null descriptor.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;
  static {
    // The literal is split with + only to keep lines short. Every piece is a compile-time
    // constant, so javac joins them into one string and this array holds exactly one element. The
    // library accepts an array so that large data can span several constants, each under the
    // class-file limit on a constant's length. Each char stands for one byte in the range 0 to
    // 255, written as an octal escape where it is not printable. The library maps the chars back
    // to bytes one for one before parsing. The encoding carries length prefixes, so hand-editing
    // any piece breaks parsing; the data can only be replaced as a whole.
    java.lang.String[] descriptorData = {
      "\n$cloud/datastore/proto/core/rep.proto\022" +
      "\030cloud_datastore.core.rep\032\031google/api/a" +
      "uditing.proto\032\037google/api/field_behavio" +
      "r.proto\032\027google/api/policy.proto\032\036google" +
      "/protobuf/duration.proto\032\033google/protobu" +
      "f/empty.proto\032\034google/protobuf/struct.pr" +
      "oto\032\037google/protobuf/timestamp.proto\032\036go" +
      "ogle/protobuf/wrappers.proto\032\033google/typ" +
      "e/dayofweek.proto\032\030google/type/latlng.pr" +
      "oto\032\033google/type/timeofday.proto\0329logs/p" +
      "roto/data_access/asr/cloud_firestore_res" +
      "ource.proto\032<storage/datapol/annotations" +
      "/proto/semantic_annotations.proto\032 stora" +
      "ge/onestore/v3/entity.proto\"N\n\023InternalD" +
      "atabaseRef\0227\n\004uuid\030\001 \001(\014B)\352\352\200\254\003\007\022\005AUDIT\372" +
      "\333\211\327\014\026internal_database_uuid\"\201\001\n\022ExternalP" +
      "rojectRef\022+\n\002id\030\001 \001(\tB\035\352\352\200\254\003\007\022\005AUDIT\372\333\211\327" +
      "\014\nproject_idH\000\0223\n\006number\030\002 \001(\003B!\352\352\200\254\003\007\022\005A" +
      "UDIT\372\333\211\327\014\016project_numberH\000B\t\n\007project\"\227" +
      "\001\n\023ExternalDatabaseRef\022+\n\002id\030\001 \001(\tB\035\352\352\200\254\003" +
      "\007\022\005AUDIT\372\333\211\327\014\nproject_idH\000\0223\n\006number\030\002 \001(\003" +
      "B!\352\352\200\254\003\007\022\005AUDIT\372\333\211\327\014\016project_numberH\000\022\023\n\013d" +
      "atabase_id\030\004 \001(\tB\t\n\007project\"\220\001\n\036Firestor" +
      "eSpannerRowDirectoryId\0227\n\020spanner_databa" +
      "se\030\001 \001(\tB\035\352\352\200\254\003\007\022\005AUDIT\372\333\211\327\014\nspanner_d" +
      "b\0225\n\014directory_id\030\002 \001(\014B\037\352\352\200\254\003\007\022\005AUDIT\372" +
      "\333\211\327\014\014directory_id\"\'\n\021LegacyDatabaseRef\022" +
      "\022\n\nproject_id\030\001 \001(\t\"\233\001\n\013DatabaseRef\022&\n\004u" +
      "ser\030\001 \001(\0132\026.google.protobuf.EmptyH\000\022\032\n\020" +
      "metadata_replica\030\002 \001(\005H\000\022\022\n\ncluster_id\030" +
      "\003 \001(\t\022\022\n\nproject_id\030\004 \001(\t\022\023\n\013database_id" +
      "\030\005 \001(\tB\013\n\tdirectory\"^\n\014PartitionRef\022;\n\014da" +
      "tabase_ref\030\001 \001(\0132%.cloud_datastore.core" +
      ".rep.DatabaseRef\022\021\n\tnamespace\030\002 \001(\t\"\236\002\n\t" +
      "EntityRef\022=\n\rpartition_ref\030\001 \001(\0132&.cloud" +
      "_datastore.core.rep.PartitionRef\0226\n\004path" +
      "\030\002 \001(\0132(.cloud_datastore.core.rep.Entity" +
      "Ref.Path\032\231\001\n\004Path\022B\n\010elements\030\001 \003(\0132" +
      "0.cloud_datastore.core.rep.EntityRef.Pat" +
      "h.Element\032M\n\007Element\022\025\n\rcollection_id\030\001 " +
      "\001(\t\022\016\n\004name\030\002 \001(\tH\000\022\014\n\002id\030\003 \001(\003H\000B\r\n\013res" +
      "ource_id\"\330\001\n\006Entity\0220\n\003ref\030\001 \001(\0132#.cloud" +
      "_datastore.core.rep.EntityRef\022H\n\npropert" +
      "ies\030\002 \003(\01320.cloud_datastore.core.rep.Ent" +
      "ity.PropertiesEntryB\002(\001\032R\n\017PropertiesEnt" +
      "ry\022\013\n\003key\030\001 \001(\t\022.\n\005value\030\002 \001(\0132\037.cloud_d" +
      "atastore.core.rep.Value:\0028\001\"S\n\022Expiratio" +
      "nWorkItem\022\014\n\004uuid\030\001 \001(\014\022/\n\013expire_time\030\002 " +
      "\001(\0132\032.google.protobuf.Timestamp\"\232\002\n\014Enti" +
      "tyChange\0224\n\006before\030\001 \001(\0132 .cloud_datasto" +
      "re.core.rep.EntityB\002(\001\0223\n\005after\030\002 \001(\0132 ." +
      "cloud_datastore.core.rep.EntityB\002(\001\022A\n\010m" +
      "etadata\030\004 \001(\0132/.cloud_datastore.core.rep" +
      ".EntityChange.Metadata\032V\n\010Metadata\022\023\n\013cr" +
      "eate_time\030\001 \001(\003\022\032\n\022before_update_time\030\002 \001" +
      "(\003\022\031\n\021after_update_time\030\003 \001(\003J\004\010\003\020\004\"\244\t\n" +
      "\005Value\0220\n\nnull_value\030\001 \001(\0162\032.google.prot" +
      "obuf.NullValueH\000\022\027\n\rboolean_value\030\002 \001(\010H" +
      "\000\022\024\n\nlong_value\030\003 \001(\003H\000\022\026\n\014double_value\030" +
      "\004 \001(\001H\000\0225\n\017timestamp_value\030\005 \001(\0132\032.google" +
      ".protobuf.TimestampH\000\022\026\n\014string_value\030\006 " +
      "\001(\tH\000\022\025\n\013bytes_value\030\007 \001(\014H\000\022?\n\020entity_r" +
      "ef_value\030\010 \001(\0132#.cloud_datastore.core.re" +
      "p.EntityRefH\000\022.\n\017geo_point_value\030\n \001(\0132\023" +
      ".google.type.LatLngH\000\022A\n\013array_value\030\013 \001" +
      "(\0132*.cloud_datastore.core.rep.Value.Arra" +
      "yValueH\000\022=\n\tmap_value\030\014 \001(\0132(.cloud_datas" +
      "tore.core.rep.Value.MapValueH\000\0228\n\014entity" +
      "_value\030\r \001(\0132 .cloud_datastore.core.rep." +
      "EntityH\000\022@\n\nuser_value\030\016 \001(\0132*.cloud_dat" +
      "astore.core.rep.Value.LegacyUserH\000\022\'\n\035le" +
      "gacy_timestamp_micros_value\030\017 \001(\003H\000\022\017\n\007m" +
      "eaning\030\020 \001(\005\022M\n\022datastore_indexing\030\021 \001(\016" +
      "21.cloud_datastore.core.rep.Value.Datast" +
      "oreIndexing\032=\n\nArrayValue\022/\n\006values\030\001 \003(" +
      "\0132\037.cloud_datastore.core.rep.Value\032\243\001\n\010M" +
      "apValue\022F\n\007entries\030\001 \003(\01325.cloud_datasto" +
      "re.core.rep.Value.MapValue.EntriesEntry\032" +
      "O\n\014EntriesEntry\022\013\n\003key\030\001 \001(\t\022.\n\005value\030\002 " +
      "\001(\0132\037.cloud_datastore.core.rep.Value:\0028\001" +
      "\032\212\001\n\nLegacyUser\022\r\n\005email\030\001 \001(\t\022\023\n\013auth_d" +
      "omain\030\002 \001(\t\022\032\n\022obfuscated_gaia_id\030\004 \001(\t\022" +
      "\032\n\022federated_identity\030\005 \001(\t\022\032\n\022federated" +
      "_provider\030\006 \001(\tJ\004\010\003\020\004\">\n\021DatastoreIndexi" +
      "ng\022\017\n\013UNSPECIFIED\020\000\022\013\n\007INCLUDE\020\001\022\013\n\007EXCL" +
      "UDE\020\002B\014\n\nvalue_typeJ\004\010\t\020\n\"\347\r\n\nIndexValue" +
      "\0220\n\nnull_value\030\005 \001(\0162\032.google.protobuf.N" +
      "ullValueH\000\022\027\n\rboolean_value\030\n \001(\010H\000\022+\n\tn" +
      "an_value\030\017 \001(\0132\026.google.protobuf.EmptyH\000\022" +
      "H\n\014number_value\030\024 \001(\01320.cloud_datastore" +
      ".core.rep.IndexValue.NumberValueH\000\0225\n\017ti" +
      "mestamp_value\030\031 \001(\0132\032.google.protobuf.Ti" +
      "mestampH\000\022H\n\014string_value\030\036 \001(\01320.cloud" +
      "_datastore.core.rep.IndexValue.StringVal" +
      "ueH\000\022F\n\013bytes_value\030# \001(\0132/.cloud_datasto" +
      "re.core.rep.IndexValue.BytesValueH\000\022P\n\023r" +
      "esource_name_value\030( \001(\01321.cloud_datasto" +
      "re.core.rep.IndexValue.ResourceNameH\000\022.\n" +
      "\017geo_point_value\030- \001(\0132\023.google.type.Lat" +
      "LngH\000\022F\n\013array_value\0302 \001(\0132/.cloud_datas" +
      "tore.core.rep.IndexValue.ArrayValueH\000\022B\n" +
      "\tmap_value\0307 \001(\0132-.cloud_datastore.core." +
      "rep.IndexValue.MapValueH\000\032.\n\nBytesValue\022" +
      "\r\n\005value\030\001 \001(\014\022\021\n\ttruncated\030\002 \001(\010\032/\n\013Str" +
      "ingValue\022\r\n\005value\030\001 \001(\t\022\021\n\ttruncated\030\002 " +
      "\001(\010\032J\n\013NumberValue\022\024\n\nlong_value\030\001 \001(\003H\000" +
      "\022\026\n\014double_value\030\002 \001(\001H\000B\r\n\013number_type\032" +
      "|\n\014ResourceName\022[\n\026document_resource_name" +
      "\030\001 \001(\01329.cloud_datastore.core.rep.IndexV" +
      "alue.DocumentResourceNameH\000B\017\n\rresource_" +
      "type\032\306\003\n\024DocumentResourceName\022D\n\nproject_" +
      "id\030\001 \001(\01320.cloud_datastore.core.rep.Inde" +
      "xValue.StringValue\022E\n\013database_id\030\002 \001(\0132" +
      "0.cloud_datastore.core.rep.IndexValue.Str" +
      "ingValue\022F\n\014namespace_id\030\003 \001(\01320.cloud_da" +
      "tastore.core.rep.IndexValue.StringValue\022" +
      "S\n\010segments\030\004 \003(\0132A.cloud_datastore.core" +
      ".rep.IndexValue.DocumentResourceName.Segm" +
      "ent\022\021\n\ttruncated\030\005 \001(\010\032q\n\007Segment\022\024\n\ninte" +
      "ger_id\030\001 \001(\003H\000\022E\n\tstring_id\030\002 \001(\01320.cloud" +
      "_datastore.core.rep.IndexValue.StringVal" +
      "ueH\000B\t\n\007id_type\032\346\001\n\010MapValue\022G\n\007entries\030\001" +
      " \003(\01326.cloud_datastore.core.rep.IndexVal" +
      "ue.MapValue.MapEntry\022\021\n\ttruncated\030\002 \001(\010\032" +
      "~\n\010MapEntry\022=\n\003key\030\001 \001(\01320.cloud_datast" +
      "ore.core.rep.IndexValue.StringValue\0223\n\005va" +
      "lue\030\002 \001(\0132$.cloud_datastore.core.rep.Ind" +
      "exValue\032U\n\nArrayValue\0224\n\006values\030\001 \003(\0132$.c" +
      "loud_datastore.core.rep.IndexValue\022\021\n\ttru" +
      "ncated\030\002 \001(\010B\014\n\nvalue_type\"\247\001\n\020SingleFie" +
      "ldIndex\022<\n\004mode\030\001 \001(\0162..cloud_datastore." +
      "core.rep.SingleFieldIndexMode\022@\n\005state\030\002" +
      " \001(\01621.cloud_datastore.core.rep.Consiste" +
      "ntWorkflowState\022\r\n\005error\030\004 \001(\010J\004\010\005\020\006\"\377\001\n" +
      "\016SingleFieldRef\022*\n\010database\030\001 \001(\0132\026.goog" +
      "le.protobuf.EmptyH\000\022\016\n\004kind\030\002 \001(\tH\000\022L\n\014s" +
      "ingle_field\030\003 \001(\01324.cloud_datastore.core" +
      ".rep.SingleFieldRef.SingleFieldH\000\032Q\n\013Sin" +
      "gleField\022\014\n\004kind\030\001 \001(\t\0224\n\004path\030\002 \001(\0132&.c" +
      "loud_datastore.core.rep.PropertyPathB\020\n\016" +
      "reference_type\"\330\002\n\022FieldConfiguration\022\'\n" +
      "\rcollection_id\030\001 \001(\tB\020\240\240\360\230\001\354\016\242\370\370\230\001\003\010\314\010\022" +
      "O\n\rproperty_path\030\002 \001(\0132&.cloud_datastore" +
      ".core.rep.PropertyPathB\020\240\240\360\230\001\354\016\242\370\370\230\001\003\010\314\010\022" +
      "O\n\026indexing_configuration\030\t \001(\0132/.cloud_d" +
      "atastore.core.rep.IndexingConfiguration\022S" +
      "\n\030expiration_configuration\030\n \001(\01321.cloud" +
      "_datastore.core.rep.ExpirationConfigurat" +
      "ionJ\004\010\003\020\004J\004\010\004\020\005J\004\010\005\020\006J\004\010\006\020\007J\004\010\007\020\010J\004\010\010\020\t\"\250\002" +
      "\n\025IndexingConfiguration\022:\n\005state\030\001 \001(\0132+" +
      ".cloud_datastore.core.rep.SchemaChangeSt" +
      "ate\022;\n\007indexes\030\002 \003(\0132*.cloud_datastore.c" +
      "ore.rep.SingleFieldIndex\0220\n\026ancestor_col" +
      "lection_id\030\003 \001(\tB\020\240\240\360\230\001\354\016\242\370\370\230\001\003\010\314\010\022F\n\026a" +
      "ncestor_property_path\030\004 \001(\0132&.cloud_data" +
      "store.core.rep.PropertyPath\022\034\n\024uses_ance" +
      "stor_config\030\005 \001(\b\"\202\003\n\025DatastoreBuiltinIn" +
      "dex\022B\n\004mode\030\001 \001(\01624.cloud_datastore.core" +
      ".rep.DatastoreBuiltinIndex.Mode\022I\n\016workf" +
      "low_state\030\002 \001(\01621.cloud_datastore.core.re" +
      "p.ConsistentWorkflowState\022/\n\013update_time" +
      "\030\003 \001(\0132\032.google.protobuf.Timestamp\"\250\001\n\004M" +
      "ode\022\020\n\014MODE_UNKNOWN\020\000\022\010\n\004KIND\020\001\022\007\n\003ASC\020\002\022" +
      "\010\n\004DESC\020\003\022\017\n\013KIND_PARENT\020\004\022\025\n\021NAMESPACE_" +
      "SCATTER\020\005\022\024\n\020DATABASE_SCATTER\020\006\022!\n\035KIND_A" +
      "CROSS_NAMESPACE_SCATTER\020\007\022\020\n\014KIND_SCATTER" +
      "\020\010\"m\n\021SchemaChangeState\022I\n\016workflow_state" +
      "\030\001 \001(\01621.cloud_datastore.core.rep.Consis" +
      "tentWorkflowState\022\r\n\005error\030\002 \001(\010\"\206\001\n\027Exp" +
      "irationConfiguration\022:\n\005state\030\001 \001(\0132+.cl" +
      "oud_datastore.core.rep.SchemaChangeState" +
      "\022/\n\013update_time\030\002 \001(\0132\032.google.protobuf." +
      "Timestamp\"\321\002\n\005Index\022\n\n\002id\030\001 \001(\t\022\021\n\tstored" +
      "_id\030\002 \001(\003\022=\n\ndefinition\030\003 \001(\0132).cloud_dat" +
      "astore.core.rep.IndexDefinition\0224\n\005state" +
      "\030\004 \001(\0162%.cloud_datastore.core.rep.Index." +
      "State\022/\n\013update_time\030\005 \001(\0132\032.google.prot" +
      "obuf.Timestamp\"\202\001\n\005State\022\025\n\021STATE_UNSPEC" +
      "IFIED\020\000\022\014\n\010CREATING\020\001\022\t\n\005READY\020\002\022\014\n\010DELET" +
      "ING\020\003\022\t\n\005ERROR\020\004\022\013\n\007CREATED\020\005\022\017\n\013NON_SER" +
      "VING\020\006\022\022\n\016ERROR_ENABLING\020\007\"\351\001\n\017IndexDefi" +
      "nition\0226\n\tsemantics\030\001 \001(\0162#.cloud_datast" +
      "ore.core.rep.Semantics\022\025\n\rcollection_id\030" +
      "\002 \001(\t\0229\n\013query_scope\030\003 \001(\0162$.cloud_datas" +
      "tore.core.rep.QueryScope\0224\n\006fields\030\004 \003(\013" +
      "2$.cloud_datastore.core.rep.IndexField\022\026" +
      "\n\016original_index\030\005 \001(\b\"\334\001\n\nIndexEntry\022.\n" +
      "\005index\030\001 \001(\0132\037.cloud_datastore.core.rep." +
      "Index\0226\n\010ancestor\030\002 \001(\0132$.cloud_datastor" +
      "e.core.rep.IndexValue\0224\n\006values\030\003 \003(\0132$." +
      "cloud_datastore.core.rep.IndexValue\0220\n\003r" +
      "ef\030\004 \001(\0132#.cloud_datastore.core.rep.Enti" +
      "tyRef\"\304\001\n\014PropertyPath\022@\n\010segments\030\001 \003(\013" +
      "2..cloud_datastore.core.rep.PropertyPath" +
      ".Segment\032r\n\007Segment\022\020\n\006member\030\001 \001(\tH\000\022\017\n" +
      "\005index\030\002 \001(\005H\000\0224\n\022all_array_elements\030\003 \001" +
      "(\0132\026.google.protobuf.EmptyH\000B\016\n\014segment_" +
      "type\"\330\002\n\nIndexField\0227\n\004mode\030\001 \001(\0162).clou" +
      "d_datastore.core.rep.IndexField.Mode\022A\n\t" +
      "direction\030\003 \001(\0162..cloud_datastore.core.r" +
      "ep.IndexField.Direction\0228\n\010property\030\004 \001(" +
      "\0132&.cloud_datastore.core.rep.PropertyPat" +
      "h\"G\n\004Mode\022\024\n\020MODE_UNSPECIFIED\020\000\022\013\n\007ORDER" +
      "ED\020\001\022\014\n\010EQUALITY\020\002\022\016\n\nGEOSPATIAL\020\003\"E\n\tDi" +
      "rection\022\031\n\025DIRECTION_UNSPECIFIED\020\000\022\r\n\tAS" +
      "CENDING\020\001\022\016\n\nDESCENDING\020\002J\004\010\002\020\003\"\316\002\n\020Quer" +
      "yResumeToken\022;\n\002v1\030\002 \001(\0132-.cloud_datasto" +
      "re.core.rep.QueryResumeToken.V1H\000\022D\n\027dat" +
      "astore_legacy_cursor\030@ \001(\0132!.storage_one" +
      "store_v3.IndexPostfixH\000\032\245\001\n\002V1\022\023\n\013finger" +
      "print\030\001 \001(\006\022:\n\014index_values\030\002 \003(\0132$.cloud" +
      "_datastore.core.rep.IndexValue\022\030\n\020offset" +
      "_remaining\030\003 \001(\005\0224\n\017limit_remaining\030\004 \001(\013" +
      "2\033.google.protobuf.Int32ValueB\t\n\007versionJ" +
      "\004\010\001\020\002\"[\n\022WriteStreamContext\022\032\n\tstream_id" +
      "\030\001 \001(\tB\007\240\240\360\230\001\354\016\022\024\n\014base_version\030\002 \001(\003\022\023\n\013" +
      "ack_version\030\003 \001(\003\"w\n\tBackupRef\022H\n\nproject" +
      "_id\030\001 \001(\tB4\240\240\360\230\001\327\010\352\352\200\254\003\007\022\005AUDIT\302\366\214\334\004\032\032\030CloudR" +
      "esource.project_id\022 \n\tbackup_id\030\002 \001(\tB\r\352\352" +
      "\200\254\003\007\022\005AUDIT\"\346\004\n\006Backup\022B\n\003ref\030\001 \001(\0132#.cloud" +
      "_datastore.core.rep.BackupRefB\020\352\352\200\254\003\007\022\005AU" +
      "DIT\340A\003\022J\n\014database_ref\030\002 \001(\0132%.cloud_dat" +
      "astore.core.rep.DatabaseRefB\r\352\352\200\254\003\007\022\005AUD" +
      "IT\022>\n\013create_time\030\003 \001(\0132\032.google.protobu" +
      "f.TimestampB\r\352\352\200\254\003\007\022\005AUDIT\022>\n\013expire_time" +
      "\030\004 \001(\0132\032.google.protobuf.TimestampB\r\352\352\200\254\003" +
      "\007\022\005AUDIT\022D\n\005state\030\005 \001(\0162&.cloud_datastore" +
      ".core.rep.Backup.StateB\r\352\352\200\254\003\007\022\005AUDIT\0225\n\005" +
      "stats\030\006 \001(\0132&.cloud_datastore.core.rep.B" +
      "ackup.Stats\0228\n\022metadata_blob_path\030\007 \001(\0132\034" +
      ".google.protobuf.StringValue\022\014\n\004etag\030\010 \001(" +
      "\t\0321\n\005Stats\022\022\n\nsize_bytes\030\001 \001(\003\022\024\n\014entity" +
      "_count\030\002 \001(\003\"T\n\005State\022\034\n\030BACKUP_STATE_UNS" +
      "PECIFIED\020\000\022\017\n\013INITIALIZED\020\001\022\r\n\tUPLOADING" +
      "\020\002\022\r\n\tFINALIZED\020\003\"q\n\rBackupBlobRef\022?\n\003re" +
      "f\030\001 \001(\0132#.cloud_datastore.core.rep.Backu" +
      "pRefB\r\352\352\200\254\003\007\022\005AUDIT\022\037\n\010blob_key\030\002 \001(\tB\r\352\352" +
      "\200\254\003\007\022\005AUDIT\"\202\002\n\nBackupBlob\022F\n\003ref\030\001 \001(\0132\'" +
      ".cloud_datastore.core.rep.BackupBlobRefB" +
      "\020\352\352\200\254\003\007\022\005AUDIT\340A\003\022 \n\tblob_path\030\002 \001(\tB\r\352\352\200\254\003" +
      "\007\022\005AUDIT\022E\n\tstart_key\030\003 \001(\0132#.cloud_datas" +
      "tore.core.rep.EntityRefB\r\352\352\200\254\003\007\022\005AUDIT\022C\n\007" +
      "end_key\030\004 \001(\0132#.cloud_datastore.core.rep" +
      ".EntityRefB\r\352\352\200\254\003\007\022\005AUDIT\"\203\001\n\021BackupSched" +
      "uleRef\022J\n\014database_ref\030\001 \001(\0132%.cloud_dat" +
      "astore.core.rep.DatabaseRefB\r\352\352\200\254\003\007\022\005AUDI" +
      "T\022\"\n\013schedule_id\030\002 \001(\tB\r\352\352\200\254\003\007\022\005AUDIT\"\224\005" +
      "\n\016BackupSchedule\022J\n\003ref\030\001 \001(\0132+.cloud_da" +
      "tastore.core.rep.BackupScheduleRefB\020\352\352\200\254" +
      "\003\007\022\005AUDIT\340A\003\022\037\n\013description\030\002 \001(\tB\n\240\240\360\230\001\354" +
      "\016\340A\001\022A\n\013create_time\030\003 \001(\0132\032.google.protob" +
      "uf.TimestampB\020\352\352\200\254\003\007\022\005AUDIT\340A\003\022:\n\010duration" +
      "\030\004 \001(\0132\031.google.protobuf.DurationB\r\352\352\200\254\003\007\022" +
      "\005AUDIT\022?\n\005daily\030\005 \001(\0132..cloud_datastore.c" +
      "ore.rep.BackupSchedule.DailyH\000\022A\n\006weekly\030" +
      "\006 \001(\0132/.cloud_datastore.core.rep.BackupS" +
      "chedule.WeeklyH\000\022C\n\007monthly\030\007 \001(\01320.cloud" +
      "_datastore.core.rep.BackupSchedule.Monthl" +
      "yH\000\032-\n\005Daily\022$\n\004time\030\001 \001(\0132\026.google.type." +
      "TimeOfDay\032S\n\006Weekly\022$\n\004time\030\001 \001(\0132\026.googl" +
      "e.type.TimeOfDay\022#\n\003day\030\002 \001(\0162\026.google.t" +
      "ype.DayOfWeek\032<\n\007Monthly\022$\n\004time\030\001 \001(\0132\026" +
      ".google.type.TimeOfDay\022\013\n\003day\030\002 \001(\005B\013\n\tfr" +
      "equency\"\242\001\n\014BackupEntity\0220\n\006entity\030\001 \001(\013" +
      "2 .cloud_datastore.core.rep.Entity\022/\n\013cre" +
      "ate_time\030\002 \001(\0132\032.google.protobuf.Timesta" +
      "mp\022/\n\013update_time\030\003 \001(\0132\032.google.protobu" +
      "f.Timestamp*\345\002\n\024SingleFieldIndexMode\022\'\n#S" +
      "INGLE_FIELD_INDEX_MODE_UNSPECIFIED\020\000\022*\n&" +
      "SINGLE_FIELD_INDEX_MODE_COLLECTION_ASC\020\001" +
      "\022+\n\'SINGLE_FIELD_INDEX_MODE_COLLECTION_D" +
      "ESC\020\002\022/\n+SINGLE_FIELD_INDEX_MODE_COLLECTI" +
      "ON_CONTAINS\020\003\0220\n,SINGLE_FIELD_INDEX_MODE" +
      "_COLLECTION_GROUP_ASC\020\004\0221\n-SINGLE_FIELD_" +
      "INDEX_MODE_COLLECTION_GROUP_DESC\020\005\0225\n1SI" +
      "NGLE_FIELD_INDEX_MODE_COLLECTION_GROUP_CO" +
      "NTAINS\020\006*j\n\016ExpirationMode\022\037\n\033EXPIRATION_" +
      "MODE_UNSPECIFIED\020\000\022\032\n\026EXPIRATION_MODE_ENA" +
      "BLE\020\001\022\033\n\027EXPIRATION_MODE_DISABLE\020\002*j\n\nQuer" +
      "yScope\022\033\n\027QUERY_SCOPE_UNSPECIFIED\020\000\022\014\n\010ST" +
      "ANDARD\020\001\022\016\n\nCOLLECTION\020\002\022\014\n\010ANCESTOR\020\003\022\023\n" +
      "\017ALL_DESCENDANTS\020\004*P\n\tSemantics\022\031\n\025SEMAN" +
      "TICS_UNSPECIFIED\020\000\022\023\n\017CLOUD_DATASTORE\020\001\022\023" +
      "\n\017CLOUD_FIRESTORE\020\002*\233\001\n\027ConsistentWorkflo" +
      "wState\022+\n\'SINGLE_FIELD_WORKFLOW_STATE_UN" +
      "SPECIFIED\020\000\022\013\n\007CREATED\020\001\022\014\n\010ENABLING\020\002\022\013" +
      "\n\007SERVING\020\003\022\017\n\013NON_SERVING\020\004\022\r\n\tDISABLIN" +
      "G\020\005\022\013\n\007DELETED\020\006BE\n)com.google.cloud.data" +
      "store.core.rep.protoP\001\362\002\025OPEN_TO_OPAQUE_" +
      "HYBRIDb\006proto3"
    };
    // The first argument is the serialized data; the second is this class, whose class loader is
    // used to load the dependency classes by name. The last two arrays are parallel: the i-th
    // class name must provide the descriptor of the i-th file name. For example, the fifth entry,
    // the Empty holder, pairs with google/protobuf/empty.proto. Both arrays have fourteen entries,
    // listed in the same order as the import names readable inside the data. Those names let the
    // library link cross-file references such as a field typed as a Timestamp. A parse or
    // validation failure throws out of this call and fails class initialization.
    descriptor =
      com.google.protobuf.Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(
					descriptorData,
          RepInternalDescriptors.class,
          new java.lang.String[] {
            "com.google.api.AuditingProtoInternalDescriptors",
            "com.google.api.FieldBehaviorProtoInternalDescriptors",
            "com.google.api.PolicyProtoInternalDescriptors",
            "com.google.protobuf.DurationProtoInternalDescriptors",
            "com.google.protobuf.EmptyProtoInternalDescriptors",
            "com.google.protobuf.StructProtoInternalDescriptors",
            "com.google.protobuf.TimestampProtoInternalDescriptors",
            "com.google.protobuf.WrappersProtoInternalDescriptors",
            "com.google.type.DayOfWeekProtoInternalDescriptors",
            "com.google.type.LatLngProtoInternalDescriptors",
            "com.google.type.TimeOfDayProtoInternalDescriptors",
            "com.google.security.data_access.asr.proto.CloudFirestoreResourceProtoFileInternalDescriptors",
            "com.google.protos.datapol.SemanticAnnotationsInternalDescriptors",
            "com.google.storage.onestore.v3.proto2api.OnestoreEntityInternalDescriptors",
          },
          new java.lang.String[] {
            "google/api/auditing.proto",
            "google/api/field_behavior.proto",
            "google/api/policy.proto",
            "google/protobuf/duration.proto",
            "google/protobuf/empty.proto",
            "google/protobuf/struct.proto",
            "google/protobuf/timestamp.proto",
            "google/protobuf/wrappers.proto",
            "google/type/dayofweek.proto",
            "google/type/latlng.proto",
            "google/type/timeofday.proto",
            "logs/proto/data_access/asr/cloud_firestore_resource.proto",
            "storage/datapol/annotations/proto/semantic_annotations.proto",
            "storage/onestore/v3/entity.proto",
          });
  }
}
