package com.google.cloud.datastore.core.config.proto1api;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

/** Generated protobuf descriptors. DO NOT EDIT! */
public final class DatastoreCustomizableConfigPbInternalDescriptors {

  public static Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
      // Serialized FileDescriptorProto
      // -----
      "\n.apphosting/datastore/customizable_config.proto\022\024"
          + "apphosting.datastore\032(apphosting/datastore/doc_extension.proto\032.net/proto2/contr"
          + "ib/validator/annotations.proto\"\364!\n"
          + "\033DatastoreCustomizableConfig\022\307\001\n"
          + "5enable_app_eng_v3_validate_entity_ref_intra_partition\030\001 \001(\b:\005falseB\200\001\302>}Validate that"
          + " for App Engine V3 a value key or entity value key references the same partition as the"
          + " entity that contains it.\022m\n"
          + "$enable_app_eng_v3_validate_geo_point\030\002 \001(\b:\005falseB8\302>5Validate"
          + " a geo point's coordinates for App Engine V3.\022l\n"
          + "(enable_app_eng_v3_validate_key_name_utf8\030\003 \001(\b:\005falseB3\302>0Validate"
          + " that App Engine V3 key names are UTF-8.\022d\n"
          + "$enable_app_eng_v3_validate_kind_utf8\030\004 \001(\b:\005falseB/\302>,Validate"
          + " that App Engine V3 kinds are UTF-8.\022\216\001\n"
          + "9enable_app_eng_v3_validate_value_string_utf8_with_meaning\030\006 \001(\b:\005falseBD"
          + "\302>AValidate that App Engine V3 value strings with meaning are UTF-8.\022\227\001\n"
          + "?enable_app_eng_v3_validator_validate_value_meaning_matches_type\030\007"
          + " \001(\b:\005falseBG\302>DEntityV3Validator validates that a value's meaning"
          + " matches its type.\022l\n"
          + "&enable_validate_geo_point_same_meaning\030\010 \001(\b:\005falseB5\302>2Validate that all ge"
          + "opoints have the same meaning.\022\222\002\n"
          + "9override_app_eng_v3_validate_unindexed_value_entity_proto\030\023 \001(\b:\005false"
          + "B\307\001\302>\303\001Validate that for App Engine V3 an unindexed value containing an entity proto m"
          + "ust be valid. Overrides the value of"
          + "enable_app_eng_v3_validate_unindexed_value_entity_proto in the datastore config.\022o\n"
          + "\031max_entity_key_size_bytes\030\t \001(\005:\0010BI\302>8If > 0, the natural s"
          + "ize limit in bytes for entity keys.\222\363\350\347\003\010\022\006$ >= 0\022\331\001\n"
          + "\"max_index_entries_count_per_entity\030\n"
          + " \001(\005:\00540000B\245\001\302>\223\001The maximum number "
          + "of index entries allowed for an entity, this includes both builtin and composite index"
          + " entries."
          + " If <= 0, this defaults to 40000.\222\363\350\347\003\010\022\006$ >= 0\022\336\001\n"
          + "\"max_index_entries_bytes_per_entity\030\013 "
          + "\001"
          + "(\005:\0078388608B\250\001\302>\226\001The maximum tota"
          + "l bytes of index entries allowed for an entity, this includes both builtin and compos"
          + "ite index entries. If <= 0, this defaults to 8MB.\222\363\350\347\003\010\022\006$ >= 0\022\216\003\n"
          + ",enable_megastore_entity_v3_side_channel_read\030\014 \001(\b:\004trueB"
          + "\321\002\302>\315\002When true, Megastore ba"
          + "ckends will return the v3 EntityProto that was read from disk along with the Entity PO"
          + "JO, and this will be used by CloudDatastoreV1 and AppEngV3 converters to craft the RPC "
          + "response. Setting this field to false simulates some of the value format changes of Da"
          + "tastore Mode for project still backed by Megastore.\022\204\001\n"
          + "\035max_natural_entity_size_bytes\030\r "
          + "\001"
          + "(\005:\0071048576BT\302>CMaximum 'natural' (bi"
          + "llable) entity size, in bytes. Default is 1MB.\222\363\350\347\003\010\022\006$ >= 0\022\207\001\n"
          + "\020query_seek_limit\030\016 \001(\005:\00220Bi\302>XMaxim"
          + "um number of seeks a Datastore query on Spanner can do before reporting exhaustion.\222"
          + "\363\350\347\003\010\022\006$ >= 0\022\245\001\n"
          + "\024query_seek_threshold\030\017 \001(\005:\003500B\201\001\302>pMax"
          + "imum number of Spanner row scanned by a Datastore query without finding a match befor"
          + "e triggering a new seek.\222\363\350\347\003\010\022\006$ >= 0\022\311\001\n"
          + "$query_exhaustion_scheduling_delay_ms\030\020 \001(\005:\00230B\226\001"
          + "\302>\204\001The initial delay between attempts at reading the next b"
          + "atch of results from a query, when the prior attempt resulted in exhaustion.\222\363\350\347\003\010\022"
          + "\006$ >= 0\022\345\002\n"
          + ";query_exhaustion_scheduling_delay_linear_backoff_multiplier\030\021 \001(\001:\0010B\234"
          + "\002\302>\210\002The multiplier for the linear backoff in r"
          + "etry delay for exhausted queries. The delay before scheduling retry attempt C after e"
          + "xhaustion will be query_scheduling_delay_ms * (1 + multiplier * (C - 1)). Note that i"
          + "f set to 0.0 (the default), the backoff is constant.\222\363\350\347\003\n"
          + "\022\010$ >= 0.0\022\247\002\n"
          + "$disable_v1_project_app_id_resolution\030\022 \001(\b:\005false"
          + "B\361\001\302>\355\001When true, the Cloud Datastore V1 API wi"
          + "ll stop calling the AppEngine control plane to resolve the AppEngine partition of a p"
          + "roject that was specified in a key value, and instead use the partition of the project"
          + " that is handling the RPC.\022}\n"
          + "#allow_collection_group_update_field\030\024 "
          + "\001(\b:\005falseBI\302>FAllows mutating the"
          + " collection-level single field index configuration.\022\343\001\n"
          + "\020concurrency_mode\030\025 \001(\0162A.apphostin"
          + "g.datastore.DatastoreCustomizableConfig.ConcurrencyMode:\036DEFAULT_TO_PESSIMISTIC_L"
          + "OCKINGBf\302>cThe condition under which thi"
          + "s project can use native Spanner Optimistic Concurrency Control (OCC).\022\201\001\n"
          + "\030on_commit_wait_for_apply\030\026 \001(\b:\005falseBX\302>U"
          + "If set, write operations wait for log-apply on at least one replica before returning."
          + "\022\310\001\n"
          + "\035allow_setting_expiration_mode\030\027 \001(\b"
          + ":\005falseB\231\001\302>\225\001If set, this da"
          + "tabase is opted in to TTLs and can set expiration_mode. This supports private preview"
          + " of TTLs, and should be deleted once TTLs are GA.\"\203\001\n"
          + "\017ConcurrencyMode\022\"\n"
          + "\036DEFAULT_TO_PESSIMISTIC_LOCKING\020\000\022!\n"
          + "\035DEFAULT_TO_OPTIMISTIC_LOCKING\020\001\022)\n"
          + "%EG_SIMULATION_WITH_OPTIMISTIC_LOCKING\020\002J\004\010\005\020\006J\004\010\030\020\031B\222\001\n"
          + "0com.google.cloud.datastore.core.config.proto1apiB\035DatastoreCustomizableConfigPb\232\001&com"
          + ".google.cloud.datastore.core.config\362\002\025OPEN_TO_OPAQUE_HYBRID"
    };

    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            DatastoreCustomizableConfigPbInternalDescriptors.class,
            new String[] {
              "com.google.apphosting.datastore.DocExtensionInternalDescriptors",
              "com.google.protos.validator.AnnotationsInternalDescriptors"
            },
            new String[] {
              "apphosting/datastore/doc_extension.proto", "net/proto2/contrib/validator/annotations.proto"
            });
  }
}
