package com.google.firestore.admin.v1;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class FieldProtoInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor;

  static {
    String[] descriptorData = {
      "\n"
          + "%google/firestore/admin/v1/field.proto\u0012\u0019google.firestore.admin.v1\u001a\u001fgoogle/api/field_behavior.proto\u001a\u0019google/api/resource.proto\u001a%google/firestore/admin/v1/index.proto\"\u00d3\u0004\n"
          + "\u0005Field\u0012\u0011\n"
          + "\u0004name\u0018\u0001 \u0001(\tB\u0003\u00e0A\u0002\u0012B\n"
          + "\findex_config\u0018\u0002 \u0001(\u000b2,.google.firestore.admin.v1.Field.IndexConfig\u0012>\n"
          + "\n"
          + "ttl_config\u0018\u0003 \u0001(\u000b2*.google.firestore.admin.v1.Field.TtlConfig\u0012\f\n"
          + "\u0004etag\u0018c \u0001(\t\u001a\u0089\u0001\n"
          + "\u000bIndexConfig\u00121\n"
          + "\u0007indexes\u0018\u0001 \u0003(\u000b2 .google.firestore.admin.v1.Index\u0012\u001c\n"
          + "\u0014uses_ancestor_config\u0018\u0002 \u0001(\b\u0012\u0016\n"
          + "\u000eancestor_field\u0018\u0003 \u0001(\t\u0012\u0011\n"
          + "\treverting\u0018\u0004 \u0001(\b\u001a\u009d\u0001\n"
          + "\tTtlConfig\u0012D\n"
          + "\u0005state\u0018\u0001 \u0001(\u000e20.google.firestore.admin.v1.Field.TtlConfig.StateB\u0003\u00e0A\u0003\"J\n"
          + "\u0005State\u0012\u0015\n"
          + "\u0011STATE_UNSPECIFIED\u0010\u0000\u0012\f\n"
          + "\bCREATING\u0010\u0001\u0012\n"
          + "\n"
          + "\u0006ACTIVE\u0010\u0002\u0012\u0010\n"
          + "\fNEEDS_REPAIR\u0010\u0003:y\u00eaAv\n"
          + "\u001efirestore.googleapis.com/Field\u0012Tprojects/{project}/databases/{database}/collectionGroups/{collection}/fields/{field}B\u009e\u0001\n"
          + "\u001dcom.google.firestore.admin.v1B\n"
          + "FieldProtoP\u0001\u00a2\u0002\u0004GCFS\u00aa\u0002\u001fGoogle.Cloud.Firestore.Admin.V1\u00ca\u0002\u001fGoogle\\Cloud\\Firestore\\Admin\\V1\u00ea\u0002#Google::Cloud::Firestore::Admin::V1b\u0006proto3"
    };
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            FieldProtoInternalDescriptors.class,
            new String[] {
              "com.google.api.FieldBehaviorProtoInternalDescriptors",
              "com.google.api.ResourceProtoInternalDescriptors",
              "com.google.firestore.admin.v1.IndexProtoInternalDescriptors"
            },
            new String[] {
              "google/api/field_behavior.proto",
              "google/api/resource.proto",
              "google/firestore/admin/v1/index.proto"
            });
  }
}
