/*
 * Builds the reflection metadata for a set of message types that describe references, entities,
 * values, index entries, query resume tokens and backups. When the class loads, the static block
 * takes one shared file descriptor from RepInternalDescriptors. It picks out each message type by
 * its position among the file's top-level types or among a parent's nested types, and pairs each
 * one with a field accessor table that lists its field names. It then re-reads the file's options
 * against a registry of option extensions and touches the descriptor of each dependency. The
 * package-private static fields hold their values only after that block has finished.
 */
package com.google.cloud.datastore.core.rep.proto;

/**
 * Final, with only static members and a private constructor, so the class cannot be subclassed and
 * holds no state per instance.
 */
public final class Rep {
  /**
   * This private constructor is the only one, so code outside the class cannot create instances.
   */
  private Rep() {}

  /**
   * The body is empty, so the registry passed in is left unchanged, and calling this method any
   * number of times has the same effect as not calling it.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {}

  /**
   * This overload hands the work to the lite one, so a full registry also comes back unchanged.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    // The cast is what picks the lite overload. ExtensionRegistry extends ExtensionRegistryLite,
    // so without the cast Java would choose this same, more specific method and recurse until the
    // stack overflows.
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Each message type gets two fields: its descriptor and a field accessor table built over that
   * descriptor. All of them are blank finals, so Java requires the static block to assign each one
   * exactly once; a missing or repeated assignment fails at compile time rather than at run time.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_InternalDatabaseRef_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_InternalDatabaseRef_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_ExternalProjectRef_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_ExternalProjectRef_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_ExternalDatabaseRef_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_ExternalDatabaseRef_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_FirestoreSpannerRowDirectoryId_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_FirestoreSpannerRowDirectoryId_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_LegacyDatabaseRef_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_LegacyDatabaseRef_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_DatabaseRef_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_DatabaseRef_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_PartitionRef_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_PartitionRef_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_EntityRef_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_EntityRef_fieldAccessorTable;
  /**
   * Path is nested inside EntityRef, so its descriptor comes from EntityRef's list of nested types
   * rather than from the file's top-level list. The field can therefore be filled only after the
   * EntityRef descriptor is set.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_EntityRef_Path_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_EntityRef_Path_fieldAccessorTable;
  /**
   * Element sits two levels down, under EntityRef and then Path, so its lookup depends on both
   * parent descriptor fields being assigned before it.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_EntityRef_Path_Element_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_EntityRef_Path_Element_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_Entity_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_Entity_fieldAccessorTable;
  /**
   * A nested type named after a field with Entry appended, holding only a key and a value, is how
   * protobuf carries a map field; the entity's properties map is read through it.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_Entity_PropertiesEntry_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_Entity_PropertiesEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_ExpirationWorkItem_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_ExpirationWorkItem_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_EntityChange_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_EntityChange_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_EntityChange_Metadata_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_EntityChange_Metadata_fieldAccessorTable;
  /**
   * Value owns three nested types, which the static block reads at nested positions 0, 1 and 2.
   * Their order must match the order in which the schema declares them.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_Value_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_Value_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_Value_ArrayValue_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_Value_ArrayValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_Value_MapValue_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_Value_MapValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_Value_MapValue_EntriesEntry_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_Value_MapValue_EntriesEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_Value_LegacyUser_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_Value_LegacyUser_fieldAccessorTable;
  /**
   * IndexValue owns seven nested types, read at nested positions 0 through 6. Two of them,
   * DocumentResourceName and MapValue, have a nested type of their own.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexValue_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexValue_BytesValue_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexValue_BytesValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexValue_StringValue_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexValue_StringValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexValue_NumberValue_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexValue_NumberValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexValue_ResourceName_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexValue_ResourceName_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexValue_DocumentResourceName_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexValue_DocumentResourceName_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexValue_DocumentResourceName_Segment_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexValue_DocumentResourceName_Segment_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexValue_MapValue_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexValue_MapValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexValue_MapValue_MapEntry_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexValue_MapValue_MapEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexValue_ArrayValue_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexValue_ArrayValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_SingleFieldIndex_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_SingleFieldIndex_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_SingleFieldRef_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_SingleFieldRef_fieldAccessorTable;
  /**
   * SingleField is nested under SingleFieldRef at position 0, so it does not use up a top-level
   * position.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_SingleFieldRef_SingleField_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_SingleFieldRef_SingleField_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_FieldConfiguration_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_FieldConfiguration_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexingConfiguration_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexingConfiguration_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_DatastoreBuiltinIndex_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_DatastoreBuiltinIndex_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_SchemaChangeState_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_SchemaChangeState_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_ExpirationConfiguration_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_ExpirationConfiguration_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_Index_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_Index_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexDefinition_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexDefinition_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexEntry_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_PropertyPath_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_PropertyPath_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_PropertyPath_Segment_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_PropertyPath_Segment_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_IndexField_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_IndexField_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_QueryResumeToken_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_QueryResumeToken_fieldAccessorTable;
  /**
   * V1 is nested under QueryResumeToken, so the top-level count moves straight from
   * QueryResumeToken at 25 to WriteStreamContext at 26.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_QueryResumeToken_V1_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_QueryResumeToken_V1_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_WriteStreamContext_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_WriteStreamContext_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_BackupRef_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_BackupRef_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_Backup_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_Backup_fieldAccessorTable;
  /**
   * Stats is nested under Backup at position 0, unlike BackupBlobRef and BackupBlob, which follow
   * it as top-level types.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_Backup_Stats_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_Backup_Stats_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_BackupBlobRef_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_BackupBlobRef_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_BackupBlob_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_BackupBlob_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_BackupScheduleRef_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_BackupScheduleRef_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_BackupSchedule_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_BackupSchedule_fieldAccessorTable;
  /**
   * Daily, Weekly and Monthly are nested under BackupSchedule at positions 0, 1 and 2, in that
   * order.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_BackupSchedule_Daily_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_BackupSchedule_Daily_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_BackupSchedule_Weekly_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_BackupSchedule_Weekly_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_BackupSchedule_Monthly_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_BackupSchedule_Monthly_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_cloud_datastore_core_rep_BackupEntity_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_cloud_datastore_core_rep_BackupEntity_fieldAccessorTable;

  /**
   * Returns the single file descriptor from which every descriptor field in this class is taken,
   * so all of them belong to the same file.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * Must stay above the static block. Java runs static initializers in textual order, so this
   * field is assigned before the block calls getDescriptor(). If it came after the block,
   * getDescriptor() would return null there, and the first getMessageTypes() call would throw
   * NullPointerException during class initialization.
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      RepInternalDescriptors.descriptor;

  static {
    // The JVM runs this block once per class loader, and other threads that touch the class wait
    // until it ends. Top-level types are found by their position in the file's declaration order:
    // InternalDatabaseRef is 0, and counting on, BackupEntity is 33. Inserting or reordering a
    // message in the schema therefore shifts every index after it.
    internal_static_cloud_datastore_core_rep_InternalDatabaseRef_descriptor =
        getDescriptor().getMessageTypes().get(0);
    // Each table takes the CamelCase names of the message's fields in descriptor order, followed
    // by the names of any oneofs. Field i uses name i, and oneof j uses name fieldCount + j. The
    // accessor methods are resolved from these names by reflection later, when the table is
    // initialized for a message class. Here the single name is "Uuid".
    internal_static_cloud_datastore_core_rep_InternalDatabaseRef_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_InternalDatabaseRef_descriptor,
            new java.lang.String[] {
              "Uuid",
            });
    // Position 1, directly after InternalDatabaseRef at position 0.
    internal_static_cloud_datastore_core_rep_ExternalProjectRef_descriptor =
        getDescriptor().getMessageTypes().get(1);
    // Three names are listed. If the descriptor has fewer than three fields, the trailing names go
    // to oneofs. For example, two fields and one oneof would give Id and Number to the fields and
    // Project to the oneof, following the rule of fieldCount + j.
    internal_static_cloud_datastore_core_rep_ExternalProjectRef_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_ExternalProjectRef_descriptor,
            new java.lang.String[] {
              "Id", "Number", "Project",
            });
    // Position 2. This list repeats the names of the previous one and adds "DatabaseId". Each
    // table binds names only to its own message class, so the same name in two tables refers to
    // different fields.
    internal_static_cloud_datastore_core_rep_ExternalDatabaseRef_descriptor =
        getDescriptor().getMessageTypes().get(2);
    internal_static_cloud_datastore_core_rep_ExternalDatabaseRef_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_ExternalDatabaseRef_descriptor,
            new java.lang.String[] {
              "Id", "Number", "DatabaseId", "Project",
            });
    // Position 3. Like every top-level lookup here, get throws IndexOutOfBoundsException if the
    // file has fewer types than the index expects. That surfaces as ExceptionInInitializerError,
    // and any later use of the class fails with NoClassDefFoundError.
    internal_static_cloud_datastore_core_rep_FirestoreSpannerRowDirectoryId_descriptor =
        getDescriptor().getMessageTypes().get(3);
    internal_static_cloud_datastore_core_rep_FirestoreSpannerRowDirectoryId_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_FirestoreSpannerRowDirectoryId_descriptor,
            new java.lang.String[] {
              "SpannerDatabase", "DirectoryId",
            });
    // Position 4, with one name in its table.
    internal_static_cloud_datastore_core_rep_LegacyDatabaseRef_descriptor =
        getDescriptor().getMessageTypes().get(4);
    internal_static_cloud_datastore_core_rep_LegacyDatabaseRef_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_LegacyDatabaseRef_descriptor,
            new java.lang.String[] {
              "ProjectId",
            });
    // Position 5. The six names must line up with the descriptor's fields and then its oneofs in
    // descriptor order. Swapping two names would bind each field to the other's accessor methods,
    // or make the reflective lookup fail.
    internal_static_cloud_datastore_core_rep_DatabaseRef_descriptor =
        getDescriptor().getMessageTypes().get(5);
    internal_static_cloud_datastore_core_rep_DatabaseRef_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_DatabaseRef_descriptor,
            new java.lang.String[] {
              "User", "MetadataReplica", "ClusterId", "ProjectId", "DatabaseId", "Directory",
            });
    // Position 6; its table holds two names.
    internal_static_cloud_datastore_core_rep_PartitionRef_descriptor =
        getDescriptor().getMessageTypes().get(6);
    internal_static_cloud_datastore_core_rep_PartitionRef_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_PartitionRef_descriptor,
            new java.lang.String[] {
              "DatabaseRef", "Namespace",
            });
    // Position 7. The nested lookups for Path and Element read this field, so it has to be
    // assigned first.
    internal_static_cloud_datastore_core_rep_EntityRef_descriptor =
        getDescriptor().getMessageTypes().get(7);
    internal_static_cloud_datastore_core_rep_EntityRef_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_EntityRef_descriptor,
            new java.lang.String[] {
              "PartitionRef", "Path",
            });
    // Nested lookups use the parent's own getNestedTypes list, which counts from 0 for each
    // parent. Path is entry 0 in EntityRef's list.
    internal_static_cloud_datastore_core_rep_EntityRef_Path_descriptor =
        internal_static_cloud_datastore_core_rep_EntityRef_descriptor.getNestedTypes().get(0);
    internal_static_cloud_datastore_core_rep_EntityRef_Path_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_EntityRef_Path_descriptor,
            new java.lang.String[] {
              "Elements",
            });
    // Traced from the file: top-level type 7 (EntityRef), then its nested type 0 (Path), then that
    // type's nested type 0, which gives Element.
    internal_static_cloud_datastore_core_rep_EntityRef_Path_Element_descriptor =
        internal_static_cloud_datastore_core_rep_EntityRef_Path_descriptor.getNestedTypes().get(0);
    // Four names for Element. By the fields-then-oneofs rule, any oneof of Element takes the last
    // positions in this list.
    internal_static_cloud_datastore_core_rep_EntityRef_Path_Element_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_EntityRef_Path_Element_descriptor,
            new java.lang.String[] {
              "CollectionId", "Name", "Id", "ResourceId",
            });
    // Position 8. Nested types do not take top-level positions, so the count moves from EntityRef
    // at 7 to Entity at 8 without skipping anything for Path or Element.
    internal_static_cloud_datastore_core_rep_Entity_descriptor =
        getDescriptor().getMessageTypes().get(8);
    internal_static_cloud_datastore_core_rep_Entity_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_Entity_descriptor,
            new java.lang.String[] {
              "Ref", "Properties",
            });
    // A map entry message holds exactly a key field and a value field, which is why the table
    // lists only "Key" and "Value".
    internal_static_cloud_datastore_core_rep_Entity_PropertiesEntry_descriptor =
        internal_static_cloud_datastore_core_rep_Entity_descriptor.getNestedTypes().get(0);
    internal_static_cloud_datastore_core_rep_Entity_PropertiesEntry_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_Entity_PropertiesEntry_descriptor,
            new java.lang.String[] {
              "Key", "Value",
            });
    // Position 9; its table lists two names.
    internal_static_cloud_datastore_core_rep_ExpirationWorkItem_descriptor =
        getDescriptor().getMessageTypes().get(9);
    internal_static_cloud_datastore_core_rep_ExpirationWorkItem_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_ExpirationWorkItem_descriptor,
            new java.lang.String[] {
              "Uuid", "ExpireTime",
            });
    // Position 10. Its Metadata type is reached next through nested position 0 and adds nothing to
    // the top-level count.
    internal_static_cloud_datastore_core_rep_EntityChange_descriptor =
        getDescriptor().getMessageTypes().get(10);
    internal_static_cloud_datastore_core_rep_EntityChange_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_EntityChange_descriptor,
            new java.lang.String[] {
              "Before", "After", "Metadata",
            });
    // Traced: top-level type 10, then nested type 0, which gives Metadata, with three names in its
    // table.
    internal_static_cloud_datastore_core_rep_EntityChange_Metadata_descriptor =
        internal_static_cloud_datastore_core_rep_EntityChange_descriptor.getNestedTypes().get(0);
    internal_static_cloud_datastore_core_rep_EntityChange_Metadata_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_EntityChange_Metadata_descriptor,
            new java.lang.String[] {
              "CreateTime", "BeforeUpdateTime", "AfterUpdateTime",
            });
    // Position 11. Value's table holds seventeen names, the longest list in this class. Each name
    // must resolve to accessor methods on the Value message class, or initializing that class's
    // accessors fails.
    internal_static_cloud_datastore_core_rep_Value_descriptor =
        getDescriptor().getMessageTypes().get(11);
    // Seventeen names means the Value descriptor's fields plus its oneofs must add up to
    // seventeen. Each field i and each oneof fieldCount + j reads its name from this array at that
    // index.
    internal_static_cloud_datastore_core_rep_Value_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_Value_descriptor,
            new java.lang.String[] {
              "NullValue",
              "BooleanValue",
              "LongValue",
              "DoubleValue",
              "TimestampValue",
              "StringValue",
              "BytesValue",
              "EntityRefValue",
              "GeoPointValue",
              "ArrayValue",
              "MapValue",
              "EntityValue",
              "UserValue",
              "LegacyTimestampMicrosValue",
              "Meaning",
              "DatastoreIndexing",
              "ValueType",
            });
    // Value's nested types are read at fixed positions 0, 1 and 2. If a nested type were inserted
    // ahead of LegacyUser in the schema, LegacyUser's field would get the wrong descriptor with no
    // error raised here.
    internal_static_cloud_datastore_core_rep_Value_ArrayValue_descriptor =
        internal_static_cloud_datastore_core_rep_Value_descriptor.getNestedTypes().get(0);
    internal_static_cloud_datastore_core_rep_Value_ArrayValue_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_Value_ArrayValue_descriptor,
            new java.lang.String[] {
              "Values",
            });
    // MapValue is at nested position 1 under Value. Its own entry type is one level further down
    // and is looked up next.
    internal_static_cloud_datastore_core_rep_Value_MapValue_descriptor =
        internal_static_cloud_datastore_core_rep_Value_descriptor.getNestedTypes().get(1);
    internal_static_cloud_datastore_core_rep_Value_MapValue_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_Value_MapValue_descriptor,
            new java.lang.String[] {
              "Entries",
            });
    // Traced: top-level type 11 (Value), then nested type 1 (MapValue), then nested type 0, which
    // gives the entry type whose key and value hold the map's contents.
    internal_static_cloud_datastore_core_rep_Value_MapValue_EntriesEntry_descriptor =
        internal_static_cloud_datastore_core_rep_Value_MapValue_descriptor.getNestedTypes().get(0);
    internal_static_cloud_datastore_core_rep_Value_MapValue_EntriesEntry_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_Value_MapValue_EntriesEntry_descriptor,
            new java.lang.String[] {
              "Key", "Value",
            });
    // Nested position 2 under Value. The five names must match its fields, followed by any oneofs.
    internal_static_cloud_datastore_core_rep_Value_LegacyUser_descriptor =
        internal_static_cloud_datastore_core_rep_Value_descriptor.getNestedTypes().get(2);
    internal_static_cloud_datastore_core_rep_Value_LegacyUser_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_Value_LegacyUser_descriptor,
            new java.lang.String[] {
              "Email", "AuthDomain", "ObfuscatedGaiaId", "FederatedIdentity", "FederatedProvider",
            });
    // Position 12. Several of its names also appear in Value's list, but each table binds only to
    // its own message class, so shared names never cross between the two.
    internal_static_cloud_datastore_core_rep_IndexValue_descriptor =
        getDescriptor().getMessageTypes().get(12);
    // Twelve names for IndexValue. As in every table, the descriptor's field count plus its oneof
    // count must equal the length of this array.
    internal_static_cloud_datastore_core_rep_IndexValue_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexValue_descriptor,
            new java.lang.String[] {
              "NullValue",
              "BooleanValue",
              "NanValue",
              "NumberValue",
              "TimestampValue",
              "StringValue",
              "BytesValue",
              "ResourceNameValue",
              "GeoPointValue",
              "ArrayValue",
              "MapValue",
              "ValueType",
            });
    // BytesValue and StringValue sit at nested positions 0 and 1. Both list "Value" and
    // "Truncated"; the names match, but each table binds them to its own nested class.
    internal_static_cloud_datastore_core_rep_IndexValue_BytesValue_descriptor =
        internal_static_cloud_datastore_core_rep_IndexValue_descriptor.getNestedTypes().get(0);
    internal_static_cloud_datastore_core_rep_IndexValue_BytesValue_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexValue_BytesValue_descriptor,
            new java.lang.String[] {
              "Value", "Truncated",
            });
    // Nested position 1, the same shape as the bytes table just above.
    internal_static_cloud_datastore_core_rep_IndexValue_StringValue_descriptor =
        internal_static_cloud_datastore_core_rep_IndexValue_descriptor.getNestedTypes().get(1);
    internal_static_cloud_datastore_core_rep_IndexValue_StringValue_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexValue_StringValue_descriptor,
            new java.lang.String[] {
              "Value", "Truncated",
            });
    // Nested position 2; its table holds three names.
    internal_static_cloud_datastore_core_rep_IndexValue_NumberValue_descriptor =
        internal_static_cloud_datastore_core_rep_IndexValue_descriptor.getNestedTypes().get(2);
    internal_static_cloud_datastore_core_rep_IndexValue_NumberValue_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexValue_NumberValue_descriptor,
            new java.lang.String[] {
              "LongValue", "DoubleValue", "NumberType",
            });
    // Nested position 3, with two names in its table.
    internal_static_cloud_datastore_core_rep_IndexValue_ResourceName_descriptor =
        internal_static_cloud_datastore_core_rep_IndexValue_descriptor.getNestedTypes().get(3);
    internal_static_cloud_datastore_core_rep_IndexValue_ResourceName_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexValue_ResourceName_descriptor,
            new java.lang.String[] {
              "DocumentResourceName", "ResourceType",
            });
    // Nested position 4. DocumentResourceName has a nested type of its own, so this field must be
    // set before the next lookup reads it.
    internal_static_cloud_datastore_core_rep_IndexValue_DocumentResourceName_descriptor =
        internal_static_cloud_datastore_core_rep_IndexValue_descriptor.getNestedTypes().get(4);
    internal_static_cloud_datastore_core_rep_IndexValue_DocumentResourceName_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexValue_DocumentResourceName_descriptor,
            new java.lang.String[] {
              "ProjectId", "DatabaseId", "NamespaceId", "Segments", "Truncated",
            });
    // Traced: top-level type 12 (IndexValue), then nested type 4 (DocumentResourceName), then
    // nested type 0, which gives Segment. The chained calls are one expression spread over several
    // lines.
    internal_static_cloud_datastore_core_rep_IndexValue_DocumentResourceName_Segment_descriptor =
        internal_static_cloud_datastore_core_rep_IndexValue_DocumentResourceName_descriptor
            .getNestedTypes()
            .get(0);
    // Three names for Segment. This is the deepest table in the IndexValue subtree, three levels
    // below the file.
    internal_static_cloud_datastore_core_rep_IndexValue_DocumentResourceName_Segment_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexValue_DocumentResourceName_Segment_descriptor,
            new java.lang.String[] {
              "IntegerId", "StringId", "IdType",
            });
    // IndexValue's MapValue at nested position 5 is a different type from Value's MapValue at
    // Value's nested position 1. The two descriptors and tables are separate objects.
    internal_static_cloud_datastore_core_rep_IndexValue_MapValue_descriptor =
        internal_static_cloud_datastore_core_rep_IndexValue_descriptor.getNestedTypes().get(5);
    internal_static_cloud_datastore_core_rep_IndexValue_MapValue_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexValue_MapValue_descriptor,
            new java.lang.String[] {
              "Entries", "Truncated",
            });
    // Traced: top-level type 12, then nested type 5, then nested type 0, which gives MapEntry,
    // whose table lists only "Key" and "Value".
    internal_static_cloud_datastore_core_rep_IndexValue_MapValue_MapEntry_descriptor =
        internal_static_cloud_datastore_core_rep_IndexValue_MapValue_descriptor
            .getNestedTypes()
            .get(0);
    internal_static_cloud_datastore_core_rep_IndexValue_MapValue_MapEntry_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexValue_MapValue_MapEntry_descriptor,
            new java.lang.String[] {
              "Key", "Value",
            });
    // ArrayValue is the last of IndexValue's nested types, at position 6. The "Truncated" name
    // appears here too, as in the bytes, string, resource-name and map tables.
    internal_static_cloud_datastore_core_rep_IndexValue_ArrayValue_descriptor =
        internal_static_cloud_datastore_core_rep_IndexValue_descriptor.getNestedTypes().get(6);
    internal_static_cloud_datastore_core_rep_IndexValue_ArrayValue_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexValue_ArrayValue_descriptor,
            new java.lang.String[] {
              "Values", "Truncated",
            });
    // Position 13. The top-level count goes straight on from IndexValue at 12, because its seven
    // nested types do not use top-level positions.
    internal_static_cloud_datastore_core_rep_SingleFieldIndex_descriptor =
        getDescriptor().getMessageTypes().get(13);
    internal_static_cloud_datastore_core_rep_SingleFieldIndex_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_SingleFieldIndex_descriptor,
            new java.lang.String[] {
              "Mode", "State", "Error",
            });
    // Position 14. Its four names include "Kind", which also appears in the table of its nested
    // SingleField; each table resolves the name against its own class.
    internal_static_cloud_datastore_core_rep_SingleFieldRef_descriptor =
        getDescriptor().getMessageTypes().get(14);
    internal_static_cloud_datastore_core_rep_SingleFieldRef_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_SingleFieldRef_descriptor,
            new java.lang.String[] {
              "Database", "Kind", "SingleField", "ReferenceType",
            });
    // Traced: top-level type 14, then nested type 0, which gives SingleField.
    internal_static_cloud_datastore_core_rep_SingleFieldRef_SingleField_descriptor =
        internal_static_cloud_datastore_core_rep_SingleFieldRef_descriptor
            .getNestedTypes()
            .get(0);
    internal_static_cloud_datastore_core_rep_SingleFieldRef_SingleField_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_SingleFieldRef_SingleField_descriptor,
            new java.lang.String[] {
              "Kind", "Path",
            });
    // Position 15; its table holds four names.
    internal_static_cloud_datastore_core_rep_FieldConfiguration_descriptor =
        getDescriptor().getMessageTypes().get(15);
    internal_static_cloud_datastore_core_rep_FieldConfiguration_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_FieldConfiguration_descriptor,
            new java.lang.String[] {
              "CollectionId", "PropertyPath", "IndexingConfiguration", "ExpirationConfiguration",
            });
    // Position 16; its table holds five names.
    internal_static_cloud_datastore_core_rep_IndexingConfiguration_descriptor =
        getDescriptor().getMessageTypes().get(16);
    internal_static_cloud_datastore_core_rep_IndexingConfiguration_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexingConfiguration_descriptor,
            new java.lang.String[] {
              "State", "Indexes", "AncestorCollectionId", "AncestorPropertyPath", "UsesAncestorConfig",
            });
    // Position 17; its table holds three names.
    internal_static_cloud_datastore_core_rep_DatastoreBuiltinIndex_descriptor =
        getDescriptor().getMessageTypes().get(17);
    internal_static_cloud_datastore_core_rep_DatastoreBuiltinIndex_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_DatastoreBuiltinIndex_descriptor,
            new java.lang.String[] {
              "Mode", "WorkflowState", "UpdateTime",
            });
    // Position 18; its table holds two names.
    internal_static_cloud_datastore_core_rep_SchemaChangeState_descriptor =
        getDescriptor().getMessageTypes().get(18);
    internal_static_cloud_datastore_core_rep_SchemaChangeState_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_SchemaChangeState_descriptor,
            new java.lang.String[] {
              "WorkflowState", "Error",
            });
    // Position 19; its table holds two names.
    internal_static_cloud_datastore_core_rep_ExpirationConfiguration_descriptor =
        getDescriptor().getMessageTypes().get(19);
    internal_static_cloud_datastore_core_rep_ExpirationConfiguration_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_ExpirationConfiguration_descriptor,
            new java.lang.String[] {
              "State", "UpdateTime",
            });
    // Position 20; its table holds five names.
    internal_static_cloud_datastore_core_rep_Index_descriptor =
        getDescriptor().getMessageTypes().get(20);
    internal_static_cloud_datastore_core_rep_Index_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_Index_descriptor,
            new java.lang.String[] {
              "Id", "StoredId", "Definition", "State", "UpdateTime",
            });
    // Position 21; its table holds five names.
    internal_static_cloud_datastore_core_rep_IndexDefinition_descriptor =
        getDescriptor().getMessageTypes().get(21);
    internal_static_cloud_datastore_core_rep_IndexDefinition_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexDefinition_descriptor,
            new java.lang.String[] {
              "Semantics", "CollectionId", "QueryScope", "Fields", "OriginalIndex",
            });
    // Position 22; its table holds four names.
    internal_static_cloud_datastore_core_rep_IndexEntry_descriptor =
        getDescriptor().getMessageTypes().get(22);
    internal_static_cloud_datastore_core_rep_IndexEntry_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexEntry_descriptor,
            new java.lang.String[] {
              "Index", "Ancestor", "Values", "Ref",
            });
    // Position 23. Its Segment type is nested at 0 and looked up next, so it adds nothing to the
    // top-level count.
    internal_static_cloud_datastore_core_rep_PropertyPath_descriptor =
        getDescriptor().getMessageTypes().get(23);
    internal_static_cloud_datastore_core_rep_PropertyPath_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_PropertyPath_descriptor,
            new java.lang.String[] {
              "Segments",
            });
    // Traced: top-level type 23, then nested type 0, which gives Segment, with four names in its
    // table.
    internal_static_cloud_datastore_core_rep_PropertyPath_Segment_descriptor =
        internal_static_cloud_datastore_core_rep_PropertyPath_descriptor.getNestedTypes().get(0);
    internal_static_cloud_datastore_core_rep_PropertyPath_Segment_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_PropertyPath_Segment_descriptor,
            new java.lang.String[] {
              "Member", "Index", "AllArrayElements", "SegmentType",
            });
    // Position 24; its table holds three names.
    internal_static_cloud_datastore_core_rep_IndexField_descriptor =
        getDescriptor().getMessageTypes().get(24);
    internal_static_cloud_datastore_core_rep_IndexField_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_IndexField_descriptor,
            new java.lang.String[] {
              "Mode", "Direction", "Property",
            });
    // Position 25. Its nested V1 type is read next at nested position 0.
    internal_static_cloud_datastore_core_rep_QueryResumeToken_descriptor =
        getDescriptor().getMessageTypes().get(25);
    internal_static_cloud_datastore_core_rep_QueryResumeToken_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_QueryResumeToken_descriptor,
            new java.lang.String[] {
              "V1", "DatastoreLegacyCursor", "Version",
            });
    // Traced: top-level type 25, then nested type 0, which gives V1, with four names in its table.
    internal_static_cloud_datastore_core_rep_QueryResumeToken_V1_descriptor =
        internal_static_cloud_datastore_core_rep_QueryResumeToken_descriptor
            .getNestedTypes()
            .get(0);
    internal_static_cloud_datastore_core_rep_QueryResumeToken_V1_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_QueryResumeToken_V1_descriptor,
            new java.lang.String[] {
              "Fingerprint", "IndexValues", "OffsetRemaining", "LimitRemaining",
            });
    // Position 26; its table holds three names.
    internal_static_cloud_datastore_core_rep_WriteStreamContext_descriptor =
        getDescriptor().getMessageTypes().get(26);
    internal_static_cloud_datastore_core_rep_WriteStreamContext_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_WriteStreamContext_descriptor,
            new java.lang.String[] {
              "StreamId", "BaseVersion", "AckVersion",
            });
    // Position 27; its table holds two names.
    internal_static_cloud_datastore_core_rep_BackupRef_descriptor =
        getDescriptor().getMessageTypes().get(27);
    internal_static_cloud_datastore_core_rep_BackupRef_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_BackupRef_descriptor,
            new java.lang.String[] {
              "ProjectId", "BackupId",
            });
    // Position 28. Its eight names make it the second-longest list after Value's.
    internal_static_cloud_datastore_core_rep_Backup_descriptor =
        getDescriptor().getMessageTypes().get(28);
    internal_static_cloud_datastore_core_rep_Backup_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_Backup_descriptor,
            new java.lang.String[] {
              "Ref", "DatabaseRef", "CreateTime", "ExpireTime", "State", "Stats", "MetadataBlobPath", "Etag",
            });
    // Traced: top-level type 28 (Backup), then nested type 0, which gives Stats, with two names in
    // its table.
    internal_static_cloud_datastore_core_rep_Backup_Stats_descriptor =
        internal_static_cloud_datastore_core_rep_Backup_descriptor.getNestedTypes().get(0);
    internal_static_cloud_datastore_core_rep_Backup_Stats_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_Backup_Stats_descriptor,
            new java.lang.String[] {
              "SizeBytes", "EntityCount",
            });
    // Position 29; its table holds two names.
    internal_static_cloud_datastore_core_rep_BackupBlobRef_descriptor =
        getDescriptor().getMessageTypes().get(29);
    internal_static_cloud_datastore_core_rep_BackupBlobRef_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_BackupBlobRef_descriptor,
            new java.lang.String[] {
              "Ref", "BlobKey",
            });
    // Position 30; its table holds four names.
    internal_static_cloud_datastore_core_rep_BackupBlob_descriptor =
        getDescriptor().getMessageTypes().get(30);
    internal_static_cloud_datastore_core_rep_BackupBlob_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_BackupBlob_descriptor,
            new java.lang.String[] {
              "Ref", "BlobPath", "StartKey", "EndKey",
            });
    // Position 31; its table holds two names.
    internal_static_cloud_datastore_core_rep_BackupScheduleRef_descriptor =
        getDescriptor().getMessageTypes().get(31);
    internal_static_cloud_datastore_core_rep_BackupScheduleRef_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_BackupScheduleRef_descriptor,
            new java.lang.String[] {
              "DatabaseRef", "ScheduleId",
            });
    // Position 32. Its eight names are followed by three nested lookups at positions 0, 1 and 2.
    internal_static_cloud_datastore_core_rep_BackupSchedule_descriptor =
        getDescriptor().getMessageTypes().get(32);
    internal_static_cloud_datastore_core_rep_BackupSchedule_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_BackupSchedule_descriptor,
            new java.lang.String[] {
              "Ref", "Description", "CreateTime", "Duration", "Daily", "Weekly", "Monthly", "Frequency",
            });
    // Nested position 0 under BackupSchedule; its table holds one name.
    internal_static_cloud_datastore_core_rep_BackupSchedule_Daily_descriptor =
        internal_static_cloud_datastore_core_rep_BackupSchedule_descriptor.getNestedTypes().get(0);
    internal_static_cloud_datastore_core_rep_BackupSchedule_Daily_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_BackupSchedule_Daily_descriptor,
            new java.lang.String[] {
              "Time",
            });
    // Nested position 1 under BackupSchedule; its table holds two names.
    internal_static_cloud_datastore_core_rep_BackupSchedule_Weekly_descriptor =
        internal_static_cloud_datastore_core_rep_BackupSchedule_descriptor.getNestedTypes().get(1);
    internal_static_cloud_datastore_core_rep_BackupSchedule_Weekly_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_BackupSchedule_Weekly_descriptor,
            new java.lang.String[] {
              "Time", "Day",
            });
    // Nested position 2 under BackupSchedule. Its two names match Weekly's, but this table binds
    // them to a different nested class.
    internal_static_cloud_datastore_core_rep_BackupSchedule_Monthly_descriptor =
        internal_static_cloud_datastore_core_rep_BackupSchedule_descriptor.getNestedTypes().get(2);
    internal_static_cloud_datastore_core_rep_BackupSchedule_Monthly_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_BackupSchedule_Monthly_descriptor,
            new java.lang.String[] {
              "Time", "Day",
            });
    // Position 33, the last top-level lookup, so the file must hold at least 34 top-level message
    // types for this block to finish.
    internal_static_cloud_datastore_core_rep_BackupEntity_descriptor =
        getDescriptor().getMessageTypes().get(33);
    // After this table, every descriptor and table field has been assigned once, as the blank
    // finals require, before the options are re-read below.
    internal_static_cloud_datastore_core_rep_BackupEntity_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_cloud_datastore_core_rep_BackupEntity_descriptor,
            new java.lang.String[] {
              "Entity", "CreateTime", "UpdateTime",
            });
    // This full registry is local to the static block and is not stored anywhere. It is used only
    // to re-read this file's options, so registerAllExtensions still adds nothing to any caller's
    // registry.
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    // Each added item is an extension whose values can appear in the options of this file's
    // descriptors. Until an extension is in a registry used to parse those options, its values
    // stay as unknown fields on the option messages.
    registry.add(com.google.protos.datapol.SemanticAnnotations.fieldDetails);
    registry.add(com.google.protos.datapol.SemanticAnnotations.semanticType);
    registry.add(com.google.api.FieldBehaviorProto.fieldBehavior);
    registry.add(com.google.api.PolicyProto.fieldPolicy);
    registry.add(com.google.security.data_access.asr.proto.CloudFirestoreResource.path);
    // Re-parses the descriptor's options with the registry, so values of the five registered
    // extensions become readable as typed extensions. It runs after all the adds, because an
    // extension added after this call would not be picked up.
    com.google.protobuf.Descriptors.FileDescriptor.internalUpdateFileDescriptor(
        descriptor, registry);
    // Each getDescriptor call here forces that dependency's class to initialize if it has not
    // already. Its descriptor and static state then exist by the time this class finishes
    // initializing. The return values are discarded, because only that side effect is needed.
    com.google.api.FieldBehaviorProto.getDescriptor();
    com.google.api.PolicyProto.getDescriptor();
    com.google.protobuf.DurationProto.getDescriptor();
    com.google.protobuf.EmptyProto.getDescriptor();
    com.google.protobuf.StructProto.getDescriptor();
    com.google.protobuf.TimestampProto.getDescriptor();
    com.google.protobuf.WrappersProto.getDescriptor();
    com.google.type.DayOfWeekProto.getDescriptor();
    com.google.type.LatLngProto.getDescriptor();
    com.google.type.TimeOfDayProto.getDescriptor();
    com.google.security.data_access.asr.proto.CloudFirestoreResourceProtoFile.getDescriptor();
    com.google.protos.datapol.SemanticAnnotations.getDescriptor();
    com.google.storage.onestore.v3.proto2api.OnestoreEntity.getDescriptor();
  }
}
