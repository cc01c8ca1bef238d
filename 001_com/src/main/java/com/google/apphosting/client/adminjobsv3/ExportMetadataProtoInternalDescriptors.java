/*
 * Builds the file descriptor for the export metadata proto once, in the static initializer, from
 * embedded serialized descriptor data. The build resolves its one imported proto file through the
 * entity set spec holder class. The result is published through a public static field read by
 * ExportMetadataProto.
 */
package com.google.apphosting.client.adminjobsv3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class ExportMetadataProtoInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor;
  static {
    // The pieces are concatenated and parsed as one serialized file descriptor; any change must
    // keep them byte-exact with the proto definition.
    String[] descriptorData = {
      "\n5apphosting/client/admin_jobs_v3/export_m" +
      "etadata.proto\022\037apphosting.client.admin_j" +
      "obs_v3\0325apphosting/client/admin_jobs_v3/" +
      "entity_set_spec.proto\"n\n\025OverallExportMe" +
      "tadata\022U\n\017export_pointers\030\001 \003(\0132<.appho" +
      "sting.client.admin_jobs_v3.SingleExportM" +
      "etadataPointer\"\255\001\n\033SingleExportMetadataP" +
      "ointer\022G\n\017entity_set_spec\030\001 \001(\0132..appho" +
      "sting.client.admin_jobs_v3.EntitySetSpec" +
      "\022\034\n\024export_metadata_file\030\002 \001(\t\022\024\n\014num_en" +
      "tities\030\003 \001(\003\022\021\n\tnum_bytes\030\004 \001(\003BE\n(com.g" +
      "oogle.apphosting.client.adminjobsv3\020\002(\002B" +
      "\023ExportMetadataProtoP\001",
    };
    // The two arrays are parallel: the holder class name at each position pairs with the imported
    // proto file name at the same position.
    descriptor = Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
            ExportMetadataProtoInternalDescriptors.class,
            new String[] {
                "com.google.apphosting.client.adminjobsv3.EntitySetSpecProtoInternalDescriptors"
            }, new String[] {
              "apphosting/client/admin_jobs_v3/entity_set_spec.proto"
            });
  }
}
