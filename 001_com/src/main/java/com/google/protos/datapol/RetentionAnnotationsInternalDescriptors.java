/*
 * Holds the protobuf file descriptor for a retention annotations schema; it is built once, during
 * class initialization, from an embedded serialized form that depends on no other descriptor file.
 */
package com.google.protos.datapol;

public final class RetentionAnnotationsInternalDescriptors {
  public static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor in escaped string form. The compiler folds the adjacent literals into
    // one array element, and the library joins all elements before parsing. A hand edit that
    // breaks the encoding makes class initialization throw.
    java.lang.String[] descriptorData = {
      "\n=storage/datapol/annotations/proto/retention_annot"
          + "ations.proto\022\007datapol\"a\n\rRetentionSpec\022<"
          + "\n\021desired_retention\030\001 \001(\0162\025.datapol.Rete"
          + "ntionTag:\nRT_DEFAULT\022\022\n\007context\030\002 \001(\t:\001*"
          + "*\347\001\n\014RetentionTag\022\016\n\nRT_DEFAULT\020\000\022\017\n\013RT_O"
          + "BSOLETE\020\001\022\013\n\007RT_WEEK\020\n\022\014\n\010RT_MONTH\020\024\022\016\n"
          + "\nRT_5_WEEKS\020\025\022\016\n\nRT_QUARTER\020\036\022\022\n\016RT_HALF"
          + "_A_YEAR\020(\022\013\n\007RT_YEAR\0202\022\020\n\014RT_16_MONTHS\020:"
          + "\022\026\n\022RT_YEAR_AND_A_HALF\020<\022\016\n\nRT_2_YEARS\020F"
          + "\022\016\n\nRT_3_YEARS\020P\022\020\n\013RT_ARCHIVAL\020\350\007BD\n\031com"
          + ".google.protos.datapol\020\002(\002B\024RetentionAnno"
          + "tationsp\002\320\001\001\370\001\001\242\002\004GCDP"
    };
    // Both arrays are empty, so the descriptor is linked against no other files.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor
          .internalBuildGeneratedFileFrom(descriptorData,
            RetentionAnnotationsInternalDescriptors.class,
            /* dependencies= */
            new java.lang.String[] {
            },
            new java.lang.String[] {
            });
  }
}
