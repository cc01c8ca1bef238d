/*
 * Builds the file descriptor for the entity set spec proto once, in the static initializer, from
 * serialized descriptor data embedded as string pieces. It then publishes the result through a
 * public static field that EntitySetSpecProto reads.
 */
package com.google.apphosting.client.adminjobsv3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class EntitySetSpecProtoInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor;
  static {
    // The pieces are concatenated and parsed as one serialized file descriptor, so their content
    // has to stay byte-exact with the proto definition or the build below fails.
    String[] descriptorData = {
      "\n5apphosting/client/admin_jobs_v3/entity_set_spec.proto\022" +
      "\037apphosting.client.admin_jobs_v3\"\205\003\n\rEnti" +
      "tySetSpec\022J\n\tkind_type\030\001 \001(\01627.apphostin" +
      "g.client.admin_jobs_v3.EntitySetSpec.Kin" +
      "dType\022\014\n\004kind\030\002 \001(\t\022T\n\016namespace_type\030\003 \001" +
      "(\016" +
      "2<.apphosting.client.admin_jobs_v3.Entity" +
      "SetSpec.NamespaceType\022\021\n\tnamespace\030\004 \001(\t" +
      "\"B\n\010KindType\022\031\n\025KIND_TYPE_UNSPECIFIED\020\000\022" +
      "\014\n\010ONE_KIND\020\001\022\r\n\tALL_KINDS\020\002\"m\n\rNamespace" +
      "Type\022\036\n\032NAMESPACE_TYPE_UNSPECIFIED\020\000\022\025\n\021D" +
      "EFAULT_NAMESPACE\020\001\022\021\n\rONE_NAMESPACE\020\002\022\022\n" +
      "\016ALL_NAMESPACES\020\003BD\n(com.google.apphosti" +
      "ng.client.adminjobsv3\020\002(\002B\022EntitySetSpec" +
      "ProtoP\001",
    };
    // Both dependency arrays are empty, so no other descriptor holder class is loaded while this
    // file is built.
    descriptor = Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
            EntitySetSpecProtoInternalDescriptors.class,
            new String[] {
            }, new String[] {
            });
  }
}
