/*
 * Builds a protobuf file descriptor once, during class initialization, from a serialized
 * descriptor held in string literals, and publishes it through a static field. The descriptor
 * depends on the standard wrappers proto, which the protobuf runtime looks up by class name at
 * build time.
 */
package com.google.firebase.rules.lang;

/**
 * A static utility class for tracking the {@link com.google.protobuf.Descriptors.FileDescriptor}s
 * for other dependent protos in the source file
 */
public final class DescriptorsProtoInternalDescriptors {
  /**
   * Assigned only by the static initializer below, so readers see a built descriptor once class
   * initialization has finished.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // Serialized descriptor bytes are split across concatenated literals, with each char carrying
    // one byte, so the escapes must stay byte-exact or the build fails.
    String[] descriptorData = {
      "\n:java/com/google/firebase/rules/lang/type/descriptors.proto\022\023fi"
          + "rebase.rules.lang\032\036google/protobuf/wrappers.proto\"a\n"
          + "\021ServiceDescriptor\022\014\n\004name\030\001 \001(\t\022>\n\013permission"
          + "s\030\002 \003(\0132).firebase.rules.lang.PermissionDe"
          + "scriptor\"\230\001\n\024PermissionDescriptor\022\016\n\006metho"
          + "d\030\001 \001(\t\0224\n\006fields\030\002 \003(\0132$.firebase.rules."
          + "lang.FieldDescriptor\022:\n\tfunctions\030\003 \003(\0132'"
          + ".firebase.rules.lang.FunctionDescriptor\"\203"
          + "\001\n\022FunctionDescriptor\022\014\n\004name\030\001 \001(\t\022\023\n\013ou"
          + "tput_type\030\002 \001(\t\022\026\n\016argument_types\030\003 \003(\t\0222"
          + "\n\014operand_type\030\004 \001(\0132\034.google.protobuf.St"
          + "ringValue\"4\n\017FieldDescriptor\022\014\n\004name\030\001 \001("
          + "\t\022\023\n\013output_type\030\002 \001(\tB2\n\036com.google.fire"
          + "base.rules.langB\020DescriptorsProtob\006proto3"
    };
    // The last two arrays pair up by position: each dependency class name is matched with the
    // proto file name it supplies.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            DescriptorsProtoInternalDescriptors.class,
            new String[] {"com.google.protobuf.WrappersProtoInternalDescriptors"},
            new String[] {"google/protobuf/wrappers.proto"});
  }
}
