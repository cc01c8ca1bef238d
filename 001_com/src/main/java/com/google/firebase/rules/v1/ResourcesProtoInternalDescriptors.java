/*
 * Holds the protobuf schema for the Firebase Rules v1 resources file, covering messages and enums
 * such as Ruleset, Release, ReleaseExecutable, TestSuite, TestCase and TestResult. The schema is
 * built at class initialization from an embedded serialized descriptor, then linked against seven
 * imported schema files. Their descriptor holder classes are named as strings and paired with
 * their proto paths. The finished FileDescriptor is published through one static field. Code that
 * needs reflective access to these types reads that field, so the imported files must be loadable
 * before it can be used.
 */
package com.google.firebase.rules.v1;

/**
 * The class is final and has only static state, so the one descriptor is shared by every caller in
 * the class loader. It is built once when the class is first initialized, and every later read
 * returns that same object.
 */
public final class ResourcesProtoInternalDescriptors {
  /**
   * Reading this field from another class first triggers class initialization, which runs the
   * static block below and assigns the field. If building the descriptor throws, initialization
   * fails and the field cannot be used. The field is not final, so it is a plain public static
   * reference after that assignment.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // Each literal uses octal escapes so that every char stands for one byte of the serialized
    // file descriptor. The chunks are joined with + only to keep the source lines short; the
    // protobuf runtime treats the array as one byte sequence. Editing any character shifts the
    // embedded lengths and corrupts the parse, so this data must be replaced as a whole rather
    // than patched. The readable import paths inside it must match the dependency lists passed
    // below.
    java.lang.String[] descriptorData =
        new java.lang.String[] {
          "\n(google/firebase/rules/v1/resources.pro"
              + "to\022\030google.firebase.rules.v1\032\031google/api"
              + "/auditing.proto\032\037google/api/field_behavi"
              + "or.proto\032\031google/api/resource.proto\032%go"
              + "ogle/firebase/rules/v1/source.proto\032\033go"
              + "ogle/protobuf/empty.proto\032\034google/protob"
              + "uf/struct.proto\032\037google/protobuf/timest"
              + "amp.proto\"\362\002\n\007Ruleset\022\036\n\004name\030\001 \001(\tB\020\340"
              + "A\003\352\352\200\254\003\007\022\005AUDIT\0225\n\006source\030\002 \001(\0132 .goog"
              + "le.firebase.rules.v1.SourceB\003\340A\002\022A\n\013cre"
              + "ate_time\030\003 \001(\0132\032.google.protobuf.Timesta"
              + "mpB\020\340A\003\352\352\200\254\003\007\022\005AUDIT\022N\n\010metadata\030\004 \001("
              + "\0132*.google.firebase.rules.v1.Ruleset.Met"
              + "adataB\020\340A\003\352\352\200\254\003\007\022\005AUDIT\032+\n\010Metadata\022\037\n"
              + "\010services\030\001 \003(\tB\r\352\352\200\254\003\007\022\005AUDIT:P\352AM\n$fi"
              + "rebaserules.googleapis.com/Ruleset\022%proj"
              + "ects/{project}/rulesets/{ruleset}\"\202\003\n\007Re"
              + "lease\022\036\n\004name\030\001 \001(\tB\020\352\352\200\254\003\007\022\005AUDIT\340A\002\022O"
              + "\n\014ruleset_name\030\002 \001(\tB9\352\352\200\254\003\007\022\005AUDIT\372A&\n"
              + "$firebaserules.googleapis.com/Ruleset\340A"
              + "\002\022A\n\013create_time\030\004 \001(\0132\032.google.protobuf"
              + ".TimestampB\020\340A\003\352\352\200\254\003\007\022\005AUDIT\022A\n\013update_"
              + "time\030\005 \001(\0132\032.google.protobuf.TimestampB\020"
              + "\340A\003\352\352\200\254\003\007\022\005AUDIT\022\037\n\010disabled\030\007 \001(\010B\r\352\352\200\254\003"
              + "\007\022\005AUDIT:S\352AP\n$firebaserules.googleapis."
              + "com/Release\022(projects/{project}/releases"
              + "/{release=**}J\004\010\003\020\004J\004\010\006\020\007\"\203\003\n\021ReleaseExec"
              + "utable\022\014\n\004name\030\006 \001(\t\022\022\n\nexecutable\030\001 \001(\014"
              + "\022\033\n\023executable_checksum\030\007 \001(\014\0224\n\010language"
              + "\030\002 \001(\0162\".google.firebase.rules.v1.Langua"
              + "ge\022\024\n\014ruleset_name\030\003 \001(\t\0224\n\013update_time\030"
              + "\004 \001(\0132\032.google.protobuf.TimestampB\003\340A\003\022N\n"
              + "\022executable_version\030\005 \001(\01622.google.fireb"
              + "ase.rules.v1.ReleaseExecutableVersion:]\352"
              + "AZ\n.firebaserules.googleapis.com/Release"
              + "Executable\022(projects/{project}/releases/"
              + "{release=**}\"O\n\tTestSuite\0226\n\ntest_cases\030"
              + "\003 \003(\0132\".google.firebase.rules.v1.TestCas"
              + "eJ\004\010\001\020\002J\004\010\002\020\003\"\347\007\n\010TestCase\022C\n\013expectatio"
              + "n\030\001 \001(\0162..google.firebase.rules.v1.TestC"
              + "ase.Expectation\022\'\n\007request\030\002 \001(\0132\026.googl"
              + "e.protobuf.Value\022(\n\010resource\030\003 \001(\0132\026.goo"
              + "gle.protobuf.Value\022G\n\016function_mocks\030\004 \003"
              + "(\0132/.google.firebase.rules.v1.TestCase.F"
              + "unctionMock\022F\n\rpath_encoding\030\005 \001(\0162/.goo"
              + "gle.firebase.rules.v1.TestCase.PathEncod"
              + "ing\022Y\n\027expression_report_level\030\006 \001(\01628.g"
              + "oogle.firebase.rules.v1.TestCase.Express"
              + "ionReportLevel\032\376\002\n\014FunctionMock\022"
              + "\020\n\010function\030\001 \001(\t\022A\n\004args\030\002 \003(\01323.google."
              + "firebase.rules.v1.TestCase.FunctionMock."
              + "Arg\022F\n\006result\030\003 \001(\01326.google.firebase.ru"
              + "les.v1.TestCase.FunctionMock.Result\032i\n\003A"
              + "rg\022-\n\013exact_value\030\001 \001(\0132\026.google.protobu"
              + "f.ValueH\000\022+\n\tany_value\030\002 \001(\0132\026.google.p"
              + "rotobuf.EmptyH\000B\006\n\004type\032f\n\006Result\022\'\n\005val"
              + "ue\030\001 \001(\0132\026.google.protobuf.ValueH\000\022+\n\tun"
              + "defined\030\002 \001(\0132\026.google.protobuf.EmptyH\000B\006"
              + "\n\004type\"?\n\013Expectation\022\033\n\027EXPECTATION_UNS"
              + "PECIFIED\020\000\022\t\n\005ALLOW\020\001\022\010\n\004DENY\020\002\"D\n\014PathE"
              + "ncoding\022\030\n\024ENCODING_UNSPECIFIED\020\000\022\017\n\013URL_"
              + "ENCODED\020\001\022\t\n\005PLAIN\020\002\"O\n\025ExpressionReport"
              + "Level\022\025\n\021LEVEL_UNSPECIFIED\020\000\022\010\n\004NONE\020\001\022\010\n"
              + "\004FULL\020\002\022\013\n\007VISITED\020\003\"\314\007\n\nTestResult\0229\n\005"
              + "state\030\001 \001(\0162*.google.firebase.rules.v1.T"
              + "estResult.State\022\026\n\016debug_messages\030\002 \003(\t\022"
              + "@\n\016error_position\030\003 \001(\0132(.google.firebas"
              + "e.rules.v1.SourcePosition\022I\n\016function_ca"
              + "lls\030\004 \003(\01321.google.firebase.rules.v1.Tes"
              + "tResult.FunctionCall\022S\n\023visited_expressi"
              + "ons\030\005 \003(\01326.google.firebase.rules.v1.Tes"
              + "tResult.VisitedExpression\022Q\n\022expression_"
              + "reports\030\006 \003(\01325.google.firebase.rules.v1"
              + ".TestResult.ExpressionReport\032F\n\014Function"
              + "Call\022\020\n\010function\030\001 \001(\t\022$\n\004args\030\002 \003(\0132\026.g"
              + "oogle.protobuf.Value\032}\n\021VisitedExpressio"
              + "n\022A\n\017source_position\030\001 \001(\0132(.google.fire"
              + "base.rules.v1.SourcePosition\022%\n\005value\030\002 "
              + "\001(\0132\026.google.protobuf.Value\032\264\002\n\020Expressi"
              + "onReport\022A\n\017source_position\030\001 \001(\0132(.goog"
              + "le.firebase.rules.v1.SourcePosition\022P\n\006v"
              + "alues\030\002 \003(\0132@.google.firebase.rules.v1.T"
              + "estResult.ExpressionReport.ValueCount\022G\n"
              + "\010children\030\003 \003(\01325.google.firebase.rules"
              + ".v1.TestResult.ExpressionReport\032B\n\nValue"
              + "Count\022%\n\005value\030\001 \001(\0132\026.google.protobuf.V"
              + "alue\022\r\n\005count\030\002 \001(\005\"8\n\005State\022\025\n\021STATE_UNS"
              + "PECIFIED\020\000\022\013\n\007SUCCESS\020\001\022\013\n\007FAILURE\020\002*\330\001\n"
              + "\030ReleaseExecutableVersion\022*\n&RELEASE_EXEC"
              + "UTABLE_VERSION_UNSPECIFIED\020\000\022 \n\034FIREBASE"
              + "_RULES_EXECUTABLE_V1\020\001\022 \n\034FIREBASE_RULES"
              + "_EXECUTABLE_V2\020\002\022%\n!EVENT_FLOW_TRIGGERS_"
              + "EXECUTABLE_V1\020\003\022%\n!EVENT_FLOW_TRIGGERS_E"
              + "XECUTABLE_V2\020\004B0\n\034com.google.firebase.ru"
              + "les.v1B\016ResourcesProtoP\001b\006proto3"
        };
    // The protobuf runtime parses the bytes and uses this class to reach the listed dependency
    // holder classes by name. It then builds and cross-links the FileDescriptor. The two string
    // arrays run in parallel: position i of the class-name list holds the descriptor for position
    // i of the path list. Both follow the order of the imports encoded in descriptorData, from
    // auditing.proto through timestamp.proto, seven entries each. Adding or dropping an import
    // means updating both arrays in the same position. References to types such as Source,
    // Timestamp, Value and Empty resolve through these entries.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            ResourcesProtoInternalDescriptors.class,
            new java.lang.String[] {
              "com.google.api.AuditingProtoInternalDescriptors",
              "com.google.api.FieldBehaviorProtoInternalDescriptors",
              "com.google.api.ResourceProtoInternalDescriptors",
              "com.google.firebase.rules.v1.SourceProtoInternalDescriptors",
              "com.google.protobuf.EmptyProtoInternalDescriptors",
              "com.google.protobuf.StructProtoInternalDescriptors",
              "com.google.protobuf.TimestampProtoInternalDescriptors",
            },
            new java.lang.String[] {
              "google/api/auditing.proto",
              "google/api/field_behavior.proto",
              "google/api/resource.proto",
              "google/firebase/rules/v1/source.proto",
              "google/protobuf/empty.proto",
              "google/protobuf/struct.proto",
              "google/protobuf/timestamp.proto",
            });
  }
}
