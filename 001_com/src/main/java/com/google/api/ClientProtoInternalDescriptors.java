/*
 * Builds the protobuf file descriptor for one schema file once, when the class loads, from
 * serialized descriptor data held as string pieces, and publishes it in the static field
 * descriptor. The static block has no logic of its own. It hands the data, the classes that hold
 * its dependencies and those dependencies' file names to the protobuf library, which parses and
 * links the descriptor.
 */
package com.google.api;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class ClientProtoInternalDescriptors {
  /**
   * Public and non-final, and set only by the static initializer below; it stays null until that
   * initializer has finished.
   */
  public static Descriptors.FileDescriptor descriptor;

  static {
    // Serialized descriptor bytes split across string literals, with each char carrying one byte;
    // the library joins the pieces before it parses them.
    String[] descriptorData = {
      "\n\027google/api/client.proto\022\ngoogle.ap"
          + "i\032\036google/protobuf/duration.proto\032 "
          + "google/protobuf/descriptor.proto\"\201\002\n"
          + "\nPublishing\0223\n\020publishing_delay\030"
          + "\001 \001(\0132\031.google.protobuf.Duration"
          + "\0223\n\017method_settings\030\002 \003(\013"
          + "2\032.google.api.MethodSettings\0226\n\022ex"
          + "cluded_languages\030\003 \003(\0162\032.goog"
          + "le.api.ClientLanguage\022/\n\rjava_settings"
          + "\030\004 \001(\0132\030.google.api.JavaSetti"
          + "ngs\022\032\n\022bug_assignee_email\030\013 "
          + "\001(\tJ\004\b\005\020\013\"\257\001\n\014Ja"
          + "vaSettings\022\027\n\017library_package\030"
          + "\001 \001(\t\022L\n\023service_class_names"
          + "\030\002 \003(\0132/.google.api.JavaSettings"
          + ".ServiceClassNamesEntry\0328\n\026ServiceCla"
          + "ssNamesEntry\022\013\n\003key\030\001 \001("
          + "\t\022\r\n\005value\030\002 \001(\t:\0028"
          + "\001\"\260\002\n\016MethodSettings\022\020\n"
          + "\010selector\030\001 \001(\t\022<\n\014long_"
          + "running\030\002 \001(\0132&.google.api.Metho"
          + "dSettings.LongRunning\032\315\001\n\013LongR"
          + "unning\0225\n\022initial_poll_delay\030\001 "
          + "\001(\0132\031.google.protobuf.Duration\022"
          + "\035\n\025poll_delay_multiplier\030\002 \001"
          + "(\002\0221\n\016max_poll_delay\030\003 \001("
          + "\0132\031.google.protobuf.Duration\0225\n"
          + "\022total_poll_timeout\030\004 \001(\0132"
          + "\031.google.protobuf.Duration*~\n\016ClientL"
          + "anguage\022\037\n\033CLIENT_LANGUAGE_UNSPECI"
          + "FIED\020\000\022\n\n\006CSHARP\020\001\022"
          + "\006\n\002GO\020\002\022\010\n\004JAVA\020"
          + "\003\022\007\n\003PHP\020\004\022\n\n\006PYT"
          + "HON\020\005\022\016\n\nTYPESCRIPT\020\006"
          + "\022\010\n\004RUBY\020\007:6\n\014default_ho"
          + "st\022\037.google.protobuf.ServiceOptions"
          + "\030\231\010 \001(\t:6\n\foauth_scopes\022"
          + "\037.google.protobuf.ServiceOptions\030\232"
          + "\010 \001(\t:9\n\020method_signature\022\036"
          + ".google.protobuf.MethodOptions\030\233\010 "
          + "\003(\tBi\n\016com.google.apiB\013ClientProt"
          + "oP\001ZAgoogle.golang.org/genproto/googleapi"
          + "s/api/annotations;annotations\242\002\004GAP"
          + "Ib\006proto3"
    };
    // The two arrays are paired by index, the first class name with the first file name; the
    // library loads each named class to obtain the descriptor of the file it stands for.
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            ClientProtoInternalDescriptors.class,
            new String[] {
              "com.google.protobuf.DurationProtoInternalDescriptors",
              "com.google.protobuf.DescriptorProtosInternalDescriptors"
            },
            new String[] {
              "google/protobuf/duration.proto", "google/protobuf/descriptor.proto",
            });
  }
}
