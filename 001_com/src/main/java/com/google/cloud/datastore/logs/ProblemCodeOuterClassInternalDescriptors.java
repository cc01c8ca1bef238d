/*
 * Builds the protobuf file descriptor for a file that declares the ProblemCode enum and publishes
 * it in a static field for other classes to read. The work happens once, when the class is
 * initialized. The static block hands the serialized descriptor text and one import to the
 * protobuf runtime and stores the linked result. The import, the logs annotations file, is
 * resolved through its own holder class, so initializing this class also initializes that one. Any
 * read of the field runs the static block first, under normal Java class-initialization rules, so
 * callers never see it before it is built.
 */
package com.google.cloud.datastore.logs;

/**
 * Declares only the static descriptor field and the block that fills it; being final, it cannot be
 * subclassed.
 */
public final class ProblemCodeOuterClassInternalDescriptors {
  /**
   * Set by the static block below and by nothing else in the shown code. If that block throws,
   * class initialization fails with ExceptionInInitializerError, and every later access to this
   * field fails with NoClassDefFoundError instead of returning null.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the file in protobuf binary form, with non-printable bytes written
    // as octal escapes. The adjacent literals are all compile-time constants, so the plus signs
    // join them into a single string at compile time and the array holds one element. The readable
    // fragments show the proto file path, its package, the imported annotations file and the
    // enum's value names. The data carries embedded length prefixes, so a hand edit that changes
    // any byte count makes parsing fail when the class initializes.
    java.lang.String[] descriptorData = {
      "\n3cloud/datastore/proto/logs_enums/problem"
          + "_code.proto\022 cloud.datastore.proto.logs_"
          + "enums\0322logs/proto/logs_annotations/logs_"
          + "annotations.proto*\371\037\n\013ProblemCode\022\034\n\030PRO"
          + "BLEM_CODE_UNSPECIFIED\020\000\022\036\n\032MISSING_TRAN"
          + "SACTION_HANDLE\020\001\022!\n\035TRANSACTION_CONCURRE"
          + "NCY_ERROR\020\002\022\033\n\027MISSING_STORAGE_FEATURE\020"
          + "\003\022\030\n\024INDEX_ALREADY_EXISTS\020\004\022\023\n\017IAM_UNAVA"
          + "ILABLE\020\005\022\033\n\027IAM_UNEXPECTED_RESPONSE\020\006\022\n"
          + "\n\006LEGACY\020\007\022,\n(WRITE_PRECONDITION_FAILED"
          + "_ALREADY_EXISTS\020\010\022\'\n#WRITE_PRECONDITION_"
          + "FAILED_NOT_FOUND\020\t\0221\n-WRITE_PRECONDITION"
          + "_FAILED_FUTURE_BASE_VERSION\020\n\022/\n+WRITE_P"
          + "RECONDITION_FAILED_PAST_BASE_VERSION\020\013\022 "
          + "\n\034MISSING_BUILTIN_INDEX_RECORD\020\014\022\017\n\013MISS"
          + "ING_EUC\020\017\022\032\n\026ENTITY_SIZE_OVER_LIMIT\020\021\022,\n"
          + "(MAX_ACTIVE_INDEXES_PER_DATABASE_EXCEEDED"
          + "\020\022\0222\n.MAX_DEACTIVATING_INDEXES_PER_DATAB"
          + "ASE_EXCEEDED\020\023\022&\n\"MAX_UP_SINGLE_FIELD_RU"
          + "LES_EXCEEDED\020\024\022\'\n#MAX_UP_TTL_CONFIG_PER_"
          + "KIND_EXCEEDED\020n\022(\n$MAX_DOWN_SINGLE_FIELD"
          + "_RULES_EXCEEDED\020\025\022\023\n\017SCHEDULER_LIMIT\020\026\022\031"
          + "\n\025DEMAND_QUOTA_EXCEEDED\020\027\022&\n\"SHIM_MIN_IN"
          + "ITIALIZE_TIME_IN_FUTURE\020\030\022!\n\035SHIM_MIN_ST"
          + "ART_TIME_IN_FUTURE\020\031\022&\n\"CHANGE_LISTENER_"
          + "LOOKUP_UNAVAILABLE\020\032\022\027\n\023TRANSACTION_TOO_"
          + "BIG\020\033\022$\n NEED_TO_REREAD_MEGAMOVER_JOURNA"
          + "L\020\034\022\033\n\027BACKING_STORE_IS_BROKEN\020\035\022\"\n\036CHAN"
          + "GE_LISTENER_PREPARE_FAILED\020\036\022$\n NON_EMPT"
          + "Y_ENTITY_REF_WITHOUT_APP\020\037\022#\n\037ENTITY_GRO"
          + "UP_DOES_NOT_MATCH_KEY\020 \022\036\n\032ENTITY_WITH_U"
          + "NKNOWN_FIELDS\020!\022\021\n\rNO_DB_SUPPORT\020\"\022\025\n\021KE"
          + "Y_NAME_NOT_UTF8\020#\022)\n%INCOMPLETE_KEY_PATHS"
          + "_IN_QUERY_FILTERS\020$\022\027\n\023KEY_SIZE_OVER_LIM"
          + "IT\020%\022\036\n\032CROSS_PARTITION_ENTITY_REF\020&\022\032\n\026"
          + "PROPERTY_NAME_NOT_UTF8\020\'\022.\n*PROPERTY_VALU"
          + "E_MEANING_DOES_NOT_MATCH_TYPE\020(\022$\n GEO_PO"
          + "INT_HAS_UNEXPECTED_MEANING\020)\022!\n\035EMPTY_LIS"
          + "T_MEANING_WITH_VALUE\020Z\022)\n%INTEGER_MEANING"
          + "_MISSING_INTEGER_VALUE\020[\022,\n(GEORSS_POINT_"
          + "MEANING_MISSING_POINT_VALUE\020\\\022\025\n\021INVALID_"
          + "GEO_POINT\020*\022\035\n\031USER_FIELD_VALUE_NOT_UTF8"
          + "\020+\022/\n+PROPERTY_VALUE_STRING_WITH_MEANING_"
          + "NOT_UTF8\020-\022$\n INVALID_UNINDEXED_PROPERTY"
          + "_VALUE\020.\022\021\n\rKIND_NOT_UTF8\020/\022\033\n\027VALUE_NES"
          + "TED_TOO_DEEPLY\0200\022#\n\037INDEXED_PROPERTY_NAM"
          + "E_COLLISION\0201\022\037\n\033PROTO_SERIALIZATION_FAI"
          + "LURE\0202\022&\n\"HUMAN_CALLER_WITHOUT_JUSTIFICA"
          + "TION\0203\022\033\n\027UNSUPPORTED_FIELD_VALUE\0204\022\027\n\023"
          + "BATCH_WRITE_TOO_BIG\0205\022$\n BATCH_WRITE_IND"
          + "ISTINCT_DOCUMENTS\0206\022&\n\"NO_REFERENCE_VALU"
          + "E_FOR_PRIMARY_KEY\0207\022.\n*CHANGE_LISTENER_P"
          + "REPARE_RESOURCE_EXHAUSTED\0208\022%\n!DISJUNCTI"
          + "VE_QUERIES_NOT_SUPPORTED\0209\022$\n ONLY_SINGL"
          + "E_DISJUNCTIVE_OPERATOR\020:\022$\n TOO_MANY_NOR"
          + "MALIZED_DISJUNCTIONS\020;\022\024\n\020SNAPSHOT_TOO_O"
          + "LD\020=\022\024\n\020SNAPSHOT_TOO_NEW\020X\022*\n&PROPERTY_V"
          + "ALUE_WITH_MULTIPLE_TYPES_SET\020>\022\027\n\023UNINDE"
          + "XABLE_MEANING\020?\022\"\n\036PATH_WITH_BOTH_ID_AND"
          + "_NAME_SET\020@\022%\n!PROPERTY_WITH_UNKNOWN_MEAN"
          + "ING_URI\020A\022(\n$PROPERTY_WITH_INVALID_MULTIP"
          + "LE_FIELD\020B\022\022\n\016EMPTY_KEY_PATH\020C\022\033\n\027OWNER_C"
          + "ONTAINS_NICKNAME\020D\022\037\n\033PROJECT_STATE_NOT_"
          + "SUPPORTED\020E\022\036\n\032SERVING_STATE_CHECK_FAILED"
          + "\020F\022#\n\037NON_ROOT_USER_REQUEST_REJECTION\020G\022"
          + "\025\n\021INDEX_ID_MISMATCH\020H\022!\n\035SPANNER_COMMIT"
          + "_TIME_TOO_SMALL\020I\022!\n\035SPANNER_COMMIT_TIME_"
          + "TOO_LARGE\020J\022!\n\035SPANNER_ABORTED_LOCK_CONF"
          + "LICT\020K\022#\n\037SPANNER_DIRECTORY_NOT_IN_TABLET"
          + "\020M\022\031\n\025SPANNER_GENERIC_ABORT\020Q\0220\n,UNINDEX"
          + "ED_UNPARSEABLE_NESTED_ENTITY_TOO_LONG\020L\022"
          + "\031\n\025INDEX_ENTRY_TOO_LARGE\020N\022\021\n\rROUTING_ER"
          + "ROR\020O\022\'\n#FIRESTORE_METADATA_CACHE_FETCH_"
          + "FAIL\020P\022&\n\"LOCAL_VPC_SC_RESTRICTED_FETCH_F"
          + "AIL\020r\0221\n-MISSING_FIRESTORE_DATABASE_LOCA"
          + "TION_EXTENSION\020R\022)\n%SPANNER_TO_MEGASTORE_"
          + "COPY_NOT_ALLOWED\020S\022&\n\"INDEX_ENTRIES_COUN"
          + "T_LIMIT_EXCEEDED\020T\022&\n\"INDEX_ENTRIES_BYTE"
          + "S_LIMIT_EXCEEDED\020U\022$\n NESTED_ENTITY_ENTIT"
          + "Y_GROUP_EMPTY\020V\0225\n1NESTED_ENTITY_ENTITY_"
          + "GROUP_MULTIPLE_PATH_ELEMENTS\020W\022\034\n\030EMPTY_"
          + "LIST_WITH_MULTIPLE\020Y\022*\n&SHARDED_CHANGE_LI"
          + "STENER_PREPARE_FAILED\020c\0226\n2SHARDED_CHANGE"
          + "_LISTENER_PREPARE_RESOURCE_EXHAUSTED\020d\022)\n"
          + "%SHARDED_CHANGE_LISTENER_LOOKUP_FAILED\020e"
          + "\0225\n1SHARDED_CHANGE_LISTENER_LOOKUP_NOT_O"
          + "WNED_ANYWHERE\020f\0226\n2SHARDED_CHANGE_LISTENE"
          + "R_LOOKUP_NO_VALID_ASSIGNMENT\020g\0229\n5SHARDE"
          + "D_CHANGE_LISTENER_LOOKUP_NO_VALID_REPLICA_"
          + "GROUP\020h\022/\n+SHARDED_CHANGE_LISTENER_LOOKU"
          + "P_MISSING_KEYS\020i\0221\n-SHARDED_CHANGE_LISTEN"
          + "ER_LOOKUP_INCORRECT_POOL\020j\022/\n+SHARDED_CHA"
          + "NGE_LISTENER_LOOKUP_INVALID_KEYS\020k\0225\n1SHA"
          + "RDED_CHANGE_LISTENER_LOOKUP_INVALID_STUB_"
          + "CACHE\020l\022,\n(BAD_WIPEOUT_REQUEST_DATABASE_N"
          + "OT_DELETED\020m\0224\n0SHARDED_CHANGE_LISTENER_"
          + "PEER_POOL_PREPARE_FAILED\020o\022:\n6SHARDED_CHA"
          + "NGE_LISTENER_LOOKUP_FAILED_TOO_MANY_RETRIE"
          + "S\020p\0225\n1SHARDED_CHANGE_LISTENER_LOOKUP_NON"
          + "_RETYABLE_ERROR\020q\022\035\n\031FIREBASE_APP_CHECK_D"
          + "ENIED\020s\022\035\n\031FALLBACK_BOOTSTRAP_NEEDED\020t\022("
          + "\n$UNINDEXED_CROSS_PARTITION_ENTITY_REF\020u\022"
          + "$\n SPANNER_OPTIMISTIC_READ_CONFLICT\020v\022&\n"
          + "\"BOOTSTRAP_FAILED_AFTER_MODE_UPDATE\020w\022\034\n"
          + "\030DBE_THROTTLED_TASK_LIMIT\020x\"\004\010,\020,\"\004\010<\020<B"
          + "D\n\037com.google.cloud.datastore.logs\020\002(\002P\001"
          + "\362\002\025OPEN_TO_OPAQUE_HYBRID\200\212\261R\001b\006proto3"
    };
    // internalBuildGeneratedFileFrom joins the array parts, parses them as a file descriptor, and
    // links the result to its imports. The last two arrays are matched by index: the class named
    // at position 0 is looaded through this class's class loader, and its static descriptor field
    // supplies the descriptor for the file named at position 0. Adding an import therefore means
    // adding an entry to both arrays at the same position; a mismatch would pair a file name with
    // the wrong descriptor.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            ProblemCodeOuterClassInternalDescriptors.class,
            new java.lang.String[] {
              "com.google.protos.logs_proto.LogsAnnotationsInternalDescriptors",
            },
            new java.lang.String[] {
              "logs/proto/logs_annotations/logs_annotations.proto",
            });
  }
}
