/*
 * Builds the protobuf file descriptor for the Firestore admin v1beta2 service definition when the
 * class is initialized, and exposes it through one public static field. The static initializer
 * passes a serialized descriptor, held as string literals, to the protobuf runtime. It also passes
 * the descriptor classes and proto file names this file depends on. Reading the field first
 * triggers class initialization, so the descriptor is built before the first read completes. Other
 * descriptor lookups for these messages and the FirestoreAdmin service can then start from that
 * field.
 */
package com.google.firestore.admin.v1beta2;

import com.google.protobuf.Internal;

/**
 * Holds no instance state; its only member is the static descriptor, so nothing depends on
 * creating an instance.
 */
public final class FirestoreAdminProtoInternalDescriptors {

  static {
    // The serialized descriptor is split into many concatenated literals, and the runtime joins
    // the array elements back into one string before parsing it. Its readable text names the
    // imported proto files, the request and response messages, and the FirestoreAdmin service
    // methods with their HTTP path bindings. Editing any character shifts the embedded length
    // prefixes and breaks parsing, so this data should only be regenerated from the proto source,
    // never hand-edited.
    String[] descriptorData = {
      "\n4google/firestore/admin/v1beta2/firestore_admin.proto\022\036"
          + "google.firestore.admin.v1beta2\032\034google/api/annotations.proto\032*google/firestore/"
          + "admin/v1beta2/field.proto\032*google/firestore/admin/v1beta2/index.proto\032#google/lon"
          + "grunning/operations.proto\032\033google/protobuf/empty.proto\032 google/protobuf/field_ma"
          + "sk.proto\"Z\n\022CreateIndexRequest\022\016\n\006parent"
          + "\030\001 \001(\t\0224\n\005index\030\002 \001(\0132%.google.firestore"
          + ".admin.v1beta2.Index\"[\n\022ListIndexesRequest\022\016\n\006parent\030\001 \001(\t\022\016\n\006filter\030\002 "
          + "\001(\t\022\021\n\tpage_size\030\003 \001(\005\022\022\n\npage_token\030\004 \001(\t\"f\n\023"
          + "ListIndexesResponse\0226\n\007indexes\030\001 \003(\0132%.g"
          + "oogle.firestore.admin.v1beta2.Index\022\027\n\017"
          + "next_page_token\030\002 \001(\t\"\037\n\017GetInd"
          + "exRequest\022\014\n\004name\030\001 \001(\t\""
          + "\"\n\022DeleteIndexRequest\022\014\n\004na"
          + "me\030\001 \001(\t\"{\n\022U"
          + "pdateFieldRequest\0224\n\005field\030\001 \001(\0132%.google."
          + "firestore.admin.v1beta2.Field\022/\n\013update"
          + "_mask\030\002 \001(\0132\032.google.protobuf.FieldMask\""
          + "\037\n\017GetFieldRequest\022\014\n\004name\030\001 \001(\t"
          + "\"Z\n\021ListFieldsRequest\022\016\n\006parent\030\001 \001(\t\022\016\n\006"
          + "filter\030\002 \001(\t\022\021\n\tpage_size\030\003 \001(\005\022\022\n\npage_t"
          + "oken\030\004 \001(\t\"d\n\022ListFieldsResponse\0225\n\006fiel"
          + "ds\030\001 \003(\0132%.google.firestore.admin.v1beta"
          + "2.Field\022\027\n\017next_page_token\030\002 \001(\t\"Y\n"
          + "\026ExportDocumentsRequest\022\014\n\004name\030\001 \001(\t\022\026\n\016c"
          + "ollection_ids\030\002 \003(\t\022\031\n\021output_uri_prefix"
          + "\030\003 \001(\t\"X\n\026ImportDocumentsRequest\022\014\n\004name\030"
          + "\001 \001(\t\022\026\n\016collection_ids\030\002 \003(\t\022\030\n\020input_u"
          + "ri_prefix\030\003 \001(\t2\363\014\n\016FirestoreAdmin\022\264\001\n\013C"
          + "reateIndex\0222.google.firestore.admin.v1be"
          + "ta2.CreateIndexRequest\032\035.google.longrunn"
          + "ing.Operation\"R\202\323\344\223\002L\"C/v1beta2/{parent="
          + "projects/*/databases/*/collectionGroups/"
          + "*}/indexes:\005index\022\303\001\n\013ListIndexes\0222.googl"
          + "e.firestore.admin.v1beta2.ListIndexesReq"
          + "uest\0323.google.firestore.admin.v1beta2.Li"
          + "stIndexesResponse\"K\202\323\344\223\002E\022C/v1beta2/{par"
          + "ent=projects/*/databases/*/collectionGro"
          + "ups/*}/indexes\022\257\001\n\010GetIndex\022/.google.firest"
          + "ore.admin.v1beta2.GetIndexRequest\032%.goog"
          + "le.firestore.admin.v1beta2.Index\"K\202\323\344\223\002E\022"
          + "C/v1beta2/{name=projects/*/databases/*/c"
          + "ollectionGroups/*/indexes/*}\022\246\001\n\013DeleteInd"
          + "ex\0222.google.firestore.admin.v1beta2.Dele"
          + "teIndexRequest\032\026.google.protobuf.Empty\"K\202"
          + "\323\344\223\002E*C/v1beta2/{name=projects/*/database"
          + "s/*/collectionGroups/*/indexes/*}\022\256\001\n\010Get"
          + "Field\022/.google.firestore.admin.v1beta2.G"
          + "etFieldRequest\032%.google.firestore.admin."
          + "v1beta2.Field\"J\202\323\344\223\002D\022B/v1beta2/{name=pr"
          + "ojects/*/databases/*/collectionGroups/*/"
          + "fields/*}\022\271\001\n\013UpdateField\0222.google.firest"
          + "ore.admin.v1beta2.UpdateFieldRequest\032\035.g"
          + "oogle.longrunning.Operation\"W\202\323\344\223\002Q2H/v1"
          + "beta2/{field.name=projects/*/databases/*"
          + "/collectionGroups/*/fields/*}:\005field\022\277\001\n"
          + "\nListFields\0221.google.firestore.admin.v1b"
          + "eta2.ListFieldsRequest\0322.google.firestor"
          + "e.admin.v1beta2.ListFieldsResponse\"J\202\323\344\223"
          + "\002D\022B/v1beta2/{parent=projects/*/databases"
          + "/*/collectionGroups/*}/fields\022\253\001\n\017Export"
          + "Documents\0226.google.firestore.admin.v1bet"
          + "a2.ExportDocumentsRequest\032\035.google.longr"
          + "unning.Operation\"A\202\323\344\223\002;\"6/v1beta2/{name"
          + "=projects/*/databases/*}:exportDocuments"
          + ":\001*\022\253\001\n\017ImportDocuments\0226.google.firestore"
          + ".admin.v1beta2.ImportDocumentsRequest\032\035"
          + ".google.longrunning.Operation\"A\202\323\344\223\002;\"6/"
          + "v1beta2/{name=projects/*/databases/*}:im"
          + "portDocuments:\001*Bi\n\"com.google.firestore"
          + ".admin.v1beta2B\023FirestoreAdminProtoP\001\242\002\004G"
          + "CFS\252\002$Google.Cloud.Firestore.Admin.V1Bet"
          + "a2b\006proto3"
    };

    // The runtime parses the joined data and resolves imports before building the descriptor. The
    // first array names the dependency classes, each loaded for its own descriptor, and the second
    // names the proto files those classes describe. Entry i of one array goes with entry i of the
    // other, so both lists must be kept in step when an import is added or removed. This runs
    // once, during class initialization, so any failure here surfaces when the class is first
    // used.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            FirestoreAdminProtoInternalDescriptors.class,
            new String[] {
              "com.google.api.AnnotationsProtoInternalDescriptors",
              "com.google.firestore.admin.v1beta2.FieldProtoInternalDescriptors",
              "com.google.firestore.admin.v1beta2.IndexProtoInternalDescriptors",
              "com.google.longrunning.OperationsProtoInternalDescriptors",
              "com.google.protobuf.EmptyProtoInternalDescriptors",
              "com.google.protobuf.FieldMaskProtoInternalDescriptors",
            },
            new String[] {
              "google/api/annotations.proto",
              "google/firestore/admin/v1beta2/field.proto",
              "google/firestore/admin/v1beta2/index.proto",
              "google/longrunning/operations.proto",
              "google/protobuf/empty.proto",
              "google/protobuf/field_mask.proto",
            });
  }

  /**
   * Declared after the static block but without an initializer, so declaration order does not
   * reset it. The value assigned above stays in place once initialization finishes.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;
}
